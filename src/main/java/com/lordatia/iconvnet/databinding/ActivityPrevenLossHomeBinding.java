/*
 * Binds the activity_preven_loss_home layout under a RelativeLayout root: four ImageViews, four
 * LinearLayouts, two TextViews and two FrameLayouts, each in a public final field. Inflation
 * always passes through bind, which looks up the twelve children in a fixed order, breaks out at
 * the first one absent, and throws with its resource name. A binding therefore only exists when
 * every child is present. Callers that already inflated the layout can call bind directly on its
 * root.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class ActivityPrevenLossHomeBinding implements ViewBinding {
  /**
   * Private; getRoot exposes it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivHangup;

  @NonNull
  public final ImageView ivOutCall;

  @NonNull
  public final ImageView ivPocOffline;

  @NonNull
  public final ImageView ivRefuse;

  @NonNull
  public final LinearLayout llCallTryingLayout;

  @NonNull
  public final LinearLayout llCallingLayout;

  @NonNull
  public final LinearLayout llIdleCallLayout;

  @NonNull
  public final LinearLayout llPocOffline;

  @NonNull
  public final TextView tvCallState;

  /**
   * Field names are the camelCase of snake_case ids, so R.id.video_call_local_video backs
   * videoCallLocalVideo; the other fields here share their id's spelling.
   */
  @NonNull
  public final FrameLayout videoCallLocalVideo;

  @NonNull
  public final FrameLayout videoCallRemoteVideo;

  @NonNull
  public final TextView videoCallTime;

  /**
   * Private, so construction goes through bind, which has already checked all twelve views for
   * null.
   */
  private ActivityPrevenLossHomeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivHangup, @NonNull ImageView ivOutCall, @NonNull ImageView ivPocOffline,
      @NonNull ImageView ivRefuse, @NonNull LinearLayout llCallTryingLayout,
      @NonNull LinearLayout llCallingLayout, @NonNull LinearLayout llIdleCallLayout,
      @NonNull LinearLayout llPocOffline, @NonNull TextView tvCallState,
      @NonNull FrameLayout videoCallLocalVideo, @NonNull FrameLayout videoCallRemoteVideo,
      @NonNull TextView videoCallTime) {
    this.rootView = rootView;
    this.ivHangup = ivHangup;
    this.ivOutCall = ivOutCall;
    this.ivPocOffline = ivPocOffline;
    this.ivRefuse = ivRefuse;
    this.llCallTryingLayout = llCallTryingLayout;
    this.llCallingLayout = llCallingLayout;
    this.llIdleCallLayout = llIdleCallLayout;
    this.llPocOffline = llPocOffline;
    this.tvCallState = tvCallState;
    this.videoCallLocalVideo = videoCallLocalVideo;
    this.videoCallRemoteVideo = videoCallRemoteVideo;
    this.videoCallTime = videoCallTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrevenLossHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root takes no layout params from a container and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrevenLossHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is the layout's own top view; addView below attaches it
    // when asked, and needs a non-null parent then.
    View root = inflater.inflate(R.layout.activity_preven_loss_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrevenLossHomeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The checks run in field order, each setting id first; if ivRefuse and tvCallState are both
      // absent, the ivRefuse check breaks out first, so only ivRefuse is reported.
      id = R.id.ivHangup;
      ImageView ivHangup = rootView.findViewById(id);
      if (ivHangup == null) {
        break missingId;
      }

      id = R.id.ivOutCall;
      ImageView ivOutCall = rootView.findViewById(id);
      if (ivOutCall == null) {
        break missingId;
      }

      id = R.id.ivPocOffline;
      ImageView ivPocOffline = rootView.findViewById(id);
      if (ivPocOffline == null) {
        break missingId;
      }

      id = R.id.ivRefuse;
      ImageView ivRefuse = rootView.findViewById(id);
      if (ivRefuse == null) {
        break missingId;
      }

      id = R.id.llCallTryingLayout;
      LinearLayout llCallTryingLayout = rootView.findViewById(id);
      if (llCallTryingLayout == null) {
        break missingId;
      }

      id = R.id.llCallingLayout;
      LinearLayout llCallingLayout = rootView.findViewById(id);
      if (llCallingLayout == null) {
        break missingId;
      }

      id = R.id.llIdleCallLayout;
      LinearLayout llIdleCallLayout = rootView.findViewById(id);
      if (llIdleCallLayout == null) {
        break missingId;
      }

      id = R.id.llPocOffline;
      LinearLayout llPocOffline = rootView.findViewById(id);
      if (llPocOffline == null) {
        break missingId;
      }

      id = R.id.tvCallState;
      TextView tvCallState = rootView.findViewById(id);
      if (tvCallState == null) {
        break missingId;
      }

      // The id changes naming style here, but the lookup works the same; the snake_case id is what
      // the layout must declare.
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

      id = R.id.video_call_time;
      TextView videoCallTime = rootView.findViewById(id);
      if (videoCallTime == null) {
        break missingId;
      }

      // Reached only when every lookup found a view; the cast throws ClassCastException if the
      // root passed in is not a RelativeLayout.
      return new ActivityPrevenLossHomeBinding((RelativeLayout) rootView, ivHangup, ivOutCall,
          ivPocOffline, ivRefuse, llCallTryingLayout, llCallingLayout, llIdleCallLayout,
          llPocOffline, tvCallState, videoCallLocalVideo, videoCallRemoteVideo, videoCallTime);
    }
    // getResourceName turns the id of the first absent view into its package:type/entry name, so
    // the message names the view instead of showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
