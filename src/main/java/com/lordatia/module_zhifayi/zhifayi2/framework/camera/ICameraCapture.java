/*
 * Contract for a camera backend, covering facing, flash, preview, photo and video capture, zoom,
 * filters, preview size, frame rate and release. BaseCameraCapture implements it and adds callback
 * and watermark updates.
 */
package com.lordatia.module_zhifayi.zhifayi2.framework.camera;

import com.lordatia.module_zhifayi.otaliastudios.cameraview.controls.Facing;
import com.lordatia.module_zhifayi.otaliastudios.cameraview.filter.Filter;

import java.io.File;

public interface ICameraCapture {

    void setCameraFacing(Facing facing);

    void openFlash(boolean open);

    boolean isFlashOpen();

    void startPreview();

    void stopPreView();

    boolean isOnPreview();

    int takePictureSnapshot();

    int takePicture();

    int takeVideoSnapshot(File videoFile);

    int takeVideo(File videoFile);

    boolean isTakingVideo();

    boolean isTakingPicture();

    void hidePreview(boolean hide);

    int stopVideo();

    int getNumberOfCameras();

    void release();

    boolean hasLifecycleOwner();


    void switchCameraFacing();

    void setPreviewStreamSize(int reqWidth, int reqHeight);

    void setPreviewFrameRate(int minFps);

    float getZoom();

    void setFilter(Filter filter);

    void setColorEffect(String effect);

    Boolean setZoom(float zoom);

    /**
     * Returns the underlying engine as a plain Object, so callers must cast it to the type the
     * implementation exposes.
     */
    Object getEngine();

}
