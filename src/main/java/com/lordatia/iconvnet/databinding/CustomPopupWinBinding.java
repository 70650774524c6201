/*
 * Wraps a view tree inflated from R.layout.custom_popup_win and holds typed references to twelve
 * of its views, so callers look each one up only once. Both inflate overloads build the tree and
 * pass it to bind, and bind can also be called on a tree made elsewhere. bind checks the required
 * ids in a fixed order and either builds the binding or throws, naming the first id it could not
 * find. The root must be a RelativeLayout, and llBg points to that same root object.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class CustomPopupWinBinding implements ViewBinding {
  /**
   * Root of the bound tree, set once in the constructor and returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final LinearLayout idLlLayout;

  @NonNull
  public final ImageView ivUpdateApp;

  /**
   * Not looked up by id: bind sets it to the root view itself, so llBg and getRoot() return the
   * same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout llBg;

  @NonNull
  public final RelativeLayout llBtns;

  @NonNull
  public final RelativeLayout rlUpdateTip;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvNewFeature;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleVersion;

  @NonNull
  public final View viewLine;

  /**
   * Private, so an instance comes only from bind, after every reference has passed its null check.
   */
  private CustomPopupWinBinding(@NonNull RelativeLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnOk, @NonNull LinearLayout idLlLayout, @NonNull ImageView ivUpdateApp,
      @NonNull RelativeLayout llBg, @NonNull RelativeLayout llBtns,
      @NonNull RelativeLayout rlUpdateTip, @NonNull TextView tvContent, @NonNull TextView tvNewFeature,
      @NonNull TextView tvTitle, @NonNull TextView tvTitleVersion, @NonNull View viewLine) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.idLlLayout = idLlLayout;
    this.ivUpdateApp = ivUpdateApp;
    this.llBg = llBg;
    this.llBtns = llBtns;
    this.rlUpdateTip = rlUpdateTip;
    this.tvContent = tvContent;
    this.tvNewFeature = tvNewFeature;
    this.tvTitle = tvTitle;
    this.tvTitleVersion = tvTitleVersion;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomPopupWinBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build the root's layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomPopupWinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attachment
    // is always false here and is done by the addView below instead.
    View root = inflater.inflate(R.layout.custom_popup_win, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomPopupWinBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Each step sets id before calling findViewById. If two views are missing, the one checked
    // earlier is reported: with btn_ok and tv_title both absent, the message names btn_ok.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.id_ll_layout;
      LinearLayout idLlLayout = rootView.findViewById(id);
      if (idLlLayout == null) {
        break missingId;
      }

      id = R.id.iv_update_app;
      ImageView ivUpdateApp = rootView.findViewById(id);
      if (ivUpdateApp == null) {
        break missingId;
      }

      // This cast replaces a lookup and runs before ll_btns is checked. A root that is not a
      // RelativeLayout fails here with ClassCastException, not with the missing-view message.
      RelativeLayout llBg = (RelativeLayout) rootView;

      id = R.id.ll_btns;
      RelativeLayout llBtns = rootView.findViewById(id);
      if (llBtns == null) {
        break missingId;
      }

      id = R.id.rl_update_tip;
      RelativeLayout rlUpdateTip = rootView.findViewById(id);
      if (rlUpdateTip == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_new_feature;
      TextView tvNewFeature = rootView.findViewById(id);
      if (tvNewFeature == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_version;
      TextView tvTitleVersion = rootView.findViewById(id);
      if (tvTitleVersion == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only when all eleven lookups found a view.
      return new CustomPopupWinBinding((RelativeLayout) rootView, btnCancel, btnOk, idLlLayout,
          ivUpdateApp, llBg, llBtns, rlUpdateTip, tvContent, tvNewFeature, tvTitle, tvTitleVersion,
          viewLine);
    }
    // getResourceName turns the numeric id into its full "package:type/entry" name, which is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
