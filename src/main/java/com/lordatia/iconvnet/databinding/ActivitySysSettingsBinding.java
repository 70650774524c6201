/*
 * Gives typed access to the children of the activity_sys_settings layout: nine SettingsItemView
 * rows, a FrameLayout with id flActionbar, and the viewGlobalActionbar view wrapped in a
 * ViewGlobalActionbarBinding. inflate creates the tree without attaching it, adds it to a parent
 * only when asked, and hands the root to bind; bind may also be used on an already inflated tree.
 * bind resolves the eleven ids in a fixed order and throws a NullPointerException naming the first
 * one not found, so an instance is built only when all eleven are present. The private constructor
 * only stores what bind found.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.views.SettingsItemView;

public final class ActivitySysSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SettingsItemView apnItemView;

  @NonNull
  public final SettingsItemView bluetoothItemView;

  @NonNull
  public final SettingsItemView deviceInfoItemView;

  @NonNull
  public final FrameLayout flActionbar;

  @NonNull
  public final SettingsItemView infraredItemView;

  @NonNull
  public final SettingsItemView languageItemView;

  @NonNull
  public final SettingsItemView locateItemView;

  @NonNull
  public final SettingsItemView soundItemView;

  @NonNull
  public final SettingsItemView timeItemView;

  /**
   * Stores the binding returned by ViewGlobalActionbarBinding.bind for the found view, not the
   * view itself; it is separate from flActionbar, which is kept as a plain FrameLayout.
   */
  @NonNull
  public final ViewGlobalActionbarBinding viewGlobalActionbar;

  @NonNull
  public final SettingsItemView wifiItemView;

  private ActivitySysSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull SettingsItemView apnItemView, @NonNull SettingsItemView bluetoothItemView,
      @NonNull SettingsItemView deviceInfoItemView, @NonNull FrameLayout flActionbar,
      @NonNull SettingsItemView infraredItemView, @NonNull SettingsItemView languageItemView,
      @NonNull SettingsItemView locateItemView, @NonNull SettingsItemView soundItemView,
      @NonNull SettingsItemView timeItemView, @NonNull ViewGlobalActionbarBinding viewGlobalActionbar,
      @NonNull SettingsItemView wifiItemView) {
    this.rootView = rootView;
    this.apnItemView = apnItemView;
    this.bluetoothItemView = bluetoothItemView;
    this.deviceInfoItemView = deviceInfoItemView;
    this.flActionbar = flActionbar;
    this.infraredItemView = infraredItemView;
    this.languageItemView = languageItemView;
    this.locateItemView = locateItemView;
    this.soundItemView = soundItemView;
    this.timeItemView = timeItemView;
    this.viewGlobalActionbar = viewGlobalActionbar;
    this.wifiItemView = wifiItemView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySysSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Both inflate overloads end in bind, so a layout lacking any of the eleven ids fails right
   * after inflation rather than on first use of a field.
   */
  @NonNull
  public static ActivitySysSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false here makes inflate return the layout's root, not parent; parent only
    // contributes layout params for that root.
    View root = inflater.inflate(R.layout.activity_sys_settings, parent, false);
    // With attachToParent true the root is added by hand, so parent must be non-null in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of this layout and a LinearLayout, since findViewById searches only
   * that view and its descendants and the result is cast below.
   */
  @NonNull
  public static ActivitySysSettingsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the exception code with id still
    // set to the id that failed. Example: if apnItemView through soundItemView are found but
    // timeItemView is not, the break leaves id at R.id.timeItemView and the two later lookups
    // never run.
    missingId: {
      id = R.id.apnItemView;
      SettingsItemView apnItemView = rootView.findViewById(id);
      if (apnItemView == null) {
        break missingId;
      }

      id = R.id.bluetoothItemView;
      SettingsItemView bluetoothItemView = rootView.findViewById(id);
      if (bluetoothItemView == null) {
        break missingId;
      }

      id = R.id.deviceInfoItemView;
      SettingsItemView deviceInfoItemView = rootView.findViewById(id);
      if (deviceInfoItemView == null) {
        break missingId;
      }

      id = R.id.flActionbar;
      FrameLayout flActionbar = rootView.findViewById(id);
      if (flActionbar == null) {
        break missingId;
      }

      id = R.id.infraredItemView;
      SettingsItemView infraredItemView = rootView.findViewById(id);
      if (infraredItemView == null) {
        break missingId;
      }

      id = R.id.languageItemView;
      SettingsItemView languageItemView = rootView.findViewById(id);
      if (languageItemView == null) {
        break missingId;
      }

      id = R.id.locateItemView;
      SettingsItemView locateItemView = rootView.findViewById(id);
      if (locateItemView == null) {
        break missingId;
      }

      id = R.id.soundItemView;
      SettingsItemView soundItemView = rootView.findViewById(id);
      if (soundItemView == null) {
        break missingId;
      }

      id = R.id.timeItemView;
      SettingsItemView timeItemView = rootView.findViewById(id);
      if (timeItemView == null) {
        break missingId;
      }

      id = R.id.viewGlobalActionbar;
      View viewGlobalActionbar = rootView.findViewById(id);
      if (viewGlobalActionbar == null) {
        break missingId;
      }
      // Wrapping happens as soon as the view is found, before wifiItemView is looked up.
      ViewGlobalActionbarBinding binding_viewGlobalActionbar = ViewGlobalActionbarBinding.bind(viewGlobalActionbar);

      id = R.id.wifiItemView;
      SettingsItemView wifiItemView = rootView.findViewById(id);
      if (wifiItemView == null) {
        break missingId;
      }

      // Getting here means all eleven lookups succeeded; the cast throws ClassCastException for a
      // root that is not a LinearLayout.
      return new ActivitySysSettingsBinding((LinearLayout) rootView, apnItemView, bluetoothItemView,
          deviceInfoItemView, flActionbar, infraredItemView, languageItemView, locateItemView,
          soundItemView, timeItemView, binding_viewGlobalActionbar, wifiItemView);
    }
    // Converts the failing id into its package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
