// Stand-in for the SIP stack (org.fenvavia.ngn): the real user agent runs on a native SIP core that
// can't be had or run here. Base of a SIP session: its id (unique in the process) and remote party.
package org.fenvavia.ngn.sip;

public abstract class NgnSipSession {

    /** State of a SIP dialog; the registration state uses it too. */
    public enum ConnectionState {
        NONE,
        CONNECTING,
        CONNECTED,
        TERMINATING,
        TERMINATED
    }

    private static long sLastId;

    protected final long mId;
    protected String mRemotePartyUri;

    protected NgnSipSession() {
        synchronized (NgnSipSession.class) {
            mId = ++sLastId;
        }
    }

    public long getId() {
        return mId;
    }

    public String getRemotePartyUri() {
        return mRemotePartyUri;
    }

    public void setRemotePartyUri(String uri) {
        mRemotePartyUri = uri;
    }
}
