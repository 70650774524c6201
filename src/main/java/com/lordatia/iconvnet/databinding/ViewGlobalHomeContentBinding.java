/*
 * Wraps the view_global_home_content layout, a RelativeLayout with two containers, a HomeViewPager
 * and three included sections. Each included section is exposed through its own binding object
 * rather than as a plain view. bind looks up each id in order and, for an included section, passes
 * the found view at once to that section's own bind. As a result, a failure inside a section
 * leaves through that call. Only when every lookup and nested bind succeeds is the root cast and
 * the binding constructed.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.views.HomeViewPager;

public final class ViewGlobalHomeContentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flActionbar;

  @NonNull
  public final LinearLayout llActionbar;

  /**
   * Built by bind from the included view, so the section's children are reached through this
   * object.
   */
  @NonNull
  public final ViewMainActionbarBinding viewMainActionbar;

  @NonNull
  public final HomeViewPager viewPager;

  @NonNull
  public final ViewMainSearchBinding viewSearch;

  @NonNull
  public final ViewTopnavigatebarBinding viewTopNavigateBar;

  /**
   * Private, so only bind creates instances, and the fields, nested bindings included, are
   * non-null.
   */
  private ViewGlobalHomeContentBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flActionbar, @NonNull LinearLayout llActionbar,
      @NonNull ViewMainActionbarBinding viewMainActionbar, @NonNull HomeViewPager viewPager,
      @NonNull ViewMainSearchBinding viewSearch,
      @NonNull ViewTopnavigatebarBinding viewTopNavigateBar) {
    this.rootView = rootView;
    this.flActionbar = flActionbar;
    this.llActionbar = llActionbar;
    this.viewMainActionbar = viewMainActionbar;
    this.viewPager = viewPager;
    this.viewSearch = viewSearch;
    this.viewTopNavigateBar = viewTopNavigateBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGlobalHomeContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root stays detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGlobalHomeContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return this layout's own RelativeLayout root for bind; attaching, if
    // requested, happens next.
    View root = inflater.inflate(R.layout.view_global_home_content, parent, false);
    if (attachToParent) {
      // Reached with a null parent, addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGlobalHomeContentBinding bind(@NonNull View rootView) {
    // After a break, id still names the lookup that returned null.
    int id;
    missingId: {
      id = R.id.flActionbar;
      FrameLayout flActionbar = rootView.findViewById(id);
      if (flActionbar == null) {
        break missingId;
      }

      id = R.id.llActionbar;
      LinearLayout llActionbar = rootView.findViewById(id);
      if (llActionbar == null) {
        break missingId;
      }

      id = R.id.viewMainActionbar;
      View viewMainActionbar = rootView.findViewById(id);
      if (viewMainActionbar == null) {
        break missingId;
      }
      // Any exception thrown by ViewMainActionbarBinding.bind propagates from here, and the later
      // ids, starting with viewPager, are then never checked.
      ViewMainActionbarBinding binding_viewMainActionbar = ViewMainActionbarBinding.bind(viewMainActionbar);

      id = R.id.viewPager;
      HomeViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.viewSearch;
      View viewSearch = rootView.findViewById(id);
      if (viewSearch == null) {
        break missingId;
      }
      // Runs after viewMainActionbar and viewPager have been found, so a problem here means the
      // earlier lookups passed.
      ViewMainSearchBinding binding_viewSearch = ViewMainSearchBinding.bind(viewSearch);

      id = R.id.viewTopNavigateBar;
      View viewTopNavigateBar = rootView.findViewById(id);
      if (viewTopNavigateBar == null) {
        break missingId;
      }
      ViewTopnavigatebarBinding binding_viewTopNavigateBar = ViewTopnavigatebarBinding.bind(viewTopNavigateBar);

      // The RelativeLayout cast happens only after all lookups and nested binds have passed.
      return new ViewGlobalHomeContentBinding((RelativeLayout) rootView, flActionbar, llActionbar,
          binding_viewMainActionbar, viewPager, binding_viewSearch, binding_viewTopNavigateBar);
    }
    // Only a missing top-level id reaches this point; the name comes from getResourceName, which
    // throws Resources.NotFoundException for an id unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
