/*
 * Event envelope that names a sender module, a type string and an optional payload. It also has a
 * download listener field that neither constructor sets, so callers assign it directly. For the
 * dialog type, the payload is an UpgradeDialogMessage describing the APK to offer: its text, URL,
 * name, size, MD5, version code and install type.
 */
package com.lordatia.iconvnet.update;

import com.lordatia.iconvnet.udp.DownloadManagerUdp;

public class PushUpgradeMessage {
    /**
     * Fully qualified name of this class, available as a module value.
     */
    public static final String MODULE = PushUpgradeMessage.class.getName();
    public DownloadManagerUdp.IDownloadListener listener;
    public String module;
    public String type;
    public Object obj;

    public static final String TYPE_UPDATE_SHOW_DIALOG = "update_dialog";

    public PushUpgradeMessage(String module, String type){
        this.type = type;
        this.module = module;
    }

    public PushUpgradeMessage(String module, String type, Object obj){
        this.type = type;
        this.module = module;
        this.obj = obj;
    }

    // UPDATE_SHOW_DIALOG_TYPE
    public static class UpgradeDialogMessage{
        public String content;
        public String apkUrl;
        public String apkName;//apk名字
        public int size;//apk大小
        public String md5;//apk md5
        public int verCode;//版本号
        public int installType;//安装类型


        public UpgradeDialogMessage(String content, String apkUrl,String apkName,int size,String md5,int verCode,int installType) {
            this.content = content;
            this.apkUrl = apkUrl;
            this.apkName = apkName;
            this.size = size;
            this.md5 = md5;
            this.verCode = verCode;
            this.installType = installType;
        }
    }
}
