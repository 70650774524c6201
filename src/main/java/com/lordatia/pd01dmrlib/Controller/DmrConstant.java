/*
 * Protocol constants for the command builders; the ordinal of ACTIVE_STATE is sent as a byte.
 */
package com.lordatia.pd01dmrlib.Controller;

public class DmrConstant {

    /**
     * Which side the PTT key drives. The declaration order is the byte sent to the radio:
     * 0 idle, 1 POC, 2 DMR.
     */
    public enum ACTIVE_STATE {
        ACTIVE_IDLE,
        ACTIVE_POC,
        ACTIVE_DMR
    }
}
