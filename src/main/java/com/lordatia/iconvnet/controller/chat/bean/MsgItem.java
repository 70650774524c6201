/*
 * Plain record for one message: the ids of the message, sender and receiver, a type code, a time
 * and the text, all public and writable after construction.
 */
package com.lordatia.iconvnet.controller.chat.bean;

public class MsgItem {

    /**
     * Codes for msgType; the constructor stores any int without checking it against them.
     */
    public static final int TYPE_GROUP = 0;
    public static final int TYPE_DISPATCHER = 1;
    public static final int TYPE_USER = 2;

    public long msgId; //消息id
    public long srcUid; //发送者id
    public long tarUid; //接收者id

    public int msgType; //消息 群或者用户
    public long msgTime; //消息时间
    public String msgContent; //消息内容

    public MsgItem(long msgId, long srcUid, long tarUid, int msgType, long msgTime, String msgContent) {
        super();
        this.msgId = msgId;
        this.srcUid = srcUid;
        this.tarUid = tarUid;
        this.msgType = msgType;
        this.msgTime = msgTime;
        this.msgContent = msgContent;
    }

    @Override
    public String toString() {
        // Single-quotes msgContent so that empty or space-padded text is visible in logs.
        return "MsgItem{" +
                "msgId=" + msgId +
                ", srcUid=" + srcUid +
                ", tarUid=" + tarUid +
                ", msgType=" + msgType +
                ", msgTime=" + msgTime +
                ", msgContent='" + msgContent + '\'' +
                '}';
    }
}
