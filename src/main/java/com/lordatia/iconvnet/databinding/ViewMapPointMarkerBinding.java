/*
 * Wraps the view_map_point_marker layout, whose root is a single ImageView with no children to
 * look up. inflate builds the view and passes it to bind, which only checks and casts the root.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class ViewMapPointMarkerBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private ViewMapPointMarkerBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMapPointMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMapPointMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the ImageView itself, which bind casts. parent must be non-null
    // if attachToParent is true.
    View root = inflater.inflate(R.layout.view_map_point_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMapPointMarkerBinding bind(@NonNull View rootView) {
    // This explicit check stands in for a child lookup, because there are no children whose
    // failure could report a missing id.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an ImageView throws ClassCastException here.
    return new ViewMapPointMarkerBinding((ImageView) rootView);
  }
}
