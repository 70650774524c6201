// Stand-in for the UVC camera library (com.serenegiant.usb, libuvccamera), which drives USB cameras
// through native libusb/libuvc code that is not shipped with the app sources and cannot run here.
// Attached USB video devices are listed from the system UsbManager, but none can be opened.
package com.serenegiant.usb;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** Watches the USB video devices and reports them to its listener on the main thread. */
public class USBMonitor {

    public interface OnDeviceConnectListener {
        void onAttach(UsbDevice device);

        /** Called after a permission request; opened is false when the camera could not be opened. */
        void onConnect(UsbDevice device, boolean opened);
    }

    private final UsbManager mUsbManager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnDeviceConnectListener mListener;

    public USBMonitor(Context context, OnDeviceConnectListener listener) {
        mUsbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        mListener = listener;
    }

    /** The attached devices of the USB video class. */
    public List<UsbDevice> getDeviceList() {
        List<UsbDevice> devices = new ArrayList<>();
        if (mUsbManager != null) {
            for (UsbDevice device : mUsbManager.getDeviceList().values()) {
                if (isVideoDevice(device)) {
                    devices.add(device);
                }
            }
        }
        return devices;
    }

    private static boolean isVideoDevice(UsbDevice device) {
        if (device.getDeviceClass() == UsbConstants.USB_CLASS_VIDEO) {
            return true;
        }
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            if (device.getInterface(i).getInterfaceClass() == UsbConstants.USB_CLASS_VIDEO) {
                return true;
            }
        }
        return false;
    }

    /** Reports every attached video device to the listener. */
    public void register() {
        // This stub reports the attached devices once; the library's register also listens for
        // attach, detach and permission broadcasts, so devices plugged in later go unheard here.
        for (final UsbDevice device : getDeviceList()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onAttach(device);
                    }
                }
            });
        }
    }

    public void unregister() {
        mHandler.removeCallbacksAndMessages(null);
    }

    public void destroy() {
        unregister();
        mListener = null;
    }

    /**
     * Asks to open the device. There is no UVC driver here, so the listener hears that the
     * device could not be opened. Returns false when there is nothing to ask for.
     */
    public boolean requestPermission(final UsbDevice device) {
        if (device == null || mListener == null) {
            return false;
        }
        // No system permission prompt is shown; the library calls UsbManager.requestPermission and
        // opens the device when it is granted, while here onConnect always reports false.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onConnect(device, false);
                }
            }
        });
        return true;
    }
}
