/*
 * Serializable record of one chat message row: a nullable Long id, a message id, friend and crowd
 * ids, direction, chat type, content and its content type, time, status, an unread flag and a
 * message category. Values are stored exactly as given, with no checks or defaults beyond Java's.
 */
package com.lordatia.iconvnet.controller.chat.databases.entity;

import java.io.Serializable;

public class ChatTable implements Serializable {

    /**
     * id is a boxed Long and may be null, while msgId is a primitive long that defaults to 0. The
     * two are separate values.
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
     * unreaded is a Boolean, so unlike the primitive flag in ChatGroupTable it can be null. Code
     * that unboxes getUnreaded into a boolean must handle that case.
     */
    private Boolean unreaded;
    private String msgCategory;

    public ChatTable() {
    }

    /**
     * Sets only the id, so the primitives stay 0 and the object fields stay null.
     */
    public ChatTable(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow field order. msgId, friendId, crowdId and time are all long, so passing two
     * of them swapped still compiles.
     */
    public ChatTable(Long id, long msgId, long friendId, int direction, int chatType, String content_type, String content, long crowdId, long time, int status, Boolean unreaded, String msgCategory) {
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
     * Returns null when the flag was never set, for example after the no-arg or id-only
     * constructor.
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

}
