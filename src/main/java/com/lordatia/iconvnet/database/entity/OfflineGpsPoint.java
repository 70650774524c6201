/*
 * Stores one GPS point record as a Serializable value object with package-private fields, a single
 * all-fields constructor, plain getters and setters, and a toString. It does not override equals,
 * so points compare by identity.
 */
package com.lordatia.iconvnet.database.entity;

import java.io.Serializable;

public class OfflineGpsPoint implements Serializable {
    /**
     * Boxed so it can be null. The constructor overwrites the null initialiser with its argument,
     * and toString leaves it out.
     */
    Long id = null;
    int msgId;
    int apSpeed;              //GPS速度
    /**
     * Kept as one int exactly as passed, and nothing here splits or validates it.
     */
    int altAndBearing;        //GPS高度方向信息
    int upTime;               //定位时间
    int apLongitude;          //经度
    int apLatitude;           //纬度
    int bdtype;               //定位类型
    int bdlocationwhere;      //信号来源

    /**
     * Eight int parameters follow the Long id in field order. apLongitude and apLatitude sit next
     * to each other, so swapping them compiles and silently exchanges the coordinates.
     */
    public OfflineGpsPoint(Long id, int msgId, int apSpeed, int altAndBearing, int upTime,
                           int apLongitude, int apLatitude, int bdtype, int bdlocationwhere) {
        this.id = id;
        this.msgId = msgId;
        this.apSpeed = apSpeed;
        this.altAndBearing = altAndBearing;
        this.upTime = upTime;
        this.apLongitude = apLongitude;
        this.apLatitude = apLatitude;
        this.bdtype = bdtype;
        this.bdlocationwhere = bdlocationwhere;
    }

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public int getApSpeed() {
        return apSpeed;
    }

    public void setApSpeed(int apSpeed) {
        this.apSpeed = apSpeed;
    }

    public int getAltAndBearing() {
        return altAndBearing;
    }

    public void setAltAndBearing(int altAndBearing) {
        this.altAndBearing = altAndBearing;
    }

    public int getUpTime() {
        return upTime;
    }

    public void setUpTime(int upTime) {
        this.upTime = upTime;
    }

    public int getApLongitude() {
        return apLongitude;
    }

    public void setApLongitude(int apLongitude) {
        this.apLongitude = apLongitude;
    }

    public int getApLatitude() {
        return apLatitude;
    }

    public void setApLatitude(int apLatitude) {
        this.apLatitude = apLatitude;
    }

    public int getBdtype() {
        return bdtype;
    }

    public void setBdtype(int bdtype) {
        this.bdtype = bdtype;
    }

    public int getBdlocationwhere() {
        return bdlocationwhere;
    }

    public void setBdlocationwhere(int bdlocationwhere) {
        this.bdlocationwhere = bdlocationwhere;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public String toString() {
        // id is omitted, so two stored points with different ids but the same values print
        // identically.
        return "OfflineGpsPoint{" +
                "msgId=" + msgId +
                ", apSpeed=" + apSpeed +
                ", altAndBearing=" + altAndBearing +
                ", upTime=" + upTime +
                ", apLongitude=" + apLongitude +
                ", apLatitude=" + apLatitude +
                ", bdtype=" + bdtype +
                ", bdlocationwhere=" + bdlocationwhere +
                '}';
    }
}
