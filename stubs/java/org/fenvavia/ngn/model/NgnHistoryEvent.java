// Stand-in for the SIP stack (org.fenvavia.ngn): the real user agent runs on a native SIP core that
// can't be had or run here. One entry of the call / message history: remote party and direction.
package org.fenvavia.ngn.model;

public abstract class NgnHistoryEvent {

    public enum StatusType {
        Incoming
    }

    protected final String mRemoteParty;
    protected final StatusType mStatus;

    protected NgnHistoryEvent(String remoteParty, StatusType status) {
        mRemoteParty = remoteParty;
        mStatus = status;
    }
}
