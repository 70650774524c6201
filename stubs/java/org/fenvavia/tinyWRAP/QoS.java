// Stand-in for the SIP stack's native wrapper (tinyWRAP): the native media core that measures a
// call's media can't be had or run here. The video a call sends as the core set it up: no frame is
// encoded or sent, so these are the size, frame rate and upload bandwidth it was set up with.
package org.fenvavia.tinyWRAP;

public class QoS {

    private final int mWidth;
    private final int mHeight;
    private final int mFps;
    private final int mBandwidthUpKbps;

    public QoS(int width, int height, int fps, int bandwidthUpKbps) {
        mWidth = width;
        mHeight = height;
        mFps = fps;
        mBandwidthUpKbps = bandwidthUpKbps;
    }

    public int getVideoOutWidth() {
        return mWidth;
    }

    public int getVideoOutHeight() {
        return mHeight;
    }

    public int getVideoOutAvgFps() {
        return mFps;
    }

    public int getBandwidthUpKbps() {
        return mBandwidthUpKbps;
    }
}
