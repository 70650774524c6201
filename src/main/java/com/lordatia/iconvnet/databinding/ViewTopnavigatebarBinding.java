/*
 * Wraps the view_topnavigatebar layout, whose root is a TopNavigationBarView with no child views
 * bound, so the binding holds only that root and getRoot returns it with its own type.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.views.TopNavigationBarView;

public final class ViewTopnavigatebarBinding implements ViewBinding {
  @NonNull
  private final TopNavigationBarView rootView;

  private ViewTopnavigatebarBinding(@NonNull TopNavigationBarView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TopNavigationBarView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTopnavigatebarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTopnavigatebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag stays false so bind receives the inflated root, not the parent; attaching
    // happens below when requested.
    View root = inflater.inflate(R.layout.view_topnavigatebar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTopnavigatebarBinding bind(@NonNull View rootView) {
    // This is the only check bind makes, since there are no child lookups; the cast below throws
    // ClassCastException if the view is not a TopNavigationBarView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewTopnavigatebarBinding((TopNavigationBarView) rootView);
  }
}
