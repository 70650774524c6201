/*
 * Records one NFC tag report: position, an in-China value, report time, tag id and a report count.
 * The coordinates and the in-China value are kept as strings, exactly as given. The constructor
 * takes all six values in the same order as the fields.
 */
package com.lordatia.iconvnet.bean;

public class NfcMsgBean {

    @Override
    public String toString() {
        return "NfcMsgBean{" +
                "longitude='" + longitude + '\'' +
                ", latitude='" + latitude + '\'' +
                ", inChana='" + inChina + '\'' +
                ", reportTime=" + reportTime +
                ", nfcId='" + nfcId + '\'' +
                ", reportNum=" + reportNum+
                '}';
    }

    private String longitude;
    private String latitude;
    private String inChina;
    /**
     * A long, unlike the string coordinates, and its unit is set by whoever builds the bean.
     */
    private long reportTime;
    private String nfcId;
    private int reportNum;//上报计数(用来比较是否重复刷同一个柜子)

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getInChina() {
        return inChina;
    }

    public void setInChina(String inChina) {
        this.inChina = inChina;
    }

    /**
     * Parameter order is longitude, latitude, inChina, reportTime, nfcId, reportNum; the
     * coordinates are both strings, so swapping them still compiles.
     */
    public NfcMsgBean(String longitude, String latitude, String inChina, long reportTime, String nfcId, int reportNum) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.inChina = inChina;
        this.reportTime = reportTime;
        this.nfcId = nfcId;
        this.reportNum = reportNum;
    }

    public long getReportTime() {
        return reportTime;
    }

    public void setReportTime(long reportTime) {
        this.reportTime = reportTime;
    }

    public String getNfcId() {
        return nfcId;
    }

    public void setNfcId(String nfcId) {
        this.nfcId = nfcId;
    }

    public int getReportNum() {
        return reportNum;
    }

    public void setReportNum(int reportNum) {
        this.reportNum = reportNum;
    }
}
