// Stand-in for the SIP stack's native wrapper (tinyWRAP): the native media core that encodes and
// sends the pushed frames can't be had or run here. The core's part that remains is driving the
// callback (prepare, start, stop) when a call's video starts and ends (NgnAVSession); there is no
// encoder behind it: its settings have nothing to apply to, and pushed frames are dropped.
package org.fenvavia.tinyWRAP;

import java.nio.ByteBuffer;

public class ProxyVideoProducer {

    private ProxyVideoProducerCallback mCallback;

    public static void setDefaultChroma(tmedia_chroma_t chroma) {
    }

    public void setCallback(ProxyVideoProducerCallback callback) {
        mCallback = callback;
    }

    /** The call's video starts: the producer is prepared at the negotiated size and rate, then started. */
    public void start(int width, int height, int fps) {
        if (mCallback != null) {
            mCallback.prepare(width, height, fps);
            mCallback.start();
        }
    }

    /** The call's video ends. */
    public void stop() {
        if (mCallback != null) {
            mCallback.stop();
        }
    }

    /** Takes one frame of size bytes; 0 when taken, -1 for no frame. */
    public int push(ByteBuffer buffer, long size) {
        return (buffer != null && size > 0) ? 0 : -1;
    }

    public boolean setActualCameraOutputSize(int width, int height) {
        return true;
    }

    public boolean setRotation(int rotation) {
        return true;
    }

    public boolean setHardWareEncoding(boolean enabled) {
        return true;
    }

    public boolean setChroma(tmedia_chroma_t chroma) {
        return true;
    }
}
