/*
 * Binds the common toolbar layout, where the root view is itself the Toolbar, so no child lookups
 * are needed. inflate builds the tree detached, optionally adds it to a parent, and bind wraps the
 * root. rootView and toolbar refer to the same object.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class ToolbarCommonBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final Toolbar toolbar;

  private ToolbarCommonBinding(@NonNull Toolbar rootView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the Toolbar as the returned root, since bind casts that root directly.
    View root = inflater.inflate(R.layout.toolbar_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarCommonBinding bind(@NonNull View rootView) {
    // The explicit check means a null root fails here with a message, not later at a cast or field
    // access.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws a ClassCastException unless the layout's top view is a Toolbar.
    Toolbar toolbar = (Toolbar) rootView;

    return new ToolbarCommonBinding((Toolbar) rootView, toolbar);
  }
}
