/*
 * Binds the activity_man_down_settings layout: two images, a RelativeLayout row, two text views,
 * two SettingsItemView entries, and an included action bar wrapped in its own
 * ViewGlobalActionbarBinding. Both inflate overloads inflate the layout without attaching, add it
 * to the parent only on request, and pass it to bind. bind resolves the eight children in
 * declaration order, and the binding exists only when all are found. The first missing ID skips
 * the remaining lookups and is reported by resource name.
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
import com.lordatia.iconvnet.views.SettingsItemView;

public final class ActivityManDownSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivGoArrow;

  @NonNull
  public final ImageView ivWarnManDown;

  /**
   * The lookup assigns this ID's view to RelativeLayout, so the layout must use that type here or
   * the assignment throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout llWarnAfterManDown;

  @NonNull
  public final TextView tvAfterManDown;

  @NonNull
  public final TextView tvManDownAfterTime;

  /**
   * Holds the nested binding built from the included action bar, not the included view itself.
   */
  @NonNull
  public final ViewGlobalActionbarBinding viewGlobalActionbar;

  @NonNull
  public final SettingsItemView viewManDownSwitch;

  @NonNull
  public final SettingsItemView viewManDownWarn;

  private ActivityManDownSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivGoArrow, @NonNull ImageView ivWarnManDown,
      @NonNull RelativeLayout llWarnAfterManDown, @NonNull TextView tvAfterManDown,
      @NonNull TextView tvManDownAfterTime,
      @NonNull ViewGlobalActionbarBinding viewGlobalActionbar,
      @NonNull SettingsItemView viewManDownSwitch, @NonNull SettingsItemView viewManDownWarn) {
    this.rootView = rootView;
    this.ivGoArrow = ivGoArrow;
    this.ivWarnManDown = ivWarnManDown;
    this.llWarnAfterManDown = llWarnAfterManDown;
    this.tvAfterManDown = tvAfterManDown;
    this.tvManDownAfterTime = tvManDownAfterTime;
    this.viewGlobalActionbar = viewGlobalActionbar;
    this.viewManDownSwitch = viewManDownSwitch;
    this.viewManDownWarn = viewManDownWarn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityManDownSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityManDownSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, and the explicit addView below does the attaching.
    // parent must therefore be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_man_down_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityManDownSettingsBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_go_arrow;
      ImageView ivGoArrow = rootView.findViewById(id);
      if (ivGoArrow == null) {
        break missingId;
      }

      id = R.id.iv_warn_man_down;
      ImageView ivWarnManDown = rootView.findViewById(id);
      if (ivWarnManDown == null) {
        break missingId;
      }

      id = R.id.ll_warn_after_man_down;
      RelativeLayout llWarnAfterManDown = rootView.findViewById(id);
      if (llWarnAfterManDown == null) {
        break missingId;
      }

      id = R.id.tv_after_man_down;
      TextView tvAfterManDown = rootView.findViewById(id);
      if (tvAfterManDown == null) {
        break missingId;
      }

      id = R.id.tv_man_down_after_time;
      TextView tvManDownAfterTime = rootView.findViewById(id);
      if (tvManDownAfterTime == null) {
        break missingId;
      }

      id = R.id.viewGlobalActionbar;
      // Found as a plain View and then handed to ViewGlobalActionbarBinding.bind, which validates
      // the action bar's own children. An exception from that call escapes before
      // viewManDownSwitch and viewManDownWarn are looked up.
      View viewGlobalActionbar = rootView.findViewById(id);
      if (viewGlobalActionbar == null) {
        break missingId;
      }
      ViewGlobalActionbarBinding binding_viewGlobalActionbar = ViewGlobalActionbarBinding.bind(viewGlobalActionbar);

      id = R.id.viewManDownSwitch;
      SettingsItemView viewManDownSwitch = rootView.findViewById(id);
      if (viewManDownSwitch == null) {
        break missingId;
      }

      id = R.id.viewManDownWarn;
      SettingsItemView viewManDownWarn = rootView.findViewById(id);
      if (viewManDownWarn == null) {
        break missingId;
      }

      // Reached only when every lookup and the nested bind have succeeded, so no field of the new
      // binding is null.
      return new ActivityManDownSettingsBinding((LinearLayout) rootView, ivGoArrow, ivWarnManDown,
          llWarnAfterManDown, tvAfterManDown, tvManDownAfterTime, binding_viewGlobalActionbar,
          viewManDownSwitch, viewManDownWarn);
    }
    // id still holds the failing ID here. For example, it is R.id.tv_man_down_after_time when the
    // two images, the row and tv_after_man_down exist but that text view does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
