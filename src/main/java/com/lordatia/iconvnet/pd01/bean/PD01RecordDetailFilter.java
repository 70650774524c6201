/*
 * Holds the criteria of the PD01 voice record list: a time range, channel name and type, call
 * type, group, caller and called party. Every field has a getter and setter except the called
 * party, which is set only through the constructor and is printed by toString.
 */
package com.lordatia.iconvnet.pd01.bean;

/**
 * Filter of the PD01 voice record list, kept as JSON in preferences. A 0 time, an empty name,
 * an id of 0 or a type of -1 does not filter.
 */
public class PD01RecordDetailFilter {
    /**
     * startTime and endTime bound the range; either one at 0 leaves that end open.
     */
    private long startTime;
    private long endTime;
    private String chName;
    private int chType;
    private int callType;
    private String gName;
    private long gid;
    private String callerName;
    private long callerId;
    private String calledName;
    private long calledId;

    /**
     * All eleven values are positional and several share a type, so swapping chType and callType,
     * or callerId and calledId, still compiles. Example: chType -1 and gid 0 leave the channel
     * type and the group unfiltered.
     */
    public PD01RecordDetailFilter(long startTime, long endTime, String chName, int chType, int callType,
                                  String gName, long gid, String callerName, long callerId,
                                  String calledName, long calledId) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.chName = chName;
        this.chType = chType;
        this.callType = callType;
        this.gName = gName;
        this.gid = gid;
        this.callerName = callerName;
        this.callerId = callerId;
        this.calledName = calledName;
        this.calledId = calledId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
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

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public String getgName() {
        return gName;
    }

    public void setgName(String gName) {
        this.gName = gName;
    }

    public long getGid() {
        return gid;
    }

    public void setGid(long gid) {
        this.gid = gid;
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

    /**
     * Prints every field, the called party included, so the whole filter shows in logs.
     */
    @Override
    public String toString() {
        return "PD01RecordDetailFilter{" +
                "startTime=" + startTime +
                ", endTime=" + endTime +
                ", chName='" + chName + '\'' +
                ", chType=" + chType +
                ", callType=" + callType +
                ", gName='" + gName + '\'' +
                ", gid=" + gid +
                ", callerName='" + callerName + '\'' +
                ", callerId=" + callerId +
                ", calledName='" + calledName + '\'' +
                ", calledId=" + calledId +
                '}';
    }
}
