/*
 * Wraps a dialog layout with a LinearLayout root holding a TimePicker, ok and cancel Buttons, a
 * RelativeLayout, an inner LinearLayout and a plain View named line. Both inflate overloads build
 * the tree and call bind. bind finds each child by id, in field declaration order, then either
 * builds the binding or throws a NullPointerException naming the first id it could not find.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class ViewTimePickerDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind fills it by casting the view it is given to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final LinearLayout idLlLayout;

  @NonNull
  public final View line;

  @NonNull
  public final Button okButton;

  @NonNull
  public final TimePicker timePicker;

  /**
   * cancelButton and okButton share the Button type, so swapping them in the bind call would
   * compile yet swap which field holds which button.
   */
  private ViewTimePickerDialogBinding(@NonNull LinearLayout rootView, @NonNull Button cancelButton,
      @NonNull RelativeLayout contentLayout, @NonNull LinearLayout idLlLayout, @NonNull View line,
      @NonNull Button okButton, @NonNull TimePicker timePicker) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.contentLayout = contentLayout;
    this.idLlLayout = idLlLayout;
    this.line = line;
    this.okButton = okButton;
    this.timePicker = timePicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTimePickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTimePickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root joins it below, and only when
    // attachToParent is true, which throws for a null parent.
    View root = inflater.inflate(R.layout.view_time_picker_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTimePickerDialogBinding bind(@NonNull View rootView) {
    // id is updated before every lookup, so after a break it identifies the first view that is
    // absent.
    int id;
    // A break leaves this block without reaching the return and goes to the throw below it.
    missingId: {
      id = R.id.cancelButton;
      Button cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      RelativeLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.id_ll_layout;
      LinearLayout idLlLayout = rootView.findViewById(id);
      if (idLlLayout == null) {
        break missingId;
      }

      id = R.id.line;
      // Declared as plain View, so any view class with this id satisfies the lookup.
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.okButton;
      Button okButton = rootView.findViewById(id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.timePicker;
      // The assignment casts the found view, so a view with this id that is not a TimePicker
      // throws ClassCastException.
      TimePicker timePicker = rootView.findViewById(id);
      if (timePicker == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the root cast still throws ClassCastException
      // if the root is not a LinearLayout.
      return new ViewTimePickerDialogBinding((LinearLayout) rootView, cancelButton, contentLayout,
          idLlLayout, line, okButton, timePicker);
    }
    // getResourceName turns the failing numeric id into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
