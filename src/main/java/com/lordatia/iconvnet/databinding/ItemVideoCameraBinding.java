/*
 * Gives typed access to the views of the item_video_camera layout: two ConstraintLayout
 * containers, two ImageViews and the camera-name TextView under a LinearLayout root. Either
 * inflate builds the tree and hands it to bind, or the caller calls bind on a tree it already
 * holds. bind looks up each required child once, in a fixed order, and throws on the first one
 * absent, so every instance it returns holds five non-null children.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class ItemVideoCameraBinding implements ViewBinding {
  /**
   * Set only through the private constructor, which only bind calls. The root must be a
   * LinearLayout, or bind's final cast throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clContain;

  @NonNull
  public final ConstraintLayout clContainBg;

  @NonNull
  public final ImageView ivBackgroundColor;

  @NonNull
  public final ImageView ivCameraFrame;

  @NonNull
  public final TextView tvCameraName;

  private ItemVideoCameraBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clContain,
      @NonNull ConstraintLayout clContainBg, @NonNull ImageView ivBackgroundColor,
      @NonNull ImageView ivCameraFrame, @NonNull TextView tvCameraName) {
    this.rootView = rootView;
    this.clContain = clContain;
    this.clContainBg = clContainBg;
    this.ivBackgroundColor = ivBackgroundColor;
    this.ivCameraFrame = ivCameraFrame;
    this.tvCameraName = tvCameraName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. The parent, when given, only supplies layout params, and
    // attaching is done explicitly below, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_video_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoCameraBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when its view is missing.
    int id;
    // id is set before every lookup, so after a break it holds the ID of the first view not found;
    // the views after it are never checked.
    missingId: {
      id = R.id.cl_contain;
      ConstraintLayout clContain = rootView.findViewById(id);
      if (clContain == null) {
        break missingId;
      }

      id = R.id.cl_contain_bg;
      ConstraintLayout clContainBg = rootView.findViewById(id);
      if (clContainBg == null) {
        break missingId;
      }

      id = R.id.iv_background_color;
      ImageView ivBackgroundColor = rootView.findViewById(id);
      if (ivBackgroundColor == null) {
        break missingId;
      }

      id = R.id.iv_camera_frame;
      ImageView ivCameraFrame = rootView.findViewById(id);
      if (ivCameraFrame == null) {
        break missingId;
      }

      id = R.id.tv_camera_name;
      TextView tvCameraName = rootView.findViewById(id);
      if (tvCameraName == null) {
        break missingId;
      }

      return new ItemVideoCameraBinding((LinearLayout) rootView, clContain, clContainBg,
          ivBackgroundColor, ivCameraFrame, tvCameraName);
    }
    // Example: if cl_contain is found but cl_contain_bg is missing, id stays at
    // R.id.cl_contain_bg, and the message ends with that resource's full name, of the form
    // package:id/cl_contain_bg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
