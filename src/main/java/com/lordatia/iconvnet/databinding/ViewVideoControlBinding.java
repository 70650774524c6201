/*
 * Gives typed access to the views of the view_video_control layout, whose root is a
 * RelativeLayout. Both inflate overloads end in bind, which looks up each of the 22 child views by
 * id inside the given root and only then calls the private constructor. As a result, every public
 * field of an instance holds a found, non-null view. A lookup that returns null stops bind at once
 * and raises a NullPointerException naming that id. Instances hold only references into the
 * inflated hierarchy and keep no other state.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class ViewVideoControlBinding implements ViewBinding {
  /**
   * Top of the inflated hierarchy, kept private and handed out only through getRoot as the
   * ViewBinding interface requires.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public view field here is final and set once in the constructor from the matching bind
   * lookup, so it refers to the same view for the whole life of this binding.
   */
  @NonNull
  public final ImageView ivMute;

  @NonNull
  public final ImageView ivPhotoGallery;

  @NonNull
  public final ImageView ivVideo;

  @NonNull
  public final ImageView ivVideoMonitoring;

  @NonNull
  public final ImageView ivVideoPlayback;

  @NonNull
  public final LinearLayout llCapture;

  @NonNull
  public final LinearLayout llMute;

  @NonNull
  public final LinearLayout llPhotoGallery;

  @NonNull
  public final LinearLayout llResolution;

  @NonNull
  public final LinearLayout llVideo;

  @NonNull
  public final LinearLayout llVideoControl;

  @NonNull
  public final LinearLayout llVideoMonitoring;

  @NonNull
  public final LinearLayout llVideoPlayback;

  @NonNull
  public final RelativeLayout rlCapture;

  @NonNull
  public final RelativeLayout rlController;

  @NonNull
  public final RelativeLayout rlMute;

  @NonNull
  public final RelativeLayout rlPlaybackView;

  @NonNull
  public final RelativeLayout rlResolution;

  @NonNull
  public final RelativeLayout rlVideo;

  @NonNull
  public final TextView tvPhotoGallery;

  @NonNull
  public final TextView tvVideoMonitoring;

  @NonNull
  public final TextView tvVideoPlayback;

  /**
   * Private, so bind is the only way to build an instance; it stores the arguments as given and
   * checks nothing itself, relying on bind to have rejected every null.
   */
  private ViewVideoControlBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivMute,
      @NonNull ImageView ivPhotoGallery, @NonNull ImageView ivVideo,
      @NonNull ImageView ivVideoMonitoring, @NonNull ImageView ivVideoPlayback,
      @NonNull LinearLayout llCapture, @NonNull LinearLayout llMute,
      @NonNull LinearLayout llPhotoGallery, @NonNull LinearLayout llResolution,
      @NonNull LinearLayout llVideo, @NonNull LinearLayout llVideoControl,
      @NonNull LinearLayout llVideoMonitoring, @NonNull LinearLayout llVideoPlayback,
      @NonNull RelativeLayout rlCapture, @NonNull RelativeLayout rlController,
      @NonNull RelativeLayout rlMute, @NonNull RelativeLayout rlPlaybackView,
      @NonNull RelativeLayout rlResolution, @NonNull RelativeLayout rlVideo,
      @NonNull TextView tvPhotoGallery, @NonNull TextView tvVideoMonitoring,
      @NonNull TextView tvVideoPlayback) {
    this.rootView = rootView;
    this.ivMute = ivMute;
    this.ivPhotoGallery = ivPhotoGallery;
    this.ivVideo = ivVideo;
    this.ivVideoMonitoring = ivVideoMonitoring;
    this.ivVideoPlayback = ivVideoPlayback;
    this.llCapture = llCapture;
    this.llMute = llMute;
    this.llPhotoGallery = llPhotoGallery;
    this.llResolution = llResolution;
    this.llVideo = llVideo;
    this.llVideoControl = llVideoControl;
    this.llVideoMonitoring = llVideoMonitoring;
    this.llVideoPlayback = llVideoPlayback;
    this.rlCapture = rlCapture;
    this.rlController = rlController;
    this.rlMute = rlMute;
    this.rlPlaybackView = rlPlaybackView;
    this.rlResolution = rlResolution;
    this.rlVideo = rlVideo;
    this.tvPhotoGallery = tvPhotoGallery;
    this.tvVideoMonitoring = tvVideoMonitoring;
    this.tvVideoPlayback = tvVideoPlayback;
  }

  /**
   * Returns the same view that was passed to bind, typed as RelativeLayout because bind casts it
   * to that class before construction.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attach, so the root gets no LayoutParams from a container and the caller
   * must supply them when placing it.
   */
  @NonNull
  public static ViewVideoControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With a non-null parent the root is inflated with LayoutParams built for that parent;
   * attachToParent decides whether it is also added as the parent's last child, and true requires
   * a non-null parent because addView is called on it directly.
   */
  @NonNull
  public static ViewVideoControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching: with true, LayoutInflater would return parent instead of
    // the layout's own root, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.view_video_control, parent, false);
    // Adding the view after inflation has the same effect as attaching during inflation, while
    // root still refers to the layout's top view.
    if (attachToParent) {
      parent.addView(root);
    }
    // Validates the freshly inflated tree, so a layout lacking any expected id fails here rather
    // than leaving a null field.
    return bind(root);
  }

  /**
   * Works on any view tree, not only one inflated by this class; rootView must itself be a
   * RelativeLayout, and each findViewById searches rootView and all of its descendants.
   */
  @NonNull
  public static ViewVideoControlBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several ids are absent only the first in the
      // sequence is reported; with both iv_video and tv_video_playback missing, the message names
      // iv_video.
      id = R.id.iv_mute;
      ImageView ivMute = rootView.findViewById(id);
      if (ivMute == null) {
        break missingId;
      }

      id = R.id.iv_photo_gallery;
      ImageView ivPhotoGallery = rootView.findViewById(id);
      if (ivPhotoGallery == null) {
        break missingId;
      }

      id = R.id.iv_video;
      ImageView ivVideo = rootView.findViewById(id);
      if (ivVideo == null) {
        break missingId;
      }

      id = R.id.iv_video_monitoring;
      ImageView ivVideoMonitoring = rootView.findViewById(id);
      if (ivVideoMonitoring == null) {
        break missingId;
      }

      id = R.id.iv_video_playback;
      ImageView ivVideoPlayback = rootView.findViewById(id);
      if (ivVideoPlayback == null) {
        break missingId;
      }

      id = R.id.ll_capture;
      LinearLayout llCapture = rootView.findViewById(id);
      if (llCapture == null) {
        break missingId;
      }

      id = R.id.ll_mute;
      LinearLayout llMute = rootView.findViewById(id);
      if (llMute == null) {
        break missingId;
      }

      id = R.id.ll_photo_gallery;
      LinearLayout llPhotoGallery = rootView.findViewById(id);
      if (llPhotoGallery == null) {
        break missingId;
      }

      id = R.id.ll_resolution;
      LinearLayout llResolution = rootView.findViewById(id);
      if (llResolution == null) {
        break missingId;
      }

      id = R.id.ll_video;
      LinearLayout llVideo = rootView.findViewById(id);
      if (llVideo == null) {
        break missingId;
      }

      id = R.id.ll_video_control;
      LinearLayout llVideoControl = rootView.findViewById(id);
      if (llVideoControl == null) {
        break missingId;
      }

      id = R.id.ll_video_monitoring;
      LinearLayout llVideoMonitoring = rootView.findViewById(id);
      if (llVideoMonitoring == null) {
        break missingId;
      }

      id = R.id.ll_video_playback;
      LinearLayout llVideoPlayback = rootView.findViewById(id);
      if (llVideoPlayback == null) {
        break missingId;
      }

      id = R.id.rl_capture;
      RelativeLayout rlCapture = rootView.findViewById(id);
      if (rlCapture == null) {
        break missingId;
      }

      id = R.id.rl_controller;
      RelativeLayout rlController = rootView.findViewById(id);
      if (rlController == null) {
        break missingId;
      }

      id = R.id.rl_mute;
      RelativeLayout rlMute = rootView.findViewById(id);
      if (rlMute == null) {
        break missingId;
      }

      id = R.id.rl_playback_view;
      RelativeLayout rlPlaybackView = rootView.findViewById(id);
      if (rlPlaybackView == null) {
        break missingId;
      }

      id = R.id.rl_resolution;
      RelativeLayout rlResolution = rootView.findViewById(id);
      if (rlResolution == null) {
        break missingId;
      }

      id = R.id.rl_video;
      RelativeLayout rlVideo = rootView.findViewById(id);
      if (rlVideo == null) {
        break missingId;
      }

      id = R.id.tv_photo_gallery;
      TextView tvPhotoGallery = rootView.findViewById(id);
      if (tvPhotoGallery == null) {
        break missingId;
      }

      id = R.id.tv_video_monitoring;
      TextView tvVideoMonitoring = rootView.findViewById(id);
      if (tvVideoMonitoring == null) {
        break missingId;
      }

      id = R.id.tv_video_playback;
      TextView tvVideoPlayback = rootView.findViewById(id);
      if (tvVideoPlayback == null) {
        break missingId;
      }

      // Reached only after all 22 lookups succeed; the cast still throws ClassCastException if the
      // root is some other view type, even when every child was found.
      return new ViewVideoControlBinding((RelativeLayout) rootView, ivMute, ivPhotoGallery, ivVideo,
          ivVideoMonitoring, ivVideoPlayback, llCapture, llMute, llPhotoGallery, llResolution,
          llVideo, llVideoControl, llVideoMonitoring, llVideoPlayback, rlCapture, rlController,
          rlMute, rlPlaybackView, rlResolution, rlVideo, tvPhotoGallery, tvVideoMonitoring,
          tvVideoPlayback);
    }
    // Turns the numeric id into its full name of the form package:id/entry, so a missing iv_mute
    // yields a message ending in id/iv_mute rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers of inflate or bind receive it without any declared throws clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
