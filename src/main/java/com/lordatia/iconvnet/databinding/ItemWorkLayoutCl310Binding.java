/*
 * Wraps the item_work_layout_cl310 layout with the same shape as ItemWorkLayoutBinding: a
 * LinearLayout root also exposed as itemWork, and ivWork and tvWork children looked up by the same
 * R.id values. Only the layout resource that gets inflated differs.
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

public final class ItemWorkLayoutCl310Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Aliases rootView; both fields refer to the one LinearLayout bind was given.
   */
  @NonNull
  public final LinearLayout itemWork;

  @NonNull
  public final ImageView ivWork;

  @NonNull
  public final TextView tvWork;

  private ItemWorkLayoutCl310Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemWork, @NonNull ImageView ivWork, @NonNull TextView tvWork) {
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
  public static ItemWorkLayoutCl310Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorkLayoutCl310Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. Attaching is done explicitly below
    // and requires parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_work_layout_cl310, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorkLayoutCl310Binding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when its view is missing.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a LinearLayout throws ClassCastException
      // immediately instead of reaching the missing-view error.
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

      return new ItemWorkLayoutCl310Binding((LinearLayout) rootView, itemWork, ivWork, tvWork);
    }
    // id holds whichever of R.id.ivWork or R.id.tvWork failed first; when ivWork is missing,
    // tvWork is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
