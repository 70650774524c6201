/*
 * A serializable radio contact: display name, numeric call id, call type, phone, remarks and
 * creation time, plus the packed key used to look it up. When no saved contact matches a
 * conversation, PD01MessageFragment builds one with an empty name, phone and remarks and a
 * createTime of 0, so these fields can be empty.
 */
package com.lordatia.iconvnet.pd01.database.entity;

import java.io.Serializable;

/**
 * A PD01 radio contact, stored by Pd01ContactDetailDao. The key packs the call type and id
 * (PD01Application.generalContactKey).
 */
public class Pd01ContactDetail implements Serializable {

    private long key;
    private String userName;
    /**
     * The bare number of the contact; the message list shows it as the title when userName is null
     * or empty.
     */
    private long callId;
    private int callType;
    private String phone;
    private String remarks;
    private long createTime;

    /**
     * Takes the key as given; nothing here checks that it matches callType and callId.
     */
    public Pd01ContactDetail(long key, String userName, long callId, int callType, String phone, String remarks, long createTime) {
        this.key = key;
        this.userName = userName;
        this.callId = callId;
        this.callType = callType;
        this.phone = phone;
        this.remarks = remarks;
        this.createTime = createTime;
    }

    public long getKey() {
        return key;
    }

    public void setKey(long key) {
        this.key = key;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public long getCallId() {
        return callId;
    }

    public void setCallId(long callId) {
        this.callId = callId;
    }

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
