// Stand-in for the SIP stack (org.fenvavia.ngn): the real user agent runs on a native SIP core that
// can't be had or run here. The stack's start/stop events; its name prefixes the actions of
// NgnOtherEventArgs.
package org.fenvavia.ngn.events;

public abstract class NgnStackEventArgs extends NgnEventArgs {
}
