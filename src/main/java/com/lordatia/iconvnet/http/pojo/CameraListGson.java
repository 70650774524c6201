/*
 * Response of the camera list request: an error code, compared with SUCCESS, and the cameras. Each
 * camera has an id, name, type, url and remark, and its longitude and latitude kept as text.
 */
package com.lordatia.iconvnet.http.pojo;

import java.util.List;

/**
 * 摄像头列表获取接口响应包定义
 */
public class CameraListGson {
    public String error;
    public List<CameraBean> msg;

    /**
     * The error value of a successful request.
     */
    public static String SUCCESS = "0";

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public List<CameraBean> getMsg() {
        return msg;
    }

    public static class CameraBean {
        String id;
        String name;
        String type;
        String url;       // 摄像头标识
        String longitude;
        String latitude;
        String remark;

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
    }
}
