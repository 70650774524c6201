/*
 * Holds one NFC patrol check-in record as a Serializable value object with package-private fields,
 * a single all-fields constructor, plain getters and setters, and a toString for logging. It does
 * not override equals.
 */
package com.lordatia.iconvnet.database.entity;

import java.io.Serializable;

public class NfcPatrolDetail implements Serializable {

    /**
     * The null initialiser is always replaced by the constructor argument, which may itself be
     * null.
     */
    Long id = null;
    String nfcId;           // NFC ID
    /**
     * Coordinates are stored as whole longs exactly as given, with no scaling or range check here.
     */
    long longitude;         // 打卡点经度
    long latitude;          // 打卡点纬度
    int inChina;            // 是否国内
    int patrolTime;         // 打卡时间

    public NfcPatrolDetail(Long id, String nfcId, long longitude, long latitude, int inChina, int patrolTime) {
        this.id = id;
        this.nfcId = nfcId;
        this.longitude = longitude;
        this.latitude = latitude;
        this.inChina = inChina;
        this.patrolTime = patrolTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNfcId() {
        return nfcId;
    }

    public void setNfcId(String nfcId) {
        this.nfcId = nfcId;
    }

    public long getLongitude() {
        return longitude;
    }

    public void setLongitude(long longitude) {
        this.longitude = longitude;
    }

    public long getLatitude() {
        return latitude;
    }

    public void setLatitude(long latitude) {
        this.latitude = latitude;
    }

    public int getInChina() {
        return inChina;
    }

    public void setInChina(int inChina) {
        this.inChina = inChina;
    }

    public int getPatrolTime() {
        return patrolTime;
    }

    public void setPatrolTime(int patrolTime) {
        this.patrolTime = patrolTime;
    }

    @Override
    public String toString() {
        // Labels differ from field names: nfcId prints as nfc and patrolTime as time, which
        // matters when matching log lines to fields.
        return "NfcPatrolDetail{" +
                "id=" + id +
                ", nfc='" + nfcId + '\'' +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", inChina=" + inChina +
                ", time=" + patrolTime +
                '}';
    }
}
