/*
 * Holds typed references to every view of the dmr_widget_shortcut_func_layout layout, so callers
 * can reach them without their own id lookups. An instance comes either from inflate, which builds
 * the layout and hands its root to bind, or from bind called on a view tree that already exists.
 * bind looks up thirty ids in a fixed order and stops at the first one that is absent, throwing
 * NullPointerException with that id's resource name. Only when all of them are found does it call
 * the private constructor, and the fields never change afterwards.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class DmrWidgetShortcutFuncLayoutBinding implements ViewBinding {
  /**
   * The view bind received, cast to LinearLayout, so the layout's top element has to be a
   * LinearLayout or bind fails with ClassCastException before any instance exists.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chName;

  @NonNull
  public final TextView dmrSpeakerName;

  @NonNull
  public final ImageView ivChType;

  @NonNull
  public final ImageView ivChannel;

  @NonNull
  public final ImageView ivDmrArrowStatus;

  @NonNull
  public final ImageView ivDmrFun1;

  @NonNull
  public final ImageView ivDmrFun2;

  @NonNull
  public final ImageView ivDmrFun3;

  @NonNull
  public final ImageView ivDmrFunIcon1;

  @NonNull
  public final ImageView ivDmrFunIcon2;

  @NonNull
  public final ImageView ivDmrFunIcon3;

  @NonNull
  public final ImageView ivDmrLeftBtn;

  @NonNull
  public final ImageView ivDmrRightBtn;

  /**
   * Filled from R.id.iv_dmr_user_notification, an id spelled differently from this field, so
   * renaming that id breaks the reference in bind rather than anything here.
   */
  @NonNull
  public final ImageView ivDmrUserNotification;

  @NonNull
  public final ImageView ivPower;

  @NonNull
  public final ImageView ivStar;

  @NonNull
  public final LinearLayout llChannel;

  @NonNull
  public final LinearLayout llDmrFunc1;

  @NonNull
  public final LinearLayout llDmrFunc2;

  @NonNull
  public final LinearLayout llDmrFunc3;

  @NonNull
  public final LinearLayout llDmrFuncList;

  @NonNull
  public final LinearLayout llDmrFuncType;

  @NonNull
  public final LinearLayout llDmrMoreFunc;

  /**
   * Typed RelativeLayout although its name starts with ll like the LinearLayout fields, so the
   * element carrying this id in the layout has to stay a RelativeLayout.
   */
  @NonNull
  public final RelativeLayout llDmrRadioInfo;

  @NonNull
  public final LinearLayout llDmrUser;

  @NonNull
  public final TextView tvCallState;

  @NonNull
  public final TextView tvDmrFuncName1;

  @NonNull
  public final TextView tvDmrFuncName2;

  @NonNull
  public final TextView tvDmrFuncName3;

  @NonNull
  public final TextView tvDmrStatus;

  /**
   * Private, so bind is the only way to get an instance, and every argument is a lookup bind has
   * already checked against null. The parameter order, the field list and the argument list in
   * bind must change together whenever a view is added or removed.
   */
  private DmrWidgetShortcutFuncLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView chName, @NonNull TextView dmrSpeakerName, @NonNull ImageView ivChType,
      @NonNull ImageView ivChannel, @NonNull ImageView ivDmrArrowStatus,
      @NonNull ImageView ivDmrFun1, @NonNull ImageView ivDmrFun2, @NonNull ImageView ivDmrFun3,
      @NonNull ImageView ivDmrFunIcon1, @NonNull ImageView ivDmrFunIcon2,
      @NonNull ImageView ivDmrFunIcon3, @NonNull ImageView ivDmrLeftBtn,
      @NonNull ImageView ivDmrRightBtn, @NonNull ImageView ivDmrUserNotification,
      @NonNull ImageView ivPower, @NonNull ImageView ivStar, @NonNull LinearLayout llChannel,
      @NonNull LinearLayout llDmrFunc1, @NonNull LinearLayout llDmrFunc2,
      @NonNull LinearLayout llDmrFunc3, @NonNull LinearLayout llDmrFuncList,
      @NonNull LinearLayout llDmrFuncType, @NonNull LinearLayout llDmrMoreFunc,
      @NonNull RelativeLayout llDmrRadioInfo, @NonNull LinearLayout llDmrUser,
      @NonNull TextView tvCallState, @NonNull TextView tvDmrFuncName1,
      @NonNull TextView tvDmrFuncName2, @NonNull TextView tvDmrFuncName3,
      @NonNull TextView tvDmrStatus) {
    this.rootView = rootView;
    this.chName = chName;
    this.dmrSpeakerName = dmrSpeakerName;
    this.ivChType = ivChType;
    this.ivChannel = ivChannel;
    this.ivDmrArrowStatus = ivDmrArrowStatus;
    this.ivDmrFun1 = ivDmrFun1;
    this.ivDmrFun2 = ivDmrFun2;
    this.ivDmrFun3 = ivDmrFun3;
    this.ivDmrFunIcon1 = ivDmrFunIcon1;
    this.ivDmrFunIcon2 = ivDmrFunIcon2;
    this.ivDmrFunIcon3 = ivDmrFunIcon3;
    this.ivDmrLeftBtn = ivDmrLeftBtn;
    this.ivDmrRightBtn = ivDmrRightBtn;
    this.ivDmrUserNotification = ivDmrUserNotification;
    this.ivPower = ivPower;
    this.ivStar = ivStar;
    this.llChannel = llChannel;
    this.llDmrFunc1 = llDmrFunc1;
    this.llDmrFunc2 = llDmrFunc2;
    this.llDmrFunc3 = llDmrFunc3;
    this.llDmrFuncList = llDmrFuncList;
    this.llDmrFuncType = llDmrFuncType;
    this.llDmrMoreFunc = llDmrMoreFunc;
    this.llDmrRadioInfo = llDmrRadioInfo;
    this.llDmrUser = llDmrUser;
    this.tvCallState = tvCallState;
    this.tvDmrFuncName1 = tvDmrFuncName1;
    this.tvDmrFuncName2 = tvDmrFuncName2;
    this.tvDmrFuncName3 = tvDmrFuncName3;
    this.tvDmrStatus = tvDmrStatus;
  }

  /**
   * Returns the same view that was passed to bind, the top of the layout, which a caller adds to a
   * screen or container.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not resolved against any
   * container and nothing is attached.
   */
  @NonNull
  public static DmrWidgetShortcutFuncLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Uses parent only as the source of layout parameters. The root is attached by hand afterwards
   * when attachToParent is true, which requires parent to be non-null.
   */
  @NonNull
  public static DmrWidgetShortcutFuncLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dmr_widget_shortcut_func_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree that contains the ids below, whether just inflated or already on screen.
   * findViewById searches the root and all its descendants, so the views may sit at any depth.
   */
  @NonNull
  public static DmrWidgetShortcutFuncLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step sets id before searching, so after a break id names exactly the view that was
    // absent. The order below decides which view is reported when several are missing: with both
    // ivPower and ivStar absent, the message names ivPower.
    missingId: {
      id = R.id.chName;
      TextView chName = rootView.findViewById(id);
      if (chName == null) {
        break missingId;
      }

      id = R.id.dmrSpeakerName;
      TextView dmrSpeakerName = rootView.findViewById(id);
      if (dmrSpeakerName == null) {
        break missingId;
      }

      id = R.id.ivChType;
      ImageView ivChType = rootView.findViewById(id);
      if (ivChType == null) {
        break missingId;
      }

      id = R.id.ivChannel;
      ImageView ivChannel = rootView.findViewById(id);
      if (ivChannel == null) {
        break missingId;
      }

      id = R.id.ivDmrArrowStatus;
      ImageView ivDmrArrowStatus = rootView.findViewById(id);
      if (ivDmrArrowStatus == null) {
        break missingId;
      }

      id = R.id.ivDmrFun1;
      ImageView ivDmrFun1 = rootView.findViewById(id);
      if (ivDmrFun1 == null) {
        break missingId;
      }

      id = R.id.ivDmrFun2;
      ImageView ivDmrFun2 = rootView.findViewById(id);
      if (ivDmrFun2 == null) {
        break missingId;
      }

      id = R.id.ivDmrFun3;
      ImageView ivDmrFun3 = rootView.findViewById(id);
      if (ivDmrFun3 == null) {
        break missingId;
      }

      id = R.id.ivDmrFunIcon1;
      ImageView ivDmrFunIcon1 = rootView.findViewById(id);
      if (ivDmrFunIcon1 == null) {
        break missingId;
      }

      id = R.id.ivDmrFunIcon2;
      ImageView ivDmrFunIcon2 = rootView.findViewById(id);
      if (ivDmrFunIcon2 == null) {
        break missingId;
      }

      id = R.id.ivDmrFunIcon3;
      ImageView ivDmrFunIcon3 = rootView.findViewById(id);
      if (ivDmrFunIcon3 == null) {
        break missingId;
      }

      id = R.id.ivDmrLeftBtn;
      ImageView ivDmrLeftBtn = rootView.findViewById(id);
      if (ivDmrLeftBtn == null) {
        break missingId;
      }

      id = R.id.ivDmrRightBtn;
      ImageView ivDmrRightBtn = rootView.findViewById(id);
      if (ivDmrRightBtn == null) {
        break missingId;
      }

      id = R.id.iv_dmr_user_notification;
      ImageView ivDmrUserNotification = rootView.findViewById(id);
      if (ivDmrUserNotification == null) {
        break missingId;
      }

      id = R.id.ivPower;
      ImageView ivPower = rootView.findViewById(id);
      if (ivPower == null) {
        break missingId;
      }

      id = R.id.ivStar;
      ImageView ivStar = rootView.findViewById(id);
      if (ivStar == null) {
        break missingId;
      }

      id = R.id.llChannel;
      LinearLayout llChannel = rootView.findViewById(id);
      if (llChannel == null) {
        break missingId;
      }

      id = R.id.llDmrFunc1;
      LinearLayout llDmrFunc1 = rootView.findViewById(id);
      if (llDmrFunc1 == null) {
        break missingId;
      }

      id = R.id.llDmrFunc2;
      LinearLayout llDmrFunc2 = rootView.findViewById(id);
      if (llDmrFunc2 == null) {
        break missingId;
      }

      id = R.id.llDmrFunc3;
      LinearLayout llDmrFunc3 = rootView.findViewById(id);
      if (llDmrFunc3 == null) {
        break missingId;
      }

      id = R.id.llDmrFuncList;
      LinearLayout llDmrFuncList = rootView.findViewById(id);
      if (llDmrFuncList == null) {
        break missingId;
      }

      id = R.id.llDmrFuncType;
      LinearLayout llDmrFuncType = rootView.findViewById(id);
      if (llDmrFuncType == null) {
        break missingId;
      }

      id = R.id.llDmrMoreFunc;
      LinearLayout llDmrMoreFunc = rootView.findViewById(id);
      if (llDmrMoreFunc == null) {
        break missingId;
      }

      // Assigned to a RelativeLayout, so a view of another type under this id fails with
      // ClassCastException instead of taking the missing-id path.
      id = R.id.llDmrRadioInfo;
      RelativeLayout llDmrRadioInfo = rootView.findViewById(id);
      if (llDmrRadioInfo == null) {
        break missingId;
      }

      id = R.id.llDmrUser;
      LinearLayout llDmrUser = rootView.findViewById(id);
      if (llDmrUser == null) {
        break missingId;
      }

      id = R.id.tvCallState;
      TextView tvCallState = rootView.findViewById(id);
      if (tvCallState == null) {
        break missingId;
      }

      id = R.id.tvDmrFuncName1;
      TextView tvDmrFuncName1 = rootView.findViewById(id);
      if (tvDmrFuncName1 == null) {
        break missingId;
      }

      id = R.id.tvDmrFuncName2;
      TextView tvDmrFuncName2 = rootView.findViewById(id);
      if (tvDmrFuncName2 == null) {
        break missingId;
      }

      id = R.id.tvDmrFuncName3;
      TextView tvDmrFuncName3 = rootView.findViewById(id);
      if (tvDmrFuncName3 == null) {
        break missingId;
      }

      id = R.id.tvDmrStatus;
      TextView tvDmrStatus = rootView.findViewById(id);
      if (tvDmrStatus == null) {
        break missingId;
      }

      // Reached only when all thirty lookups returned non-null. The cast of rootView is the step
      // that enforces a LinearLayout root.
      return new DmrWidgetShortcutFuncLayoutBinding((LinearLayout) rootView, chName, dmrSpeakerName,
          ivChType, ivChannel, ivDmrArrowStatus, ivDmrFun1, ivDmrFun2, ivDmrFun3, ivDmrFunIcon1,
          ivDmrFunIcon2, ivDmrFunIcon3, ivDmrLeftBtn, ivDmrRightBtn, ivDmrUserNotification, ivPower,
          ivStar, llChannel, llDmrFunc1, llDmrFunc2, llDmrFunc3, llDmrFuncList, llDmrFuncType,
          llDmrMoreFunc, llDmrRadioInfo, llDmrUser, tvCallState, tvDmrFuncName1, tvDmrFuncName2,
          tvDmrFuncName3, tvDmrStatus);
    }
    // Turns the numeric id into its full resource name of the form package:id/entry. If the last
    // lookup is the one that failed, for example, the name ends in id/tvDmrStatus.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of inflate and bind need no try block, but the
    // layout and this class must agree on every id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
