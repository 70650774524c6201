/*
 * Gives typed access to the views of the item_nearest_calllog_layout resource. Callers either pass
 * an already inflated root to bind, or call an inflate overload, which inflates the layout and
 * hands the root to bind. bind looks up eight children in a fixed order and builds the binding
 * only when all eight are found; otherwise it throws a NullPointerException naming the first
 * missing ID. The root must be a RelativeLayout, and the same object backs both getRoot and the
 * public itemView field.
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

public final class ItemNearestCalllogLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not looked up by ID: bind fills it with the cast root view, so it is always the same object
   * getRoot returns.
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

  private ItemNearestCalllogLayoutBinding(@NonNull RelativeLayout rootView,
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
  public static ItemNearestCalllogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and a false flag mean the view is neither attached nor given layout parameters
    // by a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNearestCalllogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach set to false lets the parent shape the layout
    // parameters without adding the view. The add happens below only on request, so a true flag
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_nearest_calllog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNearestCalllogLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its ID left in id.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException before any missing child can be reported.
      RelativeLayout itemView = (RelativeLayout) rootView;

      id = R.id.ivAction;
      // findViewById is generic, so a view that exists under this ID but has another class fails
      // here with ClassCastException instead of breaking out of the block.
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
        break missingId;
      }

      return new ItemNearestCalllogLayoutBinding((RelativeLayout) rootView, itemView, ivAction,
          llContent, llSummary, tvSpeakerHis, tvTime, tvTitle, viewDivider, viewHeader);
    }
    // Example: if llSummary is absent, id still holds R.id.llSummary, and the message ends with
    // its full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
