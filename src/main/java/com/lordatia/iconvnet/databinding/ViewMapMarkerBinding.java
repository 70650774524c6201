/*
 * Wraps the view_map_marker layout, a LinearLayout with an image and a text view. The inflate
 * overloads inflate the layout and delegate to bind. bind finds both children by id and returns
 * them with the root, or throws naming the first one missing.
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

public final class ViewMapMarkerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMark;

  @NonNull
  public final TextView textv;

  /**
   * Private, so instances come only from bind once both children are found.
   */
  private ViewMapMarkerBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMark,
      @NonNull TextView textv) {
    this.rootView = rootView;
    this.ivMark = ivMark;
    this.textv = textv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMapMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMapMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root, not parent, is returned and passed to bind. If
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.view_map_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMapMarkerBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error message.
    int id;
    // ivMark is checked before textv, so with both absent only ivMark is reported.
    missingId: {
      id = R.id.ivMark;
      ImageView ivMark = rootView.findViewById(id);
      if (ivMark == null) {
        break missingId;
      }

      id = R.id.textv;
      TextView textv = rootView.findViewById(id);
      if (textv == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed; another root type throws
      // ClassCastException.
      return new ViewMapMarkerBinding((LinearLayout) rootView, ivMark, textv);
    }
    // Uses the id left by the failed lookup to name the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
