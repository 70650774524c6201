// Stand-in for the UVC camera library (com.serenegiant.usb, libuvccamera), which drives USB cameras
// through native libusb/libuvc code that is not shipped with the app sources and cannot run here.
// Attached USB video devices are listed from the system UsbManager, but none can be opened.
package com.serenegiant.usb.encoder;

/** Where and how a recording is written. */
public class RecordParams {

    private String recordPath;
    private int recordDuration;
    private boolean supportOverlay;

    public void setRecordPath(String recordPath) {
        this.recordPath = recordPath;
    }

    /** Length of each file in minutes; 0 for one file. */
    public void setRecordDuration(int recordDuration) {
        this.recordDuration = recordDuration;
    }

    public void setSupportOverlay(boolean supportOverlay) {
        this.supportOverlay = supportOverlay;
    }
}
