/*
 * Wraps a layout that exposes no child views, only its RelativeLayout root, so bind needs no ID
 * lookups.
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

public final class ViewCallProxsensorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ViewCallProxsensorBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCallProxsensorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCallProxsensorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent can supply layout parameters. The explicit add below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_call_proxsensor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCallProxsensorBinding bind(@NonNull View rootView) {
    // No child lookup touches rootView here, and casting null succeeds, so a null root is rejected
    // explicitly here rather than stored in the binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewCallProxsensorBinding((RelativeLayout) rootView);
  }
}
