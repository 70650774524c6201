/*
 * Names the two phases of an MCU update, START and END.
 */
package com.lordatia.pd01dmrlib.update;

public class McuUpdateState {
    public enum UPDATE_STATE {
        START,
        END
    }
}
