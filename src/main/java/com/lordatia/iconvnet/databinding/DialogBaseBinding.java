/*
 * Binds R.layout.dialog_base and exposes three buttons, a title and a message TextView, an inner
 * LinearLayout and a separator view, all found by id. It also exposes lntDialog, which is the
 * LinearLayout root itself. An instance comes only from inflate or bind. bind checks seven ids in
 * order and stops at the first one that is absent, throwing with its resource name.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class DialogBaseBinding implements ViewBinding {
  /**
   * Same object as lntDialog, because bind passes the cast root for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button dialogBtnCancel;

  @NonNull
  public final Button dialogBtnNeutral;

  @NonNull
  public final Button dialogBtnOk;

  @NonNull
  public final TextView dialogMsg;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final LinearLayout dialogView;

  @NonNull
  public final View lineButton;

  /**
   * Holds the root, not a child, so lntDialog and getRoot() return the same LinearLayout.
   */
  @NonNull
  public final LinearLayout lntDialog;

  /**
   * Private; bind calls it only after every lookup has returned non-null.
   */
  private DialogBaseBinding(@NonNull LinearLayout rootView, @NonNull Button dialogBtnCancel,
      @NonNull Button dialogBtnNeutral, @NonNull Button dialogBtnOk, @NonNull TextView dialogMsg,
      @NonNull TextView dialogTitle, @NonNull LinearLayout dialogView, @NonNull View lineButton,
      @NonNull LinearLayout lntDialog) {
    this.rootView = rootView;
    this.dialogBtnCancel = dialogBtnCancel;
    this.dialogBtnNeutral = dialogBtnNeutral;
    this.dialogBtnOk = dialogBtnOk;
    this.dialogMsg = dialogMsg;
    this.dialogTitle = dialogTitle;
    this.dialogView = dialogView;
    this.lineButton = lineButton;
    this.lntDialog = lntDialog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, which skips the addView branch.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here so that the addView below handles it. The parent only
    // supplies layout params for the root.
    View root = inflater.inflate(R.layout.dialog_base, parent, false);
    // A true attachToParent with a null parent fails on the addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBaseBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Order of checks: dialog_btn_cancel, dialog_btn_neutral, dialog_btn_ok, dialog_msg,
    // dialog_title, dialog_view, line_button. For example, if both dialog_msg and line_button are
    // missing, dialog_msg is reported.
    missingId: {
      id = R.id.dialog_btn_cancel;
      Button dialogBtnCancel = rootView.findViewById(id);
      if (dialogBtnCancel == null) {
        break missingId;
      }

      id = R.id.dialog_btn_neutral;
      Button dialogBtnNeutral = rootView.findViewById(id);
      if (dialogBtnNeutral == null) {
        break missingId;
      }

      id = R.id.dialog_btn_ok;
      Button dialogBtnOk = rootView.findViewById(id);
      if (dialogBtnOk == null) {
        break missingId;
      }

      id = R.id.dialog_msg;
      TextView dialogMsg = rootView.findViewById(id);
      if (dialogMsg == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = rootView.findViewById(id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.dialog_view;
      LinearLayout dialogView = rootView.findViewById(id);
      if (dialogView == null) {
        break missingId;
      }

      id = R.id.line_button;
      View lineButton = rootView.findViewById(id);
      if (lineButton == null) {
        break missingId;
      }

      // This cast replaces a lookup. It throws ClassCastException if the root is not a
      // LinearLayout, and it runs only after all seven ids have been found.
      LinearLayout lntDialog = (LinearLayout) rootView;

      return new DialogBaseBinding((LinearLayout) rootView, dialogBtnCancel, dialogBtnNeutral,
          dialogBtnOk, dialogMsg, dialogTitle, dialogView, lineButton, lntDialog);
    }
    // getResourceName gives the full "package:type/entry" name of the id left by the last break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
