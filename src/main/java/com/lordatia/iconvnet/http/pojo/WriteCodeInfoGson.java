/*
 * Response of the code-writing parameters request: an error code, the server host and the APN
 * entries to write.
 */
package com.lordatia.iconvnet.http.pojo;

import java.util.List;

/**
 * 写码参数获取接口响应包定义: error ("0" success, "-1" empty imei, "-2" imei unknown), the APNs
 * to write and the server host.
 */
public class WriteCodeInfoGson {
    public String error;
    public List<ApnUtil> apn;
    public String host;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    /**
     * One APN with its account and password, all plain strings.
     */
    public static class ApnUtil {
        public String apn;
        public String account;
        public String passwd;
    }
}
