/*
 * Lets a preview register and unregister listeners for its rendered frames.
 */
package com.lordatia.module_zhifayi.otaliastudios.cameraview.preview;

public interface RendererCameraPreview {

    void addRendererFrameCallback(RendererFrameCallback callback);

    void removeRendererFrameCallback(RendererFrameCallback callback);
}
