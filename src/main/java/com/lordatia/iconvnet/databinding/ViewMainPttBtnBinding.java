/*
 * Wraps the view_main_ptt_btn layout by inflating it or accepting a built view, then finding each
 * required child by id and holding it in a final field. Both inflate overloads end in bind, the
 * only place the tree is checked. A missing child makes bind throw instead of returning a partly
 * filled object. The root must be a RelativeLayout, and that same root is also exposed as
 * rlPttBtn.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class ViewMainPttBtnBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivEncryptStatus;

  @NonNull
  public final ImageView ivMainPtt;

  @NonNull
  public final ImageView ivMediaStatus;

  @NonNull
  public final ImageView ivTouchLock;

  @NonNull
  public final RelativeLayout rlMediaStatus;

  /**
   * Not looked up by id: bind fills it with the root view itself, so this field and getRoot() are
   * one object.
   */
  @NonNull
  public final RelativeLayout rlPttBtn;

  @NonNull
  public final RelativeLayout rlTouchLock;

  @NonNull
  public final TextView tvTalkStatus;

  /**
   * Private, so an instance exists only after bind has found every child non-null.
   */
  private ViewMainPttBtnBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivEncryptStatus, @NonNull ImageView ivMainPtt,
      @NonNull ImageView ivMediaStatus, @NonNull ImageView ivTouchLock,
      @NonNull RelativeLayout rlMediaStatus, @NonNull RelativeLayout rlPttBtn,
      @NonNull RelativeLayout rlTouchLock, @NonNull TextView tvTalkStatus) {
    this.rootView = rootView;
    this.ivEncryptStatus = ivEncryptStatus;
    this.ivMainPtt = ivMainPtt;
    this.ivMediaStatus = ivMediaStatus;
    this.ivTouchLock = ivTouchLock;
    this.rlMediaStatus = rlMediaStatus;
    this.rlPttBtn = rlPttBtn;
    this.rlTouchLock = rlTouchLock;
    this.tvTalkStatus = tvTalkStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMainPttBtnBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMainPttBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent lets it supply layout params. attachToRoot stays false, so the
    // returned view is the layout root that bind casts, not the parent. If attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.view_main_ptt_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMainPttBtnBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error message.
    int id;
    // Lookups run in a fixed order and stop at the first null, so only the first absent child is
    // reported.
    missingId: {
      id = R.id.ivEncryptStatus;
      ImageView ivEncryptStatus = rootView.findViewById(id);
      if (ivEncryptStatus == null) {
        break missingId;
      }

      id = R.id.ivMainPtt;
      ImageView ivMainPtt = rootView.findViewById(id);
      if (ivMainPtt == null) {
        break missingId;
      }

      id = R.id.ivMediaStatus;
      ImageView ivMediaStatus = rootView.findViewById(id);
      if (ivMediaStatus == null) {
        break missingId;
      }

      id = R.id.ivTouchLock;
      ImageView ivTouchLock = rootView.findViewById(id);
      if (ivTouchLock == null) {
        break missingId;
      }

      id = R.id.rlMediaStatus;
      RelativeLayout rlMediaStatus = rootView.findViewById(id);
      if (rlMediaStatus == null) {
        break missingId;
      }

      // This cast runs between lookups, so a root of another type throws ClassCastException here
      // before the later children are checked.
      RelativeLayout rlPttBtn = (RelativeLayout) rootView;

      id = R.id.rlTouchLock;
      RelativeLayout rlTouchLock = rootView.findViewById(id);
      if (rlTouchLock == null) {
        break missingId;
      }

      id = R.id.tvTalkStatus;
      TextView tvTalkStatus = rootView.findViewById(id);
      if (tvTalkStatus == null) {
        break missingId;
      }

      return new ViewMainPttBtnBinding((RelativeLayout) rootView, ivEncryptStatus, ivMainPtt,
          ivMediaStatus, ivTouchLock, rlMediaStatus, rlPttBtn, rlTouchLock, tvTalkStatus);
    }
    // Example: if ivMainPtt is absent, id still equals R.id.ivMainPtt and the message carries its
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
