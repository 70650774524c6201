// Stand-in for the SIP stack (org.fenvavia.ngn): the real user agent runs on a native SIP core that
// can't be had or run here. Posted on EventBus whenever a full-duplex (point-to-point) call starts
// or ends; subscribers read NgnAVSession.hasP2pCall() for the new state.
package org.fenvavia.ngn.utils;

public class P2pCallStateBean {
}
