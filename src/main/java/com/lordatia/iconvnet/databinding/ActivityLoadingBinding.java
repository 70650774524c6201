package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.views.P14ContentView;

/**
 * Instances of this class will be used to inflate {@link ViewGroup} locate its internal views by id
 */
public final class ActivityLoadingBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy; bind casts it to RelativeLayout, so another root type throws
   * ClassCastException.
   */
  private final RelativeLayout rootView;

  public final ImageView icon;

  public final RelativeLayout rlMotoSplash;

  /**
   * Custom view; findViewById returning a different class for view_p14 throws ClassCastException.
   */
  public final P14ContentView viewP14;

  private ActivityLoadingBinding(RelativeLayout rootView, ImageView icon,
      RelativeLayout rlMotoSplash, P14ContentView viewP14) {
    this.rootView = rootView;
    this.icon = icon;
    this.rlMotoSplash = rlMotoSplash;
    this.viewP14 = viewP14;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new instance of layout from xml file activity_loading.xml.
   * @param inflater The LayoutInflater object that can be used to inflate
   * any views in the layout
   * @return The newly created binding instance.
   * This must not be null.
   */
  public static ActivityLoadingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new instance of layout from xml file activity_loading.xml.
   * @param inflater The LayoutInflater object that can be used to inflate
   * any views in the layout
   * @param parent Optional view to be the parent of the generated hierarchy or else simply an
   * object that provides a set of LayoutParams values for root of the returned
   * hierarchy
   * @param attachToParent Whether the inflated hierarchy should be attached to the parent parameter
   * @return The newly created binding instance.
   * This must not be null.
   */
  public static ActivityLoadingBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching so the inflated root is the one bound and returned.
    View root = inflater.inflate(R.layout.activity_loading, parent, false);
    if (attachToParent) {
      // Only when attachToParent is true; a null parent then throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind Instances of a inflated {@link ViewGroup}
   * @param rootView The hierarchy to bind fields to
   * @return The newly created instance with internal widgets initialized
   * or its sub-layout bound.
   * This must not be null.
   */
  public static ActivityLoadingBinding bind(View rootView) {
    int id;
    // All three views are required; the first one missing, in the order icon, rlMotoSplash,
    // view_p14, is the one reported.
    missingId: {
      ImageView icon = rootView.findViewById(R.id.icon);
      if (icon == null) {
        id = R.id.icon;
        break missingId;
      }

      RelativeLayout rlMotoSplash = rootView.findViewById(R.id.rlMotoSplash);
      if (rlMotoSplash == null) {
        id = R.id.rlMotoSplash;
        break missingId;
      }

      P14ContentView viewP14 = rootView.findViewById(R.id.view_p14);
      if (viewP14 == null) {
        id = R.id.view_p14;
        break missingId;
      }

      return new ActivityLoadingBinding((RelativeLayout) rootView, icon, rlMotoSplash, viewP14);
    }
    // Converts the id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
