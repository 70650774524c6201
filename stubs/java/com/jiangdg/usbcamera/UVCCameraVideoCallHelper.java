// Stand-in for the UVC camera helper library (com.jiangdg.usbcamera), built on the native UVC camera
// driver that is not shipped with the app sources and cannot run here. Attached USB video devices
// are reported from the system UsbManager, but no camera can be opened: a permission request is
// answered with "not connected", and the camera always reads as not opened.
package com.jiangdg.usbcamera;

import android.app.Activity;
import android.hardware.Camera;
import android.view.SurfaceView;

/** The helper for video calls: the preview goes to a SurfaceView and frames to a PreviewCallback. */
public class UVCCameraVideoCallHelper extends UVCCameraHelper {

    private static UVCCameraVideoCallHelper sInstance;

    public static synchronized UVCCameraVideoCallHelper getInstance() {
        if (sInstance == null) {
            sInstance = new UVCCameraVideoCallHelper();
        }
        return sInstance;
    }

    public void initUSBMonitor(Activity activity, SurfaceView surfaceView, OnMyDevConnectListener listener, String resolution) {
        initMonitor(activity, listener);
    }

    public void startPreview(SurfaceView surfaceView) {
    }

    /** There is never an open camera, so no frame reaches the callback. */
    public void setPreviewCallback(Camera.PreviewCallback callback) {
    }
}
