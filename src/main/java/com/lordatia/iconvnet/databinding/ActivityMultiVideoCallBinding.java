/*
 * Gives typed access to the views of the activity_multi_video_call layout, so callers reach them
 * without their own findViewById calls. Both inflate overloads create the view tree and then pass
 * its root to bind; code that already has an inflated root can call bind directly. bind looks up
 * eleven child views by id in a fixed order and calls the private constructor only once every
 * lookup has succeeded. The finished object holds the RelativeLayout root plus each child, and the
 * first absent id stops construction with an exception that names it.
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

public final class ActivityMultiVideoCallBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, which narrows the ViewBinding return type to
   * RelativeLayout so callers need no cast.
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
   * Private, so bind is the only way to build an instance, and each field it receives has already
   * passed a null check.
   */
  private ActivityMultiVideoCallBinding(@NonNull RelativeLayout rootView,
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
  public static ActivityMultiVideoCallBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so LayoutInflater has no container to build layout params for the
    // root, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMultiVideoCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and attaches by hand afterwards, so bind receives
    // the inflated root itself and not the parent. A non-null parent still lets the inflater build
    // matching layout params, but passing true for attachToParent also requires a non-null parent,
    // since addView is then called on it.
    View root = inflater.inflate(R.layout.activity_multi_video_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMultiVideoCallBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so after a break it still holds the id that could not be
    // found.
    int id;
    // Each failed check breaks out of this labeled block to the error path below it. The return
    // inside the block is reached only when all eleven lookups succeed.
    missingId: {
      id = R.id.audio_only_bg_layout;
      // findViewById checks rootView itself and every view beneath it.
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

      // The cast needs rootView to be a RelativeLayout, as the root of this layout is. Binding a
      // view of another type gets through all the lookups and then throws ClassCastException here.
      return new ActivityMultiVideoCallBinding((RelativeLayout) rootView, audioOnlyBgLayout,
          centerTipIcon, tvLoading, videoCallInfo, videoCallLocalVideo, videoCallNumber,
          videoCallRemoteVideo, videoCallSpeakBt, videoCallTime, videoCallTop,
          viewCallIncallVideoTextViewQoS);
    }
    // Example: if audio_only_bg_layout and center_tip_icon are found but tv_loading is not, id
    // equals R.id.tv_loading, and getResourceName turns it into the package:type/entry form ending
    // in id/tv_loading. When several views are absent, only the first in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
