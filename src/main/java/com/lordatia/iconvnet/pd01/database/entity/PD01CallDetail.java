/*
 * One PD01 call record as plain values: the key, the caller and called parties, the call type and
 * action, a display name, and the start and length of the call. Every field is set through the
 * single constructor and can be changed by its setter; there is no no-argument constructor, and
 * the class is not Serializable.
 */
package com.lordatia.iconvnet.pd01.database.entity;

/**
 * One PD01 call record, stored by PD01CallDetailDao. startTime and totalTime are milliseconds.
 */
public class PD01CallDetail {

    /**
     * A String key, unlike the long key of Pd01ContactDetail; nothing here checks it for null or
     * uniqueness.
     */
    private String key;
    private String caller;
    private String called;
    private int callType;
    private int callAction;
    private String callName;
    private long startTime;
    /**
     * The length of the call, not its end: the end is startTime plus totalTime, so a call of 60000
     * that started at 1000 ends at 61000.
     */
    private long totalTime;

    public PD01CallDetail(String key, String caller, String called, int callType, int callAction, String callName, long startTime, long totalTime) {
        this.key = key;
        this.caller = caller;
        this.called = called;
        this.callType = callType;
        this.callAction = callAction;
        this.callName = callName;
        this.startTime = startTime;
        this.totalTime = totalTime;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getCaller() {
        return caller;
    }

    public void setCaller(String caller) {
        this.caller = caller;
    }

    public String getCalled() {
        return called;
    }

    public void setCalled(String called) {
        this.called = called;
    }

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public int getCallAction() {
        return callAction;
    }

    public void setCallAction(int callAction) {
        this.callAction = callAction;
    }

    public String getCallName() {
        return callName;
    }

    public void setCallName(String callName) {
        this.callName = callName;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }
}
