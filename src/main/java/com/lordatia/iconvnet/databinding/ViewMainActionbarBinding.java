/*
 * Binds the main action bar layout, whose root is a MainActionbarView, to five child views: three
 * image views, a linear layout and a text view. It inflates the layout, optionally attaches it,
 * and then looks up each id. The result is either a complete holder or an exception naming the
 * first missing id.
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
import com.lordatia.iconvnet.views.MainActionbarView;

public final class ViewMainActionbarBinding implements ViewBinding {
  @NonNull
  private final MainActionbarView rootView;

  @NonNull
  public final ImageView ivAction;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final LinearLayout llGroupsBtn;

  @NonNull
  public final TextView mCurGroup;

  private ViewMainActionbarBinding(@NonNull MainActionbarView rootView, @NonNull ImageView ivAction,
      @NonNull ImageView ivMore, @NonNull ImageView ivSearch, @NonNull LinearLayout llGroupsBtn,
      @NonNull TextView mCurGroup) {
    this.rootView = rootView;
    this.ivAction = ivAction;
    this.ivMore = ivMore;
    this.ivSearch = ivSearch;
    this.llGroupsBtn = llGroupsBtn;
    this.mCurGroup = mCurGroup;
  }

  @Override
  @NonNull
  public MainActionbarView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMainActionbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMainActionbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the call returns the inflated view rather than the parent. When
    // attachToParent is true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.view_main_actionbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMainActionbarBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.ivAction;
      ImageView ivAction = rootView.findViewById(id);
      if (ivAction == null) {
        break missingId;
      }

      id = R.id.ivMore;
      ImageView ivMore = rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = rootView.findViewById(id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.llGroupsBtn;
      LinearLayout llGroupsBtn = rootView.findViewById(id);
      if (llGroupsBtn == null) {
        break missingId;
      }

      id = R.id.mCurGroup;
      TextView mCurGroup = rootView.findViewById(id);
      if (mCurGroup == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The root must be a MainActionbarView, or this
      // cast throws.
      return new ViewMainActionbarBinding((MainActionbarView) rootView, ivAction, ivMore, ivSearch,
          llGroupsBtn, mCurGroup);
    }
    // getResourceName turns the numeric id into its package:type/entry name. For example, an
    // absent ivMore gives a message ending in id/ivMore.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
