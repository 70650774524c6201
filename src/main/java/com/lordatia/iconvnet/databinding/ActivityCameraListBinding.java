/*
 * Binds activity_camera_list, whose RelativeLayout root holds a ViewPager, a dot container, a
 * show-all row, a bottom menu and an included action bar. inflate creates the tree and defers to
 * bind. bind checks five ids in order, wraps the action bar in a ViewGlobalActionbarBinding, and
 * throws on the first view it cannot find.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.lordatia.iconvnet.R;

public final class ActivityCameraListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llDotContainer;

  @NonNull
  public final LinearLayout llShowAll;

  @NonNull
  public final RelativeLayout rlBottomMenu;

  /**
   * Nested binding over the included action bar; bind wraps the view with id viewGlobalActionbar
   * in this type, the same way the call-detail and member-choice bindings do.
   */
  @NonNull
  public final ViewGlobalActionbarBinding viewGlobalActionbar;

  @NonNull
  public final ViewPager viewPager;

  private ActivityCameraListBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llDotContainer, @NonNull LinearLayout llShowAll,
      @NonNull RelativeLayout rlBottomMenu, @NonNull ViewGlobalActionbarBinding viewGlobalActionbar,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.llDotContainer = llDotContainer;
    this.llShowAll = llShowAll;
    this.rlBottomMenu = rlBottomMenu;
    this.viewGlobalActionbar = viewGlobalActionbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attachToParent true with a null parent makes addView
    // throw.
    View root = inflater.inflate(R.layout.activity_camera_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraListBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup so a break leaves it naming the absent view. For example, if
    // only ll_show_all is gone, the first lookup passes and the message ends in :id/ll_show_all.
    missingId: {
      id = R.id.ll_dot_container;
      LinearLayout llDotContainer = rootView.findViewById(id);
      if (llDotContainer == null) {
        break missingId;
      }

      id = R.id.ll_show_all;
      LinearLayout llShowAll = rootView.findViewById(id);
      if (llShowAll == null) {
        break missingId;
      }

      id = R.id.rl_bottom_menu;
      RelativeLayout rlBottomMenu = rootView.findViewById(id);
      if (rlBottomMenu == null) {
        break missingId;
      }

      id = R.id.viewGlobalActionbar;
      View viewGlobalActionbar = rootView.findViewById(id);
      if (viewGlobalActionbar == null) {
        break missingId;
      }
      // Wrapping happens before the viewPager lookup, so a failure inside the action bar's own
      // binding surfaces before a missing pager would.
      ViewGlobalActionbarBinding binding_viewGlobalActionbar = ViewGlobalActionbarBinding.bind(viewGlobalActionbar);

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityCameraListBinding((RelativeLayout) rootView, llDotContainer, llShowAll,
          rlBottomMenu, binding_viewGlobalActionbar, viewPager);
    }
    // id is still set to the lookup that failed, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
