/*
 * Holds one conversation history entry as a Serializable value object whose equality rests solely
 * on a nullable Long id. Compared with ConfHistoryDetail it lacks gid, ssrc, length, gName, uName
 * and typeKey, and adds startTime and isNew. It offers empty, id-only and all-fields constructors
 * plus plain getters and setters, and has no toString override.
 */
package com.lordatia.iconvnet.database.entity;

import java.io.Serializable;
import java.util.Objects;

/**
 * 通信历史
 *
 */
public class ConvHistoryDetail implements Serializable {

    /**
     * Boxed so it can stay null until assigned.
     */
    private Long id;

    private String key;     //唯一标识

    private long uid;       //通话用户地址

    private int chatType;   //会话类型

    private int callType;   //呼叫类型

    private long startTime; //呼叫开始时间

    private long talkTime;  //会话时长

    private int isNew;      //是否为新记录

    public ConvHistoryDetail() {

    }

    public ConvHistoryDetail(Long id) {
        this.id = id;
    }

    /**
     * Positional arguments follow field order. startTime and talkTime are adjacent longs and
     * chatType/callType are adjacent ints, so a swap compiles unnoticed.
     */
    public ConvHistoryDetail(Long id, String key, long uid,
                             int chatType, int callType, long startTime,
                             long talkTime, int isNew) {
        this.id = id;
        this.key = key;
        this.uid = uid;
        this.chatType = chatType;
        this.callType = callType;
        this.startTime = startTime;
        this.talkTime = talkTime;
        this.isNew = isNew;
    }

    /**
     * Uses Objects.equals on id, so ids 3 and 3 match and two null ids also match, while key, uid
     * and the times play no part.
     */
    @Override
    public boolean equals(Object obj) {
        boolean isEquals = false;

        if (obj == null) {
            return isEquals;
        }

        if (obj instanceof ConvHistoryDetail) {
            isEquals = Objects.equals(id, ((ConvHistoryDetail) obj).getId());
        }

        return isEquals;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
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
}
