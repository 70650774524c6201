/*
 * Wraps the view tree of layout view_p14_content_layout, whose root must be a LinearLayout, and
 * exposes 27 of its descendants as typed final fields. Callers either inflate the layout through
 * one of the two inflate overloads, which both end in bind, or pass an already inflated tree
 * straight to bind. bind resolves every view by id before the private constructor runs, so an
 * instance exists only when all of them were found; otherwise it throws, naming the first absent
 * id. Beyond these view references the class keeps no state.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

/**
 * Instances are immutable holders: every field is final and set once by the private constructor,
 * so a binding never points at a different view later.
 */
public final class ViewP14ContentLayoutBinding implements ViewBinding {
  /**
   * The tree's root, kept private and handed out by getRoot under its concrete LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below holds the view that bind found under the matching id; bind refuses to
   * construct if any lookup fails, so none of them is null on a live instance.
   */
  @NonNull
  public final Chronometer chmSosTime;

  @NonNull
  public final ImageView iconSos;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ImageView imVolume;

  @NonNull
  public final ImageView ivMode;

  @NonNull
  public final ImageView ivStatusBluetooth;

  @NonNull
  public final ImageView ivStatusHeadset;

  @NonNull
  public final ImageView ivStatusLocation;

  @NonNull
  public final ImageView ivStatusManDownAlarm;

  @NonNull
  public final ImageView ivStatusPower;

  @NonNull
  public final ImageView ivStatusSignal1;

  @NonNull
  public final ImageView ivStatusSignal2;

  @NonNull
  public final ImageView ivStatusStaticAlarm;

  @NonNull
  public final ImageView ivStatusWifi;

  @NonNull
  public final RelativeLayout rlNormalStatus;

  @NonNull
  public final RelativeLayout rlSosStatus;

  @NonNull
  public final RelativeLayout rlStatusBar;

  @NonNull
  public final RelativeLayout rlStatusNotification;

  @NonNull
  public final RelativeLayout rlStatusSignal;

  @NonNull
  public final RelativeLayout rlVolume;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final TextClock tcTime;

  @NonNull
  public final TextView tvGroupSpeak;

  @NonNull
  public final TextView tvSosUsername;

  @NonNull
  public final TextView tvStatusSignalStrenth;

  @NonNull
  public final TextView tvStatusSignalStrenth2;

  @NonNull
  public final View viewLineMini;

  /**
   * Only bind calls this, so the arguments arrive already checked for null and are stored without
   * further tests.
   */
  private ViewP14ContentLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Chronometer chmSosTime, @NonNull ImageView iconSos, @NonNull ImageView iconView,
      @NonNull ImageView imVolume, @NonNull ImageView ivMode, @NonNull ImageView ivStatusBluetooth,
      @NonNull ImageView ivStatusHeadset, @NonNull ImageView ivStatusLocation,
      @NonNull ImageView ivStatusManDownAlarm, @NonNull ImageView ivStatusPower,
      @NonNull ImageView ivStatusSignal1, @NonNull ImageView ivStatusSignal2,
      @NonNull ImageView ivStatusStaticAlarm, @NonNull ImageView ivStatusWifi,
      @NonNull RelativeLayout rlNormalStatus, @NonNull RelativeLayout rlSosStatus,
      @NonNull RelativeLayout rlStatusBar, @NonNull RelativeLayout rlStatusNotification,
      @NonNull RelativeLayout rlStatusSignal, @NonNull RelativeLayout rlVolume,
      @NonNull SeekBar seekbar, @NonNull TextClock tcTime, @NonNull TextView tvGroupSpeak,
      @NonNull TextView tvSosUsername, @NonNull TextView tvStatusSignalStrenth,
      @NonNull TextView tvStatusSignalStrenth2, @NonNull View viewLineMini) {
    // The arguments must stay in the same order as the parameter list, since many share a type;
    // two swapped ImageViews would still compile.
    this.rootView = rootView;
    this.chmSosTime = chmSosTime;
    this.iconSos = iconSos;
    this.iconView = iconView;
    this.imVolume = imVolume;
    this.ivMode = ivMode;
    this.ivStatusBluetooth = ivStatusBluetooth;
    this.ivStatusHeadset = ivStatusHeadset;
    this.ivStatusLocation = ivStatusLocation;
    this.ivStatusManDownAlarm = ivStatusManDownAlarm;
    this.ivStatusPower = ivStatusPower;
    this.ivStatusSignal1 = ivStatusSignal1;
    this.ivStatusSignal2 = ivStatusSignal2;
    this.ivStatusStaticAlarm = ivStatusStaticAlarm;
    this.ivStatusWifi = ivStatusWifi;
    this.rlNormalStatus = rlNormalStatus;
    this.rlSosStatus = rlSosStatus;
    this.rlStatusBar = rlStatusBar;
    this.rlStatusNotification = rlStatusNotification;
    this.rlStatusSignal = rlStatusSignal;
    this.rlVolume = rlVolume;
    this.seekbar = seekbar;
    this.tcTime = tcTime;
    this.tvGroupSpeak = tvGroupSpeak;
    this.tvSosUsername = tvSosUsername;
    this.tvStatusSignalStrenth = tvStatusSignalStrenth;
    this.tvStatusSignalStrenth2 = tvStatusSignalStrenth2;
    this.viewLineMini = viewLineMini;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout passed to bind; the narrower return type lets callers skip a cast
    // from View.
    return rootView;
  }

  @NonNull
  public static ViewP14ContentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams from a container and stays detached; the
    // caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewP14ContentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is handed over only so the inflater can build LayoutParams for the root; attachToRoot
    // is false so the tree is not added during inflation.
    View root = inflater.inflate(R.layout.view_p14_content_layout, parent, false);
    // Attachment is done here instead, which needs a non-null parent whenever attachToParent is
    // true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a tree lacking a required view throws only after its root has
    // already joined parent.
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds every required id, not only on trees from inflate; the
   * root itself must be a LinearLayout or the cast at the return throws ClassCastException.
   */
  @NonNull
  public static ViewP14ContentLayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in order; the first missing one is reported by name.
    int id;
    // Each break leaves this labeled block, skipping the return and falling to the throw with id
    // still holding the id whose lookup just failed.
    missingId: {
      id = R.id.chm_sos_time;
      // findViewById searches rootView and its descendants; a view found under this id but of
      // another class makes the cast throw ClassCastException before the null check.
      Chronometer chmSosTime = (Chronometer) rootView.findViewById(id);
      if (chmSosTime == null) {
        break missingId;
      }

      id = R.id.icon_sos;
      ImageView iconSos = (ImageView) rootView.findViewById(id);
      if (iconSos == null) {
        break missingId;
      }

      id = R.id.iconView;
      ImageView iconView = (ImageView) rootView.findViewById(id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.im_volume;
      ImageView imVolume = (ImageView) rootView.findViewById(id);
      if (imVolume == null) {
        break missingId;
      }

      id = R.id.iv_mode;
      ImageView ivMode = (ImageView) rootView.findViewById(id);
      if (ivMode == null) {
        break missingId;
      }

      id = R.id.iv_status_bluetooth;
      ImageView ivStatusBluetooth = (ImageView) rootView.findViewById(id);
      if (ivStatusBluetooth == null) {
        break missingId;
      }

      id = R.id.iv_status_headset;
      ImageView ivStatusHeadset = (ImageView) rootView.findViewById(id);
      if (ivStatusHeadset == null) {
        break missingId;
      }

      id = R.id.iv_status_location;
      ImageView ivStatusLocation = (ImageView) rootView.findViewById(id);
      if (ivStatusLocation == null) {
        break missingId;
      }

      id = R.id.iv_status_man_down_alarm;
      ImageView ivStatusManDownAlarm = (ImageView) rootView.findViewById(id);
      if (ivStatusManDownAlarm == null) {
        break missingId;
      }

      id = R.id.iv_status_power;
      ImageView ivStatusPower = (ImageView) rootView.findViewById(id);
      if (ivStatusPower == null) {
        break missingId;
      }

      id = R.id.iv_status_signal1;
      ImageView ivStatusSignal1 = (ImageView) rootView.findViewById(id);
      if (ivStatusSignal1 == null) {
        break missingId;
      }

      id = R.id.iv_status_signal2;
      ImageView ivStatusSignal2 = (ImageView) rootView.findViewById(id);
      if (ivStatusSignal2 == null) {
        break missingId;
      }

      id = R.id.iv_status_static_alarm;
      ImageView ivStatusStaticAlarm = (ImageView) rootView.findViewById(id);
      if (ivStatusStaticAlarm == null) {
        break missingId;
      }

      id = R.id.iv_status_wifi;
      ImageView ivStatusWifi = (ImageView) rootView.findViewById(id);
      if (ivStatusWifi == null) {
        break missingId;
      }

      id = R.id.rl_normal_status;
      RelativeLayout rlNormalStatus = (RelativeLayout) rootView.findViewById(id);
      if (rlNormalStatus == null) {
        break missingId;
      }

      id = R.id.rl_sos_status;
      RelativeLayout rlSosStatus = (RelativeLayout) rootView.findViewById(id);
      if (rlSosStatus == null) {
        break missingId;
      }

      id = R.id.rl_status_bar;
      RelativeLayout rlStatusBar = (RelativeLayout) rootView.findViewById(id);
      if (rlStatusBar == null) {
        break missingId;
      }

      id = R.id.rl_status_notification;
      RelativeLayout rlStatusNotification = (RelativeLayout) rootView.findViewById(id);
      if (rlStatusNotification == null) {
        break missingId;
      }

      id = R.id.rl_status_signal;
      RelativeLayout rlStatusSignal = (RelativeLayout) rootView.findViewById(id);
      if (rlStatusSignal == null) {
        break missingId;
      }

      id = R.id.rl_volume;
      RelativeLayout rlVolume = (RelativeLayout) rootView.findViewById(id);
      if (rlVolume == null) {
        break missingId;
      }

      id = R.id.seekbar;
      SeekBar seekbar = (SeekBar) rootView.findViewById(id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.tc_time;
      TextClock tcTime = (TextClock) rootView.findViewById(id);
      if (tcTime == null) {
        break missingId;
      }

      id = R.id.tv_group_speak;
      TextView tvGroupSpeak = (TextView) rootView.findViewById(id);
      if (tvGroupSpeak == null) {
        break missingId;
      }

      id = R.id.tv_sos_username;
      TextView tvSosUsername = (TextView) rootView.findViewById(id);
      if (tvSosUsername == null) {
        break missingId;
      }

      id = R.id.tv_status_signalStrenth;
      TextView tvStatusSignalStrenth = (TextView) rootView.findViewById(id);
      if (tvStatusSignalStrenth == null) {
        break missingId;
      }

      id = R.id.tv_status_signalStrenth2;
      TextView tvStatusSignalStrenth2 = (TextView) rootView.findViewById(id);
      if (tvStatusSignalStrenth2 == null) {
        break missingId;
      }

      id = R.id.view_line_mini;
      // No cast here, so a view of any View type under this id is accepted.
      View viewLineMini = rootView.findViewById(id);
      if (viewLineMini == null) {
        break missingId;
      }

      // Reached only when all 27 lookups returned non-null.
      return new ViewP14ContentLayoutBinding((LinearLayout) rootView, chmSosTime, iconSos, iconView,
          imVolume, ivMode, ivStatusBluetooth, ivStatusHeadset, ivStatusLocation,
          ivStatusManDownAlarm, ivStatusPower, ivStatusSignal1, ivStatusSignal2, ivStatusStaticAlarm,
          ivStatusWifi, rlNormalStatus, rlSosStatus, rlStatusBar, rlStatusNotification,
          rlStatusSignal, rlVolume, seekbar, tcTime, tvGroupSpeak, tvSosUsername,
          tvStatusSignalStrenth, tvStatusSignalStrenth2, viewLineMini);
    }
    // For example, if iv_status_wifi is absent and all earlier ids were found, id equals
    // R.id.iv_status_wifi and getResourceName gives a name of the form package:id/iv_status_wifi;
    // later lookups never run, so when several views are absent only the earliest in this order is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so the @NonNull return holds for
    // every caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
