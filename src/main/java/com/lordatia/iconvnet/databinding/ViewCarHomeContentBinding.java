/*
 * Inflates the view_car_home_content layout, or takes a view tree that already exists, and
 * resolves its child views into final typed fields so callers can use them directly instead of
 * searching by ID. Both inflate overloads end in bind. bind looks up each required ID in a fixed
 * order and passes the results to the private constructor, so an instance exists only once every
 * lookup has succeeded. If any view is absent, bind throws a NullPointerException naming the first
 * missing resource rather than returning a partial object. All fields are final and set once, so a
 * binding never changes after it is built.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

/**
 * Holds the root plus one reference for each required child of the layout. Instances come only
 * from bind, called directly or through inflate, because the constructor is private.
 */
public final class ViewCarHomeContentBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. It is the View handed to bind and cast there to
   * LinearLayout, so the layout's top element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView accountDot;

  /**
   * This Chronometer and cmSpeakTime below come from different IDs and are separate widgets, so
   * starting or stopping one leaves the other's timing untouched.
   */
  @NonNull
  public final Chronometer cmSosSpeakTime;

  @NonNull
  public final Chronometer cmSpeakTime;

  @NonNull
  public final ImageView groupsDot;

  @NonNull
  public final ImageView ivBottomGroup;

  @NonNull
  public final ImageView ivBottomLocation;

  @NonNull
  public final ImageView ivBottomPrivate;

  @NonNull
  public final ImageView ivBottomRecord;

  @NonNull
  public final ImageView ivBottomSpeakBtn;

  /**
   * Bound from iv_bottom_speak_btn_1, an ID different from ivBottomSpeakBtn's, so these two fields
   * refer to two distinct views.
   */
  @NonNull
  public final ImageView ivBottomSpeakBtn1;

  @NonNull
  public final ImageView ivEncryptStatus;

  @NonNull
  public final ImageView ivMainGroup;

  @NonNull
  public final ImageView ivMenuMore;

  @NonNull
  public final ImageView ivSosAnim;

  @NonNull
  public final ImageView ivSosUser;

  @NonNull
  public final ImageView ivSpeakAnim;

  @NonNull
  public final ImageView ivTouchScreenLockFloat;

  @NonNull
  public final ImageView ivUserName;

  @NonNull
  public final LinearLayout llBottomGroup;

  @NonNull
  public final LinearLayout llBottomLocation;

  @NonNull
  public final LinearLayout llBottomPrivate;

  @NonNull
  public final LinearLayout llBottomRecord;

  @NonNull
  public final LinearLayout llEnd;

  @NonNull
  public final LinearLayout llGroupName;

  @NonNull
  public final LinearLayout llLineDown;

  @NonNull
  public final LinearLayout llSpeakAnim;

  @NonNull
  public final LinearLayout llStart;

  @NonNull
  public final LinearLayout llTime;

  @NonNull
  public final LinearLayout llUserName;

  @NonNull
  public final ImageView offlineRecDot;

  @NonNull
  public final RelativeLayout rlBelowView;

  /**
   * Child found by R.id.rlRootView inside the tree. It is a RelativeLayout, so it can never be the
   * same object as the private rootView field, which is the LinearLayout passed to bind and
   * returned by getRoot.
   */
  @NonNull
  public final RelativeLayout rlRootView;

  @NonNull
  public final RelativeLayout rlSosAnim;

  @NonNull
  public final RelativeLayout rlTitleBar;

  @NonNull
  public final TextView tvBottomGroup;

  @NonNull
  public final TextView tvBottomLocation;

  @NonNull
  public final TextView tvBottomPrivate;

  @NonNull
  public final TextView tvBottomRecord;

  @NonNull
  public final TextView tvMainGroup;

  @NonNull
  public final TextView tvSosSpeaker;

  @NonNull
  public final TextView tvTimeDate;

  @NonNull
  public final TextView tvTimeNow;

  @NonNull
  public final TextView tvTitleUserName;

  private ViewCarHomeContentBinding(@NonNull LinearLayout rootView, @NonNull ImageView accountDot,
      @NonNull Chronometer cmSosSpeakTime, @NonNull Chronometer cmSpeakTime,
      @NonNull ImageView groupsDot, @NonNull ImageView ivBottomGroup,
      @NonNull ImageView ivBottomLocation, @NonNull ImageView ivBottomPrivate,
      @NonNull ImageView ivBottomRecord, @NonNull ImageView ivBottomSpeakBtn,
      @NonNull ImageView ivBottomSpeakBtn1, @NonNull ImageView ivEncryptStatus,
      @NonNull ImageView ivMainGroup, @NonNull ImageView ivMenuMore, @NonNull ImageView ivSosAnim,
      @NonNull ImageView ivSosUser, @NonNull ImageView ivSpeakAnim,
      @NonNull ImageView ivTouchScreenLockFloat, @NonNull ImageView ivUserName,
      @NonNull LinearLayout llBottomGroup, @NonNull LinearLayout llBottomLocation,
      @NonNull LinearLayout llBottomPrivate, @NonNull LinearLayout llBottomRecord,
      @NonNull LinearLayout llEnd, @NonNull LinearLayout llGroupName,
      @NonNull LinearLayout llLineDown, @NonNull LinearLayout llSpeakAnim,
      @NonNull LinearLayout llStart, @NonNull LinearLayout llTime, @NonNull LinearLayout llUserName,
      @NonNull ImageView offlineRecDot, @NonNull RelativeLayout rlBelowView,
      @NonNull RelativeLayout rlRootView, @NonNull RelativeLayout rlSosAnim,
      @NonNull RelativeLayout rlTitleBar, @NonNull TextView tvBottomGroup,
      @NonNull TextView tvBottomLocation, @NonNull TextView tvBottomPrivate,
      @NonNull TextView tvBottomRecord, @NonNull TextView tvMainGroup,
      @NonNull TextView tvSosSpeaker, @NonNull TextView tvTimeDate, @NonNull TextView tvTimeNow,
      @NonNull TextView tvTitleUserName) {
    this.rootView = rootView;
    this.accountDot = accountDot;
    this.cmSosSpeakTime = cmSosSpeakTime;
    this.cmSpeakTime = cmSpeakTime;
    this.groupsDot = groupsDot;
    this.ivBottomGroup = ivBottomGroup;
    this.ivBottomLocation = ivBottomLocation;
    this.ivBottomPrivate = ivBottomPrivate;
    this.ivBottomRecord = ivBottomRecord;
    this.ivBottomSpeakBtn = ivBottomSpeakBtn;
    this.ivBottomSpeakBtn1 = ivBottomSpeakBtn1;
    this.ivEncryptStatus = ivEncryptStatus;
    this.ivMainGroup = ivMainGroup;
    this.ivMenuMore = ivMenuMore;
    this.ivSosAnim = ivSosAnim;
    this.ivSosUser = ivSosUser;
    this.ivSpeakAnim = ivSpeakAnim;
    this.ivTouchScreenLockFloat = ivTouchScreenLockFloat;
    this.ivUserName = ivUserName;
    this.llBottomGroup = llBottomGroup;
    this.llBottomLocation = llBottomLocation;
    this.llBottomPrivate = llBottomPrivate;
    this.llBottomRecord = llBottomRecord;
    this.llEnd = llEnd;
    this.llGroupName = llGroupName;
    this.llLineDown = llLineDown;
    this.llSpeakAnim = llSpeakAnim;
    this.llStart = llStart;
    this.llTime = llTime;
    this.llUserName = llUserName;
    this.offlineRecDot = offlineRecDot;
    this.rlBelowView = rlBelowView;
    this.rlRootView = rlRootView;
    this.rlSosAnim = rlSosAnim;
    this.rlTitleBar = rlTitleBar;
    this.tvBottomGroup = tvBottomGroup;
    this.tvBottomLocation = tvBottomLocation;
    this.tvBottomPrivate = tvBottomPrivate;
    this.tvBottomRecord = tvBottomRecord;
    this.tvMainGroup = tvMainGroup;
    this.tvSosSpeaker = tvSosSpeaker;
    this.tvTimeDate = tvTimeDate;
    this.tvTimeNow = tvTimeNow;
    this.tvTitleUserName = tvTitleUserName;
  }

  /**
   * Returns the same LinearLayout on every call. This is the view a caller must add to a container
   * when inflate was called without attaching.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the returned root has no parent and gets no
   * layout parameters derived from one. The caller must add getRoot() to a container itself.
   */
  @NonNull
  public static ViewCarHomeContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent lets the inflater build layout parameters for the root from that parent even
   * when attachToParent is false. When attachToParent is true, parent must not be null, because
   * addView is called on it.
   */
  @NonNull
  public static ViewCarHomeContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the inflater returns the layout's own root
    // rather than the parent. bind needs that root: given the container, the LinearLayout cast and
    // the lookups would work on the wrong view.
    View root = inflater.inflate(R.layout.view_car_home_content, parent, false);
    // Adds the root as the parent's last child, keeping the layout parameters the inflater already
    // set on it from the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCarHomeContentBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up at each step, so after an early break it still names the view
    // that was not found.
    int id;
    // A labeled block serves as the single failure exit. Each null result breaks out to the
    // exception code, while success returns from inside, so the code after the block runs only
    // when a lookup failed.
    missingId: {
      // findViewById searches rootView and all its descendants. Lookups run in this fixed order
      // and the first null stops the search, so when several views are absent only the first one
      // in this order is reported.
      id = R.id.account_dot;
      ImageView accountDot = rootView.findViewById(id);
      if (accountDot == null) {
        break missingId;
      }

      // Example: if the layout has account_dot but lacks cmSosSpeakTime, id holds
      // R.id.cmSosSpeakTime at the break, and the thrown message ends with that resource's full
      // name.
      id = R.id.cmSosSpeakTime;
      Chronometer cmSosSpeakTime = rootView.findViewById(id);
      if (cmSosSpeakTime == null) {
        break missingId;
      }

      id = R.id.cmSpeakTime;
      Chronometer cmSpeakTime = rootView.findViewById(id);
      if (cmSpeakTime == null) {
        break missingId;
      }

      id = R.id.groups_dot;
      ImageView groupsDot = rootView.findViewById(id);
      if (groupsDot == null) {
        break missingId;
      }

      id = R.id.iv_bottom_group;
      ImageView ivBottomGroup = rootView.findViewById(id);
      if (ivBottomGroup == null) {
        break missingId;
      }

      id = R.id.iv_bottom_location;
      ImageView ivBottomLocation = rootView.findViewById(id);
      if (ivBottomLocation == null) {
        break missingId;
      }

      id = R.id.iv_bottom_private;
      ImageView ivBottomPrivate = rootView.findViewById(id);
      if (ivBottomPrivate == null) {
        break missingId;
      }

      id = R.id.iv_bottom_record;
      ImageView ivBottomRecord = rootView.findViewById(id);
      if (ivBottomRecord == null) {
        break missingId;
      }

      id = R.id.iv_bottom_speak_btn;
      ImageView ivBottomSpeakBtn = rootView.findViewById(id);
      if (ivBottomSpeakBtn == null) {
        break missingId;
      }

      id = R.id.iv_bottom_speak_btn_1;
      ImageView ivBottomSpeakBtn1 = rootView.findViewById(id);
      if (ivBottomSpeakBtn1 == null) {
        break missingId;
      }

      id = R.id.ivEncryptStatus;
      ImageView ivEncryptStatus = rootView.findViewById(id);
      if (ivEncryptStatus == null) {
        break missingId;
      }

      id = R.id.iv_main_group;
      ImageView ivMainGroup = rootView.findViewById(id);
      if (ivMainGroup == null) {
        break missingId;
      }

      id = R.id.iv_menu_more;
      ImageView ivMenuMore = rootView.findViewById(id);
      if (ivMenuMore == null) {
        break missingId;
      }

      id = R.id.ivSosAnim;
      ImageView ivSosAnim = rootView.findViewById(id);
      if (ivSosAnim == null) {
        break missingId;
      }

      id = R.id.ivSosUser;
      ImageView ivSosUser = rootView.findViewById(id);
      if (ivSosUser == null) {
        break missingId;
      }

      id = R.id.ivSpeakAnim;
      ImageView ivSpeakAnim = rootView.findViewById(id);
      if (ivSpeakAnim == null) {
        break missingId;
      }

      id = R.id.iv_touch_screen_lock_float;
      ImageView ivTouchScreenLockFloat = rootView.findViewById(id);
      if (ivTouchScreenLockFloat == null) {
        break missingId;
      }

      id = R.id.iv_user_name;
      ImageView ivUserName = rootView.findViewById(id);
      if (ivUserName == null) {
        break missingId;
      }

      id = R.id.ll_bottom_group;
      LinearLayout llBottomGroup = rootView.findViewById(id);
      if (llBottomGroup == null) {
        break missingId;
      }

      id = R.id.ll_bottom_location;
      LinearLayout llBottomLocation = rootView.findViewById(id);
      if (llBottomLocation == null) {
        break missingId;
      }

      id = R.id.ll_bottom_private;
      LinearLayout llBottomPrivate = rootView.findViewById(id);
      if (llBottomPrivate == null) {
        break missingId;
      }

      id = R.id.ll_bottom_record;
      LinearLayout llBottomRecord = rootView.findViewById(id);
      if (llBottomRecord == null) {
        break missingId;
      }

      id = R.id.ll_end;
      LinearLayout llEnd = rootView.findViewById(id);
      if (llEnd == null) {
        break missingId;
      }

      id = R.id.ll_group_name;
      LinearLayout llGroupName = rootView.findViewById(id);
      if (llGroupName == null) {
        break missingId;
      }

      id = R.id.ll_line_down;
      LinearLayout llLineDown = rootView.findViewById(id);
      if (llLineDown == null) {
        break missingId;
      }

      id = R.id.llSpeakAnim;
      LinearLayout llSpeakAnim = rootView.findViewById(id);
      if (llSpeakAnim == null) {
        break missingId;
      }

      id = R.id.ll_start;
      LinearLayout llStart = rootView.findViewById(id);
      if (llStart == null) {
        break missingId;
      }

      id = R.id.ll_Time;
      LinearLayout llTime = rootView.findViewById(id);
      if (llTime == null) {
        break missingId;
      }

      id = R.id.ll_user_name;
      LinearLayout llUserName = rootView.findViewById(id);
      if (llUserName == null) {
        break missingId;
      }

      id = R.id.offline_rec_dot;
      ImageView offlineRecDot = rootView.findViewById(id);
      if (offlineRecDot == null) {
        break missingId;
      }

      id = R.id.rl_below_view;
      RelativeLayout rlBelowView = rootView.findViewById(id);
      if (rlBelowView == null) {
        break missingId;
      }

      id = R.id.rlRootView;
      RelativeLayout rlRootView = rootView.findViewById(id);
      if (rlRootView == null) {
        break missingId;
      }

      id = R.id.rlSosAnim;
      RelativeLayout rlSosAnim = rootView.findViewById(id);
      if (rlSosAnim == null) {
        break missingId;
      }

      id = R.id.rl_title_bar;
      RelativeLayout rlTitleBar = rootView.findViewById(id);
      if (rlTitleBar == null) {
        break missingId;
      }

      id = R.id.tv_bottom_group;
      TextView tvBottomGroup = rootView.findViewById(id);
      if (tvBottomGroup == null) {
        break missingId;
      }

      id = R.id.tv_bottom_location;
      TextView tvBottomLocation = rootView.findViewById(id);
      if (tvBottomLocation == null) {
        break missingId;
      }

      id = R.id.tv_bottom_private;
      TextView tvBottomPrivate = rootView.findViewById(id);
      if (tvBottomPrivate == null) {
        break missingId;
      }

      id = R.id.tv_bottom_record;
      TextView tvBottomRecord = rootView.findViewById(id);
      if (tvBottomRecord == null) {
        break missingId;
      }

      id = R.id.tv_main_group;
      TextView tvMainGroup = rootView.findViewById(id);
      if (tvMainGroup == null) {
        break missingId;
      }

      id = R.id.tvSosSpeaker;
      TextView tvSosSpeaker = rootView.findViewById(id);
      if (tvSosSpeaker == null) {
        break missingId;
      }

      id = R.id.tv_time_date;
      TextView tvTimeDate = rootView.findViewById(id);
      if (tvTimeDate == null) {
        break missingId;
      }

      id = R.id.tv_time_now;
      TextView tvTimeNow = rootView.findViewById(id);
      if (tvTimeNow == null) {
        break missingId;
      }

      id = R.id.tv_title_user_name;
      TextView tvTitleUserName = rootView.findViewById(id);
      if (tvTitleUserName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, even when every
      // child was found. Arguments must stay in the constructor's parameter order: many share a
      // type, so a swap would still compile but store views in the wrong fields.
      return new ViewCarHomeContentBinding((LinearLayout) rootView, accountDot, cmSosSpeakTime,
          cmSpeakTime, groupsDot, ivBottomGroup, ivBottomLocation, ivBottomPrivate, ivBottomRecord,
          ivBottomSpeakBtn, ivBottomSpeakBtn1, ivEncryptStatus, ivMainGroup, ivMenuMore, ivSosAnim,
          ivSosUser, ivSpeakAnim, ivTouchScreenLockFloat, ivUserName, llBottomGroup,
          llBottomLocation, llBottomPrivate, llBottomRecord, llEnd, llGroupName, llLineDown,
          llSpeakAnim, llStart, llTime, llUserName, offlineRecDot, rlBelowView, rlRootView,
          rlSosAnim, rlTitleBar, tvBottomGroup, tvBottomLocation, tvBottomPrivate, tvBottomRecord,
          tvMainGroup, tvSosSpeaker, tvTimeDate, tvTimeNow, tvTitleUserName);
    }
    // Converts the numeric ID left in id into its resource name of the form package:type/entry,
    // ending here in something like :id/cmSosSpeakTime, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing view as a NullPointerException with that name appended. bind never
    // returns null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
