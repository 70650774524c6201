/*
 * Wraps the view_map_point_cluster_single_marker layout, a LinearLayout holding a location image
 * and a title text. The inflate overloads build the tree and pass its root to bind. bind looks up
 * both children and returns them with the root, or throws naming the first missing id. The ids use
 * underscores, iv_location and tv_title_point, while the fields are camel case.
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
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class ViewMapPointClusterSingleMarkerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final TextView tvTitlePoint;

  /**
   * Private so that every instance comes through bind's checks.
   */
  private ViewMapPointClusterSingleMarkerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivLocation, @NonNull TextView tvTitlePoint) {
    this.rootView = rootView;
    this.ivLocation = ivLocation;
    this.tvTitlePoint = tvTitlePoint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMapPointClusterSingleMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMapPointClusterSingleMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent gives layout params, and attachToRoot false keeps the returned view
    // as the root. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.view_map_point_cluster_single_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMapPointClusterSingleMarkerBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error message.
    int id;
    // Lookup order is iv_location then tv_title_point; the first null leaves id set to that
    // child's id.
    missingId: {
      id = R.id.iv_location;
      ImageView ivLocation = rootView.findViewById(id);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.id.tv_title_point;
      TextView tvTitlePoint = rootView.findViewById(id);
      if (tvTitlePoint == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both children are found; a different root type
      // throws ClassCastException.
      return new ViewMapPointClusterSingleMarkerBinding((LinearLayout) rootView, ivLocation,
          tvTitlePoint);
    }
    // Example: a missing title text gives the full resource name of R.id.tv_title_point in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
