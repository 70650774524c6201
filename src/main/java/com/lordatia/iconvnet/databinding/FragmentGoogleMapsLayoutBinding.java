/*
 * Binds fragment_google_maps_layout: a MapView, the ImageViews btnLocation, ivZoomUp and
 * ivZoomDown, the FrameLayout flMapsContent and the TextView tvMapsError, under a RelativeLayout
 * root. inflate inflates the layout and passes its root to bind. bind checks btnLocation,
 * flMapsContent, ivZoomDown, ivZoomUp, mapView and tvMapsError in that order and throws
 * NullPointerException naming the first id that is absent.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.maps.MapView;
import com.lordatia.iconvnet.R;

public final class FragmentGoogleMapsLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnLocation;

  @NonNull
  public final FrameLayout flMapsContent;

  @NonNull
  public final ImageView ivZoomDown;

  @NonNull
  public final ImageView ivZoomUp;

  /**
   * Only the reference is kept here. MapView expects its host to forward lifecycle calls such as
   * onCreate and onResume, and this class makes none of them.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final TextView tvMapsError;

  private FragmentGoogleMapsLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnLocation, @NonNull FrameLayout flMapsContent,
      @NonNull ImageView ivZoomDown, @NonNull ImageView ivZoomUp, @NonNull MapView mapView,
      @NonNull TextView tvMapsError) {
    this.rootView = rootView;
    this.btnLocation = btnLocation;
    this.flMapsContent = flMapsContent;
    this.ivZoomDown = ivZoomDown;
    this.ivZoomUp = ivZoomUp;
    this.mapView = mapView;
    this.tvMapsError = tvMapsError;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGoogleMapsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGoogleMapsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater uses parent only for layout parameters. The explicit
    // addView attaches when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.fragment_google_maps_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGoogleMapsLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnLocation;
      ImageView btnLocation = rootView.findViewById(id);
      if (btnLocation == null) {
        break missingId;
      }

      id = R.id.flMapsContent;
      FrameLayout flMapsContent = rootView.findViewById(id);
      if (flMapsContent == null) {
        break missingId;
      }

      id = R.id.ivZoomDown;
      ImageView ivZoomDown = rootView.findViewById(id);
      if (ivZoomDown == null) {
        break missingId;
      }

      id = R.id.ivZoomUp;
      ImageView ivZoomUp = rootView.findViewById(id);
      if (ivZoomUp == null) {
        break missingId;
      }

      id = R.id.mapView;
      // Typed MapView, so the view under this id must be that class or a subclass; otherwise the
      // implicit cast throws ClassCastException.
      MapView mapView = rootView.findViewById(id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.tvMapsError;
      TextView tvMapsError = rootView.findViewById(id);
      if (tvMapsError == null) {
        break missingId;
      }

      return new FragmentGoogleMapsLayoutBinding((RelativeLayout) rootView, btnLocation,
          flMapsContent, ivZoomDown, ivZoomUp, mapView, tvMapsError);
    }
    // Builds a name such as package:id/tvMapsError when the final lookup fails. The name is
    // computed only on this failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
