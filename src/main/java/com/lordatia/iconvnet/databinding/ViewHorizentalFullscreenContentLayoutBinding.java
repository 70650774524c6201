/*
 * Binds the R.layout.view_horizental_fullscreen_content_layout tree, whose root must be a
 * LinearLayout, to 38 typed child-view references. Callers either use one of the inflate overloads
 * or call bind on a view they already have, and both paths end in bind. bind looks up each id in a
 * fixed order inside one labeled block. The first lookup that returns null breaks out with that id
 * still stored, and the method throws a NullPointerException naming it, so an instance exists only
 * when every child was found.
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

public final class ViewHorizentalFullscreenContentLayoutBinding implements ViewBinding {
  /**
   * Root of the bound tree, exposed only through getRoot. bind obtains it by casting the view it
   * received, so a root that is not a LinearLayout throws ClassCastException, but only after all
   * child lookups have succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is final and set once by the private constructor. Only bind calls that
   * constructor, and only after every lookup returned a view, so no field of a constructed binding
   * is null.
   */
  @NonNull
  public final Chronometer chmSosTime;

  @NonNull
  public final ImageView iconSos;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ImageView iconviewRelayPoc;

  @NonNull
  public final ImageView iconviewRelayTrtra;

  /**
   * imVolume, rlVolume and seekbar use the same R.id constants as the two conversation title
   * bindings in this package. Each binding searches only under its own root, so the shared ids
   * resolve to different views.
   */
  @NonNull
  public final ImageView imVolume;

  @NonNull
  public final ImageView ivGroupWave;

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
  public final LinearLayout llContentCommon;

  @NonNull
  public final LinearLayout llContentRelay;

  @NonNull
  public final RelativeLayout rlContentPoc;

  @NonNull
  public final RelativeLayout rlContentTetra;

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
  public final RelativeLayout rlTcTime;

  @NonNull
  public final RelativeLayout rlVolume;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final TextClock tcTime;

  @NonNull
  public final TextView tvGroupRelayPoc;

  @NonNull
  public final TextView tvGroupRelayTetra;

  @NonNull
  public final TextView tvGroupSpeak;

  @NonNull
  public final RelativeLayout tvGroupStatus;

  @NonNull
  public final TextView tvSosUsername;

  @NonNull
  public final TextView tvStatusSignalStrenth;

  @NonNull
  public final TextView tvStatusSignalStrenth2;

  /**
   * Typed as a plain View, so any view class under R.id.view_line_mini is accepted; only its
   * absence can make bind fail here.
   */
  @NonNull
  public final View viewLineMini;

  /**
   * Private, so bind is the only way to create an instance. The arguments are stored without
   * checks because bind has already verified each one.
   */
  private ViewHorizentalFullscreenContentLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Chronometer chmSosTime, @NonNull ImageView iconSos, @NonNull ImageView iconView,
      @NonNull ImageView iconviewRelayPoc, @NonNull ImageView iconviewRelayTrtra,
      @NonNull ImageView imVolume, @NonNull ImageView ivGroupWave, @NonNull ImageView ivMode,
      @NonNull ImageView ivStatusBluetooth, @NonNull ImageView ivStatusHeadset,
      @NonNull ImageView ivStatusLocation, @NonNull ImageView ivStatusManDownAlarm,
      @NonNull ImageView ivStatusPower, @NonNull ImageView ivStatusSignal1,
      @NonNull ImageView ivStatusSignal2, @NonNull ImageView ivStatusStaticAlarm,
      @NonNull ImageView ivStatusWifi, @NonNull LinearLayout llContentCommon,
      @NonNull LinearLayout llContentRelay, @NonNull RelativeLayout rlContentPoc,
      @NonNull RelativeLayout rlContentTetra, @NonNull RelativeLayout rlNormalStatus,
      @NonNull RelativeLayout rlSosStatus, @NonNull RelativeLayout rlStatusBar,
      @NonNull RelativeLayout rlStatusNotification, @NonNull RelativeLayout rlStatusSignal,
      @NonNull RelativeLayout rlTcTime, @NonNull RelativeLayout rlVolume, @NonNull SeekBar seekbar,
      @NonNull TextClock tcTime, @NonNull TextView tvGroupRelayPoc,
      @NonNull TextView tvGroupRelayTetra, @NonNull TextView tvGroupSpeak,
      @NonNull RelativeLayout tvGroupStatus, @NonNull TextView tvSosUsername,
      @NonNull TextView tvStatusSignalStrenth, @NonNull TextView tvStatusSignalStrenth2,
      @NonNull View viewLineMini) {
    this.rootView = rootView;
    this.chmSosTime = chmSosTime;
    this.iconSos = iconSos;
    this.iconView = iconView;
    this.iconviewRelayPoc = iconviewRelayPoc;
    this.iconviewRelayTrtra = iconviewRelayTrtra;
    this.imVolume = imVolume;
    this.ivGroupWave = ivGroupWave;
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
    this.llContentCommon = llContentCommon;
    this.llContentRelay = llContentRelay;
    this.rlContentPoc = rlContentPoc;
    this.rlContentTetra = rlContentTetra;
    this.rlNormalStatus = rlNormalStatus;
    this.rlSosStatus = rlSosStatus;
    this.rlStatusBar = rlStatusBar;
    this.rlStatusNotification = rlStatusNotification;
    this.rlStatusSignal = rlStatusSignal;
    this.rlTcTime = rlTcTime;
    this.rlVolume = rlVolume;
    this.seekbar = seekbar;
    this.tcTime = tcTime;
    this.tvGroupRelayPoc = tvGroupRelayPoc;
    this.tvGroupRelayTetra = tvGroupRelayTetra;
    this.tvGroupSpeak = tvGroupSpeak;
    this.tvGroupStatus = tvGroupStatus;
    this.tvSosUsername = tvSosUsername;
    this.tvStatusSignalStrenth = tvStatusSignalStrenth;
    this.tvStatusSignalStrenth2 = tvStatusSignalStrenth2;
    this.viewLineMini = viewLineMini;
  }

  /**
   * Satisfies ViewBinding by returning the same object bind received, typed as LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHorizentalFullscreenContentLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a container
    // and the caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHorizentalFullscreenContentLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Giving the inflater the parent still lets it build
    // parent-typed layout params from the root's layout attributes, and the explicit addView below
    // attaches only when asked.
    View root = inflater.inflate(R.layout.view_horizental_fullscreen_content_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so a missing id throws while the root is already a child of
    // parent.
    return bind(root);
  }

  @NonNull
  public static ViewHorizentalFullscreenContentLayoutBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // failed.
    int id;
    missingId: {
      // Lookups run in field-name order. When several ids are missing, only the first in this
      // order, starting with R.id.chm_sos_time, is reported.
      id = R.id.chm_sos_time;
      // findViewById searches rootView and its descendants and is generic, so each assignment
      // casts to the local's type. A view of the wrong class under an id therefore throws
      // ClassCastException instead of taking the missing-id path.
      Chronometer chmSosTime = rootView.findViewById(id);
      if (chmSosTime == null) {
        break missingId;
      }

      id = R.id.icon_sos;
      ImageView iconSos = rootView.findViewById(id);
      if (iconSos == null) {
        break missingId;
      }

      id = R.id.iconView;
      ImageView iconView = rootView.findViewById(id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.iconview_relay_poc;
      ImageView iconviewRelayPoc = rootView.findViewById(id);
      if (iconviewRelayPoc == null) {
        break missingId;
      }

      id = R.id.iconview_relay_trtra;
      ImageView iconviewRelayTrtra = rootView.findViewById(id);
      if (iconviewRelayTrtra == null) {
        break missingId;
      }

      id = R.id.im_volume;
      ImageView imVolume = rootView.findViewById(id);
      if (imVolume == null) {
        break missingId;
      }

      id = R.id.iv_group_wave;
      ImageView ivGroupWave = rootView.findViewById(id);
      if (ivGroupWave == null) {
        break missingId;
      }

      id = R.id.iv_mode;
      ImageView ivMode = rootView.findViewById(id);
      if (ivMode == null) {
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

      id = R.id.ll_content_common;
      LinearLayout llContentCommon = rootView.findViewById(id);
      if (llContentCommon == null) {
        break missingId;
      }

      id = R.id.ll_content_relay;
      LinearLayout llContentRelay = rootView.findViewById(id);
      if (llContentRelay == null) {
        break missingId;
      }

      id = R.id.rl_content_poc;
      RelativeLayout rlContentPoc = rootView.findViewById(id);
      if (rlContentPoc == null) {
        break missingId;
      }

      id = R.id.rl_content_tetra;
      RelativeLayout rlContentTetra = rootView.findViewById(id);
      if (rlContentTetra == null) {
        break missingId;
      }

      id = R.id.rl_normal_status;
      RelativeLayout rlNormalStatus = rootView.findViewById(id);
      if (rlNormalStatus == null) {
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

      id = R.id.rl_tc_time;
      RelativeLayout rlTcTime = rootView.findViewById(id);
      if (rlTcTime == null) {
        break missingId;
      }

      id = R.id.rl_volume;
      RelativeLayout rlVolume = rootView.findViewById(id);
      if (rlVolume == null) {
        break missingId;
      }

      // The SeekBar, TextClock and Chronometer lookups get the same implicit cast. For example, a
      // plain TextView under R.id.tc_time would throw ClassCastException, because it is not a
      // TextClock.
      id = R.id.seekbar;
      SeekBar seekbar = rootView.findViewById(id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.tc_time;
      TextClock tcTime = rootView.findViewById(id);
      if (tcTime == null) {
        break missingId;
      }

      id = R.id.tv_group_relay_poc;
      TextView tvGroupRelayPoc = rootView.findViewById(id);
      if (tvGroupRelayPoc == null) {
        break missingId;
      }

      id = R.id.tv_group_relay_tetra;
      TextView tvGroupRelayTetra = rootView.findViewById(id);
      if (tvGroupRelayTetra == null) {
        break missingId;
      }

      id = R.id.tv_group_speak;
      TextView tvGroupSpeak = rootView.findViewById(id);
      if (tvGroupSpeak == null) {
        break missingId;
      }

      // The result for R.id.tv_group_status is assigned to a RelativeLayout, so the view under
      // that id must be a RelativeLayout or a subclass of it.
      id = R.id.tv_group_status;
      RelativeLayout tvGroupStatus = rootView.findViewById(id);
      if (tvGroupStatus == null) {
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

      // This is the last lookup; if it succeeds, every local is non-null and control reaches the
      // constructor call.
      id = R.id.view_line_mini;
      View viewLineMini = rootView.findViewById(id);
      if (viewLineMini == null) {
        break missingId;
      }

      // The LinearLayout cast is the only check on the root's type, and it happens after all 38
      // children are found.
      return new ViewHorizentalFullscreenContentLayoutBinding((LinearLayout) rootView, chmSosTime,
          iconSos, iconView, iconviewRelayPoc, iconviewRelayTrtra, imVolume, ivGroupWave, ivMode,
          ivStatusBluetooth, ivStatusHeadset, ivStatusLocation, ivStatusManDownAlarm, ivStatusPower,
          ivStatusSignal1, ivStatusSignal2, ivStatusStaticAlarm, ivStatusWifi, llContentCommon,
          llContentRelay, rlContentPoc, rlContentTetra, rlNormalStatus, rlSosStatus, rlStatusBar,
          rlStatusNotification, rlStatusSignal, rlTcTime, rlVolume, seekbar, tcTime, tvGroupRelayPoc,
          tvGroupRelayTetra, tvGroupSpeak, tvGroupStatus, tvSosUsername, tvStatusSignalStrenth,
          tvStatusSignalStrenth2, viewLineMini);
    }
    // Example: if every view up to R.id.tv_group_speak exists but R.id.tv_group_status does not,
    // id still equals R.id.tv_group_status. getResourceName then yields a package:type/entry name
    // ending in id/tv_group_status.
    String missingId = rootView.getResources().getResourceName(id);
    // Being unchecked, this exception does not force callers of inflate or bind to handle a
    // missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
