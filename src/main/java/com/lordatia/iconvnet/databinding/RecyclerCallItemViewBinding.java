/*
 * Wraps one inflated recycler_call_item_view layout and keeps direct references to its
 * RelativeLayout root and eleven named children, so callers read fields instead of searching the
 * view tree. Control always runs inflate, then bind, then the private constructor. inflate builds
 * the tree, bind finds each child by id and either returns a filled instance or throws, and the
 * constructor only stores the references. Once an instance exists every field is final and
 * non-null, and itemView is the very same object as the root.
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

public final class RecyclerCallItemViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout itemView;

  /**
   * Typed as a LinearLayout, not an ImageView, so only container and View methods can be called on
   * it here.
   */
  @NonNull
  public final LinearLayout ivAction;

  @NonNull
  public final ImageView ivCallDirect;

  @NonNull
  public final ImageView ivCallType;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llSummary;

  @NonNull
  public final RelativeLayout rlHeaderAll;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewDivider;

  @NonNull
  public final ImageView viewHeader;

  /**
   * Stores references only and does no checks; being private, bind is the only way in, so the
   * non-null guarantees rest on bind's lookups.
   */
  private RecyclerCallItemViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout itemView, @NonNull LinearLayout ivAction,
      @NonNull ImageView ivCallDirect, @NonNull ImageView ivCallType,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llSummary,
      @NonNull RelativeLayout rlHeaderAll, @NonNull TextView tvCount, @NonNull TextView tvTime,
      @NonNull TextView tvTitle, @NonNull View viewDivider, @NonNull ImageView viewHeader) {
    this.rootView = rootView;
    this.itemView = itemView;
    this.ivAction = ivAction;
    this.ivCallDirect = ivCallDirect;
    this.ivCallType = ivCallType;
    this.llContent = llContent;
    this.llSummary = llSummary;
    this.rlHeaderAll = rlHeaderAll;
    this.tvCount = tvCount;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.viewDivider = viewDivider;
    this.viewHeader = viewHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the exact RelativeLayout that bind received, which is also the object held in
    // itemView.
    return rootView;
  }

  @NonNull
  public static RecyclerCallItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so layout params on the XML root are not applied and nothing
    // is attached; the caller must add getRoot() to a tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerCallItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached. The parent, when given, only lets the inflater build matching
    // layout params, and the addView below attaches the view exactly once. If attachToParent is
    // true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.recycler_call_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerCallItemViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // Casts the root directly, so a root that is not a RelativeLayout throws ClassCastException
      // before any child lookup.
      RelativeLayout itemView = (RelativeLayout) rootView;

      id = R.id.ivAction;
      // findViewById searches the root and all its descendants. If the view under this id has a
      // different type, the assignment throws ClassCastException instead of breaking out.
      LinearLayout ivAction = rootView.findViewById(id);
      if (ivAction == null) {
        break missingId;
      }

      id = R.id.ivCallDirect;
      ImageView ivCallDirect = rootView.findViewById(id);
      if (ivCallDirect == null) {
        break missingId;
      }

      id = R.id.ivCallType;
      ImageView ivCallType = rootView.findViewById(id);
      if (ivCallType == null) {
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

      id = R.id.tvCount;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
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

      // Reached only when all eleven lookups succeeded; the root is passed twice, once as rootView
      // and once as itemView.
      return new RecyclerCallItemViewBinding((RelativeLayout) rootView, itemView, ivAction,
          ivCallDirect, ivCallType, llContent, llSummary, rlHeaderAll, tvCount, tvTime, tvTitle,
          viewDivider, viewHeader);
    }
    // id still holds the last id tried, which is the missing one. Checks run in field order, so if
    // tvCount and tvTime are both absent, only tvCount is reported, with its name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
