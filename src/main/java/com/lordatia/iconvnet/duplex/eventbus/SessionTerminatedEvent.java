/*
 * Event carrying the session id of a session the caller hung up.
 */
package com.lordatia.iconvnet.duplex.eventbus;

/**
 * 来电图用户挂断.
 */
public class SessionTerminatedEvent {
        public long sessionId;

        public SessionTerminatedEvent(long sessionId) {
            this.sessionId = sessionId;
        }
}
