// Stand-in for the SIP stack's native wrapper (tinyWRAP): the native media core that encodes and
// sends the pushed frames can't be had or run here. Settings are kept; pushed frames are dropped.
package org.fenvavia.tinyWRAP;

import java.nio.ByteBuffer;

public class ProxyVideoProducer {

    private static tmedia_chroma_t sDefaultChroma = tmedia_chroma_t.tmedia_chroma_nv21;

    private ProxyVideoProducerCallback mCallback;
    private tmedia_chroma_t mChroma = sDefaultChroma;
    private int mRotation;
    private boolean mHardwareEncoding;
    private int mWidth, mHeight;

    public static void setDefaultChroma(tmedia_chroma_t chroma) {
        sDefaultChroma = chroma;
    }

    public void setCallback(ProxyVideoProducerCallback callback) {
        mCallback = callback;
    }

    /** Takes one frame of size bytes; the frame is not encoded or sent. */
    public int push(ByteBuffer buffer, long size) {
        return (buffer != null && size > 0) ? 0 : -1;
    }

    public boolean setActualCameraOutputSize(int width, int height) {
        mWidth = width;
        mHeight = height;
        return true;
    }

    public boolean setRotation(int rotation) {
        mRotation = rotation;
        return true;
    }

    public boolean setHardWareEncoding(boolean enabled) {
        mHardwareEncoding = enabled;
        return true;
    }

    public boolean setChroma(tmedia_chroma_t chroma) {
        mChroma = chroma;
        return true;
    }
}
