// Stand-in for the SIP stack (org.fenvavia.ngn): the real user agent runs on a native SIP core that
// can't be had or run here. The stack's timer: a daemon java.util.Timer, so a pending task never
// keeps the process alive.
package org.fenvavia.ngn.utils;

import java.util.Timer;

public class NgnTimer extends Timer {

    public NgnTimer() {
        super(true);
    }
}
