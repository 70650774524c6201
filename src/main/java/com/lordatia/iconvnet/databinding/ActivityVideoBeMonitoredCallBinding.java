/*
 * Gives typed access to the views of the activity_video_be_monitored_call layout, whose root is a
 * RelativeLayout. inflate builds the tree from that layout, adds it to a parent if asked, and
 * passes the root to bind. bind resolves eleven required views by id, from audio_only_bg_layout
 * through the QoS text view. It calls the private constructor only when all of them are present;
 * otherwise it throws a NullPointerException naming the first missing id.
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

public final class ActivityVideoBeMonitoredCallBinding implements ViewBinding {
  /**
   * Reachable only through getRoot, and typed as RelativeLayout because bind casts the incoming
   * root to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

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
   * Takes only views that bind has already found, so every public field here is non-null after
   * construction.
   */
  private ActivityVideoBeMonitoredCallBinding(@NonNull RelativeLayout rootView,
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
  public static ActivityVideoBeMonitoredCallBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach, which leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoBeMonitoredCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is told never to attach, and the explicit addView does it instead. A non-null
    // parent still shapes the layout parameters, but a true flag with a null parent fails with a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_video_be_monitored_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoBeMonitoredCallBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Each failed check breaks out here with id on the view it was seeking, skipping the return
    // below. Because checks follow field order, a layout lacking both tv_loading and
    // video_call_top reports tv_loading.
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

      // Casts the root to RelativeLayout, so any other root type throws a ClassCastException here
      // even after all eleven lookups succeed.
      return new ActivityVideoBeMonitoredCallBinding((RelativeLayout) rootView, audioOnlyBgLayout,
          centerTipIcon, tvLoading, videoCallInfo, videoCallLocalVideo, videoCallNumber,
          videoCallRemoteVideo, videoCallSpeakBt, videoCallTime, videoCallTop,
          viewCallIncallVideoTextViewQoS);
    }
    // The package-qualified form, such as one ending in id/video_call_speak_bt, is clearer in the
    // message than the integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
