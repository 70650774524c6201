/*
 * Binds the camera toolbar layout: five ImageButtons inside a ConstraintLayout root. inflate
 * creates the layout and calls bind. AutoRecordLayoutBinding.bind also calls bind directly on the
 * toolbar view it finds, so a missing button here surfaces as that screen's bind failure. Lookups
 * run in a fixed order, and the first missing id is named in the thrown exception.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class CameraMonitorToolbarLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton captureBtn;

  @NonNull
  public final ImageButton flashBtn;

  @NonNull
  public final ImageButton recordBtn;

  @NonNull
  public final ImageButton recordInfoBtn;

  @NonNull
  public final ImageButton switchBtn;

  /**
   * This field refers to the same object as rootView, so getRoot() and this field return the same
   * view.
   */
  @NonNull
  public final ConstraintLayout videoCallMenuPanelVertical;

  private CameraMonitorToolbarLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton captureBtn, @NonNull ImageButton flashBtn,
      @NonNull ImageButton recordBtn, @NonNull ImageButton recordInfoBtn,
      @NonNull ImageButton switchBtn,
      @NonNull ConstraintLayout videoCallMenuPanelVertical) {
    this.rootView = rootView;
    this.captureBtn = captureBtn;
    this.flashBtn = flashBtn;
    this.recordBtn = recordBtn;
    this.recordInfoBtn = recordInfoBtn;
    this.switchBtn = switchBtn;
    this.videoCallMenuPanelVertical = videoCallMenuPanelVertical;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraMonitorToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraMonitorToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching through addView, not through inflate, keeps root as the layout's own root for
    // bind; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.camera_monitor_toolbar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraMonitorToolbarLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    // Buttons are checked from capture_btn to switch_btn. If capture_btn and record_btn are both
    // missing, only capture_btn is reported.
    missingId: {
      id = R.id.capture_btn;
      ImageButton captureBtn = rootView.findViewById(R.id.capture_btn);
      if (captureBtn == null) {
        break missingId;
      }

      id = R.id.flash_btn;
      ImageButton flashBtn = rootView.findViewById(R.id.flash_btn);
      if (flashBtn == null) {
        break missingId;
      }

      id = R.id.record_btn;
      ImageButton recordBtn = rootView.findViewById(R.id.record_btn);
      if (recordBtn == null) {
        break missingId;
      }

      id = R.id.record_info_btn;
      ImageButton recordInfoBtn = rootView.findViewById(R.id.record_info_btn);
      if (recordInfoBtn == null) {
        break missingId;
      }

      id = R.id.switch_btn;
      ImageButton switchBtn = rootView.findViewById(R.id.switch_btn);
      if (switchBtn == null) {
        break missingId;
      }

      // No lookup happens here because the root itself is reused; this step can fail only with
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout videoCallMenuPanelVertical = (ConstraintLayout) rootView;

      return new CameraMonitorToolbarLayoutBinding((ConstraintLayout) rootView, captureBtn,
          flashBtn, recordBtn, recordInfoBtn, switchBtn, videoCallMenuPanelVertical);
    }
    // The id holds the button whose lookup failed, converted here to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
