/*
 * Binds the title bar layout to public final fields: a RelativeLayout root with a nested
 * RelativeLayout and six TextViews. inflate builds the tree from R.layout.global_title_bar and
 * passes it to bind. bind looks up each child by ID in a fixed order. It stops at the first absent
 * child and throws with that child's resource name; otherwise it calls the private constructor
 * with every view. Callers reach the children through the fields and the root through getRoot.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class GlobalTitleBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout relTitleBar;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvLeftTwo;

  @NonNull
  public final TextView tvRightTwo;

  @NonNull
  public final TextView tvRigth;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView unreadCounts;

  private GlobalTitleBarBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout relTitleBar, @NonNull TextView tvLeft, @NonNull TextView tvLeftTwo,
      @NonNull TextView tvRightTwo, @NonNull TextView tvRigth, @NonNull TextView tvTitle,
      @NonNull TextView unreadCounts) {
    this.rootView = rootView;
    this.relTitleBar = relTitleBar;
    this.tvLeft = tvLeft;
    this.tvLeftTwo = tvLeftTwo;
    this.tvRightTwo = tvRightTwo;
    this.tvRigth = tvRigth;
    this.tvTitle = tvTitle;
    this.unreadCounts = unreadCounts;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GlobalTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and its XML layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GlobalTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the explicit addView below does the attaching,
    // so attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.global_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GlobalTitleBarBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    // Lookups run rel_title_bar, tv_left, tv_left_two, tv_right_two, tv_rigth, tv_title,
    // unread_counts; if tv_left_two and tv_title are both missing, the block breaks at tv_left_two
    // and only that ID reaches the exception.
    missingId: {
      id = R.id.rel_title_bar;
      // findViewById checks the root and its descendants; a view with this ID but of another class
      // throws ClassCastException here instead of breaking out.
      RelativeLayout relTitleBar = rootView.findViewById(id);
      if (relTitleBar == null) {
        break missingId;
      }

      id = R.id.tv_left;
      TextView tvLeft = rootView.findViewById(id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tv_left_two;
      TextView tvLeftTwo = rootView.findViewById(id);
      if (tvLeftTwo == null) {
        break missingId;
      }

      id = R.id.tv_right_two;
      TextView tvRightTwo = rootView.findViewById(id);
      if (tvRightTwo == null) {
        break missingId;
      }

      id = R.id.tv_rigth;
      TextView tvRigth = rootView.findViewById(id);
      if (tvRigth == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.unread_counts;
      TextView unreadCounts = rootView.findViewById(id);
      if (unreadCounts == null) {
        break missingId;
      }

      // Casting the root fails with ClassCastException if the layout's top view is not a
      // RelativeLayout.
      return new GlobalTitleBarBinding((RelativeLayout) rootView, relTitleBar, tvLeft, tvLeftTwo,
          tvRightTwo, tvRigth, tvTitle, unreadCounts);
    }
    // The int ID becomes a package:id/name string, for example ending in id/unread_counts, so the
    // failure names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
