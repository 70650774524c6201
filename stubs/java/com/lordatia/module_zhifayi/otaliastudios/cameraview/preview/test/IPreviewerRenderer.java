// Stand-in for the GL preview renderer that the app carries with its camera library under this
// package name (its sources are not part of the app). No camera frame reaches it here, and it draws
// nothing.
package com.lordatia.module_zhifayi.otaliastudios.cameraview.preview.test;

import android.opengl.EGLContext;

import com.lordatia.module_zhifayi.otaliastudios.cameraview.filter.Filter;

/** Draws the camera's OES texture into the preview surface, on the GL thread. */
public interface IPreviewerRenderer {

    void resetMatrix();

    void setFilter(Filter filter);

    void onEglContextCreated(EGLContext context);

    void onSurfaceSizeChanged(int width, int height);

    /** Scales the drawing so that the input fills the surface (crop) or fits inside it. */
    void centerCrop(boolean crop, Size surfaceSize, Size inputSize);

    void drawTexture(int textureId, float[] textureMatrix);
}
