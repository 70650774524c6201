/*
 * Binds the activity_patro_task_settings layout under a RelativeLayout root. It holds four
 * ImageViews, two RelativeLayouts, three SettingsItemViews, four TextViews and a nested action-bar
 * binding. inflate loads the layout and calls bind. bind looks up each id in a fixed order, wraps
 * the action-bar view in its own binding last, and throws naming the first missing id. A
 * constructed instance therefore has every field set.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.views.SettingsItemView;

public final class ActivityPatroTaskSettingsBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to RelativeLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivEndGoArrow;

  @NonNull
  public final ImageView ivGoArrow;

  @NonNull
  public final ImageView ivWarnEndInAdvance;

  @NonNull
  public final ImageView ivWarnInAdvance;

  /**
   * Declared as RelativeLayout, so the layout must give this id to a RelativeLayout or the typed
   * lookup in bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout llWarnEndInAdvance;

  @NonNull
  public final RelativeLayout llWarnInAdvance;

  @NonNull
  public final SettingsItemView settingsLoopVoicePrompt;

  @NonNull
  public final SettingsItemView settingsSucWarn;

  @NonNull
  public final SettingsItemView settingsWarnAuto;

  @NonNull
  public final TextView tvEndInWarn;

  @NonNull
  public final TextView tvEndInWarnTime;

  @NonNull
  public final TextView tvInWarn;

  @NonNull
  public final TextView tvInWarnTime;

  /**
   * A nested binding, not a view: bind builds it by passing the found action-bar view to
   * ViewGlobalActionbarBinding.bind, and its children are reached through it.
   */
  @NonNull
  public final ViewGlobalActionbarBinding viewGlobalActionbar;

  /**
   * Private; only bind calls it, with views it has null-checked and the nested binding it has
   * already built.
   */
  private ActivityPatroTaskSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivEndGoArrow, @NonNull ImageView ivGoArrow,
      @NonNull ImageView ivWarnEndInAdvance, @NonNull ImageView ivWarnInAdvance,
      @NonNull RelativeLayout llWarnEndInAdvance, @NonNull RelativeLayout llWarnInAdvance,
      @NonNull SettingsItemView settingsLoopVoicePrompt, @NonNull SettingsItemView settingsSucWarn,
      @NonNull SettingsItemView settingsWarnAuto, @NonNull TextView tvEndInWarn,
      @NonNull TextView tvEndInWarnTime, @NonNull TextView tvInWarn,
      @NonNull TextView tvInWarnTime, @NonNull ViewGlobalActionbarBinding viewGlobalActionbar) {
    this.rootView = rootView;
    this.ivEndGoArrow = ivEndGoArrow;
    this.ivGoArrow = ivGoArrow;
    this.ivWarnEndInAdvance = ivWarnEndInAdvance;
    this.ivWarnInAdvance = ivWarnInAdvance;
    this.llWarnEndInAdvance = llWarnEndInAdvance;
    this.llWarnInAdvance = llWarnInAdvance;
    this.settingsLoopVoicePrompt = settingsLoopVoicePrompt;
    this.settingsSucWarn = settingsSucWarn;
    this.settingsWarnAuto = settingsWarnAuto;
    this.tvEndInWarn = tvEndInWarn;
    this.tvEndInWarnTime = tvEndInWarnTime;
    this.tvInWarn = tvInWarn;
    this.tvInWarnTime = tvInWarnTime;
    this.viewGlobalActionbar = viewGlobalActionbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the caller must attach getRoot() itself.
   */
  @NonNull
  public static ActivityPatroTaskSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPatroTaskSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. The addView step attaches the view when
    // asked, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_patro_task_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPatroTaskSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Trace: if the layout lacks tv_end_in_warn_time, ten lookups succeed, id is left at
    // R.id.tv_end_in_warn_time, and tv_in_warn, tv_in_warn_time and the action bar are never
    // looked up.
    missingId: {
      id = R.id.iv_end_go_arrow;
      ImageView ivEndGoArrow = rootView.findViewById(id);
      if (ivEndGoArrow == null) {
        break missingId;
      }

      id = R.id.iv_go_arrow;
      ImageView ivGoArrow = rootView.findViewById(id);
      if (ivGoArrow == null) {
        break missingId;
      }

      id = R.id.iv_warn_end_in_advance;
      ImageView ivWarnEndInAdvance = rootView.findViewById(id);
      if (ivWarnEndInAdvance == null) {
        break missingId;
      }

      id = R.id.iv_warn_in_advance;
      ImageView ivWarnInAdvance = rootView.findViewById(id);
      if (ivWarnInAdvance == null) {
        break missingId;
      }

      id = R.id.ll_warn_end_in_advance;
      RelativeLayout llWarnEndInAdvance = rootView.findViewById(id);
      if (llWarnEndInAdvance == null) {
        break missingId;
      }

      id = R.id.ll_warn_in_advance;
      RelativeLayout llWarnInAdvance = rootView.findViewById(id);
      if (llWarnInAdvance == null) {
        break missingId;
      }

      id = R.id.settings_loop_voice_prompt;
      SettingsItemView settingsLoopVoicePrompt = rootView.findViewById(id);
      if (settingsLoopVoicePrompt == null) {
        break missingId;
      }

      id = R.id.settings_suc_warn;
      SettingsItemView settingsSucWarn = rootView.findViewById(id);
      if (settingsSucWarn == null) {
        break missingId;
      }

      id = R.id.settings_warn_auto;
      SettingsItemView settingsWarnAuto = rootView.findViewById(id);
      if (settingsWarnAuto == null) {
        break missingId;
      }

      id = R.id.tv_end_in_warn;
      TextView tvEndInWarn = rootView.findViewById(id);
      if (tvEndInWarn == null) {
        break missingId;
      }

      id = R.id.tv_end_in_warn_time;
      TextView tvEndInWarnTime = rootView.findViewById(id);
      if (tvEndInWarnTime == null) {
        break missingId;
      }

      id = R.id.tv_in_warn;
      TextView tvInWarn = rootView.findViewById(id);
      if (tvInWarn == null) {
        break missingId;
      }

      id = R.id.tv_in_warn_time;
      TextView tvInWarnTime = rootView.findViewById(id);
      if (tvInWarnTime == null) {
        break missingId;
      }

      // Fetched as a plain View because only the nested binding is stored; the nested bind below
      // resolves its children.
      id = R.id.viewGlobalActionbar;
      View viewGlobalActionbar = rootView.findViewById(id);
      if (viewGlobalActionbar == null) {
        break missingId;
      }
      // The nested bind runs after all fourteen lookups here have succeeded, so a missing id in
      // this layout is always reported before any failure inside the action-bar include.
      ViewGlobalActionbarBinding binding_viewGlobalActionbar = ViewGlobalActionbarBinding.bind(viewGlobalActionbar);

      // The root must be a RelativeLayout, or this cast throws ClassCastException after all
      // lookups succeed.
      return new ActivityPatroTaskSettingsBinding((RelativeLayout) rootView, ivEndGoArrow,
          ivGoArrow, ivWarnEndInAdvance, ivWarnInAdvance, llWarnEndInAdvance, llWarnInAdvance,
          settingsLoopVoicePrompt, settingsSucWarn, settingsWarnAuto, tvEndInWarn, tvEndInWarnTime,
          tvInWarn, tvInWarnTime, binding_viewGlobalActionbar);
    }
    // Reached only through a break; it names the id that id held at that moment, the first missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
