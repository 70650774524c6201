/*
 * Holds the reply of the MCU new-version query in two public fields; only error has a getter and
 * setter, url is read directly, and toString prints both.
 */
package com.lordatia.iconvnet.pd01.mcu.session;

/**
 * MCU 新版本查询接口响应包定义 (same reply as the app's getLastApp): error "0" and the
 * download url of the new MCU image.
 */
public class GetMcuNewVersionGson {
    public String error;
    public String url;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    @Override
    public String toString() {
        return "GetMcuNewVersionGson{error='" + error + "', url='" + url + "'}";
    }
}
