// Stand-in for the SIP stack's native wrapper (tinyWRAP): the native SIP core can't be had or run
// here. An instance stands for a started stack. No media is negotiated or sent, so the codec
// choice has nothing to apply to.
package org.fenvavia.tinyWRAP;

public class SipStack {

    public static boolean setCodecs_2(int codecs) {
        return true;
    }
}
