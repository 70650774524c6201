package com.lordatia.iconvnet.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothSocket;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.UUID;

import standin.ptt.PttServer;

/** The Bluetooth screen turns Bluetooth on, scans, lists only PTT peripherals and connects the tapped one; a connected headset's PTT key over SPP talks. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothTest {

    private static final UUID SPP = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /** A paired device takes an SPP link only while it is connected, as on a phone. */
    @Implements(BluetoothDevice.class)
    public static class ShadowPairedDevice extends ShadowBluetoothDevice {
        @Implementation
        protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) throws IOException {
            if (!isConnected()) {
                throw new IOException("read failed, socket might closed or timeout");
            }
            return super.createRfcommSocketToServiceRecord(uuid);
        }
    }

    @After
    public void endSession() {
        AppTestSupport.endSession();
    }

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
        shadowOf(adapter).setEnabled(false);

        BluetoothConnectActivity screen = Robolectric.buildActivity(BluetoothConnectActivity.class).setup().get();
        screen.findViewById(R.id.settings_item_bluetooth_open).performClick();
        assertTrue(adapter.isEnabled());
        screen.findViewById(R.id.settings_item_bluetooth_scan).performClick();

        BluetoothDevice button = device(adapter, "11:22:33:44:55:66", "PTT-Z01");
        BluetoothDevice headset = device(adapter, "AA:BB:CC:DD:EE:FF", "Headset");
        // what the system delivers to the running scan
        for (ScanCallback scan : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) {
            scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(headset, null, -60, 0));
            scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(button, null, -50, 0));
        }
        ListView found = screen.findViewById(R.id.lv_ble_scan_device_new);
        assertTrue(AppTestSupport.waitFor(() -> found.getAdapter().getCount() > 0, 3000));
        assertEquals(1, found.getAdapter().getCount());
        assertEquals(button, found.getAdapter().getItem(0));

        shadowOf(found).performItemClick(0);
        assertEquals(1, shadowOf(button).getBluetoothGatts().size());
    }

    /** A car kit and the headset are paired, the headset is connected: its PTT key, sent over SPP, talks in the active group. */
    @Test
    @Config(shadows = ShadowPairedDevice.class)
    public void sppPttKeyOfTheConnectedHeadsetTalksWithASecondAudioDevicePaired() throws Exception {
        AppTestSupport.loginAfresh("10011001", "123456");
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice headset = device(adapter, "AA:BB:CC:DD:EE:FF", "Headset");
        BluetoothDevice carKit = device(adapter, "11:22:33:44:55:66", "Car Kit");
        for (BluetoothDevice d : Arrays.asList(headset, carKit)) {
            shadowOf(d).setBluetoothClass(new BluetoothClass(BluetoothClass.Device.AUDIO_VIDEO_HANDSFREE));
        }
        shadowOf(adapter).setBondedDevices(new LinkedHashSet<>(Arrays.asList(headset, carKit)));
        shadowOf(headset).setConnected(true);
        BluetoothHeadset profile = Shadow.newInstanceOf(BluetoothHeadset.class);
        shadowOf(profile).addConnectedDevice(headset);
        shadowOf(adapter).setProfileProxy(BluetoothProfile.HEADSET, profile);
        shadowOf(adapter).setProfileConnectionState(BluetoothProfile.HEADSET, BluetoothProfile.STATE_CONNECTED);
        AppTestSupport.app().sendBroadcast(new Intent(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
                .putExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_CONNECTED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, headset));

        OutputStream key = shadowOf(headset.createRfcommSocketToServiceRecord(SPP)).getInputStreamFeeder();
        key.write("+PTT=P".getBytes());
        assertTrue(AppTestSupport.waitFor(() -> PttServer.talker(2001L) == 1000101L, 5000));
        key.write("+PTT=R".getBytes());
        assertTrue(AppTestSupport.waitFor(() -> PttServer.talker(2001L) == 0, 5000));
    }
}
