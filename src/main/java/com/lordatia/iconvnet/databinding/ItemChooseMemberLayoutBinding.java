/*
 * Collects the views of item_choose_member_layout into one object of public final fields. inflate
 * builds the tree and delegates to bind. bind looks up eleven ids under the root in a fixed order
 * and constructs the binding only when all are found. Otherwise it throws an exception naming the
 * first absent id. The root RelativeLayout is shared by getRoot and itemView.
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

public final class ItemChooseMemberLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout itemView;

  /**
   * Bound from the id iv_action_select, the one snake-case id in this binding, so a missing-view
   * message for it names iv_action_select rather than ivActionSelect.
   */
  @NonNull
  public final ImageView ivActionSelect;

  /**
   * Declared as a LinearLayout, so the ivCheckbox element must be a LinearLayout or a subclass, or
   * bind throws a ClassCastException.
   */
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

  /**
   * Private and reached only from bind once every lookup is non-null, so each field holds a view
   * from the same inflated tree.
   */
  private ItemChooseMemberLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout itemView, @NonNull ImageView ivActionSelect,
      @NonNull LinearLayout ivCheckbox, @NonNull ImageView ivMemberStatus,
      @NonNull ImageView ivToTop, @NonNull LinearLayout llContent, @NonNull LinearLayout llSummary,
      @NonNull RelativeLayout rlHeaderAll, @NonNull TextView tvDepartment, @NonNull TextView tvPhone,
      @NonNull ImageView viewHeader, @NonNull TextView viewUserName) {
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

  /**
   * Gives the same RelativeLayout as itemView; callers add this to a container when inflate was
   * not asked to attach it.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChooseMemberLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChooseMemberLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout params only; the root is added below just when attachToParent
    // is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_choose_member_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChooseMemberLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // The root itself is the itemView; casting it fails with a ClassCastException if the
      // layout's top element is not a RelativeLayout.
      RelativeLayout itemView = (RelativeLayout) rootView;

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

      return new ItemChooseMemberLayoutBinding((RelativeLayout) rootView, itemView, ivActionSelect,
          ivCheckbox, ivMemberStatus, ivToTop, llContent, llSummary, rlHeaderAll, tvDepartment,
          tvPhone, viewHeader, viewUserName);
    }
    // Turns the int id held at the break into a resource name such as package:id/iv_action_select
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
