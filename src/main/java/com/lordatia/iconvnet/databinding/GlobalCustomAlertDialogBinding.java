/*
 * Gives typed access to the custom alert dialog layout: a title, a content text, a read-only
 * reason text, cancel and confirm buttons, and an inner LinearLayout. inflate builds
 * R.layout.global_custom_alert_dialog without attaching it, then calls bind. bind looks up all six
 * children by id. A missing one ends the search with a NullPointerException that names it. If all
 * are found, they go into final fields through the private constructor.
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

/**
 * Has the same fields and ids as GlobalCustomAlertI10DialogBinding; only the inflated layout
 * resource differs.
 */
public final class GlobalCustomAlertDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button idBtnEditCancel;

  @NonNull
  public final Button idBtnEditSure;

  @NonNull
  public final LinearLayout idLlLayout;

  /**
   * Bound as a TextView here, while the edit dialog binding expects an EditText under the same id.
   */
  @NonNull
  public final TextView idTvCancelReason;

  @NonNull
  public final TextView idTvTitle;

  @NonNull
  public final TextView tvContent;

  private GlobalCustomAlertDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button idBtnEditCancel, @NonNull Button idBtnEditSure,
      @NonNull LinearLayout idLlLayout, @NonNull TextView idTvCancelReason,
      @NonNull TextView idTvTitle, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.idBtnEditCancel = idBtnEditCancel;
    this.idBtnEditSure = idBtnEditSure;
    this.idLlLayout = idLlLayout;
    this.idTvCancelReason = idTvCancelReason;
    this.idTvTitle = idTvTitle;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GlobalCustomAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GlobalCustomAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here so that the inflater returns the new root instead of the
    // parent.
    View root = inflater.inflate(R.layout.global_custom_alert_dialog, parent, false);
    if (attachToParent) {
      // Attaching after inflation means the same root object goes to bind in both cases.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GlobalCustomAlertDialogBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      // The checks run in field order; for example, a layout missing both id_tv_title and
      // tv_content reports only id_tv_title.
      id = R.id.id_btn_edit_cancel;
      Button idBtnEditCancel = rootView.findViewById(id);
      if (idBtnEditCancel == null) {
        break missingId;
      }

      id = R.id.id_btn_edit_sure;
      Button idBtnEditSure = rootView.findViewById(id);
      if (idBtnEditSure == null) {
        break missingId;
      }

      id = R.id.id_ll_layout;
      LinearLayout idLlLayout = rootView.findViewById(id);
      if (idLlLayout == null) {
        break missingId;
      }

      id = R.id.id_tv_cancel_reason;
      TextView idTvCancelReason = rootView.findViewById(id);
      if (idTvCancelReason == null) {
        break missingId;
      }

      id = R.id.id_tv_title;
      TextView idTvTitle = rootView.findViewById(id);
      if (idTvTitle == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      // Only reached when all six lookups returned a view, which keeps every field non-null.
      return new GlobalCustomAlertDialogBinding((LinearLayout) rootView, idBtnEditCancel,
          idBtnEditSure, idLlLayout, idTvCancelReason, idTvTitle, tvContent);
    }
    // getResourceName turns the id of the failed lookup into a readable name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
