/*
 * Binds the video spinner item layout: inflate creates the tree detached, optionally adds it to a
 * parent, and bind looks up the icon and the label by ID. The root LinearLayout is both getRoot's
 * view and spinerItem. If either child is missing, bind throws a NullPointerException that names
 * the missing resource instead of returning a partial binding.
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

public final class VideoSpinerItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final LinearLayout spinerItem;

  @NonNull
  public final TextView tvMenu;

  private VideoSpinerItemLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMenu,
      @NonNull LinearLayout spinerItem, @NonNull TextView tvMenu) {
    this.rootView = rootView;
    this.ivMenu = ivMenu;
    this.spinerItem = spinerItem;
    this.tvMenu = tvMenu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoSpinerItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoSpinerItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the layout's root as the returned view; attachToParent true
    // requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.video_spiner_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoSpinerItemLayoutBinding bind(@NonNull View rootView) {
    // Leaving the block reports the first required view that could not be found.
    int id;
    missingId: {
      // ivMenu is checked before tvMenu, so if both are missing, iv_menu is the one named.
      id = R.id.iv_menu;
      ImageView ivMenu = (ImageView) rootView.findViewById(id);
      if (ivMenu == null) {
        break missingId;
      }

      // spinerItem is the root itself and needs no lookup; the cast throws a ClassCastException
      // unless the root is a LinearLayout.
      LinearLayout spinerItem = (LinearLayout) rootView;

      id = R.id.tv_menu;
      TextView tvMenu = (TextView) rootView.findViewById(id);
      if (tvMenu == null) {
        break missingId;
      }

      return new VideoSpinerItemLayoutBinding((LinearLayout) rootView, ivMenu, spinerItem, tvMenu);
    }
    // id holds either R.id.iv_menu or R.id.tv_menu, whichever lookup failed, and getResourceName
    // turns it into the name used in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
