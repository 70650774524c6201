package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

/**
 * Instances of this class will be used to inflate {@link ViewGroup} locate its internal views by id
 */
public final class ActivityGroupsBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy; bind casts it to RelativeLayout, so a layout whose root is
   * another type fails there with ClassCastException.
   */
  private final RelativeLayout rootView;

  public final RelativeLayout contentLayout;

  public final EditText etSearch;

  /**
   * The same object as rootView, obtained by casting rather than by lookup, so it never triggers
   * the missing-view error.
   */
  public final RelativeLayout homeRoot;

  public final TextView isLittleTips;

  public final ListView lvTalkGroup;

  public final TextView noGroupTv;

  public final RelativeLayout rlSearch;

  /**
   * Holds a nested binding for the included action bar, not the View itself; its own bind runs as
   * part of this one.
   */
  public final ViewGlobalActionbarBinding rlTitle;

  public final ImageButton searchClear;

  private ActivityGroupsBinding(RelativeLayout rootView,
      RelativeLayout contentLayout, EditText etSearch,
      RelativeLayout homeRoot, TextView isLittleTips,
      ListView lvTalkGroup, TextView noGroupTv,
      RelativeLayout rlSearch, ViewGlobalActionbarBinding rlTitle,
      ImageButton searchClear) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.etSearch = etSearch;
    this.homeRoot = homeRoot;
    this.isLittleTips = isLittleTips;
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
   * Inflate a new instance of layout from xml file activity_groups.xml.
   * @param inflater The LayoutInflater object that can be used to inflate
   * any views in the layout
   * @return The newly created binding instance.
   * This must not be null.
   */
  public static ActivityGroupsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new instance of layout from xml file activity_groups.xml.
   * @param inflater The LayoutInflater object that can be used to inflate
   * any views in the layout
   * @param parent Optional view to be the parent of the generated hierarchy or else simply an
   * object that provides a set of LayoutParams values for root of the returned
   * hierarchy
   * @param attachToParent Whether the inflated hierarchy should be attached to the parent parameter
   * @return The newly created binding instance.
   * This must not be null.
   */
  public static ActivityGroupsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the view by hand, so parent still supplies
    // LayoutParams while the returned root is always the inflated view rather than the parent.
    View root = inflater.inflate(R.layout.activity_groups, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent here throws NullPointerException.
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
  public static ActivityGroupsBinding bind(View rootView) {
    int id;
    // Each lookup breaks out of this block with the failing id, so the first missing view in
    // declaration order is the one reported and no binding is built.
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

      // Not looked up by id: the root itself is this view, and the cast assumes the layout root is
      // a RelativeLayout.
      RelativeLayout homeRoot = (RelativeLayout) rootView;

      TextView isLittleTips = rootView.findViewById(R.id.is_little_tips);
      if (isLittleTips == null) {
        id = R.id.is_little_tips;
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
      // Runs before searchClear is checked, so a failure inside the nested bind surfaces ahead of
      // a missing search_clear.
      ViewGlobalActionbarBinding binding_rlTitle = ViewGlobalActionbarBinding.bind(rlTitle);

      ImageButton searchClear = rootView.findViewById(R.id.search_clear);
      if (searchClear == null) {
        id = R.id.search_clear;
        break missingId;
      }

      return new ActivityGroupsBinding((RelativeLayout) rootView, contentLayout, etSearch,
          homeRoot, isLittleTips, lvTalkGroup, noGroupTv, rlSearch, binding_rlTitle, searchClear);
    }
    // Converts the numeric id to its resource name, giving an error message that names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
