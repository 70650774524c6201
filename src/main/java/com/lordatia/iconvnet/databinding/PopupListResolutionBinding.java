/*
 * Wraps the popup_list_resolution layout. Its LinearLayout root also serves as the llView field,
 * and it holds one required TextView, tvRes. inflate creates the tree and delegates to bind, which
 * finds tvRes by id or throws an exception naming the missing id.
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

public final class PopupListResolutionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llView;

  @NonNull
  public final TextView tvRes;

  private PopupListResolutionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llView,
      @NonNull TextView tvRes) {
    this.rootView = rootView;
    this.llView = llView;
    this.tvRes = tvRes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupListResolutionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupListResolutionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_list_resolution, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupListResolutionBinding bind(@NonNull View rootView) {
    // llView is the root itself, not the result of a lookup, so it cannot be missing. If the root
    // is not a LinearLayout, this cast throws ClassCastException before tvRes is checked.
    LinearLayout llView = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.tv_res;
      TextView tvRes = (TextView) rootView.findViewById(id);
      if (tvRes == null) {
        break missingId;
      }

      // rootView and llView end up as the same object.
      return new PopupListResolutionBinding((LinearLayout) rootView, llView, tvRes);
    }
    // Reached only when tvRes is absent, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
