/*
 * Response of the new version query: besides the error code, the download url, description,
 * version code and name, install type, size and check code, all kept as strings.
 */
package com.lordatia.iconvnet.http.pojo;

/**
 * 新版本查询接口响应包定义
 */
public class GetNewVersionGson {
    public String error;
    public String url;
    public String desc;
    public String versionCode;
    public String versionName;
    public String installType;
    public String size;
    public String checkCode;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    /**
     * Lists every field for logging, with strings quoted; a null field prints as null.
     */
    @Override
    public String toString() {
        return "GetNewVersionGson{" +
                "error='" + error + '\'' +
                ", url='" + url + '\'' +
                ", desc='" + desc + '\'' +
                ", versionCode='" + versionCode + '\'' +
                ", versionName='" + versionName + '\'' +
                ", installType='" + installType + '\'' +
                ", size='" + size + '\'' +
                ", checkCode='" + checkCode + '\'' +
                '}';
    }
}
