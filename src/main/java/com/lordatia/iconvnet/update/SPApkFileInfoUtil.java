/*
 * Stores and reads the downloaded APK record in the preference file new_apk_file_info, one key per
 * value. Writes pass values of any type, while reads ask for a string and convert it. A key that
 * was never written therefore comes back as an empty string and falls back to a default.
 */
package com.lordatia.iconvnet.update;

import android.text.TextUtils;

import com.lordatia.iconvnet.utils.Utils;
import com.lordatia.iconvnet.utils.sharedpreference.SharedPreferenceUtils;

public class SPApkFileInfoUtil {

    private static final String SP_NAME = "new_apk_file_info";
    private static final String KEY_APK_PATH = "path";
    private static final String KEY_APK_MD5 = "md5";
    private static final String KEY_APK_VERSION_CODE = "version";
    private static final String KEY_RUN_INSTALL = "install";

    public static void saveApkPath(String path){
        putSpValue(KEY_APK_PATH,path);
    }

    /**
     * Empty string when no path has been saved.
     */
    public static String loadApkPath(){
        return getSpValue(KEY_APK_PATH,"");
    }

    public static void saveApkMD5(String md5){
        putSpValue(KEY_APK_MD5, md5);
    }

    public static String loadApkMD5(){
        return getSpValue(KEY_APK_MD5,"");
    }

    public static void saveApkInstall(boolean install){
        putSpValue(KEY_RUN_INSTALL,install);
    }

    /**
     * A missing flag counts as true. Otherwise Boolean.valueOf gives true only for "true",
     * ignoring case, so any other text reads as false.
     */
    public static boolean loadApkInstall(){
        String installStr = getSpValue(KEY_RUN_INSTALL, "");
        if (TextUtils.isEmpty(installStr)) return true;
        return Boolean.valueOf(installStr);
    }

    public static void saveVersionCode(int versionCode){
        putSpValue(KEY_APK_VERSION_CODE,versionCode);
    }

    /**
     * Returns 0 when nothing is stored, otherwise the stored text converted by Utils.string2Int.
     */
    public static int loadVersionCode(){
        String verCodeStr = getSpValue(KEY_APK_VERSION_CODE, "");
        if (TextUtils.isEmpty(verCodeStr)){
            return 0;
        }

        return Utils.string2Int(verCodeStr);
    }

    public static final long MIN_MSG_ID = 1000;

    private static void putSpValue(String key, Object value){
        SharedPreferenceUtils.persistentData(SP_NAME,key,value);
    }

    private static String getSpValue(String name,String defaultValue){
        return SharedPreferenceUtils.loadData(SP_NAME, name, defaultValue);
    }
}
