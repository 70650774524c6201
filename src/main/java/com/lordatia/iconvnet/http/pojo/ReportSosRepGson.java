/*
 * Response of the SOS report, holding only an error code checked against SUCCESS.
 */
package com.lordatia.iconvnet.http.pojo;

/**
 * SOS 上报接口响应包定义
 */
public class ReportSosRepGson {
    public String error;

    public static String SUCCESS = "0";

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
