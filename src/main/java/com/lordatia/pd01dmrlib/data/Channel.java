/*
 * Holds one radio channel's settings as public fields with matching getters and setters. It is
 * Serializable, so SPChannelsUtil can store it in SharedPreferences as Base64 text. Three
 * constructors fill different subsets of the fields, and clone copies every field through the full
 * constructor. Fields can be changed directly or through the setters, and nothing checks their
 * ranges.
 */
package com.lordatia.pd01dmrlib.data;

import java.io.Serializable;

/**
 * Has no explicit serialVersionUID, so the JVM derives one from the class shape. Adding, removing
 * or retyping a field changes that value, and channels saved earlier through SPChannelsUtil then
 * fail to deserialize and come back as null.
 */
public class Channel implements Serializable {
    /**
     * 信道号
     */
    public int chNumber;

    /**
     * 信道名称
     */
    public String chName = "";

    /**
     * 频段范围
     */
    public int bandRange;

    /**
     * 信道类型
     */
    public int chType;

    /**
     * 信道Ctcss类型
     */
    public int ctcssType;

    /**
     * CTCSS 值
     */
    public String ctcssValue = "0";

    /**
     * 信道工作模式
     */
    public int workMode;
    /**
     * 接收频率
     */
    public int rcvFreq;
    /**
     * 传输频率
     */
    public int sendFreq;
    /**
     * 功率选择等级
     */
    public int powerLevel;

    /**
     * 时隙号
     */
    public int slot;

    /**
     * DMR 颜色色码
     */
    public int colorCode;

    /**
     * 呼叫类型
     */
    public int callType;

    /**
     * 联系人ID
     */
    public long contactId = 0;

    /**
     * 是否为逻辑信道
     */
    public boolean isLogicCh;


    /**
     * Builds a channel from radio settings only. chNumber, bandRange and ctcssType stay 0, chName
     * stays "", ctcssValue stays "0" and isLogicCh stays false. The parameter order differs from
     * the fifteen-argument constructor, which starts with chNumber and chName, so positional
     * arguments must be matched with care.
     */
    public Channel(int ctType,
                   int workModel,
                   int rcvFreq,
                   int sendFreq,
                   int powerType,
                   int timeSlot,
                   int colorCode,
                   int callType,
                   long conCntID) {
        this.chType = ctType;
        this.workMode = workModel;
        this.rcvFreq = rcvFreq;
        this.sendFreq = sendFreq;
        this.powerLevel = powerType;
        this.slot = timeSlot;
        this.colorCode = colorCode;
        this.callType = callType;
        this.contactId = conCntID;
    }

    /**
     * Sets every field. clone depends on this constructor, so a field added to the class must also
     * be added here and in clone, or copies will silently drop it.
     */
    public Channel(int chNumber,
                   String chName,
                   int chType,
                   int workMode,
                   int rcvFreq,
                   int sendFreq,
                   int powerLevel,
                   int slot,
                   int colorCode,
                   int callType,
                   long contactId,
                   int bandRange,
                   int ctcssType,
                   String ctcssValue,
                   boolean isLogicCh) {
        this.chNumber = chNumber;
        this.chName = chName;
        this.chType = chType;
        this.workMode = workMode;
        this.rcvFreq = rcvFreq;
        this.sendFreq = sendFreq;
        this.powerLevel = powerLevel;
        this.slot = slot;
        this.colorCode = colorCode;
        this.callType = callType;
        this.contactId = contactId;

        this.bandRange = bandRange;
        this.ctcssType = ctcssType;
        this.ctcssValue = ctcssValue;
        this.isLogicCh = isLogicCh;
    }

    /**
     * Builds a numbered, named channel with every radio setting left at its default: all ints 0,
     * contactId 0 and ctcssValue "0". Any other values must be set afterwards.
     */
    public Channel(int chNumber, String chName, boolean isLogicCh) {
        this.chNumber = chNumber;
        this.chName = chName;
        this.isLogicCh = isLogicCh;
    }

    /**
     * Static, not an override of Object.clone: it builds a new Channel from each field of ch. All
     * fields are primitives or immutable Strings, so later changes to the copy never reach the
     * original. A null ch throws NullPointerException on the first field read.
     */
    public static Channel clone(Channel ch) {
        Channel converChannel = new Channel(ch.chNumber,
                ch.chName,
                ch.chType,
                ch.workMode,
                ch.rcvFreq,
                ch.sendFreq,
                ch.powerLevel,
                ch.slot,
                ch.colorCode,
                ch.callType,
                ch.contactId,
                ch.bandRange,
                ch.ctcssType,
                ch.ctcssValue,
                ch.isLogicCh
        );
        return converChannel;
    }

    public int getChNumber() {
        return chNumber;
    }

    public void setChNumber(int chNumber) {
        this.chNumber = chNumber;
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

    public int getWorkMode() {
        return workMode;
    }

    public void setWorkMode(int workMode) {
        this.workMode = workMode;
    }

    public int getRcvFreq() {
        return rcvFreq;
    }

    public void setRcvFreq(int rcvFreq) {
        this.rcvFreq = rcvFreq;
    }

    public int getSendFreq() {
        return sendFreq;
    }

    public void setSendFreq(int sendFreq) {
        this.sendFreq = sendFreq;
    }

    public int getPowerLevel() {
        return powerLevel;
    }

    public void setPowerLevel(int powerLevel) {
        this.powerLevel = powerLevel;
    }

    public int getSlot() {
        return slot;
    }

    public void setSlot(int slot) {
        this.slot = slot;
    }

    public int getColorCode() {
        return colorCode;
    }

    public void setColorCode(int colorCode) {
        this.colorCode = colorCode;
    }

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public long getContactId() {
        return contactId;
    }

    public void setContactId(long conCntId) {
        this.contactId = conCntId;
    }

    public int getBandRange() {
        return bandRange;
    }

    public void setBandRange(int bandRange) {
        this.bandRange = bandRange;
    }

    public int getCtcssType() {
        return ctcssType;
    }

    public void setCtcssType(int ctcssType) {
        this.ctcssType = ctcssType;
    }

    public String getCtcssValue() {
        return ctcssValue;
    }

    public void setCtcssValue(String ctcssValue) {
        this.ctcssValue = ctcssValue;
    }

    public boolean isLogicCh() {
        return isLogicCh;
    }

    public void setLogicCh(boolean logicCh) {
        isLogicCh = logicCh;
    }

    @Override
    public String toString() {
        // contactId is quoted like the strings even though it is a long, so contactId 1001 prints
        // as contactId='1001'.
        return "Channel{" +
                "chNumber=" + chNumber +
                ", chName='" + chName + '\'' +
                ", chType=" + chType +
                ", workMode=" + workMode +
                ", rcvFreq=" + rcvFreq +
                ", sendFreq=" + sendFreq +
                ", powerLevel=" + powerLevel +
                ", slot=" + slot +
                ", colorCode=" + colorCode +
                ", callType=" + callType +
                ", contactId='" + contactId + '\'' +
                ", bandRange=" + bandRange +
                ", ctcssType=" + ctcssType +
                ", ctcssValue='" + ctcssValue + '\'' +
                ", isLogicCh=" + isLogicCh +
                '}';
    }
}
