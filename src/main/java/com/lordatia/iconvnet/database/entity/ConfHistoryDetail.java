/*
 * Holds one detail entry of a group-call history as a Serializable value object, keyed for
 * equality by a nullable Long id rather than by its String key. Empty, id-only and all-fields
 * constructors create it, each field then has a plain getter and setter, and toString prints all
 * twelve fields. Because equals compares id through Objects.equals, two entries that both have a
 * null id count as equal.
 */
package com.lordatia.iconvnet.database.entity;

import java.io.Serializable;
import java.util.Objects;

/**
 * 组呼历史详情, 信息
 *
 */
public class ConfHistoryDetail implements Serializable {

    /**
     * A boxed Long so it can be null. The empty constructor leaves it null, and it is the only
     * field equals reads.
     */
    private Long id;

    private String key;         //唯一标识

    private long gid;           //会话或组呼的目标地址

    private long uid;           //通话用户地址

    private int ssrc;           //当前组呼语音发送者SSRC编号

    private long talkTime;      //会话时长

    private long length;        //音频长度

    private String gName;       //会话名称

    private String uName;       //语音组呼信息的发送者名称

    private int chatType;       //会话类型

    private int callType;       //呼叫类型

    /**
     * Carried through unchanged, and nothing in this class reads it for equality.
     */
    private String typeKey;

    public ConfHistoryDetail() {

    }

    public ConfHistoryDetail(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow field order. gid/uid and talkTime/length are adjacent long pairs and
     * gName/uName are adjacent Strings, so swapping a pair compiles silently.
     */
    public ConfHistoryDetail(Long id, String key, long gid,
                             long uid, int ssrc, long talkTime,
                             long length, String gName, String uName,
                             int chatType, int callType, String typeKey) {
        this.id = id;
        this.key = key;
        this.gid = gid;
        this.uid = uid;
        this.ssrc = ssrc;
        this.talkTime = talkTime;
        this.length = length;
        this.gName = gName;
        this.uName = uName;
        this.chatType = chatType;
        this.callType = callType;
        this.typeKey = typeKey;
    }

    /**
     * Objects.equals handles null. Ids 12 and 12 match, 12 and null do not, and null and null do,
     * while key, gid and every other field are ignored.
     */
    @Override
    public boolean equals(Object obj) {
        boolean isEquals = false;

        if (obj == null) {
            return isEquals;
        }

        if (obj instanceof ConfHistoryDetail) {
            isEquals = Objects.equals(id, ((ConfHistoryDetail) obj).getId());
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

    public int getSsrc() {
        return ssrc;
    }

    public void setSsrc(int ssrc) {
        this.ssrc = ssrc;
    }

    public long getTalkTime() {
        return talkTime;
    }

    public void setTalkTime(long talkTime) {
        this.talkTime = talkTime;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public String getGName() {
        return gName;
    }

    public void setGName(String gName) {
        this.gName = gName;
    }

    public String getUName() {
        return uName;
    }

    public void setUName(String uName) {
        this.uName = uName;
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

    public String getTypeKey() {
        return typeKey;
    }

    public void setTypeKey(String typeKey) {
        this.typeKey = typeKey;
    }

    @Override
    public String toString() {
        // Strings are quoted and numbers are not, so a null id prints as id=null while a null
        // gName prints as gName='null'.
        return "ConfHistoryDetail{" +
                "id=" + id +
                ", key='" + key + '\'' +
                ", gid=" + gid +
                ", uid=" + uid +
                ", ssrc=" + ssrc +
                ", talkTime=" + talkTime +
                ", length=" + length +
                ", gName='" + gName + '\'' +
                ", uName='" + uName + '\'' +
                ", chatType=" + chatType +
                ", callType=" + callType +
                ", typeKey='" + typeKey + '\'' +
                '}';
    }
}
