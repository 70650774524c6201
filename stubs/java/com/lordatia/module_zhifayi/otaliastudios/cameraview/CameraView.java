// Stand-in for the CameraView camera library that the app carries under this package name (its
// sources are not part of the app). No camera is opened here: the view reports open, close and
// recording through its listeners, and no frame, picture or video data is ever produced.
package com.lordatia.module_zhifayi.otaliastudios.cameraview;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.lordatia.module_zhifayi.otaliastudios.cameraview.controls.Engine;
import com.lordatia.module_zhifayi.otaliastudios.cameraview.controls.Facing;
import com.lordatia.module_zhifayi.otaliastudios.cameraview.controls.Flash;
import com.lordatia.module_zhifayi.otaliastudios.cameraview.controls.Mode;
import com.lordatia.module_zhifayi.otaliastudios.cameraview.controls.PictureFormat;
import com.lordatia.module_zhifayi.otaliastudios.cameraview.controls.Preview;
import com.lordatia.module_zhifayi.otaliastudios.cameraview.filter.Filter;
import com.lordatia.module_zhifayi.otaliastudios.cameraview.frame.FrameProcessor;
import com.lordatia.module_zhifayi.otaliastudios.cameraview.size.SizeSelector;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The camera view. open() looks the wanted facing up among the system's cameras and reports
 * onCameraOpened (or onCameraError when there is none); close() reports onCameraClosed; a recording
 * reports its start and end. Capture, size, filter and frame-rate settings have no camera to act on.
 */
public class CameraView extends FrameLayout {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<CameraListener> mListeners = new CopyOnWriteArrayList<>();
    private final List<FrameProcessor> mFrameProcessors = new CopyOnWriteArrayList<>();
    private Preview mPreview = Preview.GL_SURFACE;
    private Facing mFacing = Facing.BACK;
    private Flash mFlash = Flash.OFF;
    private float mZoom;
    private CameraOptions mCameraOptions;
    private boolean mOpened;
    private boolean mRecording;
    private Lifecycle mLifecycle;
    private final LifecycleEventObserver mLifecycleObserver = new LifecycleEventObserver() {
        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_RESUME) {
                open();
            } else if (event == Lifecycle.Event.ON_PAUSE || event == Lifecycle.Event.ON_DESTROY) {
                close();
            }
        }
    };

    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Opens on the owner's resume and closes on its pause and destroy. */
    public void setLifecycleOwner(LifecycleOwner owner) {
        if (mLifecycle != null) {
            mLifecycle.removeObserver(mLifecycleObserver);
        }
        mLifecycle = owner == null ? null : owner.getLifecycle();
        if (mLifecycle != null) {
            mLifecycle.addObserver(mLifecycleObserver);
        }
    }

    /**
     * No permission check is made here; the library's open first checks the camera permission (and
     * audio for video) and stays closed without it.
     */
    public void open() {
        if (mOpened) {
            return;
        }
        List<Facing> facings = new ArrayList<>();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            Facing facing = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? Facing.FRONT : Facing.BACK;
            if (!facings.contains(facing)) {
                facings.add(facing);
            }
        }
        if (!facings.contains(mFacing)) {
            final CameraException error = new CameraException("No camera with facing " + mFacing);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (CameraListener listener : mListeners) {
                        listener.onCameraError(error);
                    }
                }
            });
            return;
        }
        mOpened = true;
        final CameraOptions options = new CameraOptions(facings);
        mCameraOptions = options;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (CameraListener listener : mListeners) {
                    listener.onCameraOpened(options);
                }
            }
        });
    }

    /** Ends a running recording, then reports the camera closed. */
    public void close() {
        if (!mOpened) {
            return;
        }
        stopVideo();
        mOpened = false;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (CameraListener listener : mListeners) {
                    listener.onCameraClosed();
                }
            }
        });
    }

    public boolean isOpened() {
        return mOpened;
    }

    /** The options of the last opened camera, or null before one was opened. */
    public CameraOptions getCameraOptions() {
        return mCameraOptions;
    }

    public void addCameraListener(CameraListener listener) {
        mListeners.add(listener);
    }

    public void clearCameraListeners() {
        mListeners.clear();
    }

    /** Kept for when frames arrive; no camera here delivers any. */
    public void addFrameProcessor(FrameProcessor processor) {
        mFrameProcessors.add(processor);
    }

    public void removeFrameProcessor(FrameProcessor processor) {
        mFrameProcessors.remove(processor);
    }

    public void clearFrameProcessors() {
        mFrameProcessors.clear();
    }

    public Facing getFacing() {
        return mFacing;
    }

    /** Changing the facing of an open camera closes and reopens it. */
    public void setFacing(Facing facing) {
        if (facing == mFacing) {
            return;
        }
        mFacing = facing;
        if (mOpened) {
            close();
            open();
        }
    }

    public Facing toggleFacing() {
        setFacing(mFacing == Facing.BACK ? Facing.FRONT : Facing.BACK);
        return mFacing;
    }

    public Preview getPreview() {
        return mPreview;
    }

    public void setPreview(Preview preview) {
        mPreview = preview;
    }

    public Flash getFlash() {
        return mFlash;
    }

    public void setFlash(Flash flash) {
        mFlash = flash;
    }

    public float getZoom() {
        return mZoom;
    }

    /** Zoom from 0 (none) to 1 (the camera's maximum). */
    public void setZoom(float zoom) {
        mZoom = Math.max(0f, Math.min(1f, zoom));
    }

    /** Starts a recording on an open camera; no frames are written. */
    public void takeVideo(File file) {
        if (!mOpened || mRecording) {
            return;
        }
        mRecording = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (CameraListener listener : mListeners) {
                    listener.onVideoRecordingStart();
                }
            }
        });
    }

    public void takeVideoSnapshot(File file) {
        takeVideo(file);
    }

    /**
     * onVideoTaken never follows here, unlike the library, which reports the finished VideoResult
     * after the recording ends.
     */
    public void stopVideo() {
        if (!mRecording) {
            return;
        }
        mRecording = false;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (CameraListener listener : mListeners) {
                    listener.onVideoRecordingEnd();
                }
            }
        });
    }

    /** No camera frames exist to make a picture from, so nothing is taken. */
    public void takePicture() {
    }

    public void takePictureSnapshot() {
    }

    public boolean isTakingPicture() {
        return false;
    }

    /**
     * This setter and the ones below drop their argument here, whereas the library stores it and
     * applies it to the camera.
     */
    public void setMode(Mode mode) {
    }

    public void setEngine(Engine engine) {
    }

    public void setPictureFormat(PictureFormat format) {
    }

    public void setPreviewFrameRate(float frameRate) {
    }

    public void setFrameProcessingExecutors(int executors) {
    }

    public void setFrameProcessingPoolSize(int poolSize) {
    }

    public void setUseDeviceOrientation(boolean use) {
    }

    public void setCustomDeviceOrientation(int orientation) {
    }

    public void setFilter(Filter filter) {
    }

    public void setCameraColorEffect(String effect) {
    }

    public void setPreviewStreamSize(SizeSelector selector) {
    }

    public void setVideoSize(SizeSelector selector) {
    }

    public void setPictureSize(SizeSelector selector) {
    }
}
