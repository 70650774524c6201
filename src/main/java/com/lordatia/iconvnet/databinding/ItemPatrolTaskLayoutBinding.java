/*
 * Gives typed access to the views of the item_patrol_task_layout resource. The inflate overloads
 * inflate the layout and pass its root to bind, which can also be called directly on an existing
 * root. bind resolves eight children by ID in a fixed order and throws a NullPointerException
 * naming the first one it cannot find. The root is used twice, as the private rootView behind
 * getRoot and as the public rlRoot, and must be a RelativeLayout.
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

public final class ItemPatrolTaskLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivPatrolType;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llPatrolContentInfo;

  /**
   * Not found by ID: bind assigns the cast root view here, so rlRoot and getRoot return the same
   * object.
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

  private ItemPatrolTaskLayoutBinding(@NonNull RelativeLayout rootView,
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
  public static ItemPatrolTaskLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without container layout parameters; the caller adds it
    // wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPatrolTaskLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced false here so the parent only supplies layout parameters. The optional add
    // below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_patrol_task_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPatrolTaskLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its ID left in id.
    int id;
    missingId: {
      // This lookup comes first, so if it and later views are all absent, the error names
      // iv_patrol_type.
      id = R.id.iv_patrol_type;
      // The generic findViewById assigns straight into an ImageView, so a view of another class
      // with this ID throws ClassCastException rather than breaking out.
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

      // The cast sits after three lookups, so on a root of the wrong type a missing view among
      // those three is reported before the ClassCastException.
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

      return new ItemPatrolTaskLayoutBinding((RelativeLayout) rootView, ivPatrolType, llContent,
          llPatrolContentInfo, rlRoot, tvLineName, tvLineNumber, tvPatrolDemand, tvPatrolPoint,
          tvPatrolStatus);
    }
    // Example: if tv_patrol_point is absent, id still holds R.id.tv_patrol_point, and the message
    // gives its resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
