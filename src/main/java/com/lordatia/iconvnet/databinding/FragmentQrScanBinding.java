/*
 * Gives typed access to each view in the QR scan fragment layout, so callers don't have to look
 * views up themselves. Both inflate methods build the tree from R.layout.fragment_qr_scan and pass
 * its root to bind. bind finds each required child by id and throws a NullPointerException naming
 * the first one that is absent. Otherwise it hands all of them to the private constructor. Every
 * field is final and set once, so getRoot always returns the root that was bound.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;
import com.serenegiant.usb.widget.UVCCameraTextureView;

/**
 * Implementing ViewBinding lets generic code reach the layout through getRoot alone, without
 * knowing the concrete field set.
 */
public final class FragmentQrScanBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnUsbPic;

  @NonNull
  public final Button btnUsbVideo;

  @NonNull
  public final UVCCameraTextureView cameraViewQr;

  @NonNull
  public final Chronometer chTime;

  @NonNull
  public final ImageView frameImage;

  @NonNull
  public final ImageView ivQrScanAnimate;

  @NonNull
  public final ImageView ivVideoRecording;

  /**
   * Points to the same object as rootView, because bind takes it from the root instead of
   * searching the tree.
   */
  @NonNull
  public final LinearLayout linearLayoutUsb;

  @NonNull
  public final RelativeLayout rlChTime;

  @NonNull
  public final TextView tvTips;

  private FragmentQrScanBinding(@NonNull LinearLayout rootView, @NonNull Button btnUsbPic,
      @NonNull Button btnUsbVideo, @NonNull UVCCameraTextureView cameraViewQr,
      @NonNull Chronometer chTime, @NonNull ImageView frameImage, @NonNull ImageView ivQrScanAnimate,
      @NonNull ImageView ivVideoRecording, @NonNull LinearLayout linearLayoutUsb,
      @NonNull RelativeLayout rlChTime, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.btnUsbPic = btnUsbPic;
    this.btnUsbVideo = btnUsbVideo;
    this.cameraViewQr = cameraViewQr;
    this.chTime = chTime;
    this.frameImage = frameImage;
    this.ivQrScanAnimate = ivQrScanAnimate;
    this.ivVideoRecording = ivVideoRecording;
    this.linearLayoutUsb = linearLayoutUsb;
    this.rlChTime = rlChTime;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQrScanBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container-specific layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQrScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the new root itself, which bind needs, while parent
    // still shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_qr_scan, parent, false);
    // The child is added only after inflation, so parent must be non-null whenever attachToParent
    // is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQrScanBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      // Lookups run in a fixed order, so if several views are absent only the first in this
      // sequence is reported.
      id = R.id.btn_usb_pic;
      Button btnUsbPic = rootView.findViewById(id);
      if (btnUsbPic == null) {
        break missingId;
      }

      id = R.id.btn_usb_video;
      Button btnUsbVideo = rootView.findViewById(id);
      if (btnUsbVideo == null) {
        break missingId;
      }

      id = R.id.camera_view_qr;
      UVCCameraTextureView cameraViewQr = rootView.findViewById(id);
      if (cameraViewQr == null) {
        break missingId;
      }

      id = R.id.ch_time;
      Chronometer chTime = rootView.findViewById(id);
      if (chTime == null) {
        break missingId;
      }

      id = R.id.frame_image;
      ImageView frameImage = rootView.findViewById(id);
      if (frameImage == null) {
        break missingId;
      }

      id = R.id.iv_qr_scan_animate;
      ImageView ivQrScanAnimate = rootView.findViewById(id);
      if (ivQrScanAnimate == null) {
        break missingId;
      }

      id = R.id.iv_video_recording;
      ImageView ivVideoRecording = rootView.findViewById(id);
      if (ivVideoRecording == null) {
        break missingId;
      }

      // The root itself carries this id, so it is cast rather than searched for; a root of any
      // other type throws ClassCastException here.
      LinearLayout linearLayoutUsb = (LinearLayout) rootView;

      id = R.id.rl_ch_time;
      RelativeLayout rlChTime = rootView.findViewById(id);
      if (rlChTime == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded, which is what keeps each public field non-null.
      return new FragmentQrScanBinding((LinearLayout) rootView, btnUsbPic, btnUsbVideo,
          cameraViewQr, chTime, frameImage, ivQrScanAnimate, ivVideoRecording, linearLayoutUsb,
          rlChTime, tvTips);
    }
    // id still holds the value set just before the failed lookup, and getResourceName turns it
    // into a readable package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
