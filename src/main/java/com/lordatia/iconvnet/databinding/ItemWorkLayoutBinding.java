/*
 * Wraps the item_work_layout layout: a LinearLayout root exposed both as the root and as itemWork,
 * plus an ImageView and a TextView. inflate hands the new tree to bind, which checks both children
 * and throws naming the first one missing.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class ItemWorkLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Always the same object as rootView, since bind passes the cast root for both.
   */
  @NonNull
  public final LinearLayout itemWork;

  @NonNull
  public final ImageView ivWork;

  @NonNull
  public final TextView tvWork;

  private ItemWorkLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout itemWork,
      @NonNull ImageView ivWork, @NonNull TextView tvWork) {
    this.rootView = rootView;
    this.itemWork = itemWork;
    this.ivWork = ivWork;
    this.tvWork = tvWork;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorkLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorkLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. Attaching is done below and needs parent non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_work_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorkLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when its view is missing.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException at once and id is never read.
      LinearLayout itemWork = (LinearLayout) rootView;

      id = R.id.ivWork;
      ImageView ivWork = rootView.findViewById(id);
      if (ivWork == null) {
        break missingId;
      }

      id = R.id.tvWork;
      TextView tvWork = rootView.findViewById(id);
      if (tvWork == null) {
        break missingId;
      }

      return new ItemWorkLayoutBinding((LinearLayout) rootView, itemWork, ivWork, tvWork);
    }
    // Example: if ivWork is found but tvWork is not, id is R.id.tvWork and the message ends with
    // its full name, package:id/tvWork.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
