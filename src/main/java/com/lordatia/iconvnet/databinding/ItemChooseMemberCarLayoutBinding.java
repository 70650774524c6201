/*
 * Gives typed access to the views of item_choose_member_car_layout. An inflate overload creates
 * the tree and sends its root to bind, or a caller passes an existing root to bind directly. bind
 * runs ten id lookups in a fixed sequence. If all succeed, the private constructor stores them in
 * final fields; if any fails, an exception names the first missing id. itemView and the value of
 * getRoot are the same root RelativeLayout.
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

public final class ItemChooseMemberCarLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout itemView;

  /**
   * Declared as a LinearLayout, so the element with id ivCheckbox must be a LinearLayout or a
   * subclass for the lookup in bind to succeed.
   */
  @NonNull
  public final LinearLayout ivCheckbox;

  /**
   * ivMemberStatus, ivToTop and viewHeader are ImageViews, so those ids must be on ImageView
   * elements in the layout.
   */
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
   * Reached only from bind after all ten lookups returned non-null views, so callers can read
   * every public field without null checks.
   */
  private ItemChooseMemberCarLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout itemView, @NonNull LinearLayout ivCheckbox,
      @NonNull ImageView ivMemberStatus, @NonNull ImageView ivToTop,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llSummary,
      @NonNull RelativeLayout rlHeaderAll, @NonNull TextView tvDepartment, @NonNull TextView tvPhone,
      @NonNull ImageView viewHeader, @NonNull TextView viewUserName) {
    this.rootView = rootView;
    this.itemView = itemView;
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
   * Returns the same object as itemView, since both are set from the one root passed to bind.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChooseMemberCarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and the inflater builds no layout params for
    // it from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChooseMemberCarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here whatever the caller asked, so the attach step below is the only
    // place the root joins parent.
    View root = inflater.inflate(R.layout.item_choose_member_car_layout, parent, false);
    // When true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChooseMemberCarLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // Throws a ClassCastException if the layout's top element is not a RelativeLayout.
      RelativeLayout itemView = (RelativeLayout) rootView;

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

      return new ItemChooseMemberCarLayoutBinding((RelativeLayout) rootView, itemView, ivCheckbox,
          ivMemberStatus, ivToTop, llContent, llSummary, rlHeaderAll, tvDepartment, tvPhone,
          viewHeader, viewUserName);
    }
    // getResourceName yields the full name, for example package:id/tvDepartment, which is appended
    // to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
