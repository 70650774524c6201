// Stand-in for the SIP stack (org.fenvavia.ngn): the real user agent runs on a native SIP core that
// can't be had or run here. SIP SUBSCRIBE/NOTIFY is not part of this stand-in, so these arguments
// are never broadcast; the type is kept for the code that listens for them.
package org.fenvavia.ngn.events;

public abstract class NgnSubscriptionEventArgs extends NgnEventArgs {

    public static final String ACTION_SUBSCRIBTION_EVENT = NgnSubscriptionEventArgs.class.getCanonicalName() + ".ACTION_SUBSCRIBTION_EVENT";
}
