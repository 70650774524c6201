// Stand-in for the CameraView camera library that the app carries under this package name (its
// sources are not part of the app). No camera is opened here: the view reports open, close and
// recording through its listeners, and no frame, picture or video data is ever produced.
package com.lordatia.module_zhifayi.otaliastudios.cameraview;

import android.graphics.PointF;

/** Camera events, all on the main thread; override the ones of interest. */
public abstract class CameraListener {

    public void onCameraOpened(CameraOptions options) {
    }

    public void onCameraClosed() {
    }

    public void onCameraError(CameraException exception) {
    }

    public void onPictureTaken(PictureResult result) {
    }

    public void onVideoTaken(VideoResult result) {
    }

    public void onOrientationChanged(int orientation) {
    }

    public void onAutoFocusStart(PointF point) {
    }

    public void onAutoFocusEnd(boolean successful, PointF point) {
    }

    public void onZoomChanged(float newValue, float[] bounds, PointF[] fingers) {
    }

    public void onExposureCorrectionChanged(float newValue, float[] bounds, PointF[] fingers) {
    }

    public void onVideoRecordingStart() {
    }

    public void onVideoRecordingEnd() {
    }
}
