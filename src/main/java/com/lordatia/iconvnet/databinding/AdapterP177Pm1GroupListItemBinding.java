/*
 * Connects the eleven child views of the adapter_p177_pm1_group_list_item layout to typed final
 * fields, with the root held as a LinearLayout. Callers reach bind either through inflate, which
 * builds the tree and may add it to a parent, or directly with a root inflated elsewhere. bind
 * stops at the first id that does not resolve and throws with its resource name, so an instance
 * exists only when all eleven views were found. The references are assigned once in the private
 * constructor and never change.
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

public final class AdapterP177Pm1GroupListItemBinding implements ViewBinding {
  /**
   * Comes from bind's argument cast to LinearLayout, so the layout's outermost element must be a
   * LinearLayout.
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
  public final LinearLayout llGroupItem;

  @NonNull
  public final RelativeLayout rlGroupChat;

  @NonNull
  public final RelativeLayout rlListenGroups;

  @NonNull
  public final BadgeView unreadCounts;

  /**
   * Private; bind calls it only after every lookup has returned a view.
   */
  private AdapterP177Pm1GroupListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView groupMembers, @NonNull TextView groupName, @NonNull TextView groupNumber,
      @NonNull Portrait groupsHeader, @NonNull ImageView iconPttActive,
      @NonNull ImageView ivGroupChat, @NonNull ImageView listenGroups,
      @NonNull LinearLayout llGroupItem, @NonNull RelativeLayout rlGroupChat,
      @NonNull RelativeLayout rlListenGroups, @NonNull BadgeView unreadCounts) {
    this.rootView = rootView;
    this.groupMembers = groupMembers;
    this.groupName = groupName;
    this.groupNumber = groupNumber;
    this.groupsHeader = groupsHeader;
    this.iconPttActive = iconPttActive;
    this.ivGroupChat = ivGroupChat;
    this.listenGroups = listenGroups;
    this.llGroupItem = llGroupItem;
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
  public static AdapterP177Pm1GroupListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterP177Pm1GroupListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps attachment in this method's hands, while the parent, if any, still
    // supplies the root's layout params.
    View root = inflater.inflate(R.layout.adapter_p177_pm1_group_list_item, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterP177Pm1GroupListItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Storing id ahead of each lookup lets the code after this block report exactly which view
    // broke out.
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

      // Looked up below the root, so this is a different LinearLayout from the one returned by
      // getRoot.
      id = R.id.llGroupItem;
      LinearLayout llGroupItem = rootView.findViewById(id);
      if (llGroupItem == null) {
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

      // Reached only once all eleven checks passed.
      return new AdapterP177Pm1GroupListItemBinding((LinearLayout) rootView, groupMembers,
          groupName, groupNumber, groupsHeader, iconPttActive, ivGroupChat, listenGroups,
          llGroupItem, rlGroupChat, rlListenGroups, unreadCounts);
    }
    // Converts the failing id to its resource name. A missing unread_counts gives a message ending
    // in id/unread_counts, but only when every earlier view was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
