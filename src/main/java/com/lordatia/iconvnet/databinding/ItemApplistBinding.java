/*
 * Binds the app list item layout to final fields: a LinearLayout root holding an ImageView
 * (ivAppIcon) and a TextView (tvAppName). inflate builds the tree from R.layout.item_applist and
 * hands it to bind. bind looks up the two children by ID and constructs the binding, or throws
 * naming the first missing ID.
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

public final class ItemApplistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAppIcon;

  @NonNull
  public final TextView tvAppName;

  private ItemApplistBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAppIcon,
      @NonNull TextView tvAppName) {
    this.rootView = rootView;
    this.ivAppIcon = ivAppIcon;
    this.tvAppName = tvAppName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemApplistBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must attach getRoot() and the XML layout params are
    // dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemApplistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the container with attachToParent false gives the root that container's layout
    // params without adding it; true adds it through addView and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_applist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemApplistBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    // ivAppIcon is checked before tvAppName, so when both are absent only ivAppIcon is named in
    // the exception.
    missingId: {
      id = R.id.ivAppIcon;
      ImageView ivAppIcon = rootView.findViewById(id);
      if (ivAppIcon == null) {
        break missingId;
      }

      id = R.id.tvAppName;
      TextView tvAppName = rootView.findViewById(id);
      if (tvAppName == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new ItemApplistBinding((LinearLayout) rootView, ivAppIcon, tvAppName);
    }
    // The message carries the full resource name, ending in id/ivAppIcon or id/tvAppName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
