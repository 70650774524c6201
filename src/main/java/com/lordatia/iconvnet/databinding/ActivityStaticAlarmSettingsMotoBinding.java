/*
 * Binds the activity_static_alarm_settings_moto layout to an object holding final, typed
 * references to its seven required children. Callers get an instance from inflate, which creates
 * the tree without attaching it and forwards the root to bind, or from bind on an existing tree.
 * bind looks every child up by id in a fixed order and stops at the first one absent, throwing a
 * NullPointerException that names it. The child with id viewGlobalActionbar is kept as a
 * MotoViewGlobalActionbarBinding instead of a View.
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

public final class ActivityStaticAlarmSettingsMotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivGoArrow;

  @NonNull
  public final ImageView ivWarnStaticAlarm;

  @NonNull
  public final RelativeLayout llWarnAfterStaticAlarm;

  @NonNull
  public final TextView tvAfterStaticAlarm;

  @NonNull
  public final TextView tvStatciAlarmAfterTime;

  /**
   * Built by handing the found view to MotoViewGlobalActionbarBinding.bind; this class keeps only
   * that binding, not the view itself.
   */
  @NonNull
  public final MotoViewGlobalActionbarBinding viewGlobalActionbar;

  @NonNull
  public final SettingsItemView viewStaticAlarmSwitch;

  private ActivityStaticAlarmSettingsMotoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivGoArrow, @NonNull ImageView ivWarnStaticAlarm,
      @NonNull RelativeLayout llWarnAfterStaticAlarm, @NonNull TextView tvAfterStaticAlarm,
      @NonNull TextView tvStatciAlarmAfterTime,
      @NonNull MotoViewGlobalActionbarBinding viewGlobalActionbar,
      @NonNull SettingsItemView viewStaticAlarmSwitch) {
    this.rootView = rootView;
    this.ivGoArrow = ivGoArrow;
    this.ivWarnStaticAlarm = ivWarnStaticAlarm;
    this.llWarnAfterStaticAlarm = llWarnAfterStaticAlarm;
    this.tvAfterStaticAlarm = tvAfterStaticAlarm;
    this.tvStatciAlarmAfterTime = tvStatciAlarmAfterTime;
    this.viewGlobalActionbar = viewGlobalActionbar;
    this.viewStaticAlarmSwitch = viewStaticAlarmSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is attached nowhere and has no container to generate layout params
   * from its layout attributes.
   */
  @NonNull
  public static ActivityStaticAlarmSettingsMotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStaticAlarmSettingsMotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root instead of parent, while parent, when
    // given, still supplies the root's layout params.
    View root = inflater.inflate(R.layout.activity_static_alarm_settings_moto, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStaticAlarmSettingsMotoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so after a break id names the failed lookup; with every
    // view present except viewStaticAlarmSwitch, id ends as R.id.viewStaticAlarmSwitch.
    missingId: {
      id = R.id.iv_go_arrow;
      ImageView ivGoArrow = rootView.findViewById(id);
      if (ivGoArrow == null) {
        break missingId;
      }

      id = R.id.iv_warn_static_alarm;
      ImageView ivWarnStaticAlarm = rootView.findViewById(id);
      if (ivWarnStaticAlarm == null) {
        break missingId;
      }

      id = R.id.ll_warn_after_static_alarm;
      RelativeLayout llWarnAfterStaticAlarm = rootView.findViewById(id);
      if (llWarnAfterStaticAlarm == null) {
        break missingId;
      }

      id = R.id.tv_after_static_alarm;
      TextView tvAfterStaticAlarm = rootView.findViewById(id);
      if (tvAfterStaticAlarm == null) {
        break missingId;
      }

      id = R.id.tv_statci_alarm_after_time;
      TextView tvStatciAlarmAfterTime = rootView.findViewById(id);
      if (tvStatciAlarmAfterTime == null) {
        break missingId;
      }

      id = R.id.viewGlobalActionbar;
      View viewGlobalActionbar = rootView.findViewById(id);
      if (viewGlobalActionbar == null) {
        break missingId;
      }
      MotoViewGlobalActionbarBinding binding_viewGlobalActionbar = MotoViewGlobalActionbarBinding.bind(viewGlobalActionbar);

      id = R.id.viewStaticAlarmSwitch;
      SettingsItemView viewStaticAlarmSwitch = rootView.findViewById(id);
      if (viewStaticAlarmSwitch == null) {
        break missingId;
      }

      // Only reached when no lookup broke out; rootView must be a LinearLayout or this cast throws
      // ClassCastException.
      return new ActivityStaticAlarmSettingsMotoBinding((LinearLayout) rootView, ivGoArrow,
          ivWarnStaticAlarm, llWarnAfterStaticAlarm, tvAfterStaticAlarm, tvStatciAlarmAfterTime,
          binding_viewGlobalActionbar, viewStaticAlarmSwitch);
    }
    // The resource name, of the form package:id/entry, makes the exception message identify the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
