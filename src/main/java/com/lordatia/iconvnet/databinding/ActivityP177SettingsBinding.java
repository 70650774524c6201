/*
 * Binds the settings layout: a title bar and twelve SettingsItemView rows, each fetched by id from
 * the root and stored in a final field. Callers either go through inflate, which loads
 * activity_p177_settings and then calls bind, or call bind directly on a tree they already hold.
 * bind checks the views in a fixed order and builds the object only when all thirteen are present.
 * An instance therefore never carries a null field, and the layout root must be a LinearLayout.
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
import com.lordatia.iconvnet.views.TitleBarRelativeLayout;

public final class ActivityP177SettingsBinding implements ViewBinding {
  /**
   * The only view not looked up by id: it is the very view passed to bind, kept so getRoot can
   * hand it back.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBarRelativeLayout rlTitle;

  @NonNull
  public final SettingsItemView viewAccountItem;

  @NonNull
  public final SettingsItemView viewBtDeviceItem;

  @NonNull
  public final SettingsItemView viewGroupScan;

  @NonNull
  public final SettingsItemView viewListenVibratorItem;

  @NonNull
  public final SettingsItemView viewLockScreen;

  @NonNull
  public final SettingsItemView viewPowerSave;

  @NonNull
  public final SettingsItemView viewReportGpsItem;

  @NonNull
  public final SettingsItemView viewSoundItem;

  @NonNull
  public final SettingsItemView viewSpeechItem;

  @NonNull
  public final SettingsItemView viewVersionItem;

  @NonNull
  public final SettingsItemView viewVibratorItem;

  @NonNull
  public final SettingsItemView viewWakeUpItem;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument.
   */
  private ActivityP177SettingsBinding(@NonNull LinearLayout rootView,
      @NonNull TitleBarRelativeLayout rlTitle, @NonNull SettingsItemView viewAccountItem,
      @NonNull SettingsItemView viewBtDeviceItem, @NonNull SettingsItemView viewGroupScan,
      @NonNull SettingsItemView viewListenVibratorItem, @NonNull SettingsItemView viewLockScreen,
      @NonNull SettingsItemView viewPowerSave, @NonNull SettingsItemView viewReportGpsItem,
      @NonNull SettingsItemView viewSoundItem, @NonNull SettingsItemView viewSpeechItem,
      @NonNull SettingsItemView viewVersionItem, @NonNull SettingsItemView viewVibratorItem,
      @NonNull SettingsItemView viewWakeUpItem) {
    this.rootView = rootView;
    this.rlTitle = rlTitle;
    this.viewAccountItem = viewAccountItem;
    this.viewBtDeviceItem = viewBtDeviceItem;
    this.viewGroupScan = viewGroupScan;
    this.viewListenVibratorItem = viewListenVibratorItem;
    this.viewLockScreen = viewLockScreen;
    this.viewPowerSave = viewPowerSave;
    this.viewReportGpsItem = viewReportGpsItem;
    this.viewSoundItem = viewSoundItem;
    this.viewSpeechItem = viewSpeechItem;
    this.viewVersionItem = viewVersionItem;
    this.viewVibratorItem = viewVibratorItem;
    this.viewWakeUpItem = viewWakeUpItem;
  }

  /**
   * Narrows ViewBinding's return type, so callers get the LinearLayout without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the tree is inflated detached and the caller must attach getRoot() itself.
   */
  @NonNull
  public static ActivityP177SettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityP177SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached here even when a parent is given; the parent only supplies layout
    // params. Attaching happens in the next step, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_p177_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityP177SettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Lookups run top to bottom. If rlTitle and viewAccountItem are found but viewBtDeviceItem is
    // absent, id still holds R.id.viewBtDeviceItem at the break, and the remaining ten lookups
    // never run.
    missingId: {
      id = R.id.rlTitle;
      TitleBarRelativeLayout rlTitle = rootView.findViewById(id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.viewAccountItem;
      SettingsItemView viewAccountItem = rootView.findViewById(id);
      if (viewAccountItem == null) {
        break missingId;
      }

      id = R.id.viewBtDeviceItem;
      SettingsItemView viewBtDeviceItem = rootView.findViewById(id);
      if (viewBtDeviceItem == null) {
        break missingId;
      }

      id = R.id.viewGroupScan;
      SettingsItemView viewGroupScan = rootView.findViewById(id);
      if (viewGroupScan == null) {
        break missingId;
      }

      id = R.id.viewListenVibratorItem;
      SettingsItemView viewListenVibratorItem = rootView.findViewById(id);
      if (viewListenVibratorItem == null) {
        break missingId;
      }

      id = R.id.viewLockScreen;
      SettingsItemView viewLockScreen = rootView.findViewById(id);
      if (viewLockScreen == null) {
        break missingId;
      }

      id = R.id.viewPowerSave;
      SettingsItemView viewPowerSave = rootView.findViewById(id);
      if (viewPowerSave == null) {
        break missingId;
      }

      id = R.id.viewReportGpsItem;
      SettingsItemView viewReportGpsItem = rootView.findViewById(id);
      if (viewReportGpsItem == null) {
        break missingId;
      }

      id = R.id.viewSoundItem;
      SettingsItemView viewSoundItem = rootView.findViewById(id);
      if (viewSoundItem == null) {
        break missingId;
      }

      id = R.id.viewSpeechItem;
      SettingsItemView viewSpeechItem = rootView.findViewById(id);
      if (viewSpeechItem == null) {
        break missingId;
      }

      id = R.id.viewVersionItem;
      SettingsItemView viewVersionItem = rootView.findViewById(id);
      if (viewVersionItem == null) {
        break missingId;
      }

      id = R.id.viewVibratorItem;
      SettingsItemView viewVibratorItem = rootView.findViewById(id);
      if (viewVibratorItem == null) {
        break missingId;
      }

      id = R.id.viewWakeUpItem;
      SettingsItemView viewWakeUpItem = rootView.findViewById(id);
      if (viewWakeUpItem == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the cast fails with ClassCastException
      // if the root is not a LinearLayout.
      return new ActivityP177SettingsBinding((LinearLayout) rootView, rlTitle, viewAccountItem,
          viewBtDeviceItem, viewGroupScan, viewListenVibratorItem, viewLockScreen, viewPowerSave,
          viewReportGpsItem, viewSoundItem, viewSpeechItem, viewVersionItem, viewVibratorItem,
          viewWakeUpItem);
    }
    // Turns the numeric id into its resource name, in package:type/entry form, so the message says
    // which view is missing; this lookup runs only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, not as a null field, so a layout that
    // drops any listed id fails at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
