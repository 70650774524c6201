// Stand-in for the GL preview renderer that the app carries with its camera library under this
// package name (its sources are not part of the app). No camera frame reaches it here, and it draws
// nothing.
package com.lordatia.module_zhifayi.otaliastudios.cameraview.preview.test;

import android.graphics.SurfaceTexture;
import android.opengl.EGLContext;

/** The EGL display, context and window surface of the GL thread; none is created here. */
public class EglCore {

    public void initialize(SurfaceTexture surfaceTexture, EGLContext sharedContext) {
    }

    public EGLContext getContext() {
        return null;
    }

    public void makeCurrent() {
    }

    public void swapBuffers() {
    }

    public void release() {
    }
}
