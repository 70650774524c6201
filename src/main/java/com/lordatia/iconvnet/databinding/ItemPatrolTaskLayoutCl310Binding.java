/*
 * Gives typed access to the views of the item_patrol_task_layout_cl310 resource, with the same
 * fields and checks as the plain patrol item binding. Either inflate overload inflates that layout
 * and delegates to bind; bind can also wrap a root inflated elsewhere. bind looks up eight
 * children in a fixed order and returns a binding only when all are present; otherwise it throws a
 * NullPointerException with the first missing view's resource name. The root must be a
 * RelativeLayout, and it serves both as getRoot's result and as the public rlRoot.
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

public final class ItemPatrolTaskLayoutCl310Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivPatrolType;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llPatrolContentInfo;

  /**
   * The cast root view itself, assigned in bind without an ID lookup, so it matches getRoot
   * exactly.
   */
  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final TextView tvLineName;

  @NonNull
  public final TextView tvLineNumber;

  @NonNull
  public final TextView tvPatrolDemand;

  @NonNull
  public final TextView tvPatrolPoint;

  @NonNull
  public final ImageView tvPatrolStatus;

  private ItemPatrolTaskLayoutCl310Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivPatrolType, @NonNull LinearLayout llContent,
      @NonNull LinearLayout llPatrolContentInfo, @NonNull RelativeLayout rlRoot,
      @NonNull TextView tvLineName, @NonNull TextView tvLineNumber, @NonNull TextView tvPatrolDemand,
      @NonNull TextView tvPatrolPoint, @NonNull ImageView tvPatrolStatus) {
    this.rootView = rootView;
    this.ivPatrolType = ivPatrolType;
    this.llContent = llContent;
    this.llPatrolContentInfo = llPatrolContentInfo;
    this.rlRoot = rlRoot;
    this.tvLineName = tvLineName;
    this.tvLineNumber = tvLineNumber;
    this.tvPatrolDemand = tvPatrolDemand;
    this.tvPatrolPoint = tvPatrolPoint;
    this.tvPatrolStatus = tvPatrolStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPatrolTaskLayoutCl310Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the caller gets a detached root and must place it and set its
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPatrolTaskLayoutCl310Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false gives the inflated root the parent's layout
    // parameters without adding it. A true attachToParent with a null parent throws at addView
    // below.
    View root = inflater.inflate(R.layout.item_patrol_task_layout_cl310, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPatrolTaskLayoutCl310Binding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its ID left in id.
    int id;
    missingId: {
      // Lookup order sets which ID the error names: with several views absent, only the earliest
      // in this sequence appears.
      id = R.id.iv_patrol_type;
      // Assignment through the generic findViewById throws ClassCastException if the view with
      // this ID is not an ImageView.
      ImageView ivPatrolType = rootView.findViewById(id);
      if (ivPatrolType == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_patrol_content_info;
      LinearLayout llPatrolContentInfo = rootView.findViewById(id);
      if (llPatrolContentInfo == null) {
        break missingId;
      }

      // Placed after three lookups, so a non-RelativeLayout root missing one of those views
      // reports the missing ID rather than a ClassCastException.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      id = R.id.tv_line_name;
      TextView tvLineName = rootView.findViewById(id);
      if (tvLineName == null) {
        break missingId;
      }

      id = R.id.tv_line_number;
      TextView tvLineNumber = rootView.findViewById(id);
      if (tvLineNumber == null) {
        break missingId;
      }

      id = R.id.tv_patrol_demand;
      TextView tvPatrolDemand = rootView.findViewById(id);
      if (tvPatrolDemand == null) {
        break missingId;
      }

      id = R.id.tv_patrol_point;
      TextView tvPatrolPoint = rootView.findViewById(id);
      if (tvPatrolPoint == null) {
        break missingId;
      }

      id = R.id.tv_patrol_status;
      ImageView tvPatrolStatus = rootView.findViewById(id);
      if (tvPatrolStatus == null) {
        break missingId;
      }

      return new ItemPatrolTaskLayoutCl310Binding((RelativeLayout) rootView, ivPatrolType, llContent,
          llPatrolContentInfo, rlRoot, tvLineName, tvLineNumber, tvPatrolDemand, tvPatrolPoint,
          tvPatrolStatus);
    }
    // Example: a layout without tv_line_number leaves id at R.id.tv_line_number, and the message
    // ends with that full package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
