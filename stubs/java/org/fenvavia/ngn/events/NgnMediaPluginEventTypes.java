// Stand-in for the SIP stack (org.fenvavia.ngn): the real user agent runs on a native SIP core that
// can't be had or run here. Kinds of media plugin (producer/consumer) events.
package org.fenvavia.ngn.events;

public enum NgnMediaPluginEventTypes {
    STARTED_OK
}
