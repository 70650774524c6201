/*
 * Gives typed handles to the views of the item_choose_member_layout_i7 layout, so callers reach
 * each child through a field instead of looking it up by id. Both inflate overloads build the view
 * tree and pass its root to bind, which finds the eleven required children in a fixed order and
 * hands them to the private constructor. The object keeps only final references and no other
 * state. getRoot and itemView return the same top-level RelativeLayout.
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

/**
 * Instances can only come from bind, because the constructor is private, so every field is set
 * once and is non-null if construction succeeds.
 */
public final class ItemChooseMemberLayoutI7Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout itemView;

  @NonNull
  public final ImageView ivActionSelect;

  @NonNull
  public final LinearLayout ivCheckbox;

  @NonNull
  public final ImageView ivMemberStatus;

  @NonNull
  public final ImageView ivToTop;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llSummary;

  @NonNull
  public final RelativeLayout rlHeaderAll;

  @NonNull
  public final TextView tvDepartment;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final ImageView viewHeader;

  @NonNull
  public final TextView viewUserName;

  private ItemChooseMemberLayoutI7Binding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout itemView, @NonNull ImageView ivActionSelect,
      @NonNull LinearLayout ivCheckbox, @NonNull ImageView ivMemberStatus,
      @NonNull ImageView ivToTop, @NonNull LinearLayout llContent, @NonNull LinearLayout llSummary,
      @NonNull RelativeLayout rlHeaderAll, @NonNull TextView tvDepartment,
      @NonNull TextView tvPhone, @NonNull ImageView viewHeader, @NonNull TextView viewUserName) {
    this.rootView = rootView;
    this.itemView = itemView;
    this.ivActionSelect = ivActionSelect;
    this.ivCheckbox = ivCheckbox;
    this.ivMemberStatus = ivMemberStatus;
    this.ivToTop = ivToTop;
    this.llContent = llContent;
    this.llSummary = llSummary;
    this.rlHeaderAll = rlHeaderAll;
    this.tvDepartment = tvDepartment;
    this.tvPhone = tvPhone;
    this.viewHeader = viewHeader;
    this.viewUserName = viewUserName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChooseMemberLayoutI7Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, and the root is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChooseMemberLayoutI7Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. When attachToParent is true, the root is added
    // afterwards with addView. Either way a non-null parent still shapes the root's layout params
    // during inflation.
    View root = inflater.inflate(R.layout.item_choose_member_layout_i7, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any exception from bind reaches the caller unchanged, after the view may already have been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static ItemChooseMemberLayoutI7Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException before any id is checked.
      RelativeLayout itemView = (RelativeLayout) rootView;

      // The id is stored before each lookup, so after a break it names the view that was not
      // found. findViewById searches the root and every descendant. A view with this id but a
      // different class fails the assignment with ClassCastException rather than breaking out.
      id = R.id.iv_action_select;
      ImageView ivActionSelect = rootView.findViewById(id);
      if (ivActionSelect == null) {
        break missingId;
      }

      id = R.id.ivCheckbox;
      LinearLayout ivCheckbox = rootView.findViewById(id);
      if (ivCheckbox == null) {
        break missingId;
      }

      id = R.id.ivMemberStatus;
      ImageView ivMemberStatus = rootView.findViewById(id);
      if (ivMemberStatus == null) {
        break missingId;
      }

      id = R.id.ivToTop;
      ImageView ivToTop = rootView.findViewById(id);
      if (ivToTop == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.llSummary;
      LinearLayout llSummary = rootView.findViewById(id);
      if (llSummary == null) {
        break missingId;
      }

      id = R.id.rlHeaderAll;
      RelativeLayout rlHeaderAll = rootView.findViewById(id);
      if (rlHeaderAll == null) {
        break missingId;
      }

      id = R.id.tvDepartment;
      TextView tvDepartment = rootView.findViewById(id);
      if (tvDepartment == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.viewHeader;
      ImageView viewHeader = rootView.findViewById(id);
      if (viewHeader == null) {
        break missingId;
      }

      id = R.id.viewUserName;
      TextView viewUserName = rootView.findViewById(id);
      if (viewUserName == null) {
        break missingId;
      }

      // This line runs only when all eleven lookups found a view. The argument order must match
      // the constructor's parameter order, since several of its parameters share a type.
      return new ItemChooseMemberLayoutI7Binding((RelativeLayout) rootView, itemView,
          ivActionSelect, ivCheckbox, ivMemberStatus, ivToTop, llContent, llSummary, rlHeaderAll,
          tvDepartment, tvPhone, viewHeader, viewUserName);
    }
    // getResourceName gives the readable package:type/entry name for the message. For example, if
    // tvPhone and viewHeader were both absent, only tvPhone is named, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
