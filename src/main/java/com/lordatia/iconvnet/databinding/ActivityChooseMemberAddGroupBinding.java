/*
 * Binds activity_choose_member_add_group: a LinearLayout root holding a FrameLayout flActionbar, a
 * member ListView and two included layouts, an action bar and a search bar. bind looks up four
 * ids, treats the root itself as homeRoot, and wraps the two includes in their own bindings. It
 * throws a NullPointerException naming the first id it cannot find. inflate only builds the tree
 * and calls bind.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class ActivityChooseMemberAddGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flActionbar;

  /**
   * Same object as getRoot(): bind casts the root into this field instead of searching for an id.
   */
  @NonNull
  public final LinearLayout homeRoot;

  @NonNull
  public final ListView lvMembers;

  @NonNull
  public final ViewGlobalActionbarBinding viewGlobalActionbar;

  /**
   * Nested binding for the included search bar; its getRoot() is the view with id viewSearch.
   */
  @NonNull
  public final ViewMainSearchBinding viewSearch;

  /**
   * Private, so instances exist only after bind has found every id and bound both included
   * layouts.
   */
  private ActivityChooseMemberAddGroupBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flActionbar, @NonNull LinearLayout homeRoot, @NonNull ListView lvMembers,
      @NonNull ViewGlobalActionbarBinding viewGlobalActionbar,
      @NonNull ViewMainSearchBinding viewSearch) {
    this.rootView = rootView;
    this.flActionbar = flActionbar;
    this.homeRoot = homeRoot;
    this.lvMembers = lvMembers;
    this.viewGlobalActionbar = viewGlobalActionbar;
    this.viewSearch = viewSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseMemberAddGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseMemberAddGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false; addView attaches it, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_choose_member_add_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseMemberAddGroupBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id, searches, and breaks on null. If only viewSearch is absent, three lookups
    // pass and the message ends in :id/viewSearch.
    missingId: {
      id = R.id.flActionbar;
      FrameLayout flActionbar = rootView.findViewById(id);
      if (flActionbar == null) {
        break missingId;
      }

      // No lookup or null check here. If the root is not a LinearLayout, this cast throws
      // ClassCastException instead of the NullPointerException below.
      LinearLayout homeRoot = (LinearLayout) rootView;

      id = R.id.lv_members;
      ListView lvMembers = rootView.findViewById(id);
      if (lvMembers == null) {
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
      // ViewMainSearchBinding.bind does its own lookups in the search sub-tree and may throw
      // before the binding below is built.
      ViewMainSearchBinding binding_viewSearch = ViewMainSearchBinding.bind(viewSearch);

      return new ActivityChooseMemberAddGroupBinding((LinearLayout) rootView, flActionbar, homeRoot,
          lvMembers, binding_viewGlobalActionbar, binding_viewSearch);
    }
    // Reached only via a break, so id names the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
