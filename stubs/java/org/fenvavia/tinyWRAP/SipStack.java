// Stand-in for the SIP stack's native wrapper (tinyWRAP): the native SIP core can't be had or run
// here. An instance stands for a started stack; the codec mask is kept for the calls it sets up.
package org.fenvavia.tinyWRAP;

public class SipStack {

    private static int sCodecs;

    public static boolean setCodecs_2(int codecs) {
        sCodecs = codecs;
        return true;
    }
}
