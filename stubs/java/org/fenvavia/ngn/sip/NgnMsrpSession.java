// Stand-in for the SIP stack (org.fenvavia.ngn): the real user agent runs on a native SIP core that
// can't be had or run here. MSRP sessions (chat / file transfer over SIP) are not part of this
// stand-in: none is ever set up, so the lookups below find nothing.
package org.fenvavia.ngn.sip;

import org.fenvavia.ngn.media.NgnMediaType;
import org.fenvavia.ngn.utils.NgnObservableHashMap;
import org.fenvavia.ngn.utils.NgnPredicate;

public abstract class NgnMsrpSession extends NgnInviteSession {

    private static final NgnObservableHashMap<Long, NgnMsrpSession> sSessions = new NgnObservableHashMap<>();

    protected NgnMsrpSession(NgnMediaType mediaType) {
        super(mediaType);
    }

    public static NgnMsrpSession getSession(long id) {
        synchronized (sSessions) {
            return sSessions.get(id);
        }
    }

    public static boolean hasActiveSession(NgnPredicate<NgnMsrpSession> predicate) {
        synchronized (sSessions) {
            for (NgnMsrpSession session : sSessions.values()) {
                if (session.getState() != InviteState.TERMINATED && predicate.apply(session)) {
                    return true;
                }
            }
        }
        return false;
    }
}
