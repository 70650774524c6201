// Stand-in for the UVC camera helper library (com.jiangdg.usbcamera), built on the native UVC camera
// driver that is not shipped with the app sources and cannot run here. Attached USB video devices
// are reported from the system UsbManager, but no camera can be opened: a permission request is
// answered with "not connected", and the camera always reads as not opened.
package com.jiangdg.usbcamera;

import android.app.Activity;
import android.hardware.usb.UsbDevice;

import com.serenegiant.usb.Size;
import com.serenegiant.usb.USBMonitor;
import com.serenegiant.usb.common.AbstractUVCCameraHandler;
import com.serenegiant.usb.encoder.RecordParams;
import com.serenegiant.usb.widget.CameraViewInterface;

import java.util.ArrayList;
import java.util.List;

public class UVCCameraHelper {

    public static final int FRAME_FORMAT_MJPEG = 1;

    private static UVCCameraHelper sInstance;

    private USBMonitor mUSBMonitor;
    private int mFrameFormat = FRAME_FORMAT_MJPEG;

    public interface OnMyDevConnectListener {
        void onAttachDev(UsbDevice device);

        void onDettachDev(UsbDevice device);

        void onConnectDev(UsbDevice device, boolean isConnected);

        void onDisConnectDev(UsbDevice device);
    }

    protected UVCCameraHelper() {
    }

    public static synchronized UVCCameraHelper getInstance() {
        if (sInstance == null) {
            sInstance = new UVCCameraHelper();
        }
        return sInstance;
    }

    /**
     * Only stored, as no camera ever opens; the library opens the camera in this format.
     */
    public void setDefaultFrameFormat(int format) {
        mFrameFormat = format;
    }

    /** Starts watching USB video devices for the listener; resolution is the wanted "WxH". */
    public void initUSBMonitor(Activity activity, CameraViewInterface cameraView, OnMyDevConnectListener listener, String resolution) {
        // cameraView and resolution are dropped here; the library previews into the view at that
        // size once a camera opens.
        initMonitor(activity, listener);
    }

    protected void initMonitor(Activity activity, final OnMyDevConnectListener listener) {
        // Only attach and connect are forwarded, so onDettachDev and onDisConnectDev never fire;
        // the library's helper forwards detach and disconnect too, and opens the camera on
        // connect.
        mUSBMonitor = new USBMonitor(activity, new USBMonitor.OnDeviceConnectListener() {
            @Override
            public void onAttach(UsbDevice device) {
                listener.onAttachDev(device);
            }

            @Override
            public void onConnect(UsbDevice device, boolean opened) {
                listener.onConnectDev(device, opened);
            }
        });
    }

    public void registerUSB() {
        if (mUSBMonitor != null) {
            mUSBMonitor.register();
        }
    }

    public void unregisterUSB() {
        if (mUSBMonitor != null) {
            mUSBMonitor.unregister();
        }
    }

    public void releaseMonitor() {
        if (mUSBMonitor != null) {
            mUSBMonitor.destroy();
            mUSBMonitor = null;
        }
    }

    public void release() {
        releaseMonitor();
    }

    public USBMonitor getUSBMonitor() {
        return mUSBMonitor;
    }

    /** A new list of the attached USB video devices, or null before initUSBMonitor. */
    public List<UsbDevice> getUsbDeviceList() {
        return mUSBMonitor == null ? null : mUSBMonitor.getDeviceList();
    }

    public int getUsbDeviceCount() {
        List<UsbDevice> devices = getUsbDeviceList();
        return devices == null ? 0 : devices.size();
    }

    public void requestPermission(int index) {
        List<UsbDevice> devices = getUsbDeviceList();
        if (devices != null && index >= 0 && index < devices.size()) {
            mUSBMonitor.requestPermission(devices.get(index));
        }
    }

    /** No camera can be opened here. */
    public boolean isCameraOpened() {
        return false;
    }

    public void closeCamera() {
    }

    public void startPreview(CameraViewInterface cameraView) {
    }

    public void stopPreview() {
    }

    /** There is never an open camera, so no preview frame arrives. */
    public void setOnPreviewFrameListener(AbstractUVCCameraHandler.OnPreViewResultListener listener) {
    }

    /** Without an open camera there is no picture; the listener is not called. */
    public void capturePicture(String savePath, AbstractUVCCameraHandler.OnCaptureListener listener) {
    }

    public boolean isPushing() {
        return false;
    }

    /** Without an open camera nothing is recorded; the listener is not called. */
    public void startPusher(RecordParams params, AbstractUVCCameraHandler.OnEncodeResultListener listener) {
    }

    public void stopPusher() {
    }

    /** The sizes of the open camera: none. */
    public List<Size> getSupportedPreviewSizes() {
        return new ArrayList<>();
    }

    /**
     * Ignored here; the library restarts the camera at the new size.
     */
    public void updateResolution(int width, int height) {
    }
}
