/*
 * Event carrying the session id of an incoming call that connected.
 */
package com.lordatia.iconvnet.duplex.eventbus;

/**
 * 接收呼入成功.
 */
public class SessionConnectedEvent {
         public long sessionId;

        public SessionConnectedEvent(long sessionId) {
            this.sessionId = sessionId;
        }
}
