/*
 * Gives typed access to the views of the activity_bluetooth_connect layout, which include two
 * ListViews with their labels, two image views, two SettingsItemView rows and an included title
 * bar. inflate builds the tree and hands it to bind. bind walks fifteen ids in a fixed order and
 * stops at the first view it cannot find, throwing with that view's resource name; if all are
 * found, it builds the binding through the private constructor. The title bar is an included
 * layout, so bind wraps it in its own ViewGlobalActionbarBinding instead of storing the raw view.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.views.SettingsItemView;

public final class ActivityBluetoothConnectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so a widget of any class with this id satisfies the lookup, and callers
   * get only View methods.
   */
  @NonNull
  public final View deviceListLine;

  @NonNull
  public final ImageView imgExpansion;

  @NonNull
  public final ImageView ivScanningAnim;

  @NonNull
  public final LinearLayout llAboutBt;

  @NonNull
  public final LinearLayout llDeviceConnectHistory;

  @NonNull
  public final LinearLayout llDeviceNew;

  @NonNull
  public final ListView lvBleScanDevice;

  @NonNull
  public final ListView lvBleScanDeviceNew;

  @NonNull
  public final RelativeLayout rlExpension;

  /**
   * A nested binding rather than a view: its getRoot() is the view found under rl_title_ble, and
   * its own fields come from that sub-tree.
   */
  @NonNull
  public final ViewGlobalActionbarBinding rlTitleBle;

  @NonNull
  public final SettingsItemView settingsItemBluetoothOpen;

  @NonNull
  public final SettingsItemView settingsItemBluetoothScan;

  @NonNull
  public final TextView tvBleAvailable;

  @NonNull
  public final TextView tvBleAvailableNew;

  @NonNull
  public final View viewLineAboutBt;

  /**
   * Private. bind is the only caller, and it passes the root cast to RelativeLayout together with
   * the already wrapped title-bar binding.
   */
  private ActivityBluetoothConnectBinding(@NonNull RelativeLayout rootView,
      @NonNull View deviceListLine, @NonNull ImageView imgExpansion,
      @NonNull ImageView ivScanningAnim, @NonNull LinearLayout llAboutBt,
      @NonNull LinearLayout llDeviceConnectHistory, @NonNull LinearLayout llDeviceNew,
      @NonNull ListView lvBleScanDevice, @NonNull ListView lvBleScanDeviceNew,
      @NonNull RelativeLayout rlExpension, @NonNull ViewGlobalActionbarBinding rlTitleBle,
      @NonNull SettingsItemView settingsItemBluetoothOpen,
      @NonNull SettingsItemView settingsItemBluetoothScan, @NonNull TextView tvBleAvailable,
      @NonNull TextView tvBleAvailableNew, @NonNull View viewLineAboutBt) {
    this.rootView = rootView;
    this.deviceListLine = deviceListLine;
    this.imgExpansion = imgExpansion;
    this.ivScanningAnim = ivScanningAnim;
    this.llAboutBt = llAboutBt;
    this.llDeviceConnectHistory = llDeviceConnectHistory;
    this.llDeviceNew = llDeviceNew;
    this.lvBleScanDevice = lvBleScanDevice;
    this.lvBleScanDeviceNew = lvBleScanDeviceNew;
    this.rlExpension = rlExpension;
    this.rlTitleBle = rlTitleBle;
    this.settingsItemBluetoothOpen = settingsItemBluetoothOpen;
    this.settingsItemBluetoothScan = settingsItemBluetoothScan;
    this.tvBleAvailable = tvBleAvailable;
    this.tvBleAvailableNew = tvBleAvailableNew;
    this.viewLineAboutBt = viewLineAboutBt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBluetoothConnectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBluetoothConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params here; attaching is done by addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_bluetooth_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBluetoothConnectBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being searched, so a break leaves it naming the absent view. If, say,
    // only tv_ble_available is gone, the first twelve lookups pass and the message ends in
    // :id/tv_ble_available.
    missingId: {
      id = R.id.device_list_line;
      View deviceListLine = rootView.findViewById(id);
      if (deviceListLine == null) {
        break missingId;
      }

      id = R.id.img_expansion;
      ImageView imgExpansion = rootView.findViewById(id);
      if (imgExpansion == null) {
        break missingId;
      }

      id = R.id.iv_scanning_anim;
      ImageView ivScanningAnim = rootView.findViewById(id);
      if (ivScanningAnim == null) {
        break missingId;
      }

      id = R.id.ll_about_bt;
      LinearLayout llAboutBt = rootView.findViewById(id);
      if (llAboutBt == null) {
        break missingId;
      }

      id = R.id.ll_device_connect_history;
      LinearLayout llDeviceConnectHistory = rootView.findViewById(id);
      if (llDeviceConnectHistory == null) {
        break missingId;
      }

      id = R.id.ll_device_new;
      LinearLayout llDeviceNew = rootView.findViewById(id);
      if (llDeviceNew == null) {
        break missingId;
      }

      id = R.id.lv_ble_scan_device;
      ListView lvBleScanDevice = rootView.findViewById(id);
      if (lvBleScanDevice == null) {
        break missingId;
      }

      id = R.id.lv_ble_scan_device_new;
      ListView lvBleScanDeviceNew = rootView.findViewById(id);
      if (lvBleScanDeviceNew == null) {
        break missingId;
      }

      id = R.id.rl_expension;
      RelativeLayout rlExpension = rootView.findViewById(id);
      if (rlExpension == null) {
        break missingId;
      }

      id = R.id.rl_title_ble;
      // The included title bar is found as a plain View and then bound.
      // ViewGlobalActionbarBinding.bind runs its own lookups inside that sub-tree and can throw
      // for its own ids before the views after it here are checked.
      View rlTitleBle = rootView.findViewById(id);
      if (rlTitleBle == null) {
        break missingId;
      }
      ViewGlobalActionbarBinding binding_rlTitleBle = ViewGlobalActionbarBinding.bind(rlTitleBle);

      id = R.id.settings_item_bluetooth_open;
      SettingsItemView settingsItemBluetoothOpen = rootView.findViewById(id);
      if (settingsItemBluetoothOpen == null) {
        break missingId;
      }

      id = R.id.settings_item_bluetooth_scan;
      SettingsItemView settingsItemBluetoothScan = rootView.findViewById(id);
      if (settingsItemBluetoothScan == null) {
        break missingId;
      }

      id = R.id.tv_ble_available;
      TextView tvBleAvailable = rootView.findViewById(id);
      if (tvBleAvailable == null) {
        break missingId;
      }

      id = R.id.tv_ble_available_new;
      TextView tvBleAvailableNew = rootView.findViewById(id);
      if (tvBleAvailableNew == null) {
        break missingId;
      }

      id = R.id.view_line_about_bt;
      View viewLineAboutBt = rootView.findViewById(id);
      if (viewLineAboutBt == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout. Bound to a tree with another root
      // type, this fails with ClassCastException after every lookup has already passed.
      return new ActivityBluetoothConnectBinding((RelativeLayout) rootView, deviceListLine,
          imgExpansion, ivScanningAnim, llAboutBt, llDeviceConnectHistory, llDeviceNew,
          lvBleScanDevice, lvBleScanDeviceNew, rlExpension, binding_rlTitleBle,
          settingsItemBluetoothOpen, settingsItemBluetoothScan, tvBleAvailable, tvBleAvailableNew,
          viewLineAboutBt);
    }
    // Reached only through a break, so id is the first id whose view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
