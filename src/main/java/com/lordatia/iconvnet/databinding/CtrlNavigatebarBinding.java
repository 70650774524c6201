/*
 * Wraps the ctrl_navigatebar layout, whose root is itself a NavigationBarView. The binding
 * therefore holds only that root and exposes no child fields. bind does no id lookups; it only
 * rejects null and casts.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.views.NavigationBarView;

/**
 * A view binding helper for R.layout.ctrl_navigatebar.
 */
public final class CtrlNavigatebarBinding implements ViewBinding {
  @NonNull
  private final NavigationBarView rootView;

  private CtrlNavigatebarBinding(@NonNull NavigationBarView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public NavigationBarView getRoot() {
    return rootView;
  }

  @NonNull
  public static CtrlNavigatebarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CtrlNavigatebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent serves only to resolve layout params, so a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.ctrl_navigatebar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CtrlNavigatebarBinding bind(@NonNull View rootView) {
    // With no child views to find, a null root is the only failure checked here, and the message
    // is just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than NavigationBarView throws a ClassCastException here.
    return new CtrlNavigatebarBinding((NavigationBarView) rootView);
  }
}
