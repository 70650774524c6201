/*
 * Plain serializable record holding a String key, friend and crowd ids, a message direction, a
 * chat type, content and its content type, a time, a status and three flags. It only stores
 * values: nothing is checked, and null strings are kept as given. toString prints every field.
 */
package com.lordatia.iconvnet.controller.chat.databases.entity;

import java.io.Serializable;

public class ChatGroupTable implements Serializable {
    /**
     * Unlike ChatTable, this entity has a String key and no Long id. The key is the first
     * constructor argument.
     */
    private String key;

    private long friendId;
    private int direction;
    private int chatType;
    private String content_type;
    private String content;
    private long crowdId;
    private long time;
    private int status;
    /**
     * These flags are primitive booleans, so unlike ChatTable's Boolean unreaded they can never be
     * null. In a no-arg instance they default to false.
     */
    private boolean unreaded;
    private boolean isShown;
    private boolean isTop;

    /**
     * The no-arg constructor leaves the numbers at 0, the strings null and the flags false, and
     * the setters fill in values afterwards.
     */
    public ChatGroupTable() {
    }

    /**
     * Arguments follow field order. content_type comes right before content and both are Strings,
     * so passing them swapped still compiles. The same holds for the long values friendId, crowdId
     * and time.
     */
    public ChatGroupTable(String key, long friendId, int direction, int chatType, String content_type, String content, long crowdId, long time, int status,
            boolean unreaded, boolean isShown, boolean isTop) {
        this.key = key;
        this.friendId = friendId;
        this.direction = direction;
        this.chatType = chatType;
        this.content_type = content_type;
        this.content = content;
        this.crowdId = crowdId;
        this.time = time;
        this.status = status;
        this.unreaded = unreaded;
        this.isShown = isShown;
        this.isTop = isTop;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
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

    public boolean getUnreaded() {
        return unreaded;
    }

    public void setUnreaded(boolean unreaded) {
        this.unreaded = unreaded;
    }


    /**
     * The getters for isShown and isTop drop the is prefix and use get, matching the setter names
     * setShown and setTop.
     */
    public boolean getShown() {
        return isShown;
    }

    public void setShown(boolean shown) {
        isShown = shown;
    }

    public boolean getTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    /**
     * Prints all twelve fields and puts quotes around the three strings. A null string comes out
     * as the word null inside quotes, for example key='null'.
     */
    @Override public String toString() {
        return "ChatGroupTable{" + "key='" + key + '\'' + ", friendId=" + friendId + ", direction=" + direction + ", chatType=" + chatType + ", content_type='"
                + content_type + '\'' + ", content='" + content + '\'' + ", crowdId=" + crowdId + ", time=" + time + ", status=" + status + ", unreaded="
                + unreaded + ", isShown=" + isShown + ", isTop=" + isTop + '}';
    }
}
