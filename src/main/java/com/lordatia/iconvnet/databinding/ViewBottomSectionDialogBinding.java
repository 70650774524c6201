/*
 * Binds a layout whose LinearLayout root holds a content area, a button row with cancel and OK
 * buttons, and a line view. The inflate overloads produce the tree and pass its root to bind. bind
 * fetches the five children by ID and throws, naming the first one not found.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class ViewBottomSectionDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button dialogCancel;

  @NonNull
  public final Button dialogOk;

  @NonNull
  public final LinearLayout llBtnContent;

  @NonNull
  public final LinearLayout llContent;

  /**
   * Typed only as View, so the lookup for view_line accepts any view class and no narrower cast is
   * made.
   */
  @NonNull
  public final View viewLine;

  private ViewBottomSectionDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button dialogCancel, @NonNull Button dialogOk, @NonNull LinearLayout llBtnContent,
      @NonNull LinearLayout llContent, @NonNull View viewLine) {
    this.rootView = rootView;
    this.dialogCancel = dialogCancel;
    this.dialogOk = dialogOk;
    this.llBtnContent = llBtnContent;
    this.llContent = llContent;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBottomSectionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBottomSectionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from adding the root itself while still using parent for
    // layout parameters. With attachToParent true, parent must be non-null for the add below.
    View root = inflater.inflate(R.layout.view_bottom_section_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBottomSectionDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Lookups follow the order dialogCancel, dialogOk, llBtnContent, llContent, view_line, and
      // id always holds the one just tried. So a layout missing both buttons reports dialogCancel.
      id = R.id.dialogCancel;
      Button dialogCancel = rootView.findViewById(id);
      if (dialogCancel == null) {
        break missingId;
      }

      id = R.id.dialogOk;
      Button dialogOk = rootView.findViewById(id);
      if (dialogOk == null) {
        break missingId;
      }

      id = R.id.llBtnContent;
      LinearLayout llBtnContent = rootView.findViewById(id);
      if (llBtnContent == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException after all
      // lookups have already succeeded.
      return new ViewBottomSectionDialogBinding((LinearLayout) rootView, dialogCancel, dialogOk,
          llBtnContent, llContent, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
