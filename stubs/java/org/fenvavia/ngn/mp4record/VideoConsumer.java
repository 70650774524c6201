// Stand-in for the SIP stack (org.fenvavia.ngn): the real user agent runs on a native SIP core that
// can't be had or run here. A consumer of the camera frames of a call (a recorder / encoder).
package org.fenvavia.ngn.mp4record;

import org.fenvavia.ngn.utils.Mp4Muxer;

import java.io.IOException;

public interface VideoConsumer {

    void onVideoStart(int width, int height, int degree, int fps, int bitrate) throws IOException;

    void onVideo(byte[] data, int format);

    void onVideoStop();

    void requestKeyFrame();

    void setMuxer(Mp4Muxer muxer);
}
