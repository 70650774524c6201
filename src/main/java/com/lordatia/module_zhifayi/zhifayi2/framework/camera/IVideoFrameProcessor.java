/*
 * Receives raw video frame bytes together with the frame's width and height.
 */
package com.lordatia.module_zhifayi.zhifayi2.framework.camera;

public interface IVideoFrameProcessor {

    void onCaptureVideoFrame(int width, int height, byte[] data);
}
