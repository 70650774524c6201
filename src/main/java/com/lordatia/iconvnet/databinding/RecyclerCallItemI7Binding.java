/*
 * Binds the recycler_call_item_i7 layout to typed fields for its eleven children. Its
 * RelativeLayout root is also exposed as itemView. inflate inflates the layout with an optional
 * parent and passes the result to bind, which may also be called directly on an existing tree.
 * bind casts the root first, then finds each child by id in a fixed order, throwing on the first
 * one that is absent. It creates the instance only when all children are present.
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

public final class RecyclerCallItemI7Binding implements ViewBinding {
  /**
   * After bind this is the same object as itemView. The root must be a RelativeLayout, or bind
   * fails at its first statement.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout itemView;

  /**
   * Typed as LinearLayout, so the view under R.id.ivAction must be a LinearLayout, or the cast in
   * bind throws ClassCastException.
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

  /**
   * Kept as a plain View, so bind accepts a view of any class under R.id.viewDivider.
   */
  @NonNull
  public final View viewDivider;

  @NonNull
  public final ImageView viewHeader;

  private RecyclerCallItemI7Binding(@NonNull RelativeLayout rootView,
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
    return rootView;
  }

  @NonNull
  public static RecyclerCallItemI7Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerCallItemI7Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the returned view is the item's own root. parent, if
    // given, only supplies LayoutParams for it.
    View root = inflater.inflate(R.layout.recycler_call_item_i7, parent, false);
    // attachToParent true needs a non-null parent; with a null parent, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerCallItemI7Binding bind(@NonNull View rootView) {
    // The root is cast before any lookup. So a root of another class throws ClassCastException
    // even when every child is present, and this check comes before the missing-id checks.
    RelativeLayout itemView = (RelativeLayout) rootView;

    // Updated before each lookup, so after a break it holds the first id in this sequence that was
    // not found.
    int id;
    missingId: {
      id = R.id.ivAction;
      LinearLayout ivAction = (LinearLayout) rootView.findViewById(id);
      if (ivAction == null) {
        break missingId;
      }

      id = R.id.ivCallDirect;
      ImageView ivCallDirect = (ImageView) rootView.findViewById(id);
      if (ivCallDirect == null) {
        break missingId;
      }

      id = R.id.ivCallType;
      ImageView ivCallType = (ImageView) rootView.findViewById(id);
      if (ivCallType == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = (LinearLayout) rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.llSummary;
      LinearLayout llSummary = (LinearLayout) rootView.findViewById(id);
      if (llSummary == null) {
        break missingId;
      }

      id = R.id.rlHeaderAll;
      RelativeLayout rlHeaderAll = (RelativeLayout) rootView.findViewById(id);
      if (rlHeaderAll == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = (TextView) rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = (TextView) rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      // There is no cast here, so only absence can make this lookup fail.
      View viewDivider = rootView.findViewById(id);
      if (viewDivider == null) {
        break missingId;
      }

      id = R.id.viewHeader;
      ImageView viewHeader = (ImageView) rootView.findViewById(id);
      if (viewHeader == null) {
        break missingId;
      }

      // The root is cast a second time for rootView, which is why rootView and itemView refer to
      // the same view.
      return new RecyclerCallItemI7Binding((RelativeLayout) rootView, itemView, ivAction,
          ivCallDirect, ivCallType, llContent, llSummary, rlHeaderAll, tvCount, tvTime, tvTitle,
          viewDivider, viewHeader);
    }
    // Example: if ivAction and viewHeader are both absent, the scan breaks at ivAction. id is then
    // R.id.ivAction, and only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
