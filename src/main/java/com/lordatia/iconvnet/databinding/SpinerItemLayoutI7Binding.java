/*
 * Does the same as SpinerItemLayoutBinding, but for the spiner_item_layout_i7 layout: inflate
 * creates the tree detached, optionally adds it to a parent, and bind checks the single tvName
 * child. The root LinearLayout is both getRoot's view and spinerItem. If tv_name is missing, bind
 * throws a NullPointerException that names the resource instead of returning a binding.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class SpinerItemLayoutI7Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout spinerItem;

  @NonNull
  public final TextView tvName;

  private SpinerItemLayoutI7Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout spinerItem, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.spinerItem = spinerItem;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinerItemLayoutI7Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinerItemLayoutI7Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's own root; when attachToParent is true the root is added
    // to parent here, which must then be non-null.
    View root = inflater.inflate(R.layout.spiner_item_layout_i7, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinerItemLayoutI7Binding bind(@NonNull View rootView) {
    // Leaving the block reports the first required view that could not be found.
    int id;
    missingId: {
      // No lookup is made for spinerItem, because the root plays that role; a top view that is not
      // a LinearLayout causes a ClassCastException.
      LinearLayout spinerItem = (LinearLayout) rootView;

      id = R.id.tv_name;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      return new SpinerItemLayoutI7Binding((LinearLayout) rootView, spinerItem, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
