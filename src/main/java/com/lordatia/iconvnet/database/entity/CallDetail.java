/*
 * Carries the details of a single call as a Serializable value object. The 12-argument constructor
 * sets every field, after which each field has a plain getter and setter. The three list fields
 * are each held as one String, so any splitting into individual receivers, names or statuses
 * happens outside this class. Equality is not overridden, so two records with the same key are
 * still different objects to equals, and toString is the only behaviour beyond field access.
 */
package com.lordatia.iconvnet.database.entity;

import java.io.Serializable;

/**
 * 呼叫详细信息
 *
 */
public class CallDetail implements Serializable {

    private String key; //唯一标识

    /**
     * Caller and called IDs are both longs and are adjacent constructor parameters, so their order
     * must match exactly.
     */
    private long callerUid; //主叫ID

    private long calledUid; //被叫ID

    private int callType;   //呼叫类型

    private int callAction; //呼叫动作类型

    /**
     * uidList, nameList and statusList are independent Strings, and nothing here keeps their
     * entries aligned or equal in count.
     */
    private String uidList; //接收者地址列表

    private String nameList; //接收者用户名称列表

    private String statusList;   //电话状态列表

    private long startTime; //呼叫开始时间

    private long totalTime; //呼叫持续时间

    private int sum; //转接次数

    private int rspStatus; //呼叫状态

    /**
     * Positional arguments follow field order. startTime and totalTime are neighbouring longs, as
     * are callType and callAction as ints, so a swap compiles silently.
     */
    public CallDetail(String key, long callerUid, long calledUid,
                      int callType, int callAction, String uidList,
                      String nameList, String statusList, long startTime,
                      long totalTime, int sum, int rspStatus) {
        this.key = key;
        this.callerUid = callerUid;
        this.calledUid = calledUid;
        this.callType = callType;
        this.callAction = callAction;
        this.uidList = uidList;
        this.nameList = nameList;
        this.statusList = statusList;
        this.startTime = startTime;
        this.totalTime = totalTime;
        this.sum = sum;
        this.rspStatus = rspStatus;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public long getCallerUid() {
        return callerUid;
    }

    public void setCallerUid(long callerUid) {
        this.callerUid = callerUid;
    }

    public long getCalledUid() {
        return calledUid;
    }

    public void setCalledUid(long calledUid) {
        this.calledUid = calledUid;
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

    public String getUidList() {
        return uidList;
    }

    public void setUidList(String uidList) {
        this.uidList = uidList;
    }

    public String getNameList() {
        return nameList;
    }

    public void setNameList(String nameList) {
        this.nameList = nameList;
    }

    public String getStatusList() {
        return statusList;
    }

    public void setStatusList(String statusList) {
        this.statusList = statusList;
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

    public int getSum() {
        return sum;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }

    public int getRspStatus() {
        return rspStatus;
    }

    public void setRspStatus(int rspStatus) {
        this.rspStatus = rspStatus;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numbers are not, so a null uidList prints
        // as uidList='null' while a zero sum prints as sum=0.
        return "CallDetail{" +
                "key='" + key + '\'' +
                ", callerUid=" + callerUid +
                ", calledUid=" + calledUid +
                ", callType=" + callType +
                ", callAction=" + callAction +
                ", uidList='" + uidList + '\'' +
                ", nameList='" + nameList + '\'' +
                ", statusList='" + statusList + '\'' +
                ", startTime=" + startTime +
                ", totalTime=" + totalTime +
                ", sum=" + sum +
                ", rspStatus=" + rspStatus +
                '}';
    }
}
