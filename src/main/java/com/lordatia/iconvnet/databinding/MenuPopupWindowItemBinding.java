/*
 * Gives typed access to the menu_popup_window_item layout, a LinearLayout root with the ImageView
 * iv_menu_item and the TextView tv_menu_item. Either inflate overload inflates the layout and
 * passes its root to bind; a caller can also call bind directly on a view it already has. bind
 * finds the image first and then the text. It builds the binding only if both views exist, and
 * otherwise throws for the first one missing.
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

public final class MenuPopupWindowItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMenuItem;

  @NonNull
  public final TextView tvMenuItem;

  private MenuPopupWindowItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMenuItem,
      @NonNull TextView tvMenuItem) {
    this.rootView = rootView;
    this.ivMenuItem = ivMenuItem;
    this.tvMenuItem = tvMenuItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuPopupWindowItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no container layout params apply and the view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuPopupWindowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the item's own root rather than parent, which bind
    // then wraps.
    View root = inflater.inflate(R.layout.menu_popup_window_item, parent, false);
    // Attaching after inflation, not inside inflate, means the binding's root is always the item
    // view even when it is added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuPopupWindowItemBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view ID so a missing view can be reported by name.
    int id;
    // A null lookup breaks out of this block, past the return, to the code that throws; id then
    // holds whichever of the two IDs failed, and the image is checked first.
    missingId: {
      id = R.id.iv_menu_item;
      ImageView ivMenuItem = rootView.findViewById(id);
      if (ivMenuItem == null) {
        break missingId;
      }

      id = R.id.tv_menu_item;
      TextView tvMenuItem = rootView.findViewById(id);
      if (tvMenuItem == null) {
        break missingId;
      }

      // The cast to LinearLayout holds only if that is the layout's root element.
      return new MenuPopupWindowItemBinding((LinearLayout) rootView, ivMenuItem, tvMenuItem);
    }
    // The resource name lets the exception say which entry is missing rather than give a raw
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
