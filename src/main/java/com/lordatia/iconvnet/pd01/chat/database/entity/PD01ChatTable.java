/*
 * A serializable row of the PD01 chat message table, holding one message's ids, direction, type,
 * text, time, status and read flag, with values only and no logic. The no-argument constructor
 * leaves every number at 0, the Long and Boolean fields null and workOrderId empty, while the full
 * constructor sets all sixteen fields in declaration order.
 */
package com.lordatia.iconvnet.pd01.chat.database.entity;

import java.io.Serializable;

/**
 * A PD01 chat message row, stored by PD01ChatTableDao; the nullable id is the row key. The
 * fields follow ChatTable plus type, reply, date and workOrderId.
 */
public class PD01ChatTable implements Serializable {

    /**
     * Boxed, so a row can exist before it has a key, and getId then returns null rather than 0.
     */
    private Long id;
    private long msgId;
    private long friendId;
    private int direction;
    private int chatType;
    private String content_type;
    private String content;
    private long crowdId;
    private long time;
    private int status;
    /**
     * Boxed too, so the read flag has three states: true, false, or null when it was never set.
     */
    private Boolean unreaded;
    private String msgCategory;
    private int type;
    private int reply;
    private int date;
    /**
     * Starts empty, so a row built with the no-argument constructor never returns null here; the
     * full constructor and the setter can still store null.
     */
    private String workOrderId = "";

    public PD01ChatTable() {
    }

    /**
     * Copies each argument unchanged. msgId, friendId, crowdId and time are all long, and several
     * int arguments sit next to each other, so a caller can swap two of them without a compile
     * error.
     */
    public PD01ChatTable(Long id, long msgId, long friendId, int direction, int chatType, String content_type, String content, long crowdId, long time, int status, Boolean unreaded, String msgCategory, int type, int reply, int date, String workOrderId) {
        this.id = id;
        this.msgId = msgId;
        this.friendId = friendId;
        this.direction = direction;
        this.chatType = chatType;
        this.content_type = content_type;
        this.content = content;
        this.crowdId = crowdId;
        this.time = time;
        this.status = status;
        this.unreaded = unreaded;
        this.msgCategory = msgCategory;
        this.type = type;
        this.reply = reply;
        this.date = date;
        this.workOrderId = workOrderId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public long getFriendId() {
        return friendId;
    }

    public void setFriendId(long friendId) {
        this.friendId = friendId;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public String getContent_type() {
        return content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCrowdId() {
        return crowdId;
    }

    public void setCrowdId(long crowdId) {
        this.crowdId = crowdId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns the boxed value, so unboxing it into a boolean throws NullPointerException when it
     * was never set.
     */
    public Boolean getUnreaded() {
        return unreaded;
    }

    public void setUnreaded(Boolean unreaded) {
        this.unreaded = unreaded;
    }

    public String getMsgCategory() {
        return msgCategory;
    }

    public void setMsgCategory(String msgCategory) {
        this.msgCategory = msgCategory;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getReply() {
        return reply;
    }

    public void setReply(int reply) {
        this.reply = reply;
    }

    public int getDate() {
        return date;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public String getWorkOrderId() {
        return workOrderId;
    }

    public void setWorkOrderId(String workOrderId) {
        this.workOrderId = workOrderId;
    }
}
