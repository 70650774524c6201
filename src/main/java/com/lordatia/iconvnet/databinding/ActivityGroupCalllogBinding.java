/*
 * Binds the activity_group_calllog layout, rooted at a LinearLayout, to typed references for a
 * RecyclerView, a hint TextView, an action bar container and two included layouts. inflate creates
 * the tree and calls bind. bind resolves the IDs in the order flActionbar, recyclerview, tvhints,
 * viewGlobalActionbar, viewSearch, and returns only if all of them are present. Each include is
 * wrapped in its own binding object built from the include's root view.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class ActivityGroupCalllogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flActionbar;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView tvhints;

  @NonNull
  public final ViewGlobalActionbarBinding viewGlobalActionbar;

  /**
   * Nested binding for the included search layout, created from the view with ID viewSearch.
   */
  @NonNull
  public final ViewMainSearchBinding viewSearch;

  private ActivityGroupCalllogBinding(@NonNull LinearLayout rootView,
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
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupCalllogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupCalllogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so the result is the layout root; the parent is then
    // added to explicitly and must be non-null in that case.
    View root = inflater.inflate(R.layout.activity_group_calllog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupCalllogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching; a null result breaks out here with id
    // naming the missing view, and later IDs are not checked.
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
      ViewGlobalActionbarBinding binding_viewGlobalActionbar = ViewGlobalActionbarBinding.bind(viewGlobalActionbar);

      id = R.id.viewSearch;
      View viewSearch = rootView.findViewById(id);
      if (viewSearch == null) {
        break missingId;
      }
      ViewMainSearchBinding binding_viewSearch = ViewMainSearchBinding.bind(viewSearch);

      // The cast requires the bound root to be a LinearLayout; binding a tree with a different
      // root type throws ClassCastException.
      return new ActivityGroupCalllogBinding((LinearLayout) rootView, flActionbar, recyclerview,
          tvhints, binding_viewGlobalActionbar, binding_viewSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
