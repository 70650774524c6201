/*
 * Ties the views of the adapter_group_car_list_item layout to typed final fields, so callers reach
 * them without searching the tree again. Callers either use one of the inflate methods, which end
 * in bind, or pass an already inflated root straight to bind. bind looks up eleven child views by
 * id in a fixed order and builds an instance only when every one of them exists. Otherwise it
 * throws, naming the first id it could not find. An instance holds nothing else, and its
 * references never change after construction.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.views.Portrait;
import com.readystatesoftware.viewbadger.BadgeView;

public final class AdapterGroupCarListItemBinding implements ViewBinding {
  /**
   * The root passed to bind, which casts it to LinearLayout, so the layout's top element has to be
   * one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView groupMembers;

  @NonNull
  public final TextView groupName;

  @NonNull
  public final TextView groupNumber;

  @NonNull
  public final Portrait groupsHeader;

  @NonNull
  public final ImageView iconPttActive;

  @NonNull
  public final ImageView ivGroupChat;

  @NonNull
  public final ImageView listenGroups;

  @NonNull
  public final RelativeLayout rlAvator;

  @NonNull
  public final RelativeLayout rlGroupChat;

  @NonNull
  public final RelativeLayout rlListenGroups;

  @NonNull
  public final BadgeView unreadCounts;

  /**
   * Private, so every instance comes through bind, which has already checked that no argument is
   * null.
   */
  private AdapterGroupCarListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView groupMembers, @NonNull TextView groupName, @NonNull TextView groupNumber,
      @NonNull Portrait groupsHeader, @NonNull ImageView iconPttActive,
      @NonNull ImageView ivGroupChat, @NonNull ImageView listenGroups,
      @NonNull RelativeLayout rlAvator, @NonNull RelativeLayout rlGroupChat,
      @NonNull RelativeLayout rlListenGroups, @NonNull BadgeView unreadCounts) {
    this.rootView = rootView;
    this.groupMembers = groupMembers;
    this.groupName = groupName;
    this.groupNumber = groupNumber;
    this.groupsHeader = groupsHeader;
    this.iconPttActive = iconPttActive;
    this.ivGroupChat = ivGroupChat;
    this.listenGroups = listenGroups;
    this.rlAvator = rlAvator;
    this.rlGroupChat = rlGroupChat;
    this.rlListenGroups = rlListenGroups;
    this.unreadCounts = unreadCounts;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterGroupCarListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterGroupCarListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so the parent only supplies the root's layout params; attaching is done
    // separately below when asked.
    View root = inflater.inflate(R.layout.adapter_group_car_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static AdapterGroupCarListItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each step stores id before its lookup, so after a break leaves this block, id still holds
    // the view that was not found. findViewById searches the root and all its descendants.
    missingId: {
      id = R.id.groupMembers;
      ImageView groupMembers = rootView.findViewById(id);
      if (groupMembers == null) {
        break missingId;
      }

      id = R.id.groupName;
      TextView groupName = rootView.findViewById(id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.groupNumber;
      TextView groupNumber = rootView.findViewById(id);
      if (groupNumber == null) {
        break missingId;
      }

      id = R.id.groups_header;
      Portrait groupsHeader = rootView.findViewById(id);
      if (groupsHeader == null) {
        break missingId;
      }

      id = R.id.iconPttActive;
      ImageView iconPttActive = rootView.findViewById(id);
      if (iconPttActive == null) {
        break missingId;
      }

      id = R.id.iv_group_chat;
      ImageView ivGroupChat = rootView.findViewById(id);
      if (ivGroupChat == null) {
        break missingId;
      }

      id = R.id.listenGroups;
      ImageView listenGroups = rootView.findViewById(id);
      if (listenGroups == null) {
        break missingId;
      }

      id = R.id.rl_avator;
      RelativeLayout rlAvator = rootView.findViewById(id);
      if (rlAvator == null) {
        break missingId;
      }

      id = R.id.rl_group_chat;
      RelativeLayout rlGroupChat = rootView.findViewById(id);
      if (rlGroupChat == null) {
        break missingId;
      }

      id = R.id.rlListenGroups;
      RelativeLayout rlListenGroups = rootView.findViewById(id);
      if (rlListenGroups == null) {
        break missingId;
      }

      id = R.id.unread_counts;
      BadgeView unreadCounts = rootView.findViewById(id);
      if (unreadCounts == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded.
      return new AdapterGroupCarListItemBinding((LinearLayout) rootView, groupMembers, groupName,
          groupNumber, groupsHeader, iconPttActive, ivGroupChat, listenGroups, rlAvator,
          rlGroupChat, rlListenGroups, unreadCounts);
    }
    // getResourceName turns the int into a package:type/entry name. If both groupName and
    // unread_counts are missing, only groupName is reported, as a message ending in id/groupName,
    // because the checks stop at the first break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
