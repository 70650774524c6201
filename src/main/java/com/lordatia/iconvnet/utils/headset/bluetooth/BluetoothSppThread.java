/*
 * The serial link runs on its own thread. run finds the headset, opens an RFCOMM socket, reads
 * text in chunks and turns PTT markers into app-local broadcasts. threadStop sets the stop flag
 * and closes the socket. getInstance keeps one live thread, but it does not start it: the caller
 * must call start().
 */
package com.lordatia.iconvnet.utils.headset.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;

import com.lordatia.iconvnet.global.BaseApplication;
import com.zenbeza.tracer.Tracer;

import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

/**
 * Serial port (SPP) link to the connected Bluetooth speaker-microphone: its PTT key reports
 * arrive as text, "+PTT=P" when pressed and "+PTT=R" when released, and are broadcast as
 * BLUETOOTH_SPP_PTT_DOWN / BLUETOOTH_SPP_PTT_UP. A stopped thread is replaced by a new one.
 */
public class BluetoothSppThread extends Thread {

    private static final String TAG = "BluetoothSppThread";
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /**
     * Replaced in getInstance once stopped or terminated, since a Thread object can be started
     * only once.
     */
    private static BluetoothSppThread sInstance;

    /**
     * Volatile because threadStop runs on another thread while run reads it in the loop.
     */
    private volatile boolean mStopped = false;
    /**
     * Written by run and closed by threadStop from another thread, so closeSocket copies it to a
     * local first.
     */
    private BluetoothSocket mSocket;

    public static synchronized BluetoothSppThread getInstance() {
        if (sInstance == null || sInstance.mStopped || sInstance.getState() == Thread.State.TERMINATED) {
            sInstance = new BluetoothSppThread();
        }
        return sInstance;
    }

    private BluetoothSppThread() {
        super(TAG);
    }

    public void threadStop() {
        mStopped = true;
        // Closing the socket makes a blocked read throw, which ends the loop even when no data
        // arrives.
        closeSocket();
        interrupt();
    }

    @Override
    public void run() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = null;
        // Only looks for a device when the HEADSET profile reports a connection, and a null
        // adapter means no device.
        if (adapter != null && adapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED) {
            for (BluetoothDevice bonded : adapter.getBondedDevices()) {
                if (bonded.getBluetoothClass() != null
                        && bonded.getBluetoothClass().getMajorDeviceClass() == BluetoothClass.Device.Major.AUDIO_VIDEO) {
                    // No break here, so when several bonded devices are of the audio/video class,
                    // the last one in iteration order is used.
                    device = bonded;
                }
            }
        }
        if (device == null) {
            Tracer.w(TAG, "no connected headset for spp.");
            return;
        }
        try {
            mSocket = device.createRfcommSocketToServiceRecord(SPP_UUID);
            mSocket.connect();
            InputStream in = mSocket.getInputStream();
            byte[] buffer = new byte[64];
            int n;
            // Ends on end of stream (-1), on stop, or when read throws after the socket is closed.
            while (!mStopped && (n = in.read(buffer)) > 0) {
                // Bytes are decoded with the platform default charset. A marker split across two
                // reads is not seen.
                String data = new String(buffer, 0, n);
                Tracer.d(TAG, "spp data: " + data);
                // The press marker is checked first, so a chunk holding both markers sends only
                // PTT_DOWN.
                if (data.contains("+PTT=P")) {
                    send(BluetoothManager.BLUETOOTH_SPP_PTT_DOWN);
                } else if (data.contains("+PTT=R")) {
                    send(BluetoothManager.BLUETOOTH_SPP_PTT_UP);
                }
            }
        } catch (IOException | SecurityException e) {
            Tracer.w(TAG, "spp link ended: " + e);
        } finally {
            // Runs on every exit path, including a failed connect, so the socket never stays open
            // after run.
            closeSocket();
        }
    }

    private void send(String action) {
        Intent intent = new Intent(action);
        // Setting the package keeps the broadcast inside this app's own receivers.
        intent.setPackage(BaseApplication.getContext().getPackageName());
        BaseApplication.getContext().sendBroadcast(intent);
    }

    private void closeSocket() {
        BluetoothSocket socket = mSocket;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                Tracer.w(TAG, "close spp socket: " + e);
            }
        }
    }
}
