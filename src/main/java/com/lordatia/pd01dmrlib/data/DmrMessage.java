/*
 * A value object for one received message. Its fields are set only by the constructor and read
 * through getters, and toString prints all three for logs.
 */
package com.lordatia.pd01dmrlib.data;

/**
 * A short message received from the radio (frame B005): message type, 3-byte source id and the
 * decoded text.
 */
public class DmrMessage {
    private int msgType;
    private long srcId;
    private String content;

    public DmrMessage(int msgType, long srcId, String content) {
        this.msgType = msgType;
        this.srcId = srcId;
        this.content = content;
    }

    public int getMsgType() {
        return msgType;
    }

    public long getSrcId() {
        return srcId;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        // content is printed inside quotes, so an empty text shows as ''.
        return "DmrMessage{msgType=" + msgType + ", srcId=" + srcId + ", content='" + content + "'}";
    }
}
