/*
 * Binds the activity_translucent_videocall layout, exposing its RelativeLayout root and two
 * FrameLayouts named for local and remote video. inflate builds the tree and passes its root to
 * bind. bind throws a NullPointerException naming the first missing ID; otherwise the private
 * constructor stores the references once.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class ActivityTranslucentVideocallBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same object as rootView, because bind takes it from the root itself rather than
   * by an ID lookup.
   */
  @NonNull
  public final RelativeLayout rlRootView;

  @NonNull
  public final FrameLayout videoCallLocalVideo;

  @NonNull
  public final FrameLayout videoCallRemoteVideo;

  private ActivityTranslucentVideocallBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlRootView, @NonNull FrameLayout videoCallLocalVideo,
      @NonNull FrameLayout videoCallRemoteVideo) {
    this.rootView = rootView;
    this.rlRootView = rlRootView;
    this.videoCallLocalVideo = videoCallLocalVideo;
    this.videoCallRemoteVideo = videoCallRemoteVideo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTranslucentVideocallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTranslucentVideocallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_translucent_videocall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTranslucentVideocallBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Casting before any lookup means a root that is not a RelativeLayout fails with
      // ClassCastException first, ahead of any missing-ID check.
      RelativeLayout rlRootView = (RelativeLayout) rootView;

      // Setting id before each search lets a break leave the missing view's ID in id for the
      // message below.
      id = R.id.video_call_local_video;
      FrameLayout videoCallLocalVideo = rootView.findViewById(id);
      if (videoCallLocalVideo == null) {
        break missingId;
      }

      id = R.id.video_call_remote_video;
      FrameLayout videoCallRemoteVideo = rootView.findViewById(id);
      if (videoCallRemoteVideo == null) {
        break missingId;
      }

      // Passes the root twice, once as rootView and once as rlRootView.
      return new ActivityTranslucentVideocallBinding((RelativeLayout) rootView, rlRootView,
          videoCallLocalVideo, videoCallRemoteVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
