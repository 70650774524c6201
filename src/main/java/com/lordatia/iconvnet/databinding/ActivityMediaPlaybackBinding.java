/*
 * Wraps the activity_media_playback layout, which holds a HomeViewPager and an included top
 * navigation bar exposed through its own ViewTopnavigatebarBinding. inflate builds the layout and
 * forwards its root to bind. bind finds both views, fails on the first absent one, and constructs
 * the instance only when both exist.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.views.HomeViewPager;

public final class ActivityMediaPlaybackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HomeViewPager viewPager;

  @NonNull
  public final ViewTopnavigatebarBinding viewTopNavigateBar;

  private ActivityMediaPlaybackBinding(@NonNull LinearLayout rootView,
      @NonNull HomeViewPager viewPager,
      @NonNull ViewTopnavigatebarBinding viewTopNavigateBar) {
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.viewTopNavigateBar = viewTopNavigateBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMediaPlaybackBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned detached and without container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMediaPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here. addView attaches the root afterwards
    // when asked, and throws if parent is null.
    View root = inflater.inflate(R.layout.activity_media_playback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMediaPlaybackBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and throws with its resource name.
    int id;
    missingId: {
      id = R.id.viewPager;
      // findViewById searches rootView and its descendants, so the pager may sit at any depth
      // under the root.
      HomeViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.viewTopNavigateBar;
      View viewTopNavigateBar = rootView.findViewById(id);
      if (viewTopNavigateBar == null) {
        break missingId;
      }
      // The nested bind may throw for a missing view inside the navigation bar layout.
      ViewTopnavigatebarBinding binding_viewTopNavigateBar = ViewTopnavigatebarBinding.bind(viewTopNavigateBar);

      return new ActivityMediaPlaybackBinding((LinearLayout) rootView, viewPager,
          binding_viewTopNavigateBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
