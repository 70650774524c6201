/*
 * Wraps one EGL window surface made by the shared EglCore and forwards current-making, swaps and
 * presentation times to it with that surface. The EglCore has to outlive this object, and release
 * must be the last call. release frees the EGL surface first and only then, if asked, the Android
 * Surface underneath.
 */
package com.lordatia.iconvnet.zhifayi.gles;

import android.opengl.EGL14;
import android.opengl.EGLSurface;
import android.view.Surface;

/**
 * An EGL window surface on a Surface (screen or encoder input). With releaseSurface the
 * Surface is released together with it.
 */
public class WindowSurface {

    private final EglCore mEglCore;
    private EGLSurface mEGLSurface;
    private Surface mSurface;
    private final boolean mReleaseSurface;

    public WindowSurface(EglCore eglCore, Surface surface, boolean releaseSurface) {
        mEglCore = eglCore;
        mEGLSurface = eglCore.createWindowSurface(surface);
        mSurface = surface;
        mReleaseSurface = releaseSurface;
    }

    public void makeCurrent() {
        mEglCore.makeCurrent(mEGLSurface);
    }

    public boolean swapBuffers() {
        return mEglCore.swapBuffers(mEGLSurface);
    }

    public void setPresentationTime(long nsecs) {
        mEglCore.setPresentationTime(mEGLSurface, nsecs);
    }

    public void release() {
        mEglCore.releaseSurface(mEGLSurface);
        // Resetting to EGL_NO_SURFACE stops this object from keeping a handle that EGL has already
        // freed.
        mEGLSurface = EGL14.EGL_NO_SURFACE;
        if (mSurface != null) {
            if (mReleaseSurface) {
                mSurface.release();
            }
            // Clearing the field makes a second release skip the Surface, so the Surface is
            // released at most once.
            mSurface = null;
        }
    }
}
