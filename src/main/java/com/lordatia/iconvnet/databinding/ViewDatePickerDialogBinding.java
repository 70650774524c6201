/*
 * Binds the view_date_picker_dialog layout to final fields: a LinearLayout root with a DatePicker,
 * OK and Cancel buttons, and three container or divider views. inflate builds the tree and bind
 * looks each required child up in a fixed order. The private constructor only stores what bind
 * found, so a returned binding never holds a null field.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class ViewDatePickerDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final DatePicker datePicker;

  @NonNull
  public final LinearLayout idLlLayout;

  /**
   * Typed as plain View, so any widget class placed under this ID passes the lookup.
   */
  @NonNull
  public final View line;

  @NonNull
  public final Button okButton;

  private ViewDatePickerDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button cancelButton, @NonNull RelativeLayout contentLayout,
      @NonNull DatePicker datePicker, @NonNull LinearLayout idLlLayout, @NonNull View line,
      @NonNull Button okButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.contentLayout = contentLayout;
    this.datePicker = datePicker;
    this.idLlLayout = idLlLayout;
    this.line = line;
    this.okButton = okButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDatePickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached root without layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDatePickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value for bind. A true attachToParent requires a
    // non-null parent, because addView is called on it directly.
    View root = inflater.inflate(R.layout.view_date_picker_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDatePickerDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Checks run in field order, cancelButton first and okButton last. If both buttons were
    // missing, the exception would name cancelButton only, because the first failed check leaves
    // the block.
    missingId: {
      Button cancelButton = rootView.findViewById(R.id.cancelButton);
      if (cancelButton == null) {
        id = R.id.cancelButton;
        break missingId;
      }
      RelativeLayout contentLayout = rootView.findViewById(R.id.contentLayout);
      if (contentLayout == null) {
        id = R.id.contentLayout;
        break missingId;
      }
      // If the element with this ID is not a DatePicker, the assignment throws ClassCastException
      // rather than reaching the null check.
      DatePicker datePicker = rootView.findViewById(R.id.datePicker);
      if (datePicker == null) {
        id = R.id.datePicker;
        break missingId;
      }
      LinearLayout idLlLayout = rootView.findViewById(R.id.id_ll_layout);
      if (idLlLayout == null) {
        id = R.id.id_ll_layout;
        break missingId;
      }
      View line = rootView.findViewById(R.id.line);
      if (line == null) {
        id = R.id.line;
        break missingId;
      }
      Button okButton = rootView.findViewById(R.id.okButton);
      if (okButton == null) {
        id = R.id.okButton;
        break missingId;
      }
      // Reached only when all six lookups succeeded. The cast of the root fails with
      // ClassCastException if the layout root is not a LinearLayout.
      return new ViewDatePickerDialogBinding((LinearLayout) rootView, cancelButton, contentLayout,
          datePicker, idLlLayout, line, okButton);
    }
    // The name of the first missing ID, for example com.lordatia.iconvnet:id/okButton, becomes
    // part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
