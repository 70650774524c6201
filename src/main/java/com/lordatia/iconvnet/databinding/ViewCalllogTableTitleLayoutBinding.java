/*
 * Binds a title-row layout whose RelativeLayout root holds one required image view. inflate builds
 * the tree and optionally adds it to a parent, then bind looks up the image by ID and throws with
 * its resource name if it is absent.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class ViewCalllogTableTitleLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivTitleCheckbox;

  private ViewCalllogTableTitleLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivTitleCheckbox) {
    this.rootView = rootView;
    this.ivTitleCheckbox = ivTitleCheckbox;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCalllogTableTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCalllogTableTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so the add can be done conditionally below; that add
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_calllog_table_title_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCalllogTableTitleLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // With a single lookup, this labeled block exits either by returning the binding or by
    // breaking out with id set to ivTitleCheckbox for the error.
    missingId: {
      id = R.id.ivTitleCheckbox;
      ImageView ivTitleCheckbox = rootView.findViewById(id);
      if (ivTitleCheckbox == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout, which throws ClassCastException for any other root type.
      return new ViewCalllogTableTitleLayoutBinding((RelativeLayout) rootView, ivTitleCheckbox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
