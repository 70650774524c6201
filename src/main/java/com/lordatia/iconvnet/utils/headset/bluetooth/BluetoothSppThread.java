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
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

/**
 * Serial port (SPP) link to the connected Bluetooth speaker-microphone: its PTT key reports
 * arrive as text, "+PTT=P" when pressed and "+PTT=R" when released, and are broadcast as
 * BLUETOOTH_SPP_PTT_DOWN / BLUETOOTH_SPP_PTT_UP. A stopped thread is replaced by a new one.
 */
public class BluetoothSppThread extends Thread {

    private static final String TAG = "BluetoothSppThread";
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private static BluetoothSppThread sInstance;

    private volatile boolean mStopped = false;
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
        closeSocket();
        interrupt();
    }

    @Override
    public void run() {
        final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = null;
        if (adapter != null && adapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED) {
            // Of the paired audio devices, only the one connected on the headset profile takes the link.
            final BlockingQueue<List<BluetoothDevice>> connected = new ArrayBlockingQueue<>(1);
            List<BluetoothDevice> devices = Collections.emptyList();
            try {
                if (adapter.getProfileProxy(BaseApplication.getContext(), new BluetoothProfile.ServiceListener() {
                    @Override
                    public void onServiceConnected(int profile, BluetoothProfile proxy) {
                        connected.offer(proxy.getConnectedDevices());
                        adapter.closeProfileProxy(profile, proxy);
                    }

                    @Override
                    public void onServiceDisconnected(int profile) {
                    }
                }, BluetoothProfile.HEADSET)) {
                    devices = connected.take();
                }
            } catch (InterruptedException e) {
                return;
            }
            for (BluetoothDevice headset : devices) {
                if (headset.getBluetoothClass() != null
                        && headset.getBluetoothClass().getMajorDeviceClass() == BluetoothClass.Device.Major.AUDIO_VIDEO) {
                    device = headset;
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
            while (!mStopped && (n = in.read(buffer)) > 0) {
                String data = new String(buffer, 0, n);
                Tracer.d(TAG, "spp data: " + data);
                if (data.contains("+PTT=P")) {
                    send(BluetoothManager.BLUETOOTH_SPP_PTT_DOWN);
                } else if (data.contains("+PTT=R")) {
                    send(BluetoothManager.BLUETOOTH_SPP_PTT_UP);
                }
            }
        } catch (IOException | SecurityException e) {
            Tracer.w(TAG, "spp link ended: " + e);
        } finally {
            closeSocket();
        }
    }

    private void send(String action) {
        Intent intent = new Intent(action);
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
