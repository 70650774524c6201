/*
 * Inflates or binds the view_click_tip_layout layout, which must have a LinearLayout root
 * containing a TextView with ID tv_click_tip. Both inflate overloads pass the root to bind. bind
 * returns a binding only if that TextView is found, and otherwise throws a NullPointerException
 * naming the ID.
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

public final class ViewClickTipLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvClickTip;

  private ViewClickTipLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView tvClickTip) {
    this.rootView = rootView;
    this.tvClickTip = tvClickTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewClickTipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewClickTipLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_click_tip_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewClickTipLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only required child, so the failure path can report only tv_click_tip.
      id = R.id.tv_click_tip;
      TextView tvClickTip = rootView.findViewById(id);
      if (tvClickTip == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException for any other root type, even when the
      // TextView exists.
      return new ViewClickTipLayoutBinding((LinearLayout) rootView, tvClickTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
