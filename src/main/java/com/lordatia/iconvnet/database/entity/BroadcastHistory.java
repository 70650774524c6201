/*
 * Holds one broadcast message record as a mutable value object. The 14-argument constructor fills
 * every field in declaration order, and each field then has a plain getter and setter with no
 * validation or conversion. There is no no-argument constructor, so every instance is created with
 * all fields supplied at once. It overrides neither equals nor toString, so instances compare by
 * identity and print as the default Object text, and unlike the other records here it does not
 * implement Serializable.
 */
package com.lordatia.iconvnet.database.entity;

/**
 * 广播消息
 *
 */
public class BroadcastHistory {

    /**
     * A plain String with no check, so null or duplicate keys are stored exactly as given.
     */
    private String key;         //唯一标识

    private String msgId;       //消息ID

    private String content;     //消息内容

    private int msgType;        //消息类型

    private int pushInterval;   //广播消息间隔

    private String timezone;    //时区

    /**
     * Stored exactly as passed. Nothing here checks that the start is not after effectDayEnd, or
     * converts values using the timezone field beside it.
     */
    private long effectDayStart;    //生效日开始时间

    private long effectDayEnd;      //生效日结束时间

    private String effectTime;      //告警时段参数

    private int alarmWDay;          //告警星期

    private int trigeType;          //告警触发选项

    private String receiver;        //接收人地址

    /**
     * Kept as a String, whereas CallDetail stores user IDs as long, so values moved between the
     * two need explicit conversion.
     */
    private String receiverUid;     //接收人ID

    private long msgTime;           //消息时间

    /**
     * Arguments are positional, and several neighbours share a type (effectDayStart/effectDayEnd,
     * receiver/receiverUid, msgType/pushInterval), so swapping two of them compiles without error
     * and silently stores the values in the wrong fields.
     */
    public BroadcastHistory(String key, String msgId, String content,
                            int msgType, int pushInterval, String timezone,
                            long effectDayStart, long effectDayEnd, String effectTime,
                            int alarmWDay, int trigeType, String receiver,
                            String receiverUid, long msgTime) {
        this.key = key;
        this.msgId = msgId;
        this.content = content;
        this.msgType = msgType;
        this.pushInterval = pushInterval;
        this.timezone = timezone;
        this.effectDayStart = effectDayStart;
        this.effectDayEnd = effectDayEnd;
        this.effectTime = effectTime;
        this.alarmWDay = alarmWDay;
        this.trigeType = trigeType;
        this.receiver = receiver;
        this.receiverUid = receiverUid;
        this.msgTime = msgTime;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getPushInterval() {
        return pushInterval;
    }

    public void setPushInterval(int pushInterval) {
        this.pushInterval = pushInterval;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public long getEffectDayStart() {
        return effectDayStart;
    }

    public void setEffectDayStart(long effectDayStart) {
        this.effectDayStart = effectDayStart;
    }

    public long getEffectDayEnd() {
        return effectDayEnd;
    }

    public void setEffectDayEnd(long effectDayEnd) {
        this.effectDayEnd = effectDayEnd;
    }

    public String getEffectTime() {
        return effectTime;
    }

    public void setEffectTime(String effectTime) {
        this.effectTime = effectTime;
    }

    public int getAlarmWDay() {
        return alarmWDay;
    }

    public void setAlarmWDay(int alarmWDay) {
        this.alarmWDay = alarmWDay;
    }

    public int getTrigeType() {
        return trigeType;
    }

    public void setTrigeType(int trigeType) {
        this.trigeType = trigeType;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getReceiverUid() {
        return receiverUid;
    }

    public void setReceiverUid(String receiverUid) {
        this.receiverUid = receiverUid;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }
}
