// Stand-in for the SIP stack (org.fenvavia.ngn): the real user agent runs on a native SIP core that
// can't be had or run here. What the remote party tells of its device (orientation).
package org.fenvavia.ngn.model;

public class NgnDeviceInfo {

    public enum Orientation {
        PORTRAIT,
        LANDSCAPE
    }

    private Orientation mOrientation = Orientation.PORTRAIT;

    public Orientation getOrientation() {
        return mOrientation;
    }
}
