/*
 * Gives typed access to the custom edit dialog layout: a title, an editable reason field, a cancel
 * and a confirm button, and an inner LinearLayout. The inflate overloads create
 * R.layout.global_cust_edit_view and delegate to bind. bind resolves the five children in order,
 * failing with a NullPointerException that names the first missing one. Otherwise it stores them
 * in final fields through the private constructor.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

/**
 * Uses the same ids as the two alert dialog bindings, but each class inflates its own layout
 * resource.
 */
public final class GlobalCustEditViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button idBtnEditCancel;

  @NonNull
  public final Button idBtnEditSure;

  @NonNull
  public final LinearLayout idLlLayout;

  /**
   * Declared as EditText here, whereas the alert dialog bindings bind the same id as a plain
   * TextView.
   */
  @NonNull
  public final EditText idTvCancelReason;

  @NonNull
  public final TextView idTvTitle;

  private GlobalCustEditViewBinding(@NonNull LinearLayout rootView,
      @NonNull Button idBtnEditCancel, @NonNull Button idBtnEditSure,
      @NonNull LinearLayout idLlLayout, @NonNull EditText idTvCancelReason,
      @NonNull TextView idTvTitle) {
    this.rootView = rootView;
    this.idBtnEditCancel = idBtnEditCancel;
    this.idBtnEditSure = idBtnEditSure;
    this.idLlLayout = idLlLayout;
    this.idTvCancelReason = idTvCancelReason;
    this.idTvTitle = idTvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GlobalCustEditViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GlobalCustEditViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that the return value is the layout root needed by bind.
    View root = inflater.inflate(R.layout.global_cust_edit_view, parent, false);
    if (attachToParent) {
      // parent must be non-null on this path, as it is used without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GlobalCustEditViewBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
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
      // If this id names a view that is not an EditText, the assignment throws ClassCastException
      // rather than breaking to the missing-view error.
      EditText idTvCancelReason = rootView.findViewById(id);
      if (idTvCancelReason == null) {
        break missingId;
      }

      id = R.id.id_tv_title;
      TextView idTvTitle = rootView.findViewById(id);
      if (idTvTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout and becomes the value getRoot returns.
      return new GlobalCustEditViewBinding((LinearLayout) rootView, idBtnEditCancel, idBtnEditSure,
          idLlLayout, idTvCancelReason, idTvTitle);
    }
    // Converts the failing id into its package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
