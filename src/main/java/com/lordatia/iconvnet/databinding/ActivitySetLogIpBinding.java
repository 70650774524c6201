/*
 * Wraps the inflated activity_set_log_ip layout in a typed holder for its root LinearLayout, nine
 * SettingsItemView rows and a nested action-bar binding. Both inflate overloads build the view
 * tree and pass it to bind. bind looks up each child by id in a fixed order, then either builds
 * the holder or throws, naming the first id it could not find. Every field is final and is set
 * once in the private constructor, so bind is the only way to get an instance.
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

public final class ActivitySetLogIpBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, so the ViewBinding contract returns this layout's
   * top LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SettingsItemView viewAutoTestEnable;

  @NonNull
  public final SettingsItemView viewDebugMode;

  /**
   * Held as a nested binding rather than a plain view, so callers reach the included action bar's
   * children through it.
   */
  @NonNull
  public final ViewGlobalActionbarBinding viewGlobalActionbar;

  @NonNull
  public final SettingsItemView viewGpsEnable;

  @NonNull
  public final SettingsItemView viewInstallEnable;

  @NonNull
  public final SettingsItemView viewInstallUnknowEnable;

  @NonNull
  public final SettingsItemView viewLocationToast;

  @NonNull
  public final SettingsItemView viewLowRate;

  @NonNull
  public final SettingsItemView viewWifiEnable;

  @NonNull
  public final SettingsItemView viewWlanHostspotEnable;

  private ActivitySetLogIpBinding(@NonNull LinearLayout rootView,
      @NonNull SettingsItemView viewAutoTestEnable, @NonNull SettingsItemView viewDebugMode,
      @NonNull ViewGlobalActionbarBinding viewGlobalActionbar,
      @NonNull SettingsItemView viewGpsEnable, @NonNull SettingsItemView viewInstallEnable,
      @NonNull SettingsItemView viewInstallUnknowEnable,
      @NonNull SettingsItemView viewLocationToast, @NonNull SettingsItemView viewLowRate,
      @NonNull SettingsItemView viewWifiEnable,
      @NonNull SettingsItemView viewWlanHostspotEnable) {
    this.rootView = rootView;
    this.viewAutoTestEnable = viewAutoTestEnable;
    this.viewDebugMode = viewDebugMode;
    this.viewGlobalActionbar = viewGlobalActionbar;
    this.viewGpsEnable = viewGpsEnable;
    this.viewInstallEnable = viewInstallEnable;
    this.viewInstallUnknowEnable = viewInstallUnknowEnable;
    this.viewLocationToast = viewLocationToast;
    this.viewLowRate = viewLowRate;
    this.viewWifiEnable = viewWifiEnable;
    this.viewWlanHostspotEnable = viewWlanHostspotEnable;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetLogIpBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root stays detached and gets no layout params derived from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetLogIpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, because inflate with true would return the parent
    // instead of this layout's root; passing parent still lets it supply layout params.
    View root = inflater.inflate(R.layout.activity_set_log_ip, parent, false);
    if (attachToParent) {
      // Adding the view by hand keeps root as the value handed to bind.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetLogIpBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in constructor-parameter order, and each stores its id first, so the first
      // null lookup breaks out with id still holding that view's resource id.
      id = R.id.viewAutoTestEnable;
      // findViewById searches rootView and its descendants, and the assignment casts the result; a
      // view with this id but another type throws ClassCastException rather than the missing-view
      // error.
      SettingsItemView viewAutoTestEnable = rootView.findViewById(id);
      if (viewAutoTestEnable == null) {
        break missingId;
      }

      id = R.id.viewDebugMode;
      SettingsItemView viewDebugMode = rootView.findViewById(id);
      if (viewDebugMode == null) {
        break missingId;
      }

      id = R.id.viewGlobalActionbar;
      View viewGlobalActionbar = rootView.findViewById(id);
      if (viewGlobalActionbar == null) {
        break missingId;
      }
      // Wrapped only after the null check, so bind never wraps an absent action bar.
      ViewGlobalActionbarBinding binding_viewGlobalActionbar = ViewGlobalActionbarBinding.bind(viewGlobalActionbar);

      id = R.id.viewGpsEnable;
      SettingsItemView viewGpsEnable = rootView.findViewById(id);
      if (viewGpsEnable == null) {
        break missingId;
      }

      id = R.id.viewInstallEnable;
      SettingsItemView viewInstallEnable = rootView.findViewById(id);
      if (viewInstallEnable == null) {
        break missingId;
      }

      id = R.id.viewInstallUnknowEnable;
      SettingsItemView viewInstallUnknowEnable = rootView.findViewById(id);
      if (viewInstallUnknowEnable == null) {
        break missingId;
      }

      id = R.id.viewLocationToast;
      SettingsItemView viewLocationToast = rootView.findViewById(id);
      if (viewLocationToast == null) {
        break missingId;
      }

      id = R.id.viewLowRate;
      SettingsItemView viewLowRate = rootView.findViewById(id);
      if (viewLowRate == null) {
        break missingId;
      }

      id = R.id.viewWifiEnable;
      SettingsItemView viewWifiEnable = rootView.findViewById(id);
      if (viewWifiEnable == null) {
        break missingId;
      }

      id = R.id.viewWlanHostspotEnable;
      SettingsItemView viewWlanHostspotEnable = rootView.findViewById(id);
      if (viewWlanHostspotEnable == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout.
      return new ActivitySetLogIpBinding((LinearLayout) rootView, viewAutoTestEnable, viewDebugMode,
          binding_viewGlobalActionbar, viewGpsEnable, viewInstallEnable, viewInstallUnknowEnable,
          viewLocationToast, viewLowRate, viewWifiEnable, viewWlanHostspotEnable);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name, for example ending in id/viewLowRate if that row was the first one
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
