/*
 * Wraps the activity_static_alarm_settings layout in an object with a final, typed reference to
 * each of its seven required children. inflate builds the view tree without attaching it and
 * passes its root to bind; bind can also be called directly on a tree created elsewhere. bind
 * finds each child by id and throws a NullPointerException naming the first id it cannot find, so
 * an instance is only built when every reference is present. The view with id viewGlobalActionbar
 * is stored as a ViewGlobalActionbarBinding rather than as a plain View.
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

public final class ActivityStaticAlarmSettingsBinding implements ViewBinding {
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
   * Filled by passing the found view to ViewGlobalActionbarBinding.bind, so this field holds that
   * binding, not the view.
   */
  @NonNull
  public final ViewGlobalActionbarBinding viewGlobalActionbar;

  @NonNull
  public final SettingsItemView viewStaticAlarmSwitch;

  private ActivityStaticAlarmSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivGoArrow, @NonNull ImageView ivWarnStaticAlarm,
      @NonNull RelativeLayout llWarnAfterStaticAlarm, @NonNull TextView tvAfterStaticAlarm,
      @NonNull TextView tvStatciAlarmAfterTime,
      @NonNull ViewGlobalActionbarBinding viewGlobalActionbar,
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

  @NonNull
  public static ActivityStaticAlarmSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStaticAlarmSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, LayoutInflater returns the layout's own root instead of parent,
    // which is what bind needs; passing parent still lets the root get layout params from it.
    View root = inflater.inflate(R.layout.activity_static_alarm_settings, parent, false);
    // Attaching is done by hand here, so parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStaticAlarmSettingsBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so a break leaves it holding the one that failed: if
    // iv_go_arrow is found but iv_warn_static_alarm is not, the break leaves id equal to
    // R.id.iv_warn_static_alarm.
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
      ViewGlobalActionbarBinding binding_viewGlobalActionbar = ViewGlobalActionbarBinding.bind(viewGlobalActionbar);

      id = R.id.viewStaticAlarmSwitch;
      SettingsItemView viewStaticAlarmSwitch = rootView.findViewById(id);
      if (viewStaticAlarmSwitch == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ActivityStaticAlarmSettingsBinding((LinearLayout) rootView, ivGoArrow,
          ivWarnStaticAlarm, llWarnAfterStaticAlarm, tvAfterStaticAlarm, tvStatciAlarmAfterTime,
          binding_viewGlobalActionbar, viewStaticAlarmSwitch);
    }
    // getResourceName yields a name like package:id/iv_warn_static_alarm, so the message reports
    // the entry name instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
