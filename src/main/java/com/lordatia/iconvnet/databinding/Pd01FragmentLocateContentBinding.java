/*
 * Holds typed references to the views of the pd01_fragment_locate_content layout, so callers can
 * skip repeated lookups. Both inflate overloads build the view tree and pass its root to bind.
 * bind finds each required child by id. It either returns a binding with every reference set or
 * throws, naming the first id it could not find. The fields are final and are set only in the
 * private constructor, so a binding can only be obtained through bind or inflate.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.amap.api.maps.MapView;
import com.lordatia.iconvnet.R;

public final class Pd01FragmentLocateContentBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind passes the same root object for this field and for coordinator, so
   * both point to one CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView btnLocation;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final ImageView ivZoomDown;

  @NonNull
  public final ImageView ivZoomUp;

  @NonNull
  public final MapView mapView;

  private Pd01FragmentLocateContentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView btnLocation, @NonNull CoordinatorLayout coordinator,
      @NonNull ImageView ivZoomDown, @NonNull ImageView ivZoomUp, @NonNull MapView mapView) {
    this.rootView = rootView;
    this.btnLocation = btnLocation;
    this.coordinator = coordinator;
    this.ivZoomDown = ivZoomDown;
    this.ivZoomUp = ivZoomUp;
    this.mapView = mapView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Pd01FragmentLocateContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach request, so the root is inflated without layout params from
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Pd01FragmentLocateContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false still lets a non-null parent supply layout params. The addView below
    // then does the attaching, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.pd01_fragment_locate_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Pd01FragmentLocateContentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id. After a break, the code below this block can
    // therefore name exactly the view that was absent. Checks stop at the first miss, in the order
    // btnLocation, ivZoomDown, ivZoomUp, mapView.
    missingId: {
      id = R.id.btnLocation;
      ImageView btnLocation = rootView.findViewById(id);
      if (btnLocation == null) {
        break missingId;
      }

      // The coordinator is the root itself, so it is cast rather than searched for and can never
      // take the missing-id path. A root of another type throws ClassCastException here.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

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
      MapView mapView = rootView.findViewById(id);
      if (mapView == null) {
        break missingId;
      }

      return new Pd01FragmentLocateContentBinding((CoordinatorLayout) rootView, btnLocation,
          coordinator, ivZoomDown, ivZoomUp, mapView);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message reads
    // like Missing required view with ID: <package>:id/mapView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
