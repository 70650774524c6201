// Stand-in for the SIP stack (org.fenvavia.ngn): the real user agent runs on a native SIP core that
// can't be had or run here. The hardware encoder consumer of the camera frames; frames are not
// encoded or recorded here: it accepts them and drops them.
package org.fenvavia.ngn.mp4record;

import android.content.Context;

import org.fenvavia.ngn.media.NgnProxyVideoProducer2;
import org.fenvavia.ngn.utils.Mp4Muxer;

public class HWConsumer implements VideoConsumer {

    public HWConsumer(Context context, NgnProxyVideoProducer2 producer) {
    }

    @Override
    public void onVideoStart(int width, int height, int degree, int fps, int bitrate) {
    }

    @Override
    public void onVideo(byte[] data, int format) {
        // dropped: there is no encoder behind this consumer
    }

    @Override
    public void onVideoStop() {
    }

    @Override
    public void requestKeyFrame() {
    }

    @Override
    public void setMuxer(Mp4Muxer muxer) {
    }

    public void setCameraRotationOffset(int offset) {
    }
}
