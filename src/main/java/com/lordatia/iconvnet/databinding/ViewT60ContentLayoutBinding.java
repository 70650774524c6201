/*
 * Wraps a LinearLayout-rooted layout of status icons, signal texts, a Chronometer, a SeekBar and
 * several RelativeLayout groups. Each inflate overload builds the tree and calls bind. bind looks
 * up every child by id, in the order the fields are declared, and stops at the first one that is
 * absent. It then either passes all references, in that same order, to the private constructor, or
 * throws a NullPointerException naming the id that failed. Callers reach the views through the
 * public final fields, which cannot be reassigned.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class ViewT60ContentLayoutBinding implements ViewBinding {
  /**
   * The root is kept separately and returned by getRoot; bind casts the view it is given to
   * LinearLayout to fill it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Chronometer chmSosTime;

  @NonNull
  public final ImageView iconSos;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ImageView imVolume;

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
   * Many parameters share a type, so swapping two ImageView or TextView arguments would still
   * compile yet wire each field to the wrong view; the argument order in bind has to match this
   * signature exactly.
   */
  private ViewT60ContentLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Chronometer chmSosTime, @NonNull ImageView iconSos, @NonNull ImageView iconView,
      @NonNull ImageView imVolume, @NonNull ImageView ivStatusBluetooth,
      @NonNull ImageView ivStatusHeadset, @NonNull ImageView ivStatusLocation,
      @NonNull ImageView ivStatusManDownAlarm, @NonNull ImageView ivStatusPower,
      @NonNull ImageView ivStatusSignal1, @NonNull ImageView ivStatusSignal2,
      @NonNull ImageView ivStatusStaticAlarm, @NonNull ImageView ivStatusWifi,
      @NonNull RelativeLayout rlSosStatus, @NonNull RelativeLayout rlStatusBar,
      @NonNull RelativeLayout rlStatusNotification, @NonNull RelativeLayout rlStatusSignal,
      @NonNull RelativeLayout rlVolume, @NonNull SeekBar seekbar, @NonNull TextView tvGroupSpeak,
      @NonNull TextView tvSosUsername, @NonNull TextView tvStatusSignalStrenth,
      @NonNull TextView tvStatusSignalStrenth2, @NonNull View viewLineMini) {
    this.rootView = rootView;
    this.chmSosTime = chmSosTime;
    this.iconSos = iconSos;
    this.iconView = iconView;
    this.imVolume = imVolume;
    this.ivStatusBluetooth = ivStatusBluetooth;
    this.ivStatusHeadset = ivStatusHeadset;
    this.ivStatusLocation = ivStatusLocation;
    this.ivStatusManDownAlarm = ivStatusManDownAlarm;
    this.ivStatusPower = ivStatusPower;
    this.ivStatusSignal1 = ivStatusSignal1;
    this.ivStatusSignal2 = ivStatusSignal2;
    this.ivStatusStaticAlarm = ivStatusStaticAlarm;
    this.ivStatusWifi = ivStatusWifi;
    this.rlSosStatus = rlSosStatus;
    this.rlStatusBar = rlStatusBar;
    this.rlStatusNotification = rlStatusNotification;
    this.rlStatusSignal = rlStatusSignal;
    this.rlVolume = rlVolume;
    this.seekbar = seekbar;
    this.tvGroupSpeak = tvGroupSpeak;
    this.tvSosUsername = tvSosUsername;
    this.tvStatusSignalStrenth = tvStatusSignalStrenth;
    this.tvStatusSignalStrenth2 = tvStatusSignalStrenth2;
    this.viewLineMini = viewLineMini;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewT60ContentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewT60ContentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params from it without
    // attaching; the explicit addView below does the attaching, and it throws a
    // NullPointerException when the flag is true but parent is null.
    View root = inflater.inflate(R.layout.view_t60_content_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewT60ContentLayoutBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so after a break it names the first view
    // that was absent.
    int id;
    // A break from this labelled block skips the constructor call and falls through to the error
    // path after the block.
    missingId: {
      id = R.id.chm_sos_time;
      // findViewById searches rootView and its descendants, and the assignment inserts a cast, so
      // a view with this id but of another class throws ClassCastException rather than breaking
      // out.
      Chronometer chmSosTime = rootView.findViewById(id);
      if (chmSosTime == null) {
        break missingId;
      }

      id = R.id.icon_sos;
      ImageView iconSos = rootView.findViewById(id);
      if (iconSos == null) {
        break missingId;
      }

      // For example, if chm_sos_time and icon_sos are found but iconView is absent, id is left at
      // R.id.iconView, the break happens here, and none of the later ids are searched.
      id = R.id.iconView;
      ImageView iconView = rootView.findViewById(id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.im_volume;
      ImageView imVolume = rootView.findViewById(id);
      if (imVolume == null) {
        break missingId;
      }

      id = R.id.iv_status_bluetooth;
      ImageView ivStatusBluetooth = rootView.findViewById(id);
      if (ivStatusBluetooth == null) {
        break missingId;
      }

      id = R.id.iv_status_headset;
      ImageView ivStatusHeadset = rootView.findViewById(id);
      if (ivStatusHeadset == null) {
        break missingId;
      }

      id = R.id.iv_status_location;
      ImageView ivStatusLocation = rootView.findViewById(id);
      if (ivStatusLocation == null) {
        break missingId;
      }

      id = R.id.iv_status_man_down_alarm;
      ImageView ivStatusManDownAlarm = rootView.findViewById(id);
      if (ivStatusManDownAlarm == null) {
        break missingId;
      }

      id = R.id.iv_status_power;
      ImageView ivStatusPower = rootView.findViewById(id);
      if (ivStatusPower == null) {
        break missingId;
      }

      id = R.id.iv_status_signal1;
      ImageView ivStatusSignal1 = rootView.findViewById(id);
      if (ivStatusSignal1 == null) {
        break missingId;
      }

      id = R.id.iv_status_signal2;
      ImageView ivStatusSignal2 = rootView.findViewById(id);
      if (ivStatusSignal2 == null) {
        break missingId;
      }

      id = R.id.iv_status_static_alarm;
      ImageView ivStatusStaticAlarm = rootView.findViewById(id);
      if (ivStatusStaticAlarm == null) {
        break missingId;
      }

      id = R.id.iv_status_wifi;
      ImageView ivStatusWifi = rootView.findViewById(id);
      if (ivStatusWifi == null) {
        break missingId;
      }

      id = R.id.rl_sos_status;
      RelativeLayout rlSosStatus = rootView.findViewById(id);
      if (rlSosStatus == null) {
        break missingId;
      }

      id = R.id.rl_status_bar;
      RelativeLayout rlStatusBar = rootView.findViewById(id);
      if (rlStatusBar == null) {
        break missingId;
      }

      id = R.id.rl_status_notification;
      RelativeLayout rlStatusNotification = rootView.findViewById(id);
      if (rlStatusNotification == null) {
        break missingId;
      }

      id = R.id.rl_status_signal;
      RelativeLayout rlStatusSignal = rootView.findViewById(id);
      if (rlStatusSignal == null) {
        break missingId;
      }

      id = R.id.rl_volume;
      RelativeLayout rlVolume = rootView.findViewById(id);
      if (rlVolume == null) {
        break missingId;
      }

      id = R.id.seekbar;
      // The SeekBar is only stored here; this binding sets no range or listener on it.
      SeekBar seekbar = rootView.findViewById(id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.tv_group_speak;
      TextView tvGroupSpeak = rootView.findViewById(id);
      if (tvGroupSpeak == null) {
        break missingId;
      }

      id = R.id.tv_sos_username;
      TextView tvSosUsername = rootView.findViewById(id);
      if (tvSosUsername == null) {
        break missingId;
      }

      id = R.id.tv_status_signalStrenth;
      TextView tvStatusSignalStrenth = rootView.findViewById(id);
      if (tvStatusSignalStrenth == null) {
        break missingId;
      }

      id = R.id.tv_status_signalStrenth2;
      TextView tvStatusSignalStrenth2 = rootView.findViewById(id);
      if (tvStatusSignalStrenth2 == null) {
        break missingId;
      }

      id = R.id.view_line_mini;
      // The field is typed as plain View, so any view class carrying this id passes the lookup.
      View viewLineMini = rootView.findViewById(id);
      if (viewLineMini == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after every lookup has succeeded, so a root of another
      // type throws ClassCastException even with all children present.
      return new ViewT60ContentLayoutBinding((LinearLayout) rootView, chmSosTime, iconSos, iconView,
          imVolume, ivStatusBluetooth, ivStatusHeadset, ivStatusLocation, ivStatusManDownAlarm,
          ivStatusPower, ivStatusSignal1, ivStatusSignal2, ivStatusStaticAlarm, ivStatusWifi,
          rlSosStatus, rlStatusBar, rlStatusNotification, rlStatusSignal, rlVolume, seekbar,
          tvGroupSpeak, tvSosUsername, tvStatusSignalStrenth, tvStatusSignalStrenth2,
          viewLineMini);
    }
    // getResourceName turns the numeric id left by the break into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
