/*
 * Gives typed access to the views of one pd01_recycler_call_item_view layout. That layout is a
 * RelativeLayout root holding a header, title and time texts, call icons, an action area and a
 * divider. inflate creates the tree and defers to bind. bind casts the root, looks up ten children
 * in a fixed order and builds the binding only when every one is present. Otherwise it throws a
 * NullPointerException naming the first absent id. getRoot and itemView both expose the same root
 * object.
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

public final class Pd01RecyclerCallItemViewBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot. bind passes the same object as itemView, so changes
   * through either field affect one view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout itemView;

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
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewDivider;

  @NonNull
  public final ImageView viewHeader;

  private Pd01RecyclerCallItemViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout itemView, @NonNull LinearLayout ivAction,
      @NonNull ImageView ivCallDirect, @NonNull ImageView ivCallType,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llSummary,
      @NonNull RelativeLayout rlHeaderAll, @NonNull TextView tvTime, @NonNull TextView tvTitle,
      @NonNull View viewDivider, @NonNull ImageView viewHeader) {
    this.rootView = rootView;
    this.itemView = itemView;
    this.ivAction = ivAction;
    this.ivCallDirect = ivCallDirect;
    this.ivCallType = ivCallType;
    this.llContent = llContent;
    this.llSummary = llSummary;
    this.rlHeaderAll = rlHeaderAll;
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
  public static Pd01RecyclerCallItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no container layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Pd01RecyclerCallItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached and only added to parent when attachToParent is set.
    // A parent used only for layout params can be passed with attachToParent false, but
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.pd01_recycler_call_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Pd01RecyclerCallItemViewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup so the code after this block knows which view was absent. The
    // first null lookup breaks out, and later ids are never searched. For example, if tvTime is
    // missing, tvTitle, viewDivider and viewHeader are never looked up.
    missingId: {
      // itemView is the root cast directly, not a child found by id. A root that is not a
      // RelativeLayout throws ClassCastException here, before any child lookup.
      RelativeLayout itemView = (RelativeLayout) rootView;

      id = R.id.ivAction;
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
      // Typed as plain View, so any widget carrying this id satisfies the check.
      View viewDivider = rootView.findViewById(id);
      if (viewDivider == null) {
        break missingId;
      }

      id = R.id.viewHeader;
      ImageView viewHeader = rootView.findViewById(id);
      if (viewHeader == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null views, which keeps every NonNull field
      // of the binding filled.
      return new Pd01RecyclerCallItemViewBinding((RelativeLayout) rootView, itemView, ivAction,
          ivCallDirect, ivCallType, llContent, llSummary, rlHeaderAll, tvTime, tvTitle, viewDivider,
          viewHeader);
    }
    // Converts the id recorded by the last lookup into its package:type/entry name for the
    // message, for example <package>:id/ivCallType.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
