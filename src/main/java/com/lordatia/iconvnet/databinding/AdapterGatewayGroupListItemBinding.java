/*
 * Binds one row of the adapter_gateway_group_list_item layout to nine typed view references under
 * a LinearLayout root. An adapter can call inflate with the row's parent and attachToParent false,
 * which lets the inflater build layout params for that parent, and then keep the returned binding.
 * bind on its own wraps a row view that already exists. bind checks every required id and throws a
 * NullPointerException naming the first absent one.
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
import com.lordatia.iconvnet.views.BadgeView;
import com.lordatia.iconvnet.views.Portrait;

/**
 * Holds references only; the private constructor makes bind its only factory.
 */
public final class AdapterGatewayGroupListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView groupMembers;

  @NonNull
  public final TextView groupName;

  @NonNull
  public final TextView groupNumber;

  /**
   * Typed as Portrait, so bind's assignment throws ClassCastException if the view under
   * groups_header has another class.
   */
  @NonNull
  public final Portrait groupsHeader;

  @NonNull
  public final ImageView iconPttActive;

  @NonNull
  public final ImageView ivGroupChat;

  @NonNull
  public final ImageView listenGroups;

  @NonNull
  public final RelativeLayout rlListenGroups;

  /**
   * Typed as BadgeView under the id unread_counts, with the same class requirement.
   */
  @NonNull
  public final BadgeView unreadCounts;

  private AdapterGatewayGroupListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView groupMembers, @NonNull TextView groupName, @NonNull TextView groupNumber,
      @NonNull Portrait groupsHeader, @NonNull ImageView iconPttActive,
      @NonNull ImageView ivGroupChat, @NonNull ImageView listenGroups,
      @NonNull RelativeLayout rlListenGroups, @NonNull BadgeView unreadCounts) {
    this.rootView = rootView;
    this.groupMembers = groupMembers;
    this.groupName = groupName;
    this.groupNumber = groupNumber;
    this.groupsHeader = groupsHeader;
    this.iconPttActive = iconPttActive;
    this.ivGroupChat = ivGroupChat;
    this.listenGroups = listenGroups;
    this.rlListenGroups = rlListenGroups;
    this.unreadCounts = unreadCounts;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterGatewayGroupListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterGatewayGroupListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses parent only for layout params; attaching is done separately so that bind receives the
    // row root.
    View root = inflater.inflate(R.layout.adapter_gateway_group_list_item, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException at addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterGatewayGroupListItemBinding bind(@NonNull View rootView) {
    // Set before each lookup so the failed id survives the break.
    int id;
    missingId: {
      // Lookups stop at the first null: if only unread_counts were missing, all eight earlier
      // views would be found before the break on R.id.unread_counts.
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

      // Every lookup succeeded; the cast requires the root passed to bind to be a LinearLayout.
      return new AdapterGatewayGroupListItemBinding((LinearLayout) rootView, groupMembers,
          groupName, groupNumber, groupsHeader, iconPttActive, ivGroupChat, listenGroups,
          rlListenGroups, unreadCounts);
    }
    // Builds the message from the failed id's resource name instead of its raw integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
