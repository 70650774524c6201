/*
 * Gives typed access to the view_zhifayi_bottombar layout, a RelativeLayout root with an icon, a
 * LinearLayout and two TextViews. inflate produces the hierarchy and bind checks that all four ids
 * exist under the root before building the binding. A missing id ends in a NullPointerException
 * carrying its resource name.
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

public final class ViewZhifayiBottombarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The four public fields are final, assigned once in the constructor, and non-null on any
   * instance bind returns.
   */
  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout llGroupName;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvResolution;

  /**
   * Only bind calls this, after confirming each view exists, so no null check is repeated here.
   */
  private ViewZhifayiBottombarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivIcon,
      @NonNull LinearLayout llGroupName, @NonNull TextView tvGroupName,
      @NonNull TextView tvResolution) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.llGroupName = llGroupName;
    this.tvGroupName = tvGroupName;
    this.tvResolution = tvResolution;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewZhifayiBottombarBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, leaving LayoutParams for the caller to provide.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewZhifayiBottombarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning this layout's root; when attachToParent is true the root is
    // then added to parent, which must be non-null.
    View root = inflater.inflate(R.layout.view_zhifayi_bottombar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout; lookups search it and everything beneath it.
   */
  @NonNull
  public static ViewZhifayiBottombarBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      // Ids are checked in this order and the first absent one is the only one reported; with
      // tvGroupName and tvResolution both missing, the message names tvGroupName.
      id = R.id.ivIcon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.llGroupName;
      LinearLayout llGroupName = rootView.findViewById(id);
      if (llGroupName == null) {
        break missingId;
      }

      id = R.id.tvGroupName;
      TextView tvGroupName = rootView.findViewById(id);
      if (tvGroupName == null) {
        break missingId;
      }

      id = R.id.tvResolution;
      TextView tvResolution = rootView.findViewById(id);
      if (tvResolution == null) {
        break missingId;
      }

      // Reached only when all four were found; the cast throws ClassCastException for a
      // non-RelativeLayout root.
      return new ViewZhifayiBottombarBinding((RelativeLayout) rootView, ivIcon, llGroupName,
          tvGroupName, tvResolution);
    }
    // Converts the failing id to its package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
