/*
 * Registers as the BluetoothLeManager singleton's listener from onCreate to onDestroy and mirrors
 * its state in two lists. mConnectedList is refilled from the manager on every refresh, while
 * mNewList gathers scanned devices and is filtered against the connected ones. Every manager
 * callback ends in updateUi on the UI thread, which also syncs the on/off switch, the scan item
 * and the scanning animation. Tapping the switch toggles the adapter, tapping the scan item flips
 * scanning, and tapping a row connects or disconnects that device through the manager.
 */
package com.lordatia.iconvnet.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.global.BluetoothLeManager;
import com.lordatia.iconvnet.views.GlobalActionbarView;
import com.lordatia.iconvnet.views.SettingsItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * Bluetooth LE peripherals (PTT buttons, sensors...): turn Bluetooth on or off, scan, and connect
 * or disconnect a device with a tap. The upper list holds the connected devices, the lower one
 * the devices found by the scan.
 */
public class BluetoothConnectActivity extends FullScreenActivity implements BluetoothLeManager.BTUtilListener {

    private BluetoothLeManager mBleManager;
    private SettingsItemView mItemOpen;
    private SettingsItemView mItemScan;
    private View mIvScanningAnim;
    /**
     * Shared by reference with mConnectedAdapter and changed only on the UI thread (onCreate,
     * onClick and posted runnables), so the adapter never sees it change mid-layout.
     */
    private final List<BluetoothDevice> mConnectedList = new ArrayList<>();
    /**
     * Grows with each scan result and is never emptied as a whole; updateUi only drops entries
     * that have become connected.
     */
    private final List<BluetoothDevice> mNewList = new ArrayList<>();
    private DeviceAdapter mConnectedAdapter;
    private DeviceAdapter mNewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth_connect);
        mBleManager = BluetoothLeManager.getInstance(this);

        mGlobalActionbarView = (GlobalActionbarView) findViewById(R.id.rl_title_ble);
        mItemOpen = (SettingsItemView) findViewById(R.id.settings_item_bluetooth_open);
        mItemScan = (SettingsItemView) findViewById(R.id.settings_item_bluetooth_scan);
        mIvScanningAnim = findViewById(R.id.iv_scanning_anim);
        mItemOpen.setOnClickListener(this);
        mItemScan.setOnClickListener(this);

        ListView connectedView = (ListView) findViewById(R.id.lv_ble_scan_device);
        mConnectedAdapter = new DeviceAdapter(mConnectedList);
        connectedView.setAdapter(mConnectedAdapter);
        connectedView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mConnectedList directly because this adapter renders that
                // same list.
                mBleManager.disConnectGatt(mConnectedList.get(position));
            }
        });
        ListView newView = (ListView) findViewById(R.id.lv_ble_scan_device_new);
        mNewAdapter = new DeviceAdapter(mNewList);
        newView.setAdapter(mNewAdapter);
        newView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row does not move here; the manager's callbacks lead to updateUi, which
                // moves the device once it appears in the connected list.
                mBleManager.connectBleDevice(mNewList.get(position));
            }
        });

        // Registered only after both adapters exist, because every callback ends in updateUi,
        // which uses them.
        mBleManager.setBTUtilListener(this);
        updateUi();
    }

    @Override
    protected void onDestroy() {
        // Undoes the listener registration made in onCreate before the activity is torn down.
        mBleManager.setBTUtilListener(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.settings_item_bluetooth_open: {
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                if (adapter != null) {
                    // Scanning is stopped before disabling so no scan is left running on an
                    // adapter being turned off.
                    if (adapter.isEnabled()) {
                        mBleManager.stopScanLeDevice();
                        adapter.disable();
                    } else {
                        adapter.enable();
                    }
                }
                // enable() and disable() return before the state changes, so this refresh can
                // still read the old isEnabled value.
                updateUi();
                break;
            }
            case R.id.settings_item_bluetooth_scan:
                // Passes the negation of the current scanning flag, so the same item starts a
                // stopped scan and stops a running one.
                mBleManager.startScanLeDevice(!BluetoothLeManager.isScanning);
                updateUi();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * Rebuilds both lists: the connected devices, and the found ones that are not connected.
     */
    private void updateUi() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // With no Bluetooth adapter on the device, enabled is false, the switch shows off and the
        // scan item stays disabled.
        boolean enabled = adapter != null && adapter.isEnabled();
        mItemOpen.setChecked(enabled);
        mItemScan.setEnabled(enabled);
        mIvScanningAnim.setVisibility(BluetoothLeManager.isScanning ? View.VISIBLE : View.GONE);

        mConnectedList.clear();
        mConnectedList.addAll(mBleManager.getConnectedDeviceList());
        // Filters through a copy because mNewList is emptied and refilled in place; for example,
        // found [A, B] with A now connected leaves mNewList as [B].
        List<BluetoothDevice> found = new ArrayList<>(mNewList);
        mNewList.clear();
        for (BluetoothDevice device : found) {
            if (!mConnectedList.contains(device)) {
                mNewList.add(device);
            }
        }
        mConnectedAdapter.notifyDataSetChanged();
        mNewAdapter.notifyDataSetChanged();
    }

    private void postUpdate() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateUi();
            }
        });
    }

    @Override
    public void onModel(int key) {
    }

    @Override
    public void onConnecting(BluetoothDevice device) {
        postUpdate();
    }

    @Override
    public void onDisConnecting(BluetoothDevice device) {
        postUpdate();
    }

    @Override
    public void onConnected(BluetoothDevice device) {
        postUpdate();
    }

    @Override
    public void onDisConnected(BluetoothDevice device) {
        // a disconnected device goes back to the found ones
        List<BluetoothDevice> devices = new ArrayList<>();
        // A null device still gives an empty list, so onLeScanDevices runs only for its refresh.
        if (device != null) {
            devices.add(device);
        }
        onLeScanDevices(devices);
    }

    @Override
    public void onStrength(int value) {
    }

    @Override
    public void onLeScanStart() {
        postUpdate();
    }

    @Override
    public void onLeScanStop() {
        postUpdate();
    }

    @Override
    public void onLeScanDevices(final List<BluetoothDevice> devices) {
        // Copied on the calling thread so that the posted runnable iterates a list the caller can
        // no longer change.
        final List<BluetoothDevice> copy = new ArrayList<>(devices);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (BluetoothDevice device : copy) {
                    // BluetoothDevice equality compares addresses, so repeated scan hits of one
                    // device add only one row.
                    if (!mNewList.contains(device)) {
                        mNewList.add(device);
                    }
                }
                updateUi();
            }
        });
    }

    class DeviceAdapter extends BaseAdapter {
        /**
         * Holds the activity's own list, not a copy, so notifyDataSetChanged after updateUi shows
         * the current contents.
         */
        private final List<BluetoothDevice> mDevices;

        DeviceAdapter(List<BluetoothDevice> devices) {
            mDevices = devices;
        }

        @Override
        public int getCount() {
            return mDevices.size();
        }

        @Override
        public Object getItem(int position) {
            return mDevices.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(BluetoothConnectActivity.this).inflate(R.layout.listview_ble_device, parent, false);
            BluetoothDevice device = mDevices.get(position);
            ((TextView) view.findViewById(R.id.tv_device_name)).setText(device.getName());
            ((TextView) view.findViewById(R.id.tv_ble_address)).setText(device.getAddress());
            // RSSI comes from the manager's static map keyed by device; a missing map or entry
            // leaves the text empty.
            Integer rssi = BluetoothLeManager.sAvalibaleDeviceInfoMap == null ? null
                    : BluetoothLeManager.sAvalibaleDeviceInfoMap.get(device);
            ((TextView) view.findViewById(R.id.tv_ble_rssi)).setText(rssi == null ? "" : String.valueOf(rssi));
            // Battery is looked up by address string, unlike RSSI, and shown with a percent sign,
            // so 80 becomes 80%; with no value the text is empty.
            Integer battery = mBleManager.getDeviceBattery() == null ? null : mBleManager.getDeviceBattery().get(device.getAddress());
            ((TextView) view.findViewById(R.id.tv_ble_battery)).setText(battery == null ? "" : battery + "%");
            TextView tvConnect = (TextView) view.findViewById(R.id.tv_ble_connect);
            tvConnect.setText(R.string.str_ble_connect_success);
            // Identity comparison tells the two adapters apart, so only rows of the connected list
            // show the connected label.
            tvConnect.setVisibility(mDevices == mConnectedList ? View.VISIBLE : View.GONE);
            return view;
        }
    }

    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, BluetoothConnectActivity.class);
        context.startActivity(intent);
    }
}
