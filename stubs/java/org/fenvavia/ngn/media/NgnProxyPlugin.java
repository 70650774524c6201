// Stand-in for the SIP stack (org.fenvavia.ngn): the real user agent runs on a native SIP core that
// can't be had or run here. Base of the Java side of a native media plugin (producer or consumer):
// the life-cycle flags the subclass keeps. No native plugin exists here, so its id and native
// object are not kept.
package org.fenvavia.ngn.media;

import java.math.BigInteger;

public abstract class NgnProxyPlugin {

    protected boolean mValid;
    protected boolean mStarted;
    protected boolean mPaused;
    protected boolean mPrepared;
    protected boolean startRecording;
    protected boolean codecAvailable;

    public NgnProxyPlugin(BigInteger id, Object plugin) {
        mValid = true;
    }

    public boolean isValid() {
        return mValid;
    }

    public void invalidate() {
        mValid = false;
    }

    public void setCodecAvailable(boolean available) {
        codecAvailable = available;
    }
}
