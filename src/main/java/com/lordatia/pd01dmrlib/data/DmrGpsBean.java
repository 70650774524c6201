/*
 * Carries one GPS fix linked to a call by callId: latitude and longitude as floats, plus the
 * update time in milliseconds, exposed through plain getters and setters.
 */
package com.lordatia.pd01dmrlib.data;

public class DmrGpsBean {
    /**
     * 通话对应的callId
     */
    private long callId;

    /**
     * 纬度
     */
    private float latitude;

    /**
     * 经度
     */
    private float longtitude;

    /**
     * 更新时间(毫秒)
     */
    private long updateTimeMs;

    /**
     * Leaves every field at 0: callId 0, position 0,0 and time 0 until the setters run.
     */
    public DmrGpsBean() {

    }

    public DmrGpsBean(long callId, float latitude, float longtitude, long updateTimeMs) {
        this.callId = callId;
        this.latitude = latitude;
        this.longtitude = longtitude;
        this.updateTimeMs = updateTimeMs;
    }

    public long getCallId() {
        return callId;
    }

    public void setCallId(long callId) {
        this.callId = callId;
    }

    public float getLatitude() {
        return latitude;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    /**
     * The getter and setter keep the field's longtitude spelling, so callers must use that name.
     */
    public float getLongtitude() {
        return longtitude;
    }

    public void setLongtitude(float longtitude) {
        this.longtitude = longtitude;
    }

    public long getUpdateTimeMs() {
        return updateTimeMs;
    }

    public void setUpdateTimeMs(long updateTimeMs) {
        this.updateTimeMs = updateTimeMs;
    }

    @Override
    public String toString() {
        return "DmrGpsBean{" +
                "callId=" + callId +
                ", latitude=" + latitude +
                ", longtitude=" + longtitude +
                ", updateTimeMs=" + updateTimeMs +
                '}';
    }
}
