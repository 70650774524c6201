/*
 * Mutable PTT event carrying a number, a connected flag, a SIP connection state and an
 * outside-trigger flag. isTerminated derives its answer from the state alone.
 */
package com.lordatia.iconvnet.duplex.eventbus;

import org.fenvavia.ngn.sip.NgnSipSession;

/**
 * PTT状态变化Event.
 */
public class PttConnectEvent {
    /**
     * Starts as an empty string rather than null, so toString prints nothing there until it is
     * assigned.
     */
    public String number = "";

    public boolean isConnected;
    /**
     * 连接状态.
     */
    public NgnSipSession.ConnectionState status;

    /**
     * 是否从外部触发.
     */
    public boolean isFromOutside;

    /**
     * True for TERMINATED or TERMINATING, and false for any other state or a null status,
     * regardless of isConnected.
     */
    public boolean isTerminated() {
        return NgnSipSession.ConnectionState.TERMINATED == status || NgnSipSession.ConnectionState.TERMINATING == status;
    }

    @Override
    public String toString() {
        return "PttConnectEvent[" + number + "," + isConnected + "," + status + "]";
    }
}
