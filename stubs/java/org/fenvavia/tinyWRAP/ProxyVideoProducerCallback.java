// Stand-in for the SIP stack's native wrapper (tinyWRAP): the native media core that drives a video
// producer through these callbacks can't be had or run here.
package org.fenvavia.tinyWRAP;

public class ProxyVideoProducerCallback {

    public int prepare(int width, int height, int fps) {
        return 0;
    }

    public int start() {
        return 0;
    }

    public int pause() {
        return 0;
    }

    public int stop() {
        return 0;
    }
}
