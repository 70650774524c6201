/*
 * Wraps the activity_single_video_preview layout in an immutable holder. Its root is a
 * RelativeLayout, and its sixteen public fields are the preview's children: a Chronometer, a
 * ConstraintLayout, four ImageViews, six layout containers, two TextViews, a PlayWindowView and a
 * VideoControlView. The inflate overloads create the tree and pass it to bind. bind resolves every
 * child by id in the order the constructor takes them, then either builds the holder or throws,
 * naming the first id not found.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.hikvideo.ui.playback.VideoControlView;
import com.lordatia.iconvnet.hikvideo.ui.preview.PlayWindowView;

public final class ActivitySingleVideoPreviewBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, so getRoot returns that type and bind casts the root to it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Chronometer chrVideo;

  @NonNull
  public final ConstraintLayout constraintPreview;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivForward;

  @NonNull
  public final ImageView ivForwardPic;

  @NonNull
  public final ImageView ivVideoForward;

  @NonNull
  public final LinearLayout llForward;

  @NonNull
  public final RelativeLayout llScreenshot;

  @NonNull
  public final LinearLayout llVideoRecording;

  /**
   * PlayWindowView and VideoControlView are found by id like the stock widgets; a view with these
   * ids of another class fails the cast in bind.
   */
  @NonNull
  public final PlayWindowView previewView;

  @NonNull
  public final RelativeLayout rlForward;

  @NonNull
  public final RelativeLayout rlRecordTime;

  @NonNull
  public final RelativeLayout rlTitleBar;

  @NonNull
  public final TextView tvCameraName;

  @NonNull
  public final TextView tvForwardTip;

  @NonNull
  public final VideoControlView viewVideoControl;

  private ActivitySingleVideoPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull Chronometer chrVideo, @NonNull ConstraintLayout constraintPreview,
      @NonNull ImageView ivBack, @NonNull ImageView ivForward, @NonNull ImageView ivForwardPic,
      @NonNull ImageView ivVideoForward, @NonNull LinearLayout llForward,
      @NonNull RelativeLayout llScreenshot, @NonNull LinearLayout llVideoRecording,
      @NonNull PlayWindowView previewView, @NonNull RelativeLayout rlForward,
      @NonNull RelativeLayout rlRecordTime, @NonNull RelativeLayout rlTitleBar,
      @NonNull TextView tvCameraName, @NonNull TextView tvForwardTip,
      @NonNull VideoControlView viewVideoControl) {
    this.rootView = rootView;
    this.chrVideo = chrVideo;
    this.constraintPreview = constraintPreview;
    this.ivBack = ivBack;
    this.ivForward = ivForward;
    this.ivForwardPic = ivForwardPic;
    this.ivVideoForward = ivVideoForward;
    this.llForward = llForward;
    this.llScreenshot = llScreenshot;
    this.llVideoRecording = llVideoRecording;
    this.previewView = previewView;
    this.rlForward = rlForward;
    this.rlRecordTime = rlRecordTime;
    this.rlTitleBar = rlTitleBar;
    this.tvCameraName = tvCameraName;
    this.tvForwardTip = tvForwardTip;
    this.viewVideoControl = viewVideoControl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySingleVideoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySingleVideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns this layout's RelativeLayout rather than parent,
    // while parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_single_video_preview, parent, false);
    if (attachToParent) {
      // Adding the view by hand keeps root as the value passed to bind.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySingleVideoPreviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each step stores the id, searches rootView's subtree, and breaks out on null, so id names
      // the missing view.
      id = R.id.chr_video;
      // The assignment casts the found view to Chronometer; a view of another type under this id
      // throws ClassCastException, not the missing-view error.
      Chronometer chrVideo = rootView.findViewById(id);
      if (chrVideo == null) {
        break missingId;
      }

      id = R.id.constraint_preview;
      ConstraintLayout constraintPreview = rootView.findViewById(id);
      if (constraintPreview == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_forward;
      ImageView ivForward = rootView.findViewById(id);
      if (ivForward == null) {
        break missingId;
      }

      id = R.id.iv_forward_pic;
      ImageView ivForwardPic = rootView.findViewById(id);
      if (ivForwardPic == null) {
        break missingId;
      }

      id = R.id.iv_video_forward;
      ImageView ivVideoForward = rootView.findViewById(id);
      if (ivVideoForward == null) {
        break missingId;
      }

      id = R.id.ll_forward;
      LinearLayout llForward = rootView.findViewById(id);
      if (llForward == null) {
        break missingId;
      }

      id = R.id.ll_screenshot;
      // Looked up and cast as a RelativeLayout, matching the field's declared type.
      RelativeLayout llScreenshot = rootView.findViewById(id);
      if (llScreenshot == null) {
        break missingId;
      }

      id = R.id.ll_video_recording;
      LinearLayout llVideoRecording = rootView.findViewById(id);
      if (llVideoRecording == null) {
        break missingId;
      }

      id = R.id.preview_view;
      // Found by the same generic findViewById as the framework widgets, so the layout must
      // declare this id on a PlayWindowView or a subclass.
      PlayWindowView previewView = rootView.findViewById(id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.rl_forward;
      RelativeLayout rlForward = rootView.findViewById(id);
      if (rlForward == null) {
        break missingId;
      }

      id = R.id.rl_record_time;
      RelativeLayout rlRecordTime = rootView.findViewById(id);
      if (rlRecordTime == null) {
        break missingId;
      }

      id = R.id.rl_title_bar;
      RelativeLayout rlTitleBar = rootView.findViewById(id);
      if (rlTitleBar == null) {
        break missingId;
      }

      id = R.id.tv_camera_name;
      TextView tvCameraName = rootView.findViewById(id);
      if (tvCameraName == null) {
        break missingId;
      }

      id = R.id.tv_forward_tip;
      TextView tvForwardTip = rootView.findViewById(id);
      if (tvForwardTip == null) {
        break missingId;
      }

      id = R.id.view_video_control;
      VideoControlView viewVideoControl = rootView.findViewById(id);
      if (viewVideoControl == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameters, which repeat a few types;
      // swapping two ImageViews or two RelativeLayouts would still compile.
      return new ActivitySingleVideoPreviewBinding((RelativeLayout) rootView, chrVideo,
          constraintPreview, ivBack, ivForward, ivForwardPic, ivVideoForward, llForward,
          llScreenshot, llVideoRecording, previewView, rlForward, rlRecordTime, rlTitleBar,
          tvCameraName, tvForwardTip, viewVideoControl);
    }
    // Reached only on a break; if tv_forward_tip were the first view absent, the message would end
    // with its resource name, id/tv_forward_tip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
