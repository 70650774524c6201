/*
 * Binds the activity_photo_detail layout and exposes its action bar frame, a nested action bar
 * binding and a ViewPager. Both inflate overloads end in bind, which looks up each child in a
 * fixed order and stops at the first one that is absent. The final cast needs the layout root to
 * be a RelativeLayout.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.lordatia.iconvnet.R;

public final class ActivityPhotoDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flActionbar;

  /**
   * Holds a binding built from the included action bar view, not the view itself; bind creates it
   * from whatever view carries this id.
   */
  @NonNull
  public final ViewGlobalActionbarBinding viewGlobalActionbar;

  @NonNull
  public final ViewPager viewPager;

  private ActivityPhotoDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flActionbar, @NonNull ViewGlobalActionbarBinding viewGlobalActionbar,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.flActionbar = flActionbar;
    this.viewGlobalActionbar = viewGlobalActionbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs inflation; attaching is done through addView, so the result is
    // always the layout root, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_photo_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.flActionbar;
      FrameLayout flActionbar = rootView.findViewById(id);
      if (flActionbar == null) {
        break missingId;
      }

      id = R.id.viewGlobalActionbar;
      // Found as a plain View because ViewGlobalActionbarBinding.bind builds the typed wrapper;
      // that call comes before the ViewPager check, so it runs even when the ViewPager is then
      // found missing.
      View viewGlobalActionbar = rootView.findViewById(id);
      if (viewGlobalActionbar == null) {
        break missingId;
      }
      ViewGlobalActionbarBinding binding_viewGlobalActionbar = ViewGlobalActionbarBinding.bind(viewGlobalActionbar);

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityPhotoDetailBinding((RelativeLayout) rootView, flActionbar,
          binding_viewGlobalActionbar, viewPager);
    }
    // id still holds the last value set before the break, so the message names the first absent
    // view: a layout lacking both flActionbar and viewPager reports flActionbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
