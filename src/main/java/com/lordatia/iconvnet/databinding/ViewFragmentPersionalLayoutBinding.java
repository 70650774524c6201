/*
 * Wraps the view_fragment_persional_layout layout so callers reach its children through typed
 * fields instead of repeated lookups. The root is a LinearLayout holding one TextView and thirteen
 * SettingsItemView rows. Both inflate overloads end in bind, which looks up every child by id in a
 * fixed order and calls the private constructor only once all fourteen are found. The first
 * missing child stops the lookups and raises a NullPointerException naming that id. The root type
 * is checked only by the final cast, so a root that is not a LinearLayout fails with
 * ClassCastException.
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
import com.lordatia.iconvnet.views.SettingsItemView;

public final class ViewFragmentPersionalLayoutBinding implements ViewBinding {
  /**
   * The exact view object bind received, handed back unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is final and set once by the constructor; because bind constructs only after
   * every lookup succeeds, none can be null on a live instance.
   */
  @NonNull
  public final TextView tvKillApp;

  @NonNull
  public final SettingsItemView viewAccountItem;

  @NonNull
  public final SettingsItemView viewBtDeviceItem;

  @NonNull
  public final SettingsItemView viewCheckVersionItem;

  @NonNull
  public final SettingsItemView viewDisplayItem;

  @NonNull
  public final SettingsItemView viewEnterThirdApp;

  @NonNull
  public final SettingsItemView viewGroupScan;

  @NonNull
  public final SettingsItemView viewMasterMode;

  @NonNull
  public final SettingsItemView viewNavigateBarSort;

  @NonNull
  public final SettingsItemView viewNotDisturb;

  @NonNull
  public final SettingsItemView viewOtherItem;

  @NonNull
  public final SettingsItemView viewSoundItem;

  @NonNull
  public final SettingsItemView viewVersionItem;

  @NonNull
  public final SettingsItemView viewVideoSettingItem;

  /**
   * Private so that bind is the only way to build an instance, which is what backs the non-null
   * fields; the arguments are stored as given, with no checks.
   */
  private ViewFragmentPersionalLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvKillApp, @NonNull SettingsItemView viewAccountItem,
      @NonNull SettingsItemView viewBtDeviceItem, @NonNull SettingsItemView viewCheckVersionItem,
      @NonNull SettingsItemView viewDisplayItem, @NonNull SettingsItemView viewEnterThirdApp,
      @NonNull SettingsItemView viewGroupScan, @NonNull SettingsItemView viewMasterMode,
      @NonNull SettingsItemView viewNavigateBarSort, @NonNull SettingsItemView viewNotDisturb,
      @NonNull SettingsItemView viewOtherItem, @NonNull SettingsItemView viewSoundItem,
      @NonNull SettingsItemView viewVersionItem, @NonNull SettingsItemView viewVideoSettingItem) {
    this.rootView = rootView;
    this.tvKillApp = tvKillApp;
    this.viewAccountItem = viewAccountItem;
    this.viewBtDeviceItem = viewBtDeviceItem;
    this.viewCheckVersionItem = viewCheckVersionItem;
    this.viewDisplayItem = viewDisplayItem;
    this.viewEnterThirdApp = viewEnterThirdApp;
    this.viewGroupScan = viewGroupScan;
    this.viewMasterMode = viewMasterMode;
    this.viewNavigateBarSort = viewNavigateBarSort;
    this.viewNotDisturb = viewNotDisturb;
    this.viewOtherItem = viewOtherItem;
    this.viewSoundItem = viewSoundItem;
    this.viewVersionItem = viewVersionItem;
    this.viewVideoSettingItem = viewVideoSettingItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFragmentPersionalLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFragmentPersionalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for that container, while false keeps
    // it unattached, so inflate returns the layout root rather than the parent and bind receives
    // the right view.
    View root = inflater.inflate(R.layout.view_fragment_persional_layout, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException; when it is false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFragmentPersionalLayoutBinding bind(@NonNull View rootView) {
    // After a break, id still holds the last id tried, so it names exactly the child that was
    // missing.
    int id;
    // Any failed lookup breaks out of this labeled block to the error path below; the success path
    // leaves by returning from inside it.
    missingId: {
      id = R.id.tvKillApp;
      // findViewById searches rootView and all its descendants; null means the layout has no view
      // with this id.
      TextView tvKillApp = rootView.findViewById(id);
      if (tvKillApp == null) {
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

      id = R.id.viewCheckVersionItem;
      SettingsItemView viewCheckVersionItem = rootView.findViewById(id);
      if (viewCheckVersionItem == null) {
        break missingId;
      }

      id = R.id.viewDisplayItem;
      SettingsItemView viewDisplayItem = rootView.findViewById(id);
      if (viewDisplayItem == null) {
        break missingId;
      }

      id = R.id.viewEnterThirdApp;
      SettingsItemView viewEnterThirdApp = rootView.findViewById(id);
      if (viewEnterThirdApp == null) {
        break missingId;
      }

      id = R.id.viewGroupScan;
      SettingsItemView viewGroupScan = rootView.findViewById(id);
      if (viewGroupScan == null) {
        break missingId;
      }

      id = R.id.viewMasterMode;
      SettingsItemView viewMasterMode = rootView.findViewById(id);
      if (viewMasterMode == null) {
        break missingId;
      }

      id = R.id.viewNavigateBarSort;
      SettingsItemView viewNavigateBarSort = rootView.findViewById(id);
      if (viewNavigateBarSort == null) {
        break missingId;
      }

      id = R.id.viewNotDisturb;
      SettingsItemView viewNotDisturb = rootView.findViewById(id);
      if (viewNotDisturb == null) {
        break missingId;
      }

      id = R.id.viewOtherItem;
      SettingsItemView viewOtherItem = rootView.findViewById(id);
      if (viewOtherItem == null) {
        break missingId;
      }

      id = R.id.viewSoundItem;
      SettingsItemView viewSoundItem = rootView.findViewById(id);
      if (viewSoundItem == null) {
        break missingId;
      }

      id = R.id.viewVersionItem;
      SettingsItemView viewVersionItem = rootView.findViewById(id);
      if (viewVersionItem == null) {
        break missingId;
      }

      id = R.id.viewVideoSettingItem;
      SettingsItemView viewVideoSettingItem = rootView.findViewById(id);
      if (viewVideoSettingItem == null) {
        break missingId;
      }

      // The LinearLayout cast happens only here, so a wrong root type surfaces after a missing id
      // would have.
      return new ViewFragmentPersionalLayoutBinding((LinearLayout) rootView, tvKillApp,
          viewAccountItem, viewBtDeviceItem, viewCheckVersionItem, viewDisplayItem, viewEnterThirdApp,
          viewGroupScan, viewMasterMode, viewNavigateBarSort, viewNotDisturb, viewOtherItem,
          viewSoundItem, viewVersionItem, viewVideoSettingItem);
    }
    // getResourceName turns the numeric id into its full name, such as
    // com.lordatia.iconvnet:id/viewSoundItem, for the message; an id unknown to these resources
    // makes getResourceName itself throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
