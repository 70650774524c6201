/*
 * Binds the widget_shortcut_func_layout tree to twenty-eight typed child-view fields plus a
 * LinearLayout root, so callers reach views such as groupName, speakerName or the numbered
 * llFunc/ivFun/ivFunIcon/tvFuncName sets directly. Control always ends in bind: the inflate
 * overloads create the tree and delegate to it. bind resolves every id beneath the root before it
 * calls the private constructor. An instance therefore exists only when all the views are present;
 * otherwise bind throws a NullPointerException naming the first id it did not find.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class WidgetShortcutFuncLayoutBinding implements ViewBinding {
  /**
   * Kept private and typed as LinearLayout. getRoot returns it, and the cast in bind fixes that
   * type, so the layout's root element has to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView groupName;

  @NonNull
  public final ImageView ivArrowStatus;

  @NonNull
  public final ImageView ivChType;

  /**
   * The numbered fields llFunc, ivFun, ivFunIcon and tvFuncName each come in indices 1 to 3 and
   * are resolved from ids with the same names. Adding a fourth needs a field, a constructor
   * parameter and a lookup in bind.
   */
  @NonNull
  public final ImageView ivFun1;

  @NonNull
  public final ImageView ivFun2;

  @NonNull
  public final ImageView ivFun3;

  @NonNull
  public final ImageView ivFunIcon1;

  @NonNull
  public final ImageView ivFunIcon2;

  @NonNull
  public final ImageView ivFunIcon3;

  @NonNull
  public final ImageView ivLeftBtn;

  @NonNull
  public final ImageView ivPower;

  @NonNull
  public final ImageView ivRightBtn;

  @NonNull
  public final ImageView ivStar;

  @NonNull
  public final ImageView ivUserNotification;

  @NonNull
  public final LinearLayout llFunc1;

  @NonNull
  public final LinearLayout llFunc2;

  @NonNull
  public final LinearLayout llFunc3;

  @NonNull
  public final LinearLayout llFuncList;

  @NonNull
  public final LinearLayout llFuncType;

  @NonNull
  public final LinearLayout llGroup;

  @NonNull
  public final LinearLayout llMoreFunc;

  @NonNull
  public final LinearLayout llRadioInfo;

  @NonNull
  public final LinearLayout llUser;

  @NonNull
  public final TextView speakerName;

  @NonNull
  public final TextView tvFuncName1;

  @NonNull
  public final TextView tvFuncName2;

  @NonNull
  public final TextView tvFuncName3;

  @NonNull
  public final TextView tvStatus;

  /**
   * Takes the root and the twenty-eight children in the same order bind passes them. Several
   * arguments share a type, so swapping two ImageView or LinearLayout arguments would still
   * compile but bind the wrong views.
   */
  private WidgetShortcutFuncLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView groupName, @NonNull ImageView ivArrowStatus, @NonNull ImageView ivChType,
      @NonNull ImageView ivFun1, @NonNull ImageView ivFun2, @NonNull ImageView ivFun3,
      @NonNull ImageView ivFunIcon1, @NonNull ImageView ivFunIcon2, @NonNull ImageView ivFunIcon3,
      @NonNull ImageView ivLeftBtn, @NonNull ImageView ivPower, @NonNull ImageView ivRightBtn,
      @NonNull ImageView ivStar, @NonNull ImageView ivUserNotification,
      @NonNull LinearLayout llFunc1, @NonNull LinearLayout llFunc2, @NonNull LinearLayout llFunc3,
      @NonNull LinearLayout llFuncList, @NonNull LinearLayout llFuncType,
      @NonNull LinearLayout llGroup, @NonNull LinearLayout llMoreFunc,
      @NonNull LinearLayout llRadioInfo, @NonNull LinearLayout llUser, @NonNull TextView speakerName,
      @NonNull TextView tvFuncName1, @NonNull TextView tvFuncName2, @NonNull TextView tvFuncName3,
      @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.groupName = groupName;
    this.ivArrowStatus = ivArrowStatus;
    this.ivChType = ivChType;
    this.ivFun1 = ivFun1;
    this.ivFun2 = ivFun2;
    this.ivFun3 = ivFun3;
    this.ivFunIcon1 = ivFunIcon1;
    this.ivFunIcon2 = ivFunIcon2;
    this.ivFunIcon3 = ivFunIcon3;
    this.ivLeftBtn = ivLeftBtn;
    this.ivPower = ivPower;
    this.ivRightBtn = ivRightBtn;
    this.ivStar = ivStar;
    this.ivUserNotification = ivUserNotification;
    this.llFunc1 = llFunc1;
    this.llFunc2 = llFunc2;
    this.llFunc3 = llFunc3;
    this.llFuncList = llFuncList;
    this.llFuncType = llFuncType;
    this.llGroup = llGroup;
    this.llMoreFunc = llMoreFunc;
    this.llRadioInfo = llRadioInfo;
    this.llUser = llUser;
    this.speakerName = speakerName;
    this.tvFuncName1 = tvFuncName1;
    this.tvFuncName2 = tvFuncName2;
    this.tvFuncName3 = tvFuncName3;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Satisfies ViewBinding with the narrower LinearLayout return type, so callers can use
    // layout-specific methods without casting.
    return rootView;
  }

  @NonNull
  public static WidgetShortcutFuncLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload for callers with no container. The root is left detached and has no
    // layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetShortcutFuncLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so LayoutInflater can create layout params that match it, but attaching
    // is deferred. When attachToParent is true, a non-null parent is required. bind runs on the
    // inflated root rather than on the parent.
    View root = inflater.inflate(R.layout.widget_shortcut_func_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetShortcutFuncLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // The labelled block acts as a single failure exit: each null result breaks out with id
    // holding the id just tried, so the exception below reports exactly that view. findViewById
    // searches rootView itself and its descendants, so a view nested in any sub-layout passes the
    // check.
    missingId: {
      id = R.id.groupName;
      TextView groupName = rootView.findViewById(id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.ivArrowStatus;
      ImageView ivArrowStatus = rootView.findViewById(id);
      if (ivArrowStatus == null) {
        break missingId;
      }

      id = R.id.ivChType;
      ImageView ivChType = rootView.findViewById(id);
      if (ivChType == null) {
        break missingId;
      }

      id = R.id.ivFun1;
      ImageView ivFun1 = rootView.findViewById(id);
      if (ivFun1 == null) {
        break missingId;
      }

      id = R.id.ivFun2;
      ImageView ivFun2 = rootView.findViewById(id);
      if (ivFun2 == null) {
        break missingId;
      }

      id = R.id.ivFun3;
      ImageView ivFun3 = rootView.findViewById(id);
      if (ivFun3 == null) {
        break missingId;
      }

      id = R.id.ivFunIcon1;
      ImageView ivFunIcon1 = rootView.findViewById(id);
      if (ivFunIcon1 == null) {
        break missingId;
      }

      id = R.id.ivFunIcon2;
      ImageView ivFunIcon2 = rootView.findViewById(id);
      if (ivFunIcon2 == null) {
        break missingId;
      }

      id = R.id.ivFunIcon3;
      ImageView ivFunIcon3 = rootView.findViewById(id);
      if (ivFunIcon3 == null) {
        break missingId;
      }

      id = R.id.ivLeftBtn;
      ImageView ivLeftBtn = rootView.findViewById(id);
      if (ivLeftBtn == null) {
        break missingId;
      }

      id = R.id.ivPower;
      ImageView ivPower = rootView.findViewById(id);
      if (ivPower == null) {
        break missingId;
      }

      id = R.id.ivRightBtn;
      ImageView ivRightBtn = rootView.findViewById(id);
      if (ivRightBtn == null) {
        break missingId;
      }

      id = R.id.ivStar;
      ImageView ivStar = rootView.findViewById(id);
      if (ivStar == null) {
        break missingId;
      }

      // This id uses a different naming style from the field it fills, ivUserNotification. A
      // rename of the layout id must be matched here, not in the field.
      id = R.id.iv_user_notification;
      ImageView ivUserNotification = rootView.findViewById(id);
      if (ivUserNotification == null) {
        break missingId;
      }

      id = R.id.llFunc1;
      LinearLayout llFunc1 = rootView.findViewById(id);
      if (llFunc1 == null) {
        break missingId;
      }

      id = R.id.llFunc2;
      LinearLayout llFunc2 = rootView.findViewById(id);
      if (llFunc2 == null) {
        break missingId;
      }

      id = R.id.llFunc3;
      LinearLayout llFunc3 = rootView.findViewById(id);
      if (llFunc3 == null) {
        break missingId;
      }

      id = R.id.llFuncList;
      LinearLayout llFuncList = rootView.findViewById(id);
      if (llFuncList == null) {
        break missingId;
      }

      id = R.id.llFuncType;
      LinearLayout llFuncType = rootView.findViewById(id);
      if (llFuncType == null) {
        break missingId;
      }

      id = R.id.llGroup;
      LinearLayout llGroup = rootView.findViewById(id);
      if (llGroup == null) {
        break missingId;
      }

      id = R.id.llMoreFunc;
      LinearLayout llMoreFunc = rootView.findViewById(id);
      if (llMoreFunc == null) {
        break missingId;
      }

      id = R.id.llRadioInfo;
      LinearLayout llRadioInfo = rootView.findViewById(id);
      if (llRadioInfo == null) {
        break missingId;
      }

      id = R.id.llUser;
      LinearLayout llUser = rootView.findViewById(id);
      if (llUser == null) {
        break missingId;
      }

      // Lookups follow the alphabetical field order, and when several views are missing only the
      // first in this order is reported. For example, if llUser and tvStatus are both absent, the
      // message names llUser.
      id = R.id.speakerName;
      TextView speakerName = rootView.findViewById(id);
      if (speakerName == null) {
        break missingId;
      }

      id = R.id.tvFuncName1;
      TextView tvFuncName1 = rootView.findViewById(id);
      if (tvFuncName1 == null) {
        break missingId;
      }

      id = R.id.tvFuncName2;
      TextView tvFuncName2 = rootView.findViewById(id);
      if (tvFuncName2 == null) {
        break missingId;
      }

      id = R.id.tvFuncName3;
      TextView tvFuncName3 = rootView.findViewById(id);
      if (tvFuncName3 == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      // Every local here is non-null by construction, which backs the @NonNull annotations on the
      // fields. The cast to LinearLayout can still throw ClassCastException for a root of another
      // type.
      return new WidgetShortcutFuncLayoutBinding((LinearLayout) rootView, groupName, ivArrowStatus,
          ivChType, ivFun1, ivFun2, ivFun3, ivFunIcon1, ivFunIcon2, ivFunIcon3, ivLeftBtn, ivPower,
          ivRightBtn, ivStar, ivUserNotification, llFunc1, llFunc2, llFunc3, llFuncList, llFuncType,
          llGroup, llMoreFunc, llRadioInfo, llUser, speakerName, tvFuncName1, tvFuncName2,
          tvFuncName3, tvStatus);
    }
    // getResourceName converts the numeric id back to its package:id/name form. It throws
    // Resources.NotFoundException for an id the resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
