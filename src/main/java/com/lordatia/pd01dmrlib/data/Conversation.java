/*
 * Describes one call on a channel as public mutable fields: whether the channel is busy, kept
 * linked or idle; whether this side is listening or talking; the call type; and the source and
 * target IDs.
 */
package com.lordatia.pd01dmrlib.data;

public class Conversation {
    //信道状态
    public enum CHANNEL_STATE {BUSY, KEEP_LINK, IDLE}

    //呼叫状态
    public enum CALL_STATE {IDLE, LISTENING, TALKING}

    /**
     * callType is a plain int, and these two values are the only ones defined here. The
     * no-argument constructor leaves callType at 0, which matches neither.
     */
    public static final int CALL_TYPE_SINGLE = 4; //呼叫类型 单呼

    public static final int CALL_TYPE_GROUP = 6;  //呼叫类型 组呼

    /**
     * 信道状态
     */
    public CHANNEL_STATE channelState = CHANNEL_STATE.IDLE;

    public CALL_STATE callState = CALL_STATE.IDLE;
    /**
     * 呼叫类型
     */
    public int callType;
    /**
     * 源地址
     */
    public long srcId = 0;
    /**
     * 目标地址
     */
    public long tarId = 0;

    public Conversation() {
    }

    public Conversation(CHANNEL_STATE channelState, CALL_STATE callState, int callType, long srcId,
                        long tarId) {
        this.channelState = channelState;
        this.callState = callState;
        this.callType = callType;
        this.srcId = srcId;
        this.tarId = tarId;
    }

    @Override
    public String toString() {
        return "Conversation{" +
                "channelState=" + channelState +
                ", callState=" + callState +
                ", callType=" + callType +
                ", srcId='" + srcId + '\'' +
                ", tarId='" + tarId + '\'' +
                '}';
    }
}
