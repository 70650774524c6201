/*
 * Binds the item_choose_member_layout_pm1 layout to typed fields. It follows the same path as the
 * other member-choosing binding, but with no action-select image. Either inflate overload creates
 * the view tree and passes its root to bind. bind resolves ten required children in a fixed order
 * and builds the object through the private constructor. The instance holds only final view
 * references; itemView and the private rootView point to the same RelativeLayout.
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
 * bind is the only way to get an instance. A successfully built object therefore has no null
 * field.
 */
public final class ItemChooseMemberLayoutPm1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout itemView;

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

  private ItemChooseMemberLayoutPm1Binding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout itemView, @NonNull LinearLayout ivCheckbox,
      @NonNull ImageView ivMemberStatus, @NonNull ImageView ivToTop, @NonNull LinearLayout llContent,
      @NonNull LinearLayout llSummary, @NonNull RelativeLayout rlHeaderAll,
      @NonNull TextView tvDepartment, @NonNull TextView tvPhone, @NonNull ImageView viewHeader,
      @NonNull TextView viewUserName) {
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

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChooseMemberLayoutPm1Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root has no container-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChooseMemberLayoutPm1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. Attaching, when asked for, happens in the next step through
    // addView, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_choose_member_layout_pm1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind checks the freshly inflated tree, so a layout without one of the ten ids fails here.
    return bind(root);
  }

  @NonNull
  public static ItemChooseMemberLayoutPm1Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Casting first means a root of another type throws ClassCastException before any child id
      // is tried.
      RelativeLayout itemView = (RelativeLayout) rootView;

      // Each id is written before its lookup, so a break leaves id holding the missing view's id.
      // findViewById searches the whole subtree, and a view of the wrong class with this id fails
      // at assignment with ClassCastException.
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

      // Only reached when all ten lookups succeeded. The arguments must follow the constructor's
      // order, since it has several parameters of each type.
      return new ItemChooseMemberLayoutPm1Binding((RelativeLayout) rootView, itemView, ivCheckbox,
          ivMemberStatus, ivToTop, llContent, llSummary, rlHeaderAll, tvDepartment, tvPhone,
          viewHeader, viewUserName);
    }
    // Converts the numeric id into its resource name for the message. If llSummary and
    // tvDepartment were both missing, only llSummary would be reported, because checks stop at the
    // first miss.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
