/*
 * Binds the activity_video_be_dist_call layout to public final fields. Its RelativeLayout root
 * holds eleven required views, including two FrameLayout video containers, a Button and five
 * TextViews. Both inflate overloads build the tree from that layout and pass the root to bind.
 * bind finds each view by id in field order, and reaching the constructor means none was missing.
 * Any missing view makes bind throw instead of returning a partial binding.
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

public final class ActivityVideoBeDistCallBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the View given to bind, after a cast, so bind fails with a
   * ClassCastException on any other root type.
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
   * Private, so instances exist only through bind once every lookup has passed; it stores its
   * arguments without checking them.
   */
  private ActivityVideoBeDistCallBinding(@NonNull RelativeLayout rootView,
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
  public static ActivityVideoBeDistCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoBeDistCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so layout parameters match it while the
    // attach step stays in this method. Passing attachToParent true with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_video_be_dist_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoBeDistCallBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // findViewById searches the root and its descendants. The first null result breaks out of this
    // block and leaves id on that view. So if center_tip_icon and video_call_time are both
    // missing, the message names center_tip_icon.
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

      // The mixed-case id view_call_incall_video_textView_QoS maps to the field
      // viewCallIncallVideoTextViewQoS.
      id = R.id.view_call_incall_video_textView_QoS;
      TextView viewCallIncallVideoTextViewQoS = rootView.findViewById(id);
      if (viewCallIncallVideoTextViewQoS == null) {
        break missingId;
      }

      return new ActivityVideoBeDistCallBinding((RelativeLayout) rootView, audioOnlyBgLayout,
          centerTipIcon, tvLoading, videoCallInfo, videoCallLocalVideo, videoCallNumber,
          videoCallRemoteVideo, videoCallSpeakBt, videoCallTime, videoCallTop,
          viewCallIncallVideoTextViewQoS);
    }
    // Turns the numeric id into its package-qualified resource name, for example one ending in
    // id/video_call_top, so the NullPointerException message shows which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
