// Stand-in for the SIP stack (org.fenvavia.ngn): the real user agent runs on a native SIP core that
// can't be had or run here. The audio producer of a call; audio is not captured here. The flag tells
// the PTT side that a call took the microphone: NgnAVSession sets it when a full-duplex call
// connects, and the PTT side clears it when it takes the microphone back.
package org.fenvavia.ngn.media;

public class NgnProxyAudioProducer {

    public static volatile boolean sSipVideoLockMic = false;
}
