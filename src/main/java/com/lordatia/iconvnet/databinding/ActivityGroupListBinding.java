/*
 * Binds the activity_group_list layout, rooted at a RelativeLayout, to typed references for its
 * action bar container, RecyclerView, hint text and two included layouts (global action bar and
 * search). Both inflate overloads end in bind, which resolves five required IDs in order and
 * throws on the first absent one, naming it. The resulting object's fields are final and point
 * into the tree it was built from.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class ActivityGroupListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flActionbar;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView tvhints;

  /**
   * Nested binding rather than a raw view; it is created by passing the include's root view to
   * ViewGlobalActionbarBinding.bind.
   */
  @NonNull
  public final ViewGlobalActionbarBinding viewGlobalActionbar;

  @NonNull
  public final ViewMainSearchBinding viewSearch;

  private ActivityGroupListBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flActionbar, @NonNull RecyclerView recyclerview,
      @NonNull TextView tvhints, @NonNull ViewGlobalActionbarBinding viewGlobalActionbar,
      @NonNull ViewMainSearchBinding viewSearch) {
    this.rootView = rootView;
    this.flActionbar = flActionbar;
    this.recyclerview = recyclerview;
    this.tvhints = tvhints;
    this.viewGlobalActionbar = viewGlobalActionbar;
    this.viewSearch = viewSearch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is the layout root itself; the parent, if given, is
    // still used for layout params. It is added to explicitly only when attachToParent is true,
    // which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_group_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.flActionbar;
      FrameLayout flActionbar = rootView.findViewById(id);
      if (flActionbar == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = rootView.findViewById(id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.tvhints;
      TextView tvhints = rootView.findViewById(id);
      if (tvhints == null) {
        break missingId;
      }

      id = R.id.viewGlobalActionbar;
      View viewGlobalActionbar = rootView.findViewById(id);
      if (viewGlobalActionbar == null) {
        break missingId;
      }
      // Built only after the include's root has passed the null check, so the nested bind always
      // receives a real view.
      ViewGlobalActionbarBinding binding_viewGlobalActionbar = ViewGlobalActionbarBinding.bind(viewGlobalActionbar);

      id = R.id.viewSearch;
      View viewSearch = rootView.findViewById(id);
      if (viewSearch == null) {
        break missingId;
      }
      ViewMainSearchBinding binding_viewSearch = ViewMainSearchBinding.bind(viewSearch);

      // The root must be a RelativeLayout; any other root type makes this cast throw
      // ClassCastException once every lookup has succeeded.
      return new ActivityGroupListBinding((RelativeLayout) rootView, flActionbar, recyclerview,
          tvhints, binding_viewGlobalActionbar, binding_viewSearch);
    }
    // Reached only through a break, where id names the first view not found; for example, a tree
    // lacking tvhints stops there and reports tvhints, without checking the two includes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
