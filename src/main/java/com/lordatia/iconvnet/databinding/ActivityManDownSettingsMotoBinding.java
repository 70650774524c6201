/*
 * Binds the activity_man_down_settings_moto layout to typed fields, mirroring
 * ActivityManDownSettingsBinding except that the included action bar is wrapped in
 * MotoViewGlobalActionbarBinding. Its children are two images, a RelativeLayout row, two text
 * views, two SettingsItemView entries and the action bar include. The inflate overloads inflate
 * detached, optionally add the root to a parent, and call bind. bind checks the eight IDs in order
 * and throws with the resource name of the first one missing.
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

public final class ActivityManDownSettingsMotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivGoArrow;

  @NonNull
  public final ImageView ivWarnManDown;

  /**
   * Assigned from findViewById as a RelativeLayout, so a different view type under this ID makes
   * bind throw ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final RelativeLayout llWarnAfterManDown;

  @NonNull
  public final TextView tvAfterManDown;

  @NonNull
  public final TextView tvManDownAfterTime;

  /**
   * A nested binding for the included action bar. Its type decides which binding class validates
   * the include's children.
   */
  @NonNull
  public final MotoViewGlobalActionbarBinding viewGlobalActionbar;

  @NonNull
  public final SettingsItemView viewManDownSwitch;

  @NonNull
  public final SettingsItemView viewManDownWarn;

  private ActivityManDownSettingsMotoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivGoArrow, @NonNull ImageView ivWarnManDown,
      @NonNull RelativeLayout llWarnAfterManDown, @NonNull TextView tvAfterManDown,
      @NonNull TextView tvManDownAfterTime,
      @NonNull MotoViewGlobalActionbarBinding viewGlobalActionbar,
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
  public static ActivityManDownSettingsMotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityManDownSettingsMotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflation never attaches. addView below attaches only on request
    // and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_man_down_settings_moto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityManDownSettingsMotoBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Lookups run in the order the fields are declared, and each one sets id first so the throw
    // below can name whichever lookup broke out.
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
      View viewGlobalActionbar = rootView.findViewById(id);
      if (viewGlobalActionbar == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates from here, before viewManDownSwitch and
      // viewManDownWarn are checked.
      MotoViewGlobalActionbarBinding binding_viewGlobalActionbar = MotoViewGlobalActionbarBinding.bind(viewGlobalActionbar);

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

      return new ActivityManDownSettingsMotoBinding((LinearLayout) rootView, ivGoArrow,
          ivWarnManDown, llWarnAfterManDown, tvAfterManDown, tvManDownAfterTime,
          binding_viewGlobalActionbar, viewManDownSwitch, viewManDownWarn);
    }
    // For example, if only viewManDownWarn is absent, every earlier lookup succeeds, id ends as
    // R.id.viewManDownWarn, and its resource name forms the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
