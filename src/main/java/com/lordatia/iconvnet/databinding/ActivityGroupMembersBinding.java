/*
 * Binds the activity_group_members layout, rooted at a RelativeLayout, to typed references for two
 * GroupItemView rows, a RecyclerView, hint text, an action bar container and two included layouts.
 * inflate produces the tree, and bind fills every field by ID lookup in a fixed order, stopping at
 * the first absent ID and throwing with its resource name. Included layouts become nested binding
 * objects built from their root views, while the custom rows are held directly.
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
import com.lordatia.iconvnet.views.GroupItemView;

public final class ActivityGroupMembersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flActionbar;

  /**
   * Project-specific view type; the lookup result is assigned as GroupItemView, so a view of
   * another class at this ID fails during bind with ClassCastException.
   */
  @NonNull
  public final GroupItemView itemDispatcher;

  /**
   * Same type as itemDispatcher, resolved by its own ID immediately after it.
   */
  @NonNull
  public final GroupItemView itemGroupList;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView tvhints;

  @NonNull
  public final ViewGlobalActionbarBinding viewGlobalActionbar;

  @NonNull
  public final ViewMainSearchBinding viewSearch;

  private ActivityGroupMembersBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flActionbar, @NonNull GroupItemView itemDispatcher,
      @NonNull GroupItemView itemGroupList, @NonNull RecyclerView recyclerview,
      @NonNull TextView tvhints, @NonNull ViewGlobalActionbarBinding viewGlobalActionbar,
      @NonNull ViewMainSearchBinding viewSearch) {
    this.rootView = rootView;
    this.flActionbar = flActionbar;
    this.itemDispatcher = itemDispatcher;
    this.itemGroupList = itemGroupList;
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
  public static ActivityGroupMembersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching so the returned view is the layout root; attaching, when
    // requested, is done by addView and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_group_members, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupMembersBinding bind(@NonNull View rootView) {
    // Set before each findViewById so that, if a lookup returns null, the error path after the
    // block reports that exact ID.
    int id;
    missingId: {
      id = R.id.flActionbar;
      FrameLayout flActionbar = rootView.findViewById(id);
      if (flActionbar == null) {
        break missingId;
      }

      id = R.id.itemDispatcher;
      GroupItemView itemDispatcher = rootView.findViewById(id);
      if (itemDispatcher == null) {
        break missingId;
      }

      id = R.id.itemGroupList;
      GroupItemView itemGroupList = rootView.findViewById(id);
      if (itemGroupList == null) {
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
      // The nested bind runs as soon as the include's root is found and before viewSearch is
      // checked, so a tree missing viewSearch still has its action bar binding built first, which
      // is then discarded when the exception is thrown.
      ViewGlobalActionbarBinding binding_viewGlobalActionbar = ViewGlobalActionbarBinding.bind(viewGlobalActionbar);

      id = R.id.viewSearch;
      View viewSearch = rootView.findViewById(id);
      if (viewSearch == null) {
        break missingId;
      }
      ViewMainSearchBinding binding_viewSearch = ViewMainSearchBinding.bind(viewSearch);

      // The cast requires a RelativeLayout root; a tree whose root is another type passes every
      // lookup and then fails here with ClassCastException.
      return new ActivityGroupMembersBinding((RelativeLayout) rootView, flActionbar, itemDispatcher,
          itemGroupList, recyclerview, tvhints, binding_viewGlobalActionbar, binding_viewSearch);
    }
    // Example: a tree with flActionbar but no itemDispatcher breaks at the second lookup, so id is
    // R.id.itemDispatcher and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
