// Stand-in for the UVC camera library (com.serenegiant.usb, libuvccamera), which drives USB cameras
// through native libusb/libuvc code that is not shipped with the app sources and cannot run here.
// Attached USB video devices are listed from the system UsbManager, but none can be opened.
package com.serenegiant.usb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.hardware.usb.UsbDevice;

import java.util.List;

/** Lists the attached USB cameras; nothing can be opened, so the list is only shown. */
public class CameraDialog {

    public static void showDialog(Activity activity) {
        List<UsbDevice> devices = new USBMonitor(activity, null).getDeviceList();
        String[] names = new String[devices.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = devices.get(i).getDeviceName();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("USB camera");
        if (names.length == 0) {
            builder.setMessage("No USB camera found");
        } else {
            // Tapping an entry does nothing here; the library's dialog asks the activity's
            // USBMonitor for permission on the chosen device.
            builder.setItems(names, null);
        }
        builder.setPositiveButton(android.R.string.ok, null).show();
    }
}
