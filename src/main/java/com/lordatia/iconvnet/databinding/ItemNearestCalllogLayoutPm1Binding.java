/*
 * Gives typed access to the views of the item_nearest_calllog_layout_pm1 resource, with the same
 * view set and checks as the non-pm1 item binding. The inflate overloads inflate that layout and
 * pass the root to bind. bind resolves eight children in a fixed order and returns a binding only
 * once every one is present; at the first absent view it throws a NullPointerException carrying
 * that view's resource name. The root must be a RelativeLayout, which is kept both as the value of
 * getRoot and as the public itemView.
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

public final class ItemNearestCalllogLayoutPm1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Filled from the root view itself rather than by ID, so it is identical to the object getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout itemView;

  @NonNull
  public final LinearLayout ivAction;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llSummary;

  @NonNull
  public final TextView tvSpeakerHis;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewDivider;

  @NonNull
  public final ImageView viewHeader;

  private ItemNearestCalllogLayoutPm1Binding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout itemView, @NonNull LinearLayout ivAction,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llSummary,
      @NonNull TextView tvSpeakerHis, @NonNull TextView tvTime, @NonNull TextView tvTitle,
      @NonNull View viewDivider, @NonNull ImageView viewHeader) {
    this.rootView = rootView;
    this.itemView = itemView;
    this.ivAction = ivAction;
    this.llContent = llContent;
    this.llSummary = llSummary;
    this.tvSpeakerHis = tvSpeakerHis;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.viewDivider = viewDivider;
    this.viewHeader = viewHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNearestCalllogLayoutPm1Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the caller must add the returned root to a container and set
    // its layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNearestCalllogLayoutPm1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can supply layout parameters; attaching is done separately
    // below. Passing true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_nearest_calllog_layout_pm1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNearestCalllogLayoutPm1Binding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its ID left in id.
    int id;
    missingId: {
      // Casting first means a root of the wrong type raises ClassCastException before any child
      // lookup is tried.
      RelativeLayout itemView = (RelativeLayout) rootView;

      id = R.id.ivAction;
      // The result is assigned to a typed local through the generic findViewById, so a view of a
      // different class under this ID throws ClassCastException.
      LinearLayout ivAction = rootView.findViewById(id);
      if (ivAction == null) {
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

      id = R.id.tvSpeakerHis;
      TextView tvSpeakerHis = rootView.findViewById(id);
      if (tvSpeakerHis == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = rootView.findViewById(id);
      if (viewDivider == null) {
        break missingId;
      }

      id = R.id.viewHeader;
      ImageView viewHeader = rootView.findViewById(id);
      if (viewHeader == null) {
        // Breaking from the last check leaves id at R.id.viewHeader, so only this ID is named even
        // if other views were fine.
        break missingId;
      }

      return new ItemNearestCalllogLayoutPm1Binding((RelativeLayout) rootView, itemView, ivAction,
          llContent, llSummary, tvSpeakerHis, tvTime, tvTitle, viewDivider, viewHeader);
    }
    // Example: when tvTime is missing, id is R.id.tvTime, and getResourceName turns it into a full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
