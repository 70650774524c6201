/*
 * Value object for one camera: every field is set once by the constructor and only read
 * afterwards. It is Serializable with a fixed serialVersionUID, so it can travel in an Intent or
 * Bundle and be read back by the same build. Longitude and latitude stay strings and are neither
 * parsed nor range-checked, and no field is checked for null.
 */
package com.lordatia.iconvnet.hikvideo.model;

import java.io.Serializable;

/**
 * Camera from the server's camera list. The url is the camera code used to ask for the stream
 * address; lastFramePath is the file of the last frame shown.
 */
public class CameraInfoBean implements Serializable {
    /**
     * Fixed at 1, so data written before a field was added still loads, with the new field left
     * null.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String type;
    private String url;
    private String longitude;
    private String latitude;
    private String remark;
    private String lastFramePath;

    public CameraInfoBean(String id, String name, String type, String url, String longitude,
                          String latitude, String remark, String lastFramePath) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.url = url;
        this.longitude = longitude;
        this.latitude = latitude;
        this.remark = remark;
        this.lastFramePath = lastFramePath;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getRemark() {
        return remark;
    }

    @Override
    public String toString() {
        // Lists every field including lastFramePath, for logging; null fields print as null.
        return "CameraInfoBean{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", type='" + type + '\'' +
                ", url='" + url + '\'' +
                ", longitude='" + longitude + '\'' +
                ", latitude='" + latitude + '\'' +
                ", remark='" + remark + '\'' +
                ", lastFramePath='" + lastFramePath + '\'' +
                '}';
    }
}
