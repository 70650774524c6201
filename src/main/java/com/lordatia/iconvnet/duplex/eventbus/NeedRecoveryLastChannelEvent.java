/*
 * Event holding exitNumber, set by the constructor but publicly writable afterwards.
 */
package com.lordatia.iconvnet.duplex.eventbus;

/**
 * 需要恢复上次通道的Event.
 */
public class NeedRecoveryLastChannelEvent {
    public  String exitNumber;

    public NeedRecoveryLastChannelEvent(String exitNumber) {
        this.exitNumber = exitNumber;
    }
}
