/*
 * Gives typed access to the views of the USB capture fragment layout: four camera buttons, a
 * camera texture view, a chronometer with its container, images and a text view. inflate builds
 * R.layout.fragment_usb_capture without attaching it and then delegates to bind. bind resolves
 * every child by id, stopping at the first absent one with a NullPointerException that names it.
 * If all are found, it passes them to the private constructor, whose final fields make the binding
 * immutable.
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
 * Shares several field names and ids with the QR scan binding, but each binding is tied only to
 * its own layout resource.
 */
public final class FragmentUsbCaptureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCam1;

  @NonNull
  public final Button btnCam2;

  @NonNull
  public final Button btnCam3;

  @NonNull
  public final Button btnCam4;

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
   * Aliases the root view, as bind assigns it from the root directly.
   */
  @NonNull
  public final LinearLayout linearLayoutUsb;

  /**
   * A separate LinearLayout found inside the root, unlike linearLayoutUsb, which is the root.
   */
  @NonNull
  public final LinearLayout llCamera;

  @NonNull
  public final RelativeLayout rlChTime;

  @NonNull
  public final TextView tvImp;

  private FragmentUsbCaptureBinding(@NonNull LinearLayout rootView, @NonNull Button btnCam1,
      @NonNull Button btnCam2, @NonNull Button btnCam3, @NonNull Button btnCam4,
      @NonNull UVCCameraTextureView cameraViewQr, @NonNull Chronometer chTime,
      @NonNull ImageView frameImage, @NonNull ImageView ivQrScanAnimate,
      @NonNull ImageView ivVideoRecording, @NonNull LinearLayout linearLayoutUsb,
      @NonNull LinearLayout llCamera, @NonNull RelativeLayout rlChTime, @NonNull TextView tvImp) {
    this.rootView = rootView;
    this.btnCam1 = btnCam1;
    this.btnCam2 = btnCam2;
    this.btnCam3 = btnCam3;
    this.btnCam4 = btnCam4;
    this.cameraViewQr = cameraViewQr;
    this.chTime = chTime;
    this.frameImage = frameImage;
    this.ivQrScanAnimate = ivQrScanAnimate;
    this.ivVideoRecording = ivVideoRecording;
    this.linearLayoutUsb = linearLayoutUsb;
    this.llCamera = llCamera;
    this.rlChTime = rlChTime;
    this.tvImp = tvImp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUsbCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving the caller to place the returned
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUsbCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the layout root, not the parent, and
    // bind can search the right tree.
    View root = inflater.inflate(R.layout.fragment_usb_capture, parent, false);
    if (attachToParent) {
      // Attachment happens here instead, so a null parent with attachToParent true fails at this
      // call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUsbCaptureBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      // The camera buttons are checked in order 1 to 4. For example, if btn_cam2 and tv_imp are
      // both absent, the break at btn_cam2 fires first and the message names btn_cam2 only.
      id = R.id.btn_cam1;
      Button btnCam1 = rootView.findViewById(id);
      if (btnCam1 == null) {
        break missingId;
      }

      id = R.id.btn_cam2;
      Button btnCam2 = rootView.findViewById(id);
      if (btnCam2 == null) {
        break missingId;
      }

      id = R.id.btn_cam3;
      Button btnCam3 = rootView.findViewById(id);
      if (btnCam3 == null) {
        break missingId;
      }

      id = R.id.btn_cam4;
      Button btnCam4 = rootView.findViewById(id);
      if (btnCam4 == null) {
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

      // No lookup is needed because the root holds this id; a non-LinearLayout root would throw
      // ClassCastException.
      LinearLayout linearLayoutUsb = (LinearLayout) rootView;

      id = R.id.ll_camera;
      LinearLayout llCamera = rootView.findViewById(id);
      if (llCamera == null) {
        break missingId;
      }

      id = R.id.rl_ch_time;
      RelativeLayout rlChTime = rootView.findViewById(id);
      if (rlChTime == null) {
        break missingId;
      }

      id = R.id.tv_imp;
      TextView tvImp = rootView.findViewById(id);
      if (tvImp == null) {
        break missingId;
      }

      // The root is cast a second time for the private rootView field, so rootView and
      // linearLayoutUsb refer to one object.
      return new FragmentUsbCaptureBinding((LinearLayout) rootView, btnCam1, btnCam2, btnCam3,
          btnCam4, cameraViewQr, chTime, frameImage, ivQrScanAnimate, ivVideoRecording,
          linearLayoutUsb, llCamera, rlChTime, tvImp);
    }
    // Uses the id of the failed lookup; getResourceName gives its full resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
