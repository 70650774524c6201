/*
 * Process-wide holder for camera frame data: a LiveData carrying frame bytes, the video width and
 * height, and capturing and pushing flags. All of these live in static fields, so every caller
 * reads and writes the same values. The double-checked singleton only guards creation of the
 * instance.
 */
package com.lordatia.module_zhifayi.zhifayi2.framework.camera;

import androidx.lifecycle.MutableLiveData;

public class CameraFrameManager {

    private static volatile CameraFrameManager sInstance;

    public static CameraFrameManager getInstance(){
        if (sInstance==null){
            synchronized (CameraFrameManager.class){
                if (sInstance==null){
                    sInstance = new CameraFrameManager();
                }
            }
        }
        return sInstance;
    }

    private CameraFrameManager() {
    }

    /**
     * Observers of this LiveData receive frame byte arrays, and clear posts null to them.
     */
    private static MutableLiveData<byte[]> frameBuffer = new MutableLiveData<>();

    private static int videoWidth;
    private static int videoHeight;

    private static boolean isCapturing = false;
    private static boolean isPushing = false;

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setPushing(boolean isPushing) {
        CameraFrameManager.isPushing = isPushing;
    }
    public void setCapturing(boolean isCapturing) {
        CameraFrameManager.isCapturing = isCapturing;
    }

    public boolean isCapturing() {
        return isCapturing;
    }

    public boolean isPushing() {
        return isPushing;
    }

    public void setVideoHeight(int videoHeight) {
        CameraFrameManager.videoHeight = videoHeight;
    }

    public void setVideoWidth(int videoWidth) {
        CameraFrameManager.videoWidth = videoWidth;
    }

    public MutableLiveData<byte[]> getFrameBuffer(){
       return frameBuffer;
    }

    public void clear(){
        // postValue delivers on the main thread later, so observers see null after this call
        // returns.
        frameBuffer.postValue(null);
    }
}
