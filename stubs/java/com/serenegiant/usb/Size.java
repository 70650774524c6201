// Stand-in for the UVC camera library (com.serenegiant.usb, libuvccamera), which drives USB cameras
// through native libusb/libuvc code that is not shipped with the app sources and cannot run here.
// Attached USB video devices are listed from the system UsbManager, but none can be opened.
package com.serenegiant.usb;

/** A frame size that a camera supports. */
public class Size {

    public final int width;
    public final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
