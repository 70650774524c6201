// Stand-in for the SIP stack (org.fenvavia.ngn): the real user agent runs on a native SIP core that
// can't be had or run here. MSRP (chat / file transfer over SIP) is not part of this stand-in, so
// these arguments are never broadcast; the type is kept for the code that listens for them.
package org.fenvavia.ngn.events;

public abstract class NgnMsrpEventArgs extends NgnEventArgs {

    public static final String ACTION_MSRP_EVENT = NgnMsrpEventArgs.class.getCanonicalName() + ".ACTION_MSRP_EVENT";

    public abstract long getSessionId();

    public abstract NgnMsrpEventTypes getEventType();
}
