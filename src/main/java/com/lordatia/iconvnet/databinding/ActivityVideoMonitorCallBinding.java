/*
 * Gives typed access to the thirteen views of the activity_video_monitor_call layout under a
 * RelativeLayout root. Its first eleven ids and their lookup order match the call-only-local
 * binding, followed by view_show_remote_info and view_show_remote_info_lel. inflate builds the
 * tree and passes it to bind. bind returns a binding only once every id is found and otherwise
 * throws a NullPointerException naming the first missing one.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class ActivityVideoMonitorCallBinding implements ViewBinding {
  /**
   * The root bind searched, exposed through getRoot.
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
   * These two fields are the only ones this binding has beyond those of the call-only-local
   * binding.
   */
  @NonNull
  public final LinearLayout viewShowRemoteInfo;

  @NonNull
  public final TextView viewShowRemoteInfoLel;

  /**
   * Only bind calls this constructor, once all thirteen lookups have succeeded; it stores each
   * reference unchanged.
   */
  private ActivityVideoMonitorCallBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout audioOnlyBgLayout, @NonNull ImageView centerTipIcon,
      @NonNull TextView tvLoading, @NonNull TextView videoCallInfo,
      @NonNull FrameLayout videoCallLocalVideo, @NonNull TextView videoCallNumber,
      @NonNull FrameLayout videoCallRemoteVideo, @NonNull Button videoCallSpeakBt,
      @NonNull TextView videoCallTime, @NonNull RelativeLayout videoCallTop,
      @NonNull TextView viewCallIncallVideoTextViewQoS, @NonNull LinearLayout viewShowRemoteInfo,
      @NonNull TextView viewShowRemoteInfoLel) {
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
    this.viewShowRemoteInfo = viewShowRemoteInfo;
    this.viewShowRemoteInfoLel = viewShowRemoteInfoLel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoMonitorCallBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root's layout parameters are not
    // generated from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoMonitorCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, is used only for layout parameters during inflation. addView then
    // attaches the root when attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_video_monitor_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches the tree under rootView; the first miss stops the sequence, so ids after
   * it are never checked and are not reported.
   */
  @NonNull
  public static ActivityVideoMonitorCallBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // A break from any check lands after this block, carrying the id of the view just looked up.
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

      // These two ids are checked last, so a layout that lacks them passes every earlier lookup
      // before failing here.
      id = R.id.view_show_remote_info;
      LinearLayout viewShowRemoteInfo = rootView.findViewById(id);
      if (viewShowRemoteInfo == null) {
        break missingId;
      }

      id = R.id.view_show_remote_info_lel;
      TextView viewShowRemoteInfoLel = rootView.findViewById(id);
      if (viewShowRemoteInfoLel == null) {
        break missingId;
      }

      // Reached only after all thirteen views were found; the cast to RelativeLayout throws
      // ClassCastException if the root is of another type.
      return new ActivityVideoMonitorCallBinding((RelativeLayout) rootView, audioOnlyBgLayout,
          centerTipIcon, tvLoading, videoCallInfo, videoCallLocalVideo, videoCallNumber,
          videoCallRemoteVideo, videoCallSpeakBt, videoCallTime, videoCallTop,
          viewCallIncallVideoTextViewQoS, viewShowRemoteInfo, viewShowRemoteInfoLel);
    }
    // Example: if only view_show_remote_info_lel is absent, twelve lookups succeed and id holds
    // R.id.view_show_remote_info_lel. The message then ends with that name in package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
