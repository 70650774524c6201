/*
 * Turns the activity_advanced_video_settings layout into one object of typed view references. The
 * inflate overloads build the view tree and hand its root to bind. bind finds six SettingsItemView
 * rows and the included action bar by ID and passes them to the private constructor, so callers
 * read fields instead of repeating lookups. A required view that bind cannot find ends the call
 * with a NullPointerException that names its ID.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.views.SettingsItemView;

public final class ActivityAdvancedVideoSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SettingsItemView viewAecLevelItem;

  @NonNull
  public final SettingsItemView viewFecRateItem;

  /**
   * Held as a nested binding rather than a View, so the action bar's own children are reached
   * through this field.
   */
  @NonNull
  public final ViewGlobalActionbarBinding viewGlobalActionbar;

  @NonNull
  public final SettingsItemView viewHardwareCode;

  @NonNull
  public final SettingsItemView viewNsLevelItem;

  @NonNull
  public final SettingsItemView viewPacketLossProtectItem;

  @NonNull
  public final SettingsItemView viewVideoFpsItem;

  private ActivityAdvancedVideoSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull SettingsItemView viewAecLevelItem, @NonNull SettingsItemView viewFecRateItem,
      @NonNull ViewGlobalActionbarBinding viewGlobalActionbar,
      @NonNull SettingsItemView viewHardwareCode, @NonNull SettingsItemView viewNsLevelItem,
      @NonNull SettingsItemView viewPacketLossProtectItem,
      @NonNull SettingsItemView viewVideoFpsItem) {
    this.rootView = rootView;
    this.viewAecLevelItem = viewAecLevelItem;
    this.viewFecRateItem = viewFecRateItem;
    this.viewGlobalActionbar = viewGlobalActionbar;
    this.viewHardwareCode = viewHardwareCode;
    this.viewNsLevelItem = viewNsLevelItem;
    this.viewPacketLossProtectItem = viewPacketLossProtectItem;
    this.viewVideoFpsItem = viewVideoFpsItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdvancedVideoSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdvancedVideoSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets parent supply only layout parameters and keeps the
    // returned View the layout's own root. The addView below does any attaching, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_advanced_video_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdvancedVideoSettingsBinding bind(@NonNull View rootView) {
    // Any missing view jumps out of the block to the error below.
    int id;
    // id is assigned before each lookup, so after a break it holds the first missing ID in the
    // order below, and only that one is reported.
    missingId: {
      id = R.id.viewAecLevelItem;
      SettingsItemView viewAecLevelItem = rootView.findViewById(id);
      if (viewAecLevelItem == null) {
        break missingId;
      }

      id = R.id.viewFecRateItem;
      SettingsItemView viewFecRateItem = rootView.findViewById(id);
      if (viewFecRateItem == null) {
        break missingId;
      }

      id = R.id.viewGlobalActionbar;
      View viewGlobalActionbar = rootView.findViewById(id);
      if (viewGlobalActionbar == null) {
        break missingId;
      }
      ViewGlobalActionbarBinding binding_viewGlobalActionbar = ViewGlobalActionbarBinding.bind(viewGlobalActionbar);

      id = R.id.viewHardwareCode;
      SettingsItemView viewHardwareCode = rootView.findViewById(id);
      if (viewHardwareCode == null) {
        break missingId;
      }

      id = R.id.viewNsLevelItem;
      SettingsItemView viewNsLevelItem = rootView.findViewById(id);
      if (viewNsLevelItem == null) {
        break missingId;
      }

      id = R.id.viewPacketLossProtectItem;
      SettingsItemView viewPacketLossProtectItem = rootView.findViewById(id);
      if (viewPacketLossProtectItem == null) {
        break missingId;
      }

      id = R.id.viewVideoFpsItem;
      SettingsItemView viewVideoFpsItem = rootView.findViewById(id);
      if (viewVideoFpsItem == null) {
        break missingId;
      }

      // The cast expects a LinearLayout root; another root type fails here with
      // ClassCastException, not the missing-view error.
      return new ActivityAdvancedVideoSettingsBinding((LinearLayout) rootView, viewAecLevelItem,
          viewFecRateItem, binding_viewGlobalActionbar, viewHardwareCode, viewNsLevelItem,
          viewPacketLossProtectItem, viewVideoFpsItem);
    }
    // Reached only through a break; the resource name of the ID, such as the package-qualified
    // name of viewFecRateItem, makes the message readable where the raw int would not be.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
