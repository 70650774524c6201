/*
 * Holder for one camera's play address: the three strings are set only by the constructor and read
 * through getters, with no check for null or empty values.
 */
package com.lordatia.iconvnet.hikvideo.model;

/**
 * Stream address of a camera: camera code, camera name and the play URL.
 */
public class VideoUrlBean {
    private String cameraCode;
    private String cameraName;
    private String url;

    public VideoUrlBean(String cameraCode, String cameraName, String url) {
        this.cameraCode = cameraCode;
        this.cameraName = cameraName;
        this.url = url;
    }

    public String getCameraCode() {
        return cameraCode;
    }

    public String getCameraName() {
        return cameraName;
    }

    public String getUrl() {
        return url;
    }
}
