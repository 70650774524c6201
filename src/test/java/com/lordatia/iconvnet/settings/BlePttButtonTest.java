package com.lordatia.iconvnet.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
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

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.UUID;

import standin.ptt.PttServer;

/** A paired BLE PTT button (GATT): services found, key notifications on, its key talks in the active group; and one the platform configures. */
@RunWith(RobolectricTestRunner.class)
public class BlePttButtonTest {

    private static final long PATROL = 2001L;

    @After
    public void endSession() {
        AppTestSupport.endSession();
    }

    @Test
    public void pairedButtonsKeyTalksInTheActiveGroup() throws Exception {
        AppTestSupport.loginAfresh("10011001", "123456");
        // Set after login and before the connect screen is built, so the screen finds BLE
        // supported.
        shadowOf(AppTestSupport.app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = ((BluetoothManager) AppTestSupport.app()
                .getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothConnectActivity screen = Robolectric.buildActivity(BluetoothConnectActivity.class).setup().get();
        screen.findViewById(R.id.settings_item_bluetooth_scan).performClick();
        BluetoothDevice button = adapter.getRemoteDevice("22:33:44:55:66:77");
        shadowOf(button).setName("PTT-Z02");
        // Every callback the app registered gets the result, so it does not matter which one the
        // screen uses.
        for (ScanCallback scan : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) {
            // The result carries a signal strength of -50 and no scan record.
            scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(button, null, -50, 0));
        }
        ListView found = screen.findViewById(R.id.lv_ble_scan_device_new);
        // Polled, because the list fills from the scan callback rather than at once.
        assertTrue(AppTestSupport.waitFor(() -> found.getAdapter().getCount() > 0, 3000));
        shadowOf(found).performItemClick(0);
        // The item click made the app connect, so the first GATT link opened for the device is the
        // app's.
        BluetoothGatt gatt = shadowOf(button).getBluetoothGatts().get(0);

        // The button's GATT service: a key characteristic that notifies, with its client configuration descriptor.
        BluetoothGattService service = new BluetoothGattService(
                UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic key = new BluetoothGattCharacteristic(
                UUID.fromString("0000ffea-0000-1000-8000-00805f9b34fb"),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        // 00002902 is the Bluetooth standard's client characteristic configuration descriptor,
        // which a client writes to switch notifications on.
        BluetoothGattDescriptor config = new BluetoothGattDescriptor(
                UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), BluetoothGattDescriptor.PERMISSION_WRITE);
        key.addDescriptor(config);
        service.addCharacteristic(key);
        ShadowBluetoothGatt link = shadowOf(gatt);
        link.addDiscoverableService(service);
        link.allowCharacteristicNotification(key);
        // Completes the connection, after which the app discovers the service and writes the
        // descriptor, as the two checks below show.
        link.notifyConnection(button.getAddress());
        assertEquals(1, gatt.getServices().size());
        // the app asked the button for key notifications
        assertTrue(java.util.Arrays.equals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, config.getValue()));

        key.setValue(new byte[]{0x01}); // key pressed
        // The app's own callback is called directly, as if the button had sent a notification.
        link.getGattCallback().onCharacteristicChanged(gatt, key);
        // A press must make 1000101 the talker in the patrol group.
        assertTrue(AppTestSupport.waitFor(() -> PttServer.talker(PATROL) == 1000101L, 5000));
        key.setValue(new byte[]{0x00}); // key released
        link.getGattCallback().onCharacteristicChanged(gatt, key);
        // The release must end the talk, leaving the server with no talker, which it reports as 0.
        assertTrue(AppTestSupport.waitFor(() -> PttServer.talker(PATROL) == 0, 5000));
    }

    /** The BLE button that the platform configures for Bob is his phone's configured peripheral once he logs in. */
    @Test
    public void buttonConfiguredOnThePlatformIsTheAccountsPeripheral() throws Exception {
        AppTestSupport.loginAfresh("10021002", "654321");
        // The peripheral list is filled after login, so it is polled until one entry matches the
        // address, the name and device type 1 together.
        assertTrue(AppTestSupport.waitFor(() -> com.lordatia.iconvnet.global.BluetoothLeManager.getInstance(AppTestSupport.app())
                .getPeripheralInfoList().stream().anyMatch(p -> "22:33:44:55:66:88".equals(p.getMacAddress())
                        && "PTT-Z02".equals(p.getName()) && p.getDeviceType() == 1), 5000));
    }
}
