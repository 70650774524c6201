/*
 * Wraps the view_navigatebar_content layout, a RelativeLayout holding an icon image and a content
 * text. Both inflate overloads inflate the layout and delegate to bind. bind resolves the two
 * children by id and returns them with the root, or throws naming the first one missing.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class ViewNavigatebarContentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView viewContent;

  /**
   * Private, so only bind creates instances, after both children are found.
   */
  private ViewNavigatebarContentBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icon,
      @NonNull TextView viewContent) {
    this.rootView = rootView;
    this.icon = icon;
    this.viewContent = viewContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNavigatebarContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNavigatebarContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params while attachToRoot false keeps the root as the return value.
    // When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.view_navigatebar_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNavigatebarContentBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error message.
    int id;
    // icon is looked up before viewContent, so if both are absent only icon is reported.
    missingId: {
      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.viewContent;
      TextView viewContent = rootView.findViewById(id);
      if (viewContent == null) {
        break missingId;
      }

      // The RelativeLayout cast follows both lookups; another root type throws ClassCastException.
      return new ViewNavigatebarContentBinding((RelativeLayout) rootView, icon, viewContent);
    }
    // id still holds the child that failed, and its full resource name forms the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
