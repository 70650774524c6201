/*
 * Holds the video address reply: an integer error and a VideoUrl carrying a camera code and an
 * address; SUCCESS is declared as a string while error is an int.
 */
package com.lordatia.iconvnet.http.pojo;

/**
 * 视频地址获取接口响应包定义
 */
public class VideoUrlGson {
    public int error;
    public VideoUrl msg;

    public static String SUCCESS = "0";

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public VideoUrl getMsg() {
        return msg;
    }

    public void setMsg(VideoUrl msg) {
        this.msg = msg;
    }

    /**
     * Non-static inner class whose two fields have package access, so code outside this package
     * reaches them only through the getters and setters below; creating one needs an enclosing
     * VideoUrlGson.
     */
    public class VideoUrl{
        String camcode; // 摄像头标识
        String url;  // 通话的地址

        public String getCamcode() {
            return camcode;
        }

        public void setCamcode(String camcode) {
            this.camcode = camcode;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public String toString() {
            return "VideoUrl{" +
                    "camcode='" + camcode + '\'' +
                    ", url='" + url + '\'' +
                    '}';
        }
    }
}
