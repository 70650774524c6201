/*
 * Holds one perimeter setting: a centre point, a radius, a start and end time, a week value and an
 * effect-time string. All seven values are set together in the constructor, and each can be
 * changed through its setter.
 */
package com.lordatia.iconvnet.bean;

public class PeripheralSetBean {

    private double gpsLat;//经纬度 不需要传值给接口，本地可以保留该值，显示的时候可以把经纬度通过反地理获取到具体的位置

    private double gpsLon;//经纬度 不需要传值给接口，本地可以保留该值，显示的时候可以把经纬度通过反地理获取到具体的位置

    private double  gpsRadius;//范围半径

    /**
     * Seconds are stored in an int, and the constructor and setter take an int too, so callers
     * must narrow any long timestamp before passing it.
     */
    private int startDay; //计划开始时间   是从1970年1月01日08 时00 分00 秒到现在的时间，单位为秒"

    private int endDay; //计划结束时间    是从1970年1月01日08 时00 分00 秒到现在的时间，单位为秒

    private int effectWeek ;//周期值（扩展使用）：

    private String effectTime;//生效的时间


    /**
     * Argument order matches field order: latitude, longitude, radius, start, end, week, effect
     * time. Latitude and longitude are both doubles, so swapping them still compiles.
     */
    public PeripheralSetBean(double gpsLat, double gpsLon, double gpsRadius, int startDay, int endDay, int effectWeek, String effectTime) {
        this.gpsLat = gpsLat;
        this.gpsLon = gpsLon;
        this.gpsRadius = gpsRadius;
        this.startDay = startDay;
        this.endDay = endDay;
        this.effectWeek = effectWeek;
        this.effectTime = effectTime;
    }

    public double getGpsLat() {
        return gpsLat;
    }

    public void setGpsLat(double gpsLat) {
        this.gpsLat = gpsLat;
    }

    public double getGpsLon() {
        return gpsLon;
    }

    public void setGpsLon(double gpsLon) {
        this.gpsLon = gpsLon;
    }

    public double getGpsRadius() {
        return gpsRadius;
    }

    public void setGpsRadius(double gpsRadius) {
        this.gpsRadius = gpsRadius;
    }

    public int getStartDay() {
        return startDay;
    }

    public void setStartDay(int startDay) {
        this.startDay = startDay;
    }

    public int getEndDay() {
        return endDay;
    }

    public void setEndDay(int endDay) {
        this.endDay = endDay;
    }

    public int getEffectWeek() {
        return effectWeek;
    }

    public void setEffectWeek(int effectWeek) {
        this.effectWeek = effectWeek;
    }

    public String getEffectTime() {
        return effectTime;
    }

    public void setEffectTime(String effectTime) {
        this.effectTime = effectTime;
    }

    @Override
    public String toString() {
        // Lists all seven fields, quoting only effectTime because it is the one string.
        return "PeripheralSetBean{" +
                "gpsLat=" + gpsLat +
                ", gpsLon=" + gpsLon +
                ", gpsRadius=" + gpsRadius +
                ", startDay=" + startDay +
                ", endDay=" + endDay +
                ", effectWeek=" + effectWeek +
                ", effectTime='" + effectTime + '\'' +
                '}';
    }
}
