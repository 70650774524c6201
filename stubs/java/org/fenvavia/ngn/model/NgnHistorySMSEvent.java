// Stand-in for the SIP stack (org.fenvavia.ngn): the real user agent runs on a native SIP core that
// can't be had or run here. A history entry for a text message.
package org.fenvavia.ngn.model;

public class NgnHistorySMSEvent extends NgnHistoryEvent {

    private String mContent;

    public NgnHistorySMSEvent(String remoteParty, StatusType status) {
        super(remoteParty, status);
    }

    public void setContent(String content) {
        mContent = content;
    }
}
