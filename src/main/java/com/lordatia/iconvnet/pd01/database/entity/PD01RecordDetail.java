/*
 * A plain record holding a nullable Long id and the fields key, chNum, chName, chType, talkTime,
 * length, callType, group name and id, direction, caller and called names and ids, and an unread
 * counter. PD01DBOperate stores and reads these objects through PD01RecordDetailDao, and filters
 * and orders them by talkTime. Identity rests on id alone: equals and hashCode ignore every other
 * field. Two objects with the same id are equal even when their other values differ, and two
 * objects with null ids are equal too.
 */
package com.lordatia.iconvnet.pd01.database.entity;

public class PD01RecordDetail {

    /**
     * Null after the no-arg constructor until it is set; it is the only field that equals and
     * hashCode read.
     */
    private Long id;

    private String key;

    private int chNum;

    private String chName;

    private int chType;

    /**
     * PD01DBOperate.getRecordDetailList compares this value with gt/lt for time bounds and paging,
     * and sorts on it newest first.
     */
    private long talkTime;

    private long length;

    private int callType;

    private String groupName;

    private long groupId;

    private int direction;

    private String callerName;

    private long callerId;

    private String calledName;

    private long calledId;

    /**
     * Kept as an int, so callers may store counts as well as 0/1 flags.
     */
    private int unread;

    /**
     * Leaves every primitive field at 0 and id and every String at null.
     */
    public PD01RecordDetail() {
    }

    /**
     * Sets only id; all other fields keep their defaults.
     */
    public PD01RecordDetail(Long id) {
        this.id = id;
    }

    /**
     * Takes all sixteen values in field order and assigns each as given, with no checks.
     */
    public PD01RecordDetail(Long id, String key, int chNum, String chName, int chType, long talkTime, long length,
            int callType, String groupName, long groupId, int direction, String callerName, long callerId,
            String calledName, long calledId, int unread) {
        this.id = id;
        this.key = key;
        this.chNum = chNum;
        this.chName = chName;
        this.chType = chType;
        this.talkTime = talkTime;
        this.length = length;
        this.callType = callType;
        this.groupName = groupName;
        this.groupId = groupId;
        this.direction = direction;
        this.callerName = callerName;
        this.callerId = callerId;
        this.calledName = calledName;
        this.calledId = calledId;
        this.unread = unread;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null){
            return false;
        }
        if (obj instanceof PD01RecordDetail){
            PD01RecordDetail record = (PD01RecordDetail) obj;
            if (id == null ? record.id == null : id.equals(record.id)){
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: a null id hashes to 0 and otherwise uses Long.hashCode, so
        // changing id while the object sits in a hash-based collection stops lookups from finding
        // it.
        return id == null ? 0 : id.hashCode();
    }

    public Long getId() {
        return this.id;
    }

    /**
     * Changes the object's identity for equals and hashCode.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getChNum() {
        return chNum;
    }

    public void setChNum(int chNum) {
        this.chNum = chNum;
    }

    public String getChName() {
        return chName;
    }

    public void setChName(String chName) {
        this.chName = chName;
    }

    public int getChType() {
        return chType;
    }

    public void setChType(int chType) {
        this.chType = chType;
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

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public String getCallerName() {
        return callerName;
    }

    public void setCallerName(String callerName) {
        this.callerName = callerName;
    }

    public long getCallerId() {
        return callerId;
    }

    public void setCallerId(long callerId) {
        this.callerId = callerId;
    }

    public String getCalledName() {
        return calledName;
    }

    public void setCalledName(String calledName) {
        this.calledName = calledName;
    }

    public long getCalledId() {
        return calledId;
    }

    public void setCalledId(long calledId) {
        this.calledId = calledId;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    @Override
    public String toString() {
        // Wraps String fields in single quotes, and a null String prints as null inside them.
        return "PD01RecordDetail{" +
                "id=" + id +
                ", key='" + key + '\'' +
                ", chNum=" + chNum +
                ", chName='" + chName + '\'' +
                ", chType=" + chType +
                ", talkTime=" + talkTime +
                ", length=" + length +
                ", callType=" + callType +
                ", groupName='" + groupName + '\'' +
                ", groupId=" + groupId +
                ", direction=" + direction +
                ", callerName='" + callerName + '\'' +
                ", callerId=" + callerId +
                ", calledName='" + calledName + '\'' +
                ", calledId=" + calledId +
                ", unread=" + unread +
                '}';
    }
}
