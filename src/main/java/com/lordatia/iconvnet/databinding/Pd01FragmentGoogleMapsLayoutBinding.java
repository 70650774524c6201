/*
 * Binds the pd01_fragment_google_maps_layout layout: a MapView from the Google Maps library, zoom
 * and location image views, a content frame and an error text. inflate builds the tree and calls
 * bind. bind resolves all six ids in order and returns a holder of final references, or throws at
 * the first missing id.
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

/**
 * Only holds references; this binding calls none of the MapView's lifecycle methods.
 */
public final class Pd01FragmentGoogleMapsLayoutBinding implements ViewBinding {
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
   * Typed as the Maps library's MapView, so the layout must declare that class at this id.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final TextView tvMapsError;

  /**
   * Receives only references that bind has already checked.
   */
  private Pd01FragmentGoogleMapsLayoutBinding(@NonNull RelativeLayout rootView,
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
  public static Pd01FragmentGoogleMapsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Pd01FragmentGoogleMapsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching waits for the next step so bind receives
    // the layout's own root.
    View root = inflater.inflate(R.layout.pd01_fragment_google_maps_layout, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if parent is null while attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Pd01FragmentGoogleMapsLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block to the throw below, skipping the return.
    missingId: {
      id = R.id.btnLocation;
      ImageView btnLocation = rootView.findViewById(R.id.btnLocation);
      if (btnLocation == null) {
        break missingId;
      }

      id = R.id.flMapsContent;
      FrameLayout flMapsContent = rootView.findViewById(R.id.flMapsContent);
      if (flMapsContent == null) {
        break missingId;
      }

      id = R.id.ivZoomDown;
      ImageView ivZoomDown = rootView.findViewById(R.id.ivZoomDown);
      if (ivZoomDown == null) {
        break missingId;
      }

      id = R.id.ivZoomUp;
      ImageView ivZoomUp = rootView.findViewById(R.id.ivZoomUp);
      if (ivZoomUp == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = rootView.findViewById(R.id.mapView);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.tvMapsError;
      TextView tvMapsError = rootView.findViewById(R.id.tvMapsError);
      if (tvMapsError == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root, or it throws ClassCastException.
      return new Pd01FragmentGoogleMapsLayoutBinding((RelativeLayout) rootView, btnLocation,
          flMapsContent, ivZoomDown, ivZoomUp, mapView, tvMapsError);
    }
    // Example: if mapView is absent, id holds R.id.mapView and getResourceName gives its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
