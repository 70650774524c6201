/*
 * Binds the activity_local_video_record layout: a RelativeLayout root holding a SurfaceView, a
 * home image, and the ZhifayiBottombar and ZhifayiStatusbar views. Callers use either inflate
 * overload, which inflates detached, optionally attaches to the given parent, and calls bind. bind
 * looks up the four children in order and returns the binding only if all exist; otherwise it
 * throws with the name of the first missing ID.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.views.ZhifayiBottombar;
import com.lordatia.iconvnet.views.ZhifayiStatusbar;

public final class ActivityLocalVideoRecordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivGoHome;

  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final ZhifayiBottombar zhifayiBottombar;

  @NonNull
  public final ZhifayiStatusbar zhifayiStatusbar;

  private ActivityLocalVideoRecordBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivGoHome, @NonNull SurfaceView surfaceView,
      @NonNull ZhifayiBottombar zhifayiBottombar, @NonNull ZhifayiStatusbar zhifayiStatusbar) {
    this.rootView = rootView;
    this.ivGoHome = ivGoHome;
    this.surfaceView = surfaceView;
    this.zhifayiBottombar = zhifayiBottombar;
    this.zhifayiStatusbar = zhifayiStatusbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocalVideoRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocalVideoRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater use the parent's layout parameters
    // without attaching. addView below does the attaching, and fails if parent is null while
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_local_video_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocalVideoRecordBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // The labelled block lets every failed lookup share one throw path. If a layout is missing
    // both bars, the error names R.id.zhifayiBottombar because it is checked first.
    missingId: {
      id = R.id.ivGoHome;
      ImageView ivGoHome = rootView.findViewById(id);
      if (ivGoHome == null) {
        break missingId;
      }

      id = R.id.surfaceView;
      SurfaceView surfaceView = rootView.findViewById(id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.zhifayiBottombar;
      ZhifayiBottombar zhifayiBottombar = rootView.findViewById(id);
      if (zhifayiBottombar == null) {
        break missingId;
      }

      id = R.id.zhifayiStatusbar;
      ZhifayiStatusbar zhifayiStatusbar = rootView.findViewById(id);
      if (zhifayiStatusbar == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ActivityLocalVideoRecordBinding((RelativeLayout) rootView, ivGoHome, surfaceView,
          zhifayiBottombar, zhifayiStatusbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
