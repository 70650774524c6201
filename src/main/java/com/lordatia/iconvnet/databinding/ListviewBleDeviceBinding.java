/*
 * Wraps the listview_ble_device layout: a LinearLayout root, also exposed as itemDevices, with
 * three nested LinearLayouts and five TextViews. inflate builds the tree and passes it to bind.
 * bind looks up the eight children in a fixed order and throws on the first one missing, so every
 * returned instance holds only non-null views.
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

public final class ListviewBleDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind passes the one cast root for both fields.
   */
  @NonNull
  public final LinearLayout itemDevices;

  @NonNull
  public final LinearLayout llAddress;

  @NonNull
  public final LinearLayout llDeviceMessage;

  @NonNull
  public final LinearLayout llNameRssi;

  @NonNull
  public final TextView tvBleAddress;

  @NonNull
  public final TextView tvBleBattery;

  @NonNull
  public final TextView tvBleConnect;

  @NonNull
  public final TextView tvBleRssi;

  @NonNull
  public final TextView tvDeviceName;

  /**
   * Private and called only from bind, after all eight lookups have succeeded.
   */
  private ListviewBleDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemDevices, @NonNull LinearLayout llAddress,
      @NonNull LinearLayout llDeviceMessage, @NonNull LinearLayout llNameRssi,
      @NonNull TextView tvBleAddress, @NonNull TextView tvBleBattery,
      @NonNull TextView tvBleConnect, @NonNull TextView tvBleRssi,
      @NonNull TextView tvDeviceName) {
    this.rootView = rootView;
    this.itemDevices = itemDevices;
    this.llAddress = llAddress;
    this.llDeviceMessage = llDeviceMessage;
    this.llNameRssi = llNameRssi;
    this.tvBleAddress = tvBleAddress;
    this.tvBleBattery = tvBleBattery;
    this.tvBleConnect = tvBleConnect;
    this.tvBleRssi = tvBleRssi;
    this.tvDeviceName = tvDeviceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewBleDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's XML layout attributes are dropped and the view is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewBleDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout params. Attaching happens below and needs parent
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.listview_ble_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewBleDeviceBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when its view is missing.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a LinearLayout throws ClassCastException
      // here and the missing-view path is never reached.
      LinearLayout itemDevices = (LinearLayout) rootView;

      // Each lookup's generic result is cast to the declared type, so a view with a matching ID
      // but another class throws ClassCastException rather than breaking out.
      id = R.id.ll_address;
      LinearLayout llAddress = rootView.findViewById(id);
      if (llAddress == null) {
        break missingId;
      }

      id = R.id.ll_device_message;
      LinearLayout llDeviceMessage = rootView.findViewById(id);
      if (llDeviceMessage == null) {
        break missingId;
      }

      id = R.id.ll_name_rssi;
      LinearLayout llNameRssi = rootView.findViewById(id);
      if (llNameRssi == null) {
        break missingId;
      }

      id = R.id.tv_ble_address;
      TextView tvBleAddress = rootView.findViewById(id);
      if (tvBleAddress == null) {
        break missingId;
      }

      id = R.id.tv_ble_battery;
      TextView tvBleBattery = rootView.findViewById(id);
      if (tvBleBattery == null) {
        break missingId;
      }

      id = R.id.tv_ble_connect;
      TextView tvBleConnect = rootView.findViewById(id);
      if (tvBleConnect == null) {
        break missingId;
      }

      id = R.id.tv_ble_rssi;
      TextView tvBleRssi = rootView.findViewById(id);
      if (tvBleRssi == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = rootView.findViewById(id);
      if (tvDeviceName == null) {
        break missingId;
      }

      return new ListviewBleDeviceBinding((LinearLayout) rootView, itemDevices, llAddress,
          llDeviceMessage, llNameRssi, tvBleAddress, tvBleBattery, tvBleConnect, tvBleRssi,
          tvDeviceName);
    }
    // Example: if the three LinearLayouts and tv_ble_address are found but tv_ble_battery is
    // absent, id is R.id.tv_ble_battery and the message names it; the remaining three TextViews
    // are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
