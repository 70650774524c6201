/*
 * Ties the views of the activity_video_record_water_mark layout to eleven typed final fields.
 * inflate builds the view tree from that layout, attaches it to a parent only on request, and
 * hands the root to bind. bind checks each required id in turn and either constructs the binding
 * or throws a NullPointerException naming the first id it did not find. The root must be a
 * RelativeLayout, because bind casts it before construction.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

/**
 * Exposes the references and nothing more; the private constructor assigns each of them exactly
 * once.
 */
public final class ActivityVideoRecordWaterMarkBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnPicture;

  @NonNull
  public final Button btnVideoRecord;

  /**
   * Bound from R.id.cm_recorder_time, and the two selection icons from iv_select_camera and
   * iv_select_resolution; these ids are spelled differently from those in
   * ActivityVideoRecordBinding, so layout edits must keep these exact spellings.
   */
  @NonNull
  public final Chronometer cmRecorderTime;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView ivRecording;

  @NonNull
  public final ImageView ivSelectCamera;

  @NonNull
  public final ImageView ivSelectResolution;

  @NonNull
  public final LinearLayout llCameraView;

  @NonNull
  public final LinearLayout llOperation;

  @NonNull
  public final RelativeLayout rlTime;

  @NonNull
  public final TextView tvRecordTips;

  private ActivityVideoRecordWaterMarkBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnPicture, @NonNull Button btnVideoRecord,
      @NonNull Chronometer cmRecorderTime, @NonNull FrameLayout container,
      @NonNull ImageView ivRecording, @NonNull ImageView ivSelectCamera,
      @NonNull ImageView ivSelectResolution, @NonNull LinearLayout llCameraView,
      @NonNull LinearLayout llOperation, @NonNull RelativeLayout rlTime,
      @NonNull TextView tvRecordTips) {
    this.rootView = rootView;
    this.btnPicture = btnPicture;
    this.btnVideoRecord = btnVideoRecord;
    this.cmRecorderTime = cmRecorderTime;
    this.container = container;
    this.ivRecording = ivRecording;
    this.ivSelectCamera = ivSelectCamera;
    this.ivSelectResolution = ivSelectResolution;
    this.llCameraView = llCameraView;
    this.llOperation = llOperation;
    this.rlTime = rlTime;
    this.tvRecordTips = tvRecordTips;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoRecordWaterMarkBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root receives no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoRecordWaterMarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches here; attaching happens in the next step so that bind always receives the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_video_record_water_mark, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoRecordWaterMarkBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so the code after the labeled block knows which one
    // failed.
    int id;
    missingId: {
      // Order matters for reporting: if both btn_picture and ll_operation were absent, the first
      // break happens here and the message names btn_picture.
      id = R.id.btn_picture;
      Button btnPicture = rootView.findViewById(id);
      if (btnPicture == null) {
        break missingId;
      }

      id = R.id.btn_video_record;
      Button btnVideoRecord = rootView.findViewById(id);
      if (btnVideoRecord == null) {
        break missingId;
      }

      id = R.id.cm_recorder_time;
      Chronometer cmRecorderTime = rootView.findViewById(id);
      if (cmRecorderTime == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.iv_recording;
      ImageView ivRecording = rootView.findViewById(id);
      if (ivRecording == null) {
        break missingId;
      }

      id = R.id.iv_select_camera;
      ImageView ivSelectCamera = rootView.findViewById(id);
      if (ivSelectCamera == null) {
        break missingId;
      }

      id = R.id.iv_select_resolution;
      ImageView ivSelectResolution = rootView.findViewById(id);
      if (ivSelectResolution == null) {
        break missingId;
      }

      id = R.id.ll_camera_view;
      LinearLayout llCameraView = rootView.findViewById(id);
      if (llCameraView == null) {
        break missingId;
      }

      id = R.id.ll_operation;
      LinearLayout llOperation = rootView.findViewById(id);
      if (llOperation == null) {
        break missingId;
      }

      id = R.id.rl_time;
      RelativeLayout rlTime = rootView.findViewById(id);
      if (rlTime == null) {
        break missingId;
      }

      id = R.id.tv_record_tips;
      TextView tvRecordTips = rootView.findViewById(id);
      if (tvRecordTips == null) {
        break missingId;
      }

      // All eleven views were found; the RelativeLayout cast is the last check before
      // construction.
      return new ActivityVideoRecordWaterMarkBinding((RelativeLayout) rootView, btnPicture,
          btnVideoRecord, cmRecorderTime, container, ivRecording, ivSelectCamera,
          ivSelectResolution, llCameraView, llOperation, rlTime, tvRecordTips);
    }
    // Converts the failing id into its resource name, for example one ending in id/rl_time when
    // only that view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
