/*
 * Event carrying the numeric session id of an incoming call.
 */
package com.lordatia.iconvnet.duplex.eventbus;

/**
 * 来电Event.
 */
public class IncomingEvent {
        public long sessionId;

        public IncomingEvent(long sessionId) {
            this.sessionId = sessionId;
        }
}
