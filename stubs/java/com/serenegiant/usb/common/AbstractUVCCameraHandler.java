// Stand-in for the UVC camera library (com.serenegiant.usb, libuvccamera), which drives USB cameras
// through native libusb/libuvc code that is not shipped with the app sources and cannot run here.
// Attached USB video devices are listed from the system UsbManager, but none can be opened.
package com.serenegiant.usb.common;

/** The callbacks of a camera's preview, still capture and encoder. */
public abstract class AbstractUVCCameraHandler {

    public interface OnPreViewResultListener {
        void onPreviewResult(byte[] data);
    }

    public interface OnCaptureListener {
        void onCaptureResult(String path);
    }

    public interface OnEncodeResultListener {
        void onEncodeResult(byte[] data, int offset, int length, long timestamp, int type);

        void onRecordResult(String videoPath);
    }
}
