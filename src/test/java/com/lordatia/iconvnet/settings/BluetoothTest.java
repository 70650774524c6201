/*
 * Drives BluetoothConnectActivity end to end under Robolectric. Bluetooth LE is declared present
 * and the adapter starts off, so the open row has to turn it on, and the scan row has to register
 * a scan callback. The test then feeds two results straight into every registered callback and
 * waits for the found-devices list to fill. It checks that only the PTT-named device is listed and
 * that tapping it opens exactly one GATT connection.
 */
package com.lordatia.iconvnet.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.ListView;

import com.lordatia.iconvnet.AppTestSupport;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.BluetoothConnectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Bluetooth screen turns Bluetooth on, scans, lists only PTT peripherals and connects the tapped one. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothTest {

    /**
     * Returns the adapter's device for the MAC with its shadow name set, since the name is what
     * tells the PTT button from other peripherals.
     */
    private static BluetoothDevice device(BluetoothAdapter adapter, String mac, String name) {
        BluetoothDevice d = adapter.getRemoteDevice(mac);
        shadowOf(d).setName(name);
        return d;
    }

    @Test
    public void scanListsPttButtonOnlyAndTapConnectsIt() throws Exception {
        AppTestSupport.grantManifestPermissions();
        shadowOf(AppTestSupport.app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = ((BluetoothManager) AppTestSupport.app()
                .getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // Starting disabled makes the check after the open click prove that the screen itself
        // turned the adapter on.
        shadowOf(adapter).setEnabled(false);

        BluetoothConnectActivity screen = Robolectric.buildActivity(BluetoothConnectActivity.class).setup().get();
        screen.findViewById(R.id.settings_item_bluetooth_open).performClick();
        assertTrue(adapter.isEnabled());
        screen.findViewById(R.id.settings_item_bluetooth_scan).performClick();

        BluetoothDevice button = device(adapter, "11:22:33:44:55:66", "PTT-Z01");
        BluetoothDevice headset = device(adapter, "AA:BB:CC:DD:EE:FF", "Headset");
        // what the system delivers to the running scan
        for (ScanCallback scan : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) {
            // The headset is delivered first, so a screen that simply listed the first result
            // would fail the single-item check below.
            scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(headset, null, -60, 0));
            scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(button, null, -50, 0));
        }
        ListView found = screen.findViewById(R.id.lv_ble_scan_device_new);
        // Waits up to 3 s for the list adapter to receive anything before the exact count and item
        // are asserted.
        assertTrue(AppTestSupport.waitFor(() -> found.getAdapter().getCount() > 0, 3000));
        assertEquals(1, found.getAdapter().getCount());
        assertEquals(button, found.getAdapter().getItem(0));

        shadowOf(found).performItemClick(0);
        // One recorded GATT on the tapped device shows the item click made exactly one connection
        // attempt.
        assertEquals(1, shadowOf(button).getBluetoothGatts().size());
    }
}
