/*
 * Carries the fields of a new-version push, which is posted through EventBus and read field by
 * field by the update checker in this package. Every value stays a string. vCode is parsed to an
 * int and installType is compared with "force" only when the checker filters the push. toString
 * lists every field for tracing.
 */
package com.lordatia.iconvnet.update;

public class PushNewVersionMsg {
    String pkgName; //***  安装包名称

    String vCode; //int  版本号
    String vName; //***  版本名称

    String channel; //  渠道

    String checkCode; //***  安装包md5值

    String appMsg; //**  排版用的描述
    String appUrl; //**  下载地址
    String reserve;
    
    String deviceType; //android ios 
    String installType;// "optional" 或者 "force"
    String appSize;    //大小

    /**
     * The pushChannel argument is stored as channel, which the checker compares with the app's own
     * channel before going on.
     */
    public PushNewVersionMsg(String pkgName, String vCode, String vName,String pushChannel,String checkCode, String appMsg, String appUrl,
                             String reserve, String deviceType, String installType, String appSize) {
        this.pkgName = pkgName;
        this.vCode = vCode;
        this.vName = vName;
        channel = pushChannel;
        this.checkCode = checkCode;
        this.appMsg = appMsg;
        this.appUrl = appUrl;
        this.reserve = reserve;
        this.deviceType = deviceType;
        this.installType = installType;
        this.appSize = appSize;
    }

    @Override
    public String toString() {
        return "PushNewVersionMsg{" +
                "pkgName='" + pkgName + '\'' +
                ", vCode='" + vCode + '\'' +
                ", vName='" + vName + '\'' +
                ", channel='" + channel + '\'' +
                ", checkCode='" + checkCode + '\'' +
                ", appMsg='" + appMsg + '\'' +
                ", appUrl='" + appUrl + '\'' +
                ", reserve='" + reserve + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", installType='" + installType + '\'' +
                ", appSize='" + appSize + '\'' +
                '}';
    }
}
