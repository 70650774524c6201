// Stand-in for the GL preview renderer that the app carries with its camera library under this
// package name (its sources are not part of the app). No camera frame reaches it here, and it draws
// nothing.
package com.lordatia.module_zhifayi.otaliastudios.cameraview.preview.test;

import android.content.Context;
import android.opengl.EGLContext;

import com.lordatia.module_zhifayi.otaliastudios.cameraview.filter.Filter;

public class PreviewRenderer implements IPreviewerRenderer {

    public PreviewRenderer(Context context) {
    }

    @Override
    public void resetMatrix() {
    }

    @Override
    public void setFilter(Filter filter) {
    }

    @Override
    public void onEglContextCreated(EGLContext context) {
    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
    }

    @Override
    public void centerCrop(boolean crop, Size surfaceSize, Size inputSize) {
    }

    @Override
    public void drawTexture(int textureId, float[] textureMatrix) {
    }
}
