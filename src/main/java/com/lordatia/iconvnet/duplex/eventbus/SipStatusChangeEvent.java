/*
 * Event wrapping one SIP connection state, passed in at construction and printed by toString.
 */
package com.lordatia.iconvnet.duplex.eventbus;

import org.fenvavia.ngn.sip.NgnSipSession;

/**
 * sip状态改变Event.
 */
public class SipStatusChangeEvent {

    public SipStatusChangeEvent(NgnSipSession.ConnectionState state) {
        this.state = state;
    }

    /**
     * Declared after the constructor but still assigned by it, and public, so receivers can
     * overwrite it.
     */
    public NgnSipSession.ConnectionState state;

    @Override
    public String toString() {
        return "SipStatusChangeEvent[" + state + "]";
    }
}
