/*
 * Holds typed references to the views of item_channel_layout and builds them from a freshly
 * inflated or existing tree. inflate creates the tree from the layout resource and forwards its
 * root to bind. bind resolves nine ids below the root, checking them in a fixed order, and only
 * then calls the private constructor. The root itself is stored twice, as the private rootView
 * returned by getRoot and as the public itemView.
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

public final class ItemChannelLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not looked up by id: bind casts the root view and stores it here as well as in rootView.
   */
  @NonNull
  public final RelativeLayout itemView;

  @NonNull
  public final ImageView ivChStatus;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llSummary;

  /**
   * Both rlHeader and rlHeaderAll must be RelativeLayouts in the layout, because the generic
   * findViewById result is cast to the declared field type.
   */
  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final RelativeLayout rlHeaderAll;

  @NonNull
  public final TextView tvFreq;

  @NonNull
  public final TextView viewChName;

  @NonNull
  public final View viewDivider;

  @NonNull
  public final ImageView viewHeader;

  /**
   * Private, so bind is the only way to get an instance, and it passes every view only after its
   * null check.
   */
  private ItemChannelLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout itemView, @NonNull ImageView ivChStatus,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llSummary,
      @NonNull RelativeLayout rlHeader, @NonNull RelativeLayout rlHeaderAll,
      @NonNull TextView tvFreq, @NonNull TextView viewChName, @NonNull View viewDivider,
      @NonNull ImageView viewHeader) {
    this.rootView = rootView;
    this.itemView = itemView;
    this.ivChStatus = ivChStatus;
    this.llContent = llContent;
    this.llSummary = llSummary;
    this.rlHeader = rlHeader;
    this.rlHeaderAll = rlHeaderAll;
    this.tvFreq = tvFreq;
    this.viewChName = viewChName;
    this.viewDivider = viewDivider;
    this.viewHeader = viewHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChannelLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChannelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // it without adding the view yet.
    View root = inflater.inflate(R.layout.item_channel_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChannelLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      RelativeLayout itemView = (RelativeLayout) rootView;

      id = R.id.ivChStatus;
      ImageView ivChStatus = rootView.findViewById(id);
      if (ivChStatus == null) {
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

      id = R.id.rlHeader;
      RelativeLayout rlHeader = rootView.findViewById(id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.rlHeaderAll;
      RelativeLayout rlHeaderAll = rootView.findViewById(id);
      if (rlHeaderAll == null) {
        break missingId;
      }

      id = R.id.tvFreq;
      TextView tvFreq = rootView.findViewById(id);
      if (tvFreq == null) {
        break missingId;
      }

      id = R.id.viewChName;
      TextView viewChName = rootView.findViewById(id);
      if (viewChName == null) {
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

      return new ItemChannelLayoutBinding((RelativeLayout) rootView, itemView, ivChStatus,
          llContent, llSummary, rlHeader, rlHeaderAll, tvFreq, viewChName, viewDivider, viewHeader);
    }
    // Resolves the stored int id to its readable resource name so the exception says which view
    // was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
