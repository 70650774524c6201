// Stand-in for the SIP stack (org.fenvavia.ngn): the real user agent runs on a native SIP core that
// can't be had or run here. A session set up by INVITE: its media and call state.
package org.fenvavia.ngn.sip;

import org.fenvavia.ngn.media.NgnMediaType;

public abstract class NgnInviteSession extends NgnSipSession {

    public enum InviteState {
        NONE,
        INCOMING,
        INPROGRESS,
        REMOTE_RINGING,
        EARLY_MEDIA,
        INCALL,
        TERMINATING,
        TERMINATED
    }

    protected final NgnMediaType mMediaType;
    protected volatile InviteState mState = InviteState.NONE;

    protected NgnInviteSession(NgnMediaType mediaType) {
        mMediaType = mediaType;
    }

    public NgnMediaType getMediaType() {
        return mMediaType;
    }

    public InviteState getState() {
        return mState;
    }
}
