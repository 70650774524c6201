/*
 * Binds the auto-record screen layout. Its RelativeLayout root holds text labels, icons, a divider
 * view, a top ConstraintLayout, two custom bar views, and a nested toolbar that
 * CameraMonitorToolbarLayoutBinding wraps in turn. inflate reads the layout resource and hands the
 * root to bind. bind looks up each child by id in a fixed order, stops at the first missing one,
 * and throws a NullPointerException naming it. The toolbar is exposed as a binding object rather
 * than a raw view, so its buttons are reached through cameraToolbar.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.views.ZhifayiBottombar;
import com.lordatia.iconvnet.views.ZhifayiStatusbar;

public final class AutoRecordLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cameraScaleTv;

  /**
   * This field holds the nested toolbar's binding, not the toolbar view; the view itself is
   * cameraToolbar.getRoot().
   */
  @NonNull
  public final CameraMonitorToolbarLayoutBinding cameraToolbar;

  @NonNull
  public final TextView captureTimeTip;

  @NonNull
  public final TextView captureTip;

  @NonNull
  public final LinearLayout centerLayout;

  @NonNull
  public final ImageView icCapture;

  @NonNull
  public final ImageView icSdcard;

  @NonNull
  public final ImageView ivGoHome;

  @NonNull
  public final ImageView ivTest;

  /**
   * This field is typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView remainingDiskSize;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final ZhifayiBottombar zhifayiBottombar;

  @NonNull
  public final ZhifayiStatusbar zhifayiStatusbar;

  private AutoRecordLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cameraScaleTv, @NonNull CameraMonitorToolbarLayoutBinding cameraToolbar,
      @NonNull TextView captureTimeTip, @NonNull TextView captureTip,
      @NonNull LinearLayout centerLayout, @NonNull ImageView icCapture,
      @NonNull ImageView icSdcard, @NonNull ImageView ivGoHome, @NonNull ImageView ivTest,
      @NonNull View line, @NonNull TextView remainingDiskSize,
      @NonNull ConstraintLayout topLayout, @NonNull ZhifayiBottombar zhifayiBottombar,
      @NonNull ZhifayiStatusbar zhifayiStatusbar) {
    this.rootView = rootView;
    this.cameraScaleTv = cameraScaleTv;
    this.cameraToolbar = cameraToolbar;
    this.captureTimeTip = captureTimeTip;
    this.captureTip = captureTip;
    this.centerLayout = centerLayout;
    this.icCapture = icCapture;
    this.icSdcard = icSdcard;
    this.ivGoHome = ivGoHome;
    this.ivTest = ivTest;
    this.line = line;
    this.remainingDiskSize = remainingDiskSize;
    this.topLayout = topLayout;
    this.zhifayiBottombar = zhifayiBottombar;
    this.zhifayiStatusbar = zhifayiStatusbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoRecordLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller is responsible for adding getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutoRecordLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to true would return the parent rather than the layout root that
    // bind needs, so attaching happens in addView below; when attachToParent is true, parent must
    // not be null.
    View root = inflater.inflate(R.layout.auto_record_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutoRecordLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    missingId: {
      id = R.id.camera_scale_tv;
      TextView cameraScaleTv = rootView.findViewById(R.id.camera_scale_tv);
      if (cameraScaleTv == null) {
        break missingId;
      }

      id = R.id.camera_toolbar;
      // The toolbar is found as a plain View because it is then wrapped by
      // CameraMonitorToolbarLayoutBinding.bind rather than stored directly.
      View cameraToolbar = rootView.findViewById(R.id.camera_toolbar);
      if (cameraToolbar == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups and throws its own exception. For
      // example, if the toolbar lacks flash_btn and this layout lacks capture_tip, the message
      // names flash_btn, not capture_tip.
      CameraMonitorToolbarLayoutBinding binding_cameraToolbar = CameraMonitorToolbarLayoutBinding.bind(cameraToolbar);

      id = R.id.capture_time_tip;
      TextView captureTimeTip = rootView.findViewById(R.id.capture_time_tip);
      if (captureTimeTip == null) {
        break missingId;
      }

      id = R.id.capture_tip;
      TextView captureTip = rootView.findViewById(R.id.capture_tip);
      if (captureTip == null) {
        break missingId;
      }

      id = R.id.center_layout;
      LinearLayout centerLayout = rootView.findViewById(R.id.center_layout);
      if (centerLayout == null) {
        break missingId;
      }

      id = R.id.ic_capture;
      ImageView icCapture = rootView.findViewById(R.id.ic_capture);
      if (icCapture == null) {
        break missingId;
      }

      id = R.id.ic_sdcard;
      ImageView icSdcard = rootView.findViewById(R.id.ic_sdcard);
      if (icSdcard == null) {
        break missingId;
      }

      id = R.id.ivGoHome;
      ImageView ivGoHome = rootView.findViewById(R.id.ivGoHome);
      if (ivGoHome == null) {
        break missingId;
      }

      id = R.id.ivTest;
      ImageView ivTest = rootView.findViewById(R.id.ivTest);
      if (ivTest == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(R.id.line);
      if (line == null) {
        break missingId;
      }

      id = R.id.remaining_disk_size;
      TextView remainingDiskSize = rootView.findViewById(R.id.remaining_disk_size);
      if (remainingDiskSize == null) {
        break missingId;
      }

      id = R.id.top_layout;
      ConstraintLayout topLayout = rootView.findViewById(R.id.top_layout);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.zhifayiBottombar;
      ZhifayiBottombar zhifayiBottombar = rootView.findViewById(R.id.zhifayiBottombar);
      if (zhifayiBottombar == null) {
        break missingId;
      }

      id = R.id.zhifayiStatusbar;
      ZhifayiStatusbar zhifayiStatusbar = rootView.findViewById(R.id.zhifayiStatusbar);
      if (zhifayiStatusbar == null) {
        break missingId;
      }

      // This return is reached only after all fourteen lookups and the nested toolbar bind
      // succeed; the root must be a RelativeLayout, or the cast throws ClassCastException.
      return new AutoRecordLayoutBinding((RelativeLayout) rootView, cameraScaleTv,
          binding_cameraToolbar, captureTimeTip, captureTip, centerLayout, icCapture, icSdcard,
          ivGoHome, ivTest, line, remainingDiskSize, topLayout, zhifayiBottombar, zhifayiStatusbar);
    }
    // This line is reached only by a break, so id holds the last id assigned, which is the one
    // whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
