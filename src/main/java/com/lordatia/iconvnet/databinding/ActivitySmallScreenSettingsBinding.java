/*
 * Wraps the activity_small_screen_settings layout in an immutable holder. It holds the root
 * LinearLayout, four LinearLayout rows, four TextViews and an included title bar kept as a nested
 * binding. Both inflate overloads create the tree and hand it to bind. bind resolves each child by
 * id in a fixed order and either builds the holder or throws with the name of the first missing
 * id.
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

public final class ActivitySmallScreenSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout beep;

  @NonNull
  public final LinearLayout intercomSettings;

  @NonNull
  public final LinearLayout llSystemset;

  /**
   * Built in bind by ViewGlobalActionbarBinding.bind from the view with id rl_title.
   */
  @NonNull
  public final ViewGlobalActionbarBinding rlTitle;

  @NonNull
  public final LinearLayout shortcutSettings;

  @NonNull
  public final TextView tvAppset;

  @NonNull
  public final TextView tvBeepSet;

  @NonNull
  public final TextView tvSet;

  @NonNull
  public final TextView tvShortcutSet;

  private ActivitySmallScreenSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout beep, @NonNull LinearLayout intercomSettings,
      @NonNull LinearLayout llSystemset, @NonNull ViewGlobalActionbarBinding rlTitle,
      @NonNull LinearLayout shortcutSettings, @NonNull TextView tvAppset, @NonNull TextView tvBeepSet,
      @NonNull TextView tvSet, @NonNull TextView tvShortcutSet) {
    this.rootView = rootView;
    this.beep = beep;
    this.intercomSettings = intercomSettings;
    this.llSystemset = llSystemset;
    this.rlTitle = rlTitle;
    this.shortcutSettings = shortcutSettings;
    this.tvAppset = tvAppset;
    this.tvBeepSet = tvBeepSet;
    this.tvSet = tvSet;
    this.tvShortcutSet = tvShortcutSet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySmallScreenSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is unattached and has no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySmallScreenSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so inflate returns this layout's root instead of parent; attaching is done
    // below only when asked.
    View root = inflater.inflate(R.layout.activity_small_screen_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySmallScreenSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each step records the id before the lookup, so a break leaves id pointing at the view that
      // was null.
      id = R.id.beep;
      LinearLayout beep = rootView.findViewById(id);
      if (beep == null) {
        break missingId;
      }

      id = R.id.intercomSettings;
      LinearLayout intercomSettings = rootView.findViewById(id);
      if (intercomSettings == null) {
        break missingId;
      }

      // The resource id ll_Systemset keeps its mixed case; renaming it in the layout requires
      // changing this reference.
      id = R.id.ll_Systemset;
      LinearLayout llSystemset = rootView.findViewById(id);
      if (llSystemset == null) {
        break missingId;
      }

      id = R.id.rl_title;
      // Looked up as a plain View because only ViewGlobalActionbarBinding.bind, below, needs it.
      View rlTitle = rootView.findViewById(id);
      if (rlTitle == null) {
        break missingId;
      }
      ViewGlobalActionbarBinding binding_rlTitle = ViewGlobalActionbarBinding.bind(rlTitle);

      id = R.id.shortcutSettings;
      LinearLayout shortcutSettings = rootView.findViewById(id);
      if (shortcutSettings == null) {
        break missingId;
      }

      id = R.id.tv_appset;
      TextView tvAppset = rootView.findViewById(id);
      if (tvAppset == null) {
        break missingId;
      }

      id = R.id.tv_beep_set;
      TextView tvBeepSet = rootView.findViewById(id);
      if (tvBeepSet == null) {
        break missingId;
      }

      id = R.id.tvSet;
      TextView tvSet = rootView.findViewById(id);
      if (tvSet == null) {
        break missingId;
      }

      id = R.id.tv_shortcut_set;
      TextView tvShortcutSet = rootView.findViewById(id);
      if (tvShortcutSet == null) {
        break missingId;
      }

      // The argument order must follow the constructor; the LinearLayout and TextView parameters
      // could be swapped without a compile error.
      return new ActivitySmallScreenSettingsBinding((LinearLayout) rootView, beep, intercomSettings,
          llSystemset, binding_rlTitle, shortcutSettings, tvAppset, tvBeepSet, tvSet,
          tvShortcutSet);
    }
    // Only a break reaches here; with tvSet absent, the exception message ends with its resource
    // name, id/tvSet.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
