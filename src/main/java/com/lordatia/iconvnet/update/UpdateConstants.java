package com.lordatia.iconvnet.update;

/**
 * Apk版本更新相关配置
 */
public class UpdateConstants {


    /**
     * 下载ID
     */
    public static final String APK_DOWNLOAD_ID = "id";

    /**
     * 下载地址
     */
    public static final String APK_DOWNLOAD_URL = "url";

    /**
     * 版本号
     */
    public static final String APK_VERSION_CODE = "versionCode";

    /**
     * 版本名称
     */
    public static final String APK_VERSION_NAME = "versionName";

    /**
     * APK文件大小
     */
    public static final String APK_FILE_SIZE = "fileSize";

    /**
     * APK文件名
     */
    public static final String APK_FILE_NAME = "fileName";

    /**
     * APK文件MD5
     */
    public static final String APK_FILE_MD5 = "fileMd5";

    /**
     * APK更新内容
     */
    public static final String APK_UPDATE_CONTENT = "updateMessage";

    /**
     * APK更新方式
     */
    public static final String APK_INSTALL_TYPE = "installType";
}
