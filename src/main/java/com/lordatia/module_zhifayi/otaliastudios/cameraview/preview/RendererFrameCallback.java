/*
 * Receives events from a rendered preview: the id of the texture that frames land in, each drawn
 * frame with its scale factors, and filter changes.
 */
package com.lordatia.module_zhifayi.otaliastudios.cameraview.preview;

import android.graphics.SurfaceTexture;

import com.lordatia.module_zhifayi.otaliastudios.cameraview.filter.Filter;

public interface RendererFrameCallback {
    void onRendererTextureCreated(int textureId);

    void onRendererFrame(SurfaceTexture surfaceTexture, int textureId, float scaleX, float scaleY);

    void onRendererFrame(SurfaceTexture surfaceTexture, float scaleX, float scaleY);

    void onRendererFilterChanged(Filter filter);
}
