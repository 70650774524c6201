// Stand-in for the SIP stack's native wrapper (tinyWRAP): the native media core that encodes and
// sends the pushed frames can't be had or run here. There is no encoder behind this producer: it
// never drives its callback, its settings have nothing to apply to, and pushed frames are dropped.
package org.fenvavia.tinyWRAP;

import java.nio.ByteBuffer;

public class ProxyVideoProducer {

    public static void setDefaultChroma(tmedia_chroma_t chroma) {
    }

    public void setCallback(ProxyVideoProducerCallback callback) {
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
