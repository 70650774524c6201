/*
 * Gives typed access to the eleven views of the activity_video_call_only_local layout, whose root
 * is a RelativeLayout. The inflate methods build the tree from that layout, attach it to a parent
 * when asked, and pass its root to bind. bind finds every required view by id. It then either
 * returns one binding that holds them all or throws a NullPointerException naming the first id it
 * could not find. All references are final, so a binding keeps pointing at the tree it was bound
 * to.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class ActivityVideoCallOnlyLocalBinding implements ViewBinding {
  /**
   * Same object bind was given, cast to RelativeLayout; callers reach it only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field below holds the view bind found under the matching id and is set once in the
   * constructor.
   */
  @NonNull
  public final RelativeLayout audioOnlyBgLayout;

  @NonNull
  public final ImageView centerTipIcon;

  @NonNull
  public final TextView tvLoading;

  @NonNull
  public final TextView videoCallInfo;

  @NonNull
  public final FrameLayout videoCallLocalVideo;

  @NonNull
  public final TextView videoCallNumber;

  @NonNull
  public final FrameLayout videoCallRemoteVideo;

  @NonNull
  public final Button videoCallSpeakBt;

  @NonNull
  public final TextView videoCallTime;

  @NonNull
  public final RelativeLayout videoCallTop;

  @NonNull
  public final TextView viewCallIncallVideoTextViewQoS;

  /**
   * Called only from bind, after every lookup has found its view, so it stores the references
   * without further checks.
   */
  private ActivityVideoCallOnlyLocalBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout audioOnlyBgLayout, @NonNull ImageView centerTipIcon,
      @NonNull TextView tvLoading, @NonNull TextView videoCallInfo,
      @NonNull FrameLayout videoCallLocalVideo, @NonNull TextView videoCallNumber,
      @NonNull FrameLayout videoCallRemoteVideo, @NonNull Button videoCallSpeakBt,
      @NonNull TextView videoCallTime, @NonNull RelativeLayout videoCallTop,
      @NonNull TextView viewCallIncallVideoTextViewQoS) {
    this.rootView = rootView;
    this.audioOnlyBgLayout = audioOnlyBgLayout;
    this.centerTipIcon = centerTipIcon;
    this.tvLoading = tvLoading;
    this.videoCallInfo = videoCallInfo;
    this.videoCallLocalVideo = videoCallLocalVideo;
    this.videoCallNumber = videoCallNumber;
    this.videoCallRemoteVideo = videoCallRemoteVideo;
    this.videoCallSpeakBt = videoCallSpeakBt;
    this.videoCallTime = videoCallTime;
    this.videoCallTop = videoCallTop;
    this.viewCallIncallVideoTextViewQoS = viewCallIncallVideoTextViewQoS;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoCallOnlyLocalBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's root gets no layout parameters generated from a parent and is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoCallOnlyLocalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here still lets a non-null parent supply layout parameters for the root.
    // Attaching is left to addView so it happens only when asked, and asking with a null parent
    // fails on that call.
    View root = inflater.inflate(R.layout.activity_video_call_only_local, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the fixed order below and stop at the first miss, so only that id is reported
   * even when several are absent.
   */
  @NonNull
  public static ActivityVideoCallOnlyLocalBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.audio_only_bg_layout;
      RelativeLayout audioOnlyBgLayout = rootView.findViewById(id);
      if (audioOnlyBgLayout == null) {
        break missingId;
      }

      id = R.id.center_tip_icon;
      ImageView centerTipIcon = rootView.findViewById(id);
      if (centerTipIcon == null) {
        break missingId;
      }

      id = R.id.tv_loading;
      TextView tvLoading = rootView.findViewById(id);
      if (tvLoading == null) {
        break missingId;
      }

      id = R.id.video_call_info;
      TextView videoCallInfo = rootView.findViewById(id);
      if (videoCallInfo == null) {
        break missingId;
      }

      id = R.id.video_call_local_video;
      FrameLayout videoCallLocalVideo = rootView.findViewById(id);
      if (videoCallLocalVideo == null) {
        break missingId;
      }

      id = R.id.video_call_number;
      TextView videoCallNumber = rootView.findViewById(id);
      if (videoCallNumber == null) {
        break missingId;
      }

      id = R.id.video_call_remote_video;
      FrameLayout videoCallRemoteVideo = rootView.findViewById(id);
      if (videoCallRemoteVideo == null) {
        break missingId;
      }

      id = R.id.video_call_speak_bt;
      Button videoCallSpeakBt = rootView.findViewById(id);
      if (videoCallSpeakBt == null) {
        break missingId;
      }

      id = R.id.video_call_time;
      TextView videoCallTime = rootView.findViewById(id);
      if (videoCallTime == null) {
        break missingId;
      }

      id = R.id.video_call_top;
      RelativeLayout videoCallTop = rootView.findViewById(id);
      if (videoCallTop == null) {
        break missingId;
      }

      id = R.id.view_call_incall_video_textView_QoS;
      TextView viewCallIncallVideoTextViewQoS = rootView.findViewById(id);
      if (viewCallIncallVideoTextViewQoS == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new ActivityVideoCallOnlyLocalBinding((RelativeLayout) rootView, audioOnlyBgLayout,
          centerTipIcon, tvLoading, videoCallInfo, videoCallLocalVideo, videoCallNumber,
          videoCallRemoteVideo, videoCallSpeakBt, videoCallTime, videoCallTop,
          viewCallIncallVideoTextViewQoS);
    }
    // Example: with audio_only_bg_layout and center_tip_icon found but tv_loading absent, id still
    // holds R.id.tv_loading here. getResourceName turns it into its package:type/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
