/*
 * Wraps one inflated pd01_recycler_message_item_view layout in typed references. These cover the
 * header image, title, speaker, content, time and unread-count texts, a to-top icon, the summary
 * and content rows, and a divider. Either inflate overload inflates the tree and calls bind. bind
 * walks eleven required child ids in a fixed order and constructs the binding only if all are
 * found. A missing child makes bind throw a NullPointerException that names the first id it could
 * not resolve. The root RelativeLayout is exposed both as getRoot and as itemView.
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

public final class Pd01RecyclerMessageItemViewBinding implements ViewBinding {
  /**
   * Returned by getRoot and set from the same object as itemView, so both fields refer to the
   * single root RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout itemView;

  @NonNull
  public final ImageView ivToTop;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llSummary;

  @NonNull
  public final RelativeLayout rlHeaderAll;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvSpeaker;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUnreadCount;

  @NonNull
  public final View viewDivider;

  @NonNull
  public final ImageView viewHeader;

  private Pd01RecyclerMessageItemViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout itemView, @NonNull ImageView ivToTop,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llSummary,
      @NonNull RelativeLayout rlHeaderAll, @NonNull TextView tvContent,
      @NonNull TextView tvSpeaker, @NonNull TextView tvTime, @NonNull TextView tvTitle,
      @NonNull TextView tvUnreadCount, @NonNull View viewDivider, @NonNull ImageView viewHeader) {
    this.rootView = rootView;
    this.itemView = itemView;
    this.ivToTop = ivToTop;
    this.llContent = llContent;
    this.llSummary = llSummary;
    this.rlHeaderAll = rlHeaderAll;
    this.tvContent = tvContent;
    this.tvSpeaker = tvSpeaker;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvUnreadCount = tvUnreadCount;
    this.viewDivider = viewDivider;
    this.viewHeader = viewHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Pd01RecyclerMessageItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the inflated root has no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Pd01RecyclerMessageItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached. When attachToParent is true the root is then added with addView,
    // which means parent must not be null in that case.
    View root = inflater.inflate(R.layout.pd01_recycler_message_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Pd01RecyclerMessageItemViewBinding bind(@NonNull View rootView) {
    int id;
    // Before each search, id is updated to the view being looked for. Breaking out therefore
    // leaves id on the missing view, and the code after the block turns it into a message. Lookups
    // halt at the first null, so a missing ivToTop hides whether any later view is also missing.
    missingId: {
      // The root itself serves as itemView. The cast runs before any child lookup, so a root of
      // the wrong type fails with ClassCastException before the missing-id checks.
      RelativeLayout itemView = (RelativeLayout) rootView;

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

      id = R.id.tvContent;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvSpeaker;
      TextView tvSpeaker = rootView.findViewById(id);
      if (tvSpeaker == null) {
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

      id = R.id.tvUnreadCount;
      TextView tvUnreadCount = rootView.findViewById(id);
      if (tvUnreadCount == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      // Accepts any View type for the divider, so only the presence of the id is enforced.
      View viewDivider = rootView.findViewById(id);
      if (viewDivider == null) {
        break missingId;
      }

      id = R.id.viewHeader;
      ImageView viewHeader = rootView.findViewById(id);
      if (viewHeader == null) {
        break missingId;
      }

      // Only reachable after all eleven lookups succeeded, which guarantees each NonNull field
      // receives a real view.
      return new Pd01RecyclerMessageItemViewBinding((RelativeLayout) rootView, itemView, ivToTop,
          llContent, llSummary, rlHeaderAll, tvContent, tvSpeaker, tvTime, tvTitle, tvUnreadCount,
          viewDivider, viewHeader);
    }
    // The resource name has the package:type/entry form, so a missing unread counter yields
    // Missing required view with ID: <package>:id/tvUnreadCount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
