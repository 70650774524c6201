/*
 * Binds the view_top_navigatebar_content layout, a LinearLayout root with seven named children:
 * two ImageViews, two RelativeLayouts, two TextViews and one plain View. The inflate overloads
 * build the tree and delegate to bind. bind looks up the children in field order and throws if any
 * is absent, so every field of a built instance is non-null.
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

public final class ViewTopNavigatebarContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView ivUnreadDot;

  @NonNull
  public final RelativeLayout rlIcon;

  @NonNull
  public final RelativeLayout rlUnreadLayout;

  @NonNull
  public final TextView tvUnreadNum;

  @NonNull
  public final TextView viewContent;

  /**
   * Typed as View, so this lookup cannot fail a cast whatever widget the layout uses for this ID.
   */
  @NonNull
  public final View viewSelectLine;

  private ViewTopNavigatebarContentBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull ImageView ivUnreadDot, @NonNull RelativeLayout rlIcon,
      @NonNull RelativeLayout rlUnreadLayout, @NonNull TextView tvUnreadNum,
      @NonNull TextView viewContent, @NonNull View viewSelectLine) {
    this.rootView = rootView;
    this.icon = icon;
    this.ivUnreadDot = ivUnreadDot;
    this.rlIcon = rlIcon;
    this.rlUnreadLayout = rlUnreadLayout;
    this.tvUnreadNum = tvUnreadNum;
    this.viewContent = viewContent;
    this.viewSelectLine = viewSelectLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTopNavigatebarContentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach request, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTopNavigatebarContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The returned view is always this layout's root, because attaching is done separately below.
    View root = inflater.inflate(R.layout.view_top_navigatebar_content, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTopNavigatebarContentBinding bind(@NonNull View rootView) {
    int id;
    // The first missing child wins. For example, with rlIcon absent, id is R.id.rlIcon at the
    // break and the four later lookups never run.
    missingId: {
      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.ivUnreadDot;
      ImageView ivUnreadDot = rootView.findViewById(id);
      if (ivUnreadDot == null) {
        break missingId;
      }

      id = R.id.rlIcon;
      // findViewById searches the whole subtree under rootView, so rlIcon need not be a direct
      // child of the root.
      RelativeLayout rlIcon = rootView.findViewById(id);
      if (rlIcon == null) {
        break missingId;
      }

      id = R.id.rlUnreadLayout;
      RelativeLayout rlUnreadLayout = rootView.findViewById(id);
      if (rlUnreadLayout == null) {
        break missingId;
      }

      id = R.id.tvUnreadNum;
      TextView tvUnreadNum = rootView.findViewById(id);
      if (tvUnreadNum == null) {
        break missingId;
      }

      id = R.id.viewContent;
      TextView viewContent = rootView.findViewById(id);
      if (viewContent == null) {
        break missingId;
      }

      id = R.id.viewSelectLine;
      View viewSelectLine = rootView.findViewById(id);
      if (viewSelectLine == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout.
      return new ViewTopNavigatebarContentBinding((LinearLayout) rootView, icon, ivUnreadDot, rlIcon,
          rlUnreadLayout, tvUnreadNum, viewContent, viewSelectLine);
    }
    // Reachable only through a break, where id holds the ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
