// Stand-in for the CameraView camera library that the app carries under this package name (its
// sources are not part of the app): the preview base classes that GlTextureCameraPreview builds on.
package com.lordatia.module_zhifayi.otaliastudios.cameraview.preview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lordatia.module_zhifayi.otaliastudios.cameraview.CameraLogger;

/**
 * A preview: a view made in onCreateView, the size of its output surface, the size of the camera
 * stream drawn into it and the rotation to draw with.
 */
public abstract class CameraPreview<T extends View, Output> {

    protected static final CameraLogger LOG = CameraLogger.create(CameraPreview.class.getSimpleName());

    /** Told when a crop has been applied. */
    public interface CropCallback {
        void onCrop();
    }

    private final T mView;
    protected boolean mCropping;
    protected int mOutputSurfaceWidth;
    protected int mOutputSurfaceHeight;
    protected int mInputStreamWidth;
    protected int mInputStreamHeight;
    protected int mDrawRotation;

    public CameraPreview(Context context, ViewGroup parent) {
        mView = onCreateView(context, parent);
    }

    protected abstract T onCreateView(Context context, ViewGroup parent);

    public final T getView() {
        return mView;
    }

    public abstract View getRootView();

    public abstract Output getOutput();

    public abstract Class<Output> getOutputClass();

    /** Scales the view so the stream fills it; this base class does not crop. */
    protected void crop(CropCallback callback) {
        if (callback != null) {
            callback.onCrop();
        }
    }

    public boolean supportsCropping() {
        return false;
    }

    public void setDrawRotation(int drawRotation) {
        mDrawRotation = drawRotation;
    }

    /**
     * This stub only stores the size; CameraView's preview also tells its SurfaceCallback, which
     * this stub lacks, so nothing here hears that a surface is ready.
     */
    protected final void dispatchOnSurfaceAvailable(int width, int height) {
        mOutputSurfaceWidth = width;
        mOutputSurfaceHeight = height;
        if (supportsCropping()) {
            crop(null);
        }
    }

    protected final void dispatchOnSurfaceSizeChanged(int width, int height) {
        if (width != mOutputSurfaceWidth || height != mOutputSurfaceHeight) {
            mOutputSurfaceWidth = width;
            mOutputSurfaceHeight = height;
            if (supportsCropping()) {
                crop(null);
            }
        }
    }

    protected final void dispatchOnSurfaceDestroyed() {
        mOutputSurfaceWidth = 0;
        mOutputSurfaceHeight = 0;
    }
}
