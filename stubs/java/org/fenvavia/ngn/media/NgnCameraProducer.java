// Stand-in for the SIP stack (org.fenvavia.ngn): the real user agent runs on a native SIP core that
// can't be had or run here. The camera side of the video producer, on the plain Android camera API:
// one camera is open at a time, front or back as useFrontFacingCamera says.
package org.fenvavia.ngn.media;

import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;

import java.util.List;

public class NgnCameraProducer {

    private static final String TAG = NgnCameraProducer.class.getCanonicalName();

    public static boolean useFrontFacingCamera;
    /** Whether the open camera runs at the requested frame rate, so no frame has to be skipped. */
    public static boolean frameRateMatch;

    private static Camera sCamera;
    private static int sFps, sWidth, sHeight;
    private static SurfaceHolder sHolder;
    private static Camera.PreviewCallback sCallback;

    public static Camera getCamera() {
        return sCamera;
    }

    public static synchronized Camera openCamera(int fps, int width, int height, SurfaceHolder holder, Camera.PreviewCallback callback) {
        if (sCamera != null) {
            releaseCamera(sCamera);
        }
        sFps = fps;
        sWidth = width;
        sHeight = height;
        sHolder = holder;
        sCallback = callback;
        try {
            int facing = useFrontFacingCamera ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
            int id = 0;
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == facing) {
                    id = i;
                    break;
                }
            }
            sCamera = Camera.open(id);
            Camera.Parameters parameters = sCamera.getParameters();
            List<Integer> rates = parameters.getSupportedPreviewFrameRates();
            frameRateMatch = rates != null && rates.contains(fps);
            if (frameRateMatch) {
                parameters.setPreviewFrameRate(fps);
            }
            parameters.setPreviewSize(width, height);
            sCamera.setParameters(parameters);
            sCamera.setPreviewDisplay(holder);
            if (isAddCallbackBufferSupported()) {
                sCamera.setPreviewCallbackWithBuffer(callback);
            } else {
                sCamera.setPreviewCallback(callback);
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            if (sCamera != null) {
                sCamera.release();
                sCamera = null;
            }
        }
        return sCamera;
    }

    public static synchronized void releaseCamera(Camera camera) {
        if (camera == null) {
            return;
        }
        camera.stopPreview();
        camera.setPreviewCallback(null);
        camera.release();
        if (camera == sCamera) {
            sCamera = null;
        }
    }

    public static void releaseCamera() {
        releaseCamera(sCamera);
    }

    /** Opens the other camera with the settings of the last open; returns it (null on failure). */
    public static Camera toggleCamera() {
        useFrontFacingCamera = !useFrontFacingCamera;
        return openCamera(sFps, sWidth, sHeight, sHolder, sCallback);
    }

    public static boolean isFrontFacingCameraEnabled() {
        return useFrontFacingCamera;
    }

    public static int getNumberOfCameras() {
        return Camera.getNumberOfCameras();
    }

    public static boolean isAddCallbackBufferSupported() {
        return true;
    }

    public static void addCallbackBuffer(Camera camera, byte[] buffer) {
        camera.addCallbackBuffer(buffer);
    }
}
