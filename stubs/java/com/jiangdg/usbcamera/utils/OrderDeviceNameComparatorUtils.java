// Stand-in for the UVC camera helper library (com.jiangdg.usbcamera), built on the native UVC camera
// driver that is not shipped with the app sources and cannot run here. Attached USB video devices
// are reported from the system UsbManager, but no camera can be opened: a permission request is
// answered with "not connected", and the camera always reads as not opened.
package com.jiangdg.usbcamera.utils;

import android.hardware.usb.UsbDevice;

import java.util.Comparator;

/** Orders USB devices by device name, e.g. /dev/bus/usb/001/002 before /dev/bus/usb/001/003. */
public class OrderDeviceNameComparatorUtils implements Comparator<UsbDevice> {

    @Override
    public int compare(UsbDevice a, UsbDevice b) {
        return a.getDeviceName().compareTo(b.getDeviceName());
    }
}
