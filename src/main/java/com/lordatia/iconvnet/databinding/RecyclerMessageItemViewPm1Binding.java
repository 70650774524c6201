/*
 * Binds a message-list item layout, rooted at a RelativeLayout, to typed references for its eleven
 * named child views. Inflation and binding meet in bind, which looks up each child once and hands
 * them to a private constructor. The resulting object holds only those final references, so reads
 * after construction never search the view tree again.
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

public final class RecyclerMessageItemViewPm1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the same RelativeLayout as rootView, because bind supplies the root for both parameters.
   */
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

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded, so no field is
   * ever null.
   */
  private RecyclerMessageItemViewPm1Binding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout itemView, @NonNull ImageView ivToTop, @NonNull LinearLayout llContent,
      @NonNull LinearLayout llSummary, @NonNull RelativeLayout rlHeaderAll,
      @NonNull TextView tvContent, @NonNull TextView tvSpeaker, @NonNull TextView tvTime,
      @NonNull TextView tvTitle, @NonNull TextView tvUnreadCount, @NonNull View viewDivider,
      @NonNull ImageView viewHeader) {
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
  public static RecyclerMessageItemViewPm1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerMessageItemViewPm1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recycler_message_item_view_pm1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerMessageItemViewPm1Binding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // The root is cast up front, so a non-RelativeLayout root fails with ClassCastException
      // before any child is checked.
      RelativeLayout rootView1 = (RelativeLayout) rootView;

      // id is assigned before each search, so after a break it holds the first absent ID in this
      // order. For example, with both tvUnreadCount and viewHeader absent, tvUnreadCount is
      // reported.
      id = R.id.ivToTop;
      // The search covers the root and every descendant, so a nested match counts as found.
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
      View viewDivider = rootView.findViewById(id);
      if (viewDivider == null) {
        break missingId;
      }

      id = R.id.viewHeader;
      ImageView viewHeader = rootView.findViewById(id);
      if (viewHeader == null) {
        break missingId;
      }

      // The root is passed twice: once as rootView and once as itemView.
      return new RecyclerMessageItemViewPm1Binding((RelativeLayout) rootView1, rootView1, ivToTop,
          llContent, llSummary, rlHeaderAll, tvContent, tvSpeaker, tvTime, tvTitle, tvUnreadCount,
          viewDivider, viewHeader);
    }
    // Only a break reaches this point; the resource name of id, rather than its number, goes into
    // the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
