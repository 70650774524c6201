/*
 * Picks a Bluetooth SCO implementation by platform level and gives it a Context. Callers then
 * register, attach a listener for state changes and switch SCO audio on or off through the
 * abstract methods. The context and listener are kept in protected fields for the subclass to use.
 */
package com.lordatia.iconvnet.utils.bluetooth;

import android.content.Context;
import android.os.Build;

/**
 * Bluetooth headset audio (SCO) of the device, by API level.
 */
public abstract class BluetoothWrapper {

    public interface BluetoothChangeListener {
        void onBluetoothStateChanged(int status);
    }

    protected Context context;
    /**
     * Stored only; the subclass decides when onBluetoothStateChanged is called.
     */
    protected BluetoothChangeListener btChangesListener;

    public static BluetoothWrapper getInstance(Context context) {
        // SDK 14 and above gets BluetoothUtils14, anything lower BluetoothUtils8. The context is
        // set before the object is returned.
        BluetoothWrapper wrapper = Build.VERSION.SDK_INT >= 14 ? new BluetoothUtils14() : new BluetoothUtils8();
        wrapper.setContext(context);
        return wrapper;
    }

    public void setContext(Context ctx) {
        context = ctx;
    }

    public void setBluetoothChangeListener(BluetoothChangeListener listener) {
        btChangesListener = listener;
    }

    public abstract boolean canBluetooth();

    public abstract void setBluetoothOn(boolean on);

    public abstract boolean isBluetoothOn();

    public abstract void register();

    public abstract void unregister();

    public abstract boolean isBTHeadsetConnected();
}
