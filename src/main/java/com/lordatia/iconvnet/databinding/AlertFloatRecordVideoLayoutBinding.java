/*
 * Wraps the record-video float layout in a ViewBinding, where the FrameLayout root is also the
 * only bound view. Both inflate overloads end in bind, which can also wrap a view inflated
 * elsewhere.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class AlertFloatRecordVideoLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flVideoView;

  private AlertFloatRecordVideoLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flVideoView) {
    this.rootView = rootView;
    this.flVideoView = flVideoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertFloatRecordVideoLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertFloatRecordVideoLayoutBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, 
      boolean attachToParent) {
    // The inflater gets the parent for layout params, but attach stays false, because attaching
    // here would return the parent instead of the layout root that bind needs; when attachToParent
    // is true, parent must not be null.
    View root = inflater.inflate(R.layout.alert_float_record_video_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertFloatRecordVideoLayoutBinding bind(@NonNull View rootView) {
    // A null root is rejected here because casting null succeeds in Java, so it would otherwise
    // produce a binding holding nulls.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // flVideoView and rootView are the same object; the cast throws ClassCastException if the
    // layout root is not a FrameLayout.
    FrameLayout flVideoView = (FrameLayout) rootView;
    return new AlertFloatRecordVideoLayoutBinding((FrameLayout) rootView, flVideoView);
  }
}
