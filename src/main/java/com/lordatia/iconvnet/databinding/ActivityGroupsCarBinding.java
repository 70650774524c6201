package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

/**
 * Instances of this class will be used to inflate {@link ViewGroup} locate its internal views by id
 */
public final class ActivityGroupsCarBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy; bind casts it to RelativeLayout, so a different root type fails
   * there with ClassCastException.
   */
  private final RelativeLayout rootView;

  public final RelativeLayout contentLayout;

  public final EditText etSearch;

  /**
   * The same object as rootView, taken by casting rather than by id lookup.
   */
  public final RelativeLayout homeRoot;

  public final TextView isLittleTips;

  public final ImageView ivSearchIcon;

  public final ListView lvTalkGroup;

  public final TextView noGroupTv;

  public final RelativeLayout rlSearch;

  /**
   * Nested binding for the included action bar, built by its own bind while this one runs.
   */
  public final ViewGlobalActionbarBinding rlTitle;

  public final ImageButton searchClear;

  private ActivityGroupsCarBinding(RelativeLayout rootView,
      RelativeLayout contentLayout, EditText etSearch,
      RelativeLayout homeRoot, TextView isLittleTips,
      ImageView ivSearchIcon, ListView lvTalkGroup, TextView noGroupTv,
      RelativeLayout rlSearch, ViewGlobalActionbarBinding rlTitle,
      ImageButton searchClear) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.etSearch = etSearch;
    this.homeRoot = homeRoot;
    this.isLittleTips = isLittleTips;
    this.ivSearchIcon = ivSearchIcon;
    this.lvTalkGroup = lvTalkGroup;
    this.noGroupTv = noGroupTv;
    this.rlSearch = rlSearch;
    this.rlTitle = rlTitle;
    this.searchClear = searchClear;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new instance of layout from xml file activity_groups_car.xml.
   * @param inflater The LayoutInflater object that can be used to inflate
   * any views in the layout
   * @return The newly created binding instance.
   * This must not be null.
   */
  public static ActivityGroupsCarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new instance of layout from xml file activity_groups_car.xml.
   * @param inflater The LayoutInflater object that can be used to inflate
   * any views in the layout
   * @param parent Optional view to be the parent of the generated hierarchy or else simply an
   * object that provides a set of LayoutParams values for root of the returned
   * hierarchy
   * @param attachToParent Whether the inflated hierarchy should be attached to the parent parameter
   * @return The newly created binding instance.
   * This must not be null.
   */
  public static ActivityGroupsCarBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the returned root is the inflated view itself; parent
    // only provides LayoutParams unless it is added below.
    View root = inflater.inflate(R.layout.activity_groups_car, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true; a null parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind Instances of a inflated {@link ViewGroup}
   * @param rootView The hierarchy to bind fields to
   * @return The newly created instance with internal widgets initialized
   * or its sub-layout bound.
   * This must not be null.
   */
  public static ActivityGroupsCarBinding bind(View rootView) {
    int id;
    // The first absent view in declaration order stops binding and is named in the thrown
    // exception.
    missingId: {
      RelativeLayout contentLayout = rootView.findViewById(R.id.content_layout);
      if (contentLayout == null) {
        id = R.id.content_layout;
        break missingId;
      }

      EditText etSearch = rootView.findViewById(R.id.et_search);
      if (etSearch == null) {
        id = R.id.et_search;
        break missingId;
      }

      // Cast rather than looked up, so it always equals rootView and assumes a RelativeLayout
      // root.
      RelativeLayout homeRoot = (RelativeLayout) rootView;

      TextView isLittleTips = rootView.findViewById(R.id.is_little_tips);
      if (isLittleTips == null) {
        id = R.id.is_little_tips;
        break missingId;
      }

      // Absent from ActivityGroupsBinding; a layout without iv_search_icon fails here even when
      // every other view exists.
      ImageView ivSearchIcon = rootView.findViewById(R.id.iv_search_icon);
      if (ivSearchIcon == null) {
        id = R.id.iv_search_icon;
        break missingId;
      }

      ListView lvTalkGroup = rootView.findViewById(R.id.lv_talk_group);
      if (lvTalkGroup == null) {
        id = R.id.lv_talk_group;
        break missingId;
      }

      TextView noGroupTv = rootView.findViewById(R.id.no_group_tv);
      if (noGroupTv == null) {
        id = R.id.no_group_tv;
        break missingId;
      }

      RelativeLayout rlSearch = rootView.findViewById(R.id.rl_search);
      if (rlSearch == null) {
        id = R.id.rl_search;
        break missingId;
      }

      View rlTitle = rootView.findViewById(R.id.rl_title);
      if (rlTitle == null) {
        id = R.id.rl_title;
        break missingId;
      }
      // Runs before searchClear is checked, so an error from the nested bind comes first.
      ViewGlobalActionbarBinding binding_rlTitle = ViewGlobalActionbarBinding.bind(rlTitle);

      ImageButton searchClear = rootView.findViewById(R.id.search_clear);
      if (searchClear == null) {
        id = R.id.search_clear;
        break missingId;
      }

      return new ActivityGroupsCarBinding((RelativeLayout) rootView, contentLayout, etSearch,
          homeRoot, isLittleTips, ivSearchIcon, lvTalkGroup, noGroupTv, rlSearch, binding_rlTitle,
          searchClear);
    }
    // Resolves the id to its resource name for a readable error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
