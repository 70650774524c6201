/*
 * Records one chat history entry as a Serializable value object identified by its String key.
 * Besides the all-fields constructor, there are an empty and a key-only constructor, and every
 * field has a plain getter and setter. equals compares only key, so a key-only instance is enough
 * to match a stored entry carrying the same key.
 */
package com.lordatia.iconvnet.database.entity;

import java.io.Serializable;

/**
 * 呼叫历史
 *
 */
public class ChatHistory implements Serializable {

    private String key;         //唯一标识

    private long gid;           //会话或组呼的目标地址

    private long uid;           //通话用户地址

    private int chatType;       //会话类型

    private int callType;       //呼叫类型

    private long startTime;     //呼叫开始时间

    private long talkTime;      //会话时长

    /**
     * isNew and count are ints with no bounds checks, so whatever the caller passes is stored.
     */
    private int isNew;          //是否为新记录

    private int count;          //对讲消息计数

    private String historyName; //会话名称

    private String path;        //语音录音文件路径

    public ChatHistory() {

    }

    /**
     * Sets only key and leaves the numeric fields at 0 and the Strings null. This is sufficient
     * for equality checks, since equals reads nothing else.
     */
    public ChatHistory(String key) {
        this.key = key;
    }

    /**
     * Positional arguments follow field order. gid and uid are adjacent longs, as are startTime
     * and talkTime, so swapping them compiles but stores wrong values.
     */
    public ChatHistory(String key, long gid, long uid,
                       int chatType, int callType, long startTime,
                       long talkTime, int isNew, int count,
                       String historyName, String path) {
        this.key = key;
        this.gid = gid;
        this.uid = uid;
        this.chatType = chatType;
        this.callType = callType;
        this.startTime = startTime;
        this.talkTime = talkTime;
        this.isNew = isNew;
        this.count = count;
        this.historyName = historyName;
        this.path = path;
    }

    /**
     * Calls key.equals on this instance, so key must be non-null before comparing, while a null
     * key on the other record simply yields false. Entries with key "a" match whatever their times
     * or counts.
     */
    @Override
    public boolean equals(Object obj) {
        boolean isEquals = false;

        if (obj == null) {
            return isEquals;
        }

        if (obj instanceof ChatHistory) {
            isEquals = (key.equals(((ChatHistory) obj).getKey()));
        }

        return isEquals;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public long getGid() {
        return gid;
    }

    public void setGid(long gid) {
        this.gid = gid;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getTalkTime() {
        return talkTime;
    }

    public void setTalkTime(long talkTime) {
        this.talkTime = talkTime;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getHistoryName() {
        return historyName;
    }

    public void setHistoryName(String historyName) {
        this.historyName = historyName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
