/*
 * Holds typed references to the views of the activity_navigationbar_sort layout: a LinearLayout
 * root containing a back ImageView, a RecyclerView, a RelativeLayout toolbar with a title
 * TextView, and a submit TextView. Both inflate overloads funnel into bind, which resolves the
 * five children by id and throws before construction if any is absent, so a returned instance
 * never holds a null field.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class ActivityNavigationbarSortBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvSubmit;

  /**
   * Reached only from bind, after each argument has been checked for null.
   */
  private ActivityNavigationbarSortBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBack, @NonNull RecyclerView recyclerview,
      @NonNull RelativeLayout toolbar, @NonNull TextView toolbarTitle,
      @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.recyclerview = recyclerview;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNavigationbarSortBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, for example when the root is later passed
    // straight to setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNavigationbarSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, and addView runs afterwards only when asked. With
    // attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout.activity_navigationbar_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNavigationbarSortBinding bind(@NonNull View rootView) {
    int id;
    // Checked in the order ivBack, recyclerview, toolbar, toolbarTitle, tvSubmit, and only the
    // first absent one is named in the error.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = rootView.findViewById(id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = rootView.findViewById(id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView tvSubmit = rootView.findViewById(id);
      if (tvSubmit == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, the root type of this layout, or the cast throws.
      return new ActivityNavigationbarSortBinding((LinearLayout) rootView, ivBack, recyclerview,
          toolbar, toolbarTitle, tvSubmit);
    }
    // Example: a tree missing only tvSubmit passes the first four checks and breaks with id still
    // set to R.id.tvSubmit, so the message ends in id/tvSubmit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
