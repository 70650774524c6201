/*
 * Holds one location fix: longitude, latitude, accuracy radius and a time string, all set together
 * in the constructor.
 */
package com.lordatia.iconvnet.bean;

public class LocationBean {

    /**
     *  locLong;		//定位经度
        locLati;		//定位纬度
        locAccuracy;	//定位精度半径，单位m
        locTime;		//时间量（时、分、秒）
     */

    private double locLong;

    private double locLati;

    private float locAccuracy;

    /**
     * The time is kept as text rather than a number, so its format rests with whoever builds the
     * bean.
     */
    private String locTime;

    /**
     * Arguments run longitude first, then latitude, the same order as the fields.
     */
    public LocationBean(double locLong, double locLati, float locAccuracy, String locTime) {
        this.locLong = locLong;
        this.locLati = locLati;
        this.locAccuracy = locAccuracy;
        this.locTime = locTime;
    }

    public double getLocLong() {
        return locLong;
    }

    public void setLocLong(double locLong) {
        this.locLong = locLong;
    }

    public double getLocLati() {
        return locLati;
    }

    public void setLocLati(double locLati) {
        this.locLati = locLati;
    }

    public float getLocAccuracy() {
        return locAccuracy;
    }

    public void setLocAccuracy(int locAccuracy) {
        this.locAccuracy = locAccuracy;
    }

    public String getLocTime() {
        return locTime;
    }

    public void setLocTime(String locTime) {
        this.locTime = locTime;
    }
}
