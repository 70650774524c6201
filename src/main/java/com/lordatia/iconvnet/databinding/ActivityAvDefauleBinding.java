/*
 * Wraps the activity_av_defaule layout, whose root view itself is the one RelativeLayout the
 * binding exposes. bind does no ID lookups, so it cannot raise the missing-view error.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class ActivityAvDefauleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout screenAvRelativeLayout;

  private ActivityAvDefauleBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout screenAvRelativeLayout) {
    this.rootView = rootView;
    this.screenAvRelativeLayout = screenAvRelativeLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAvDefauleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAvDefauleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_av_defaule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAvDefauleBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass both casts, since casting null succeeds, and
    // produce a binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is also the exposed field; a root that is not a RelativeLayout throws
    // ClassCastException here.
    RelativeLayout screenAvRelativeLayout = (RelativeLayout) rootView;

    // Both arguments are the same object, so getRoot() and screenAvRelativeLayout return one view.
    return new ActivityAvDefauleBinding((RelativeLayout) rootView, screenAvRelativeLayout);
  }
}
