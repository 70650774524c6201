/*
 * Persists and restores the on-screen positions of the floating PTT and SOS buttons, plus the PTT
 * lock flag, in one SharedPreferences file. Positions are stored as an "x:y" string, and the load
 * methods parse that string back into the public static sCur fields that other code reads. The
 * save methods only write storage and leave those fields alone, so a saved position shows in them
 * only after the matching load call.
 */
package com.lordatia.iconvnet.bean;

import android.text.TextUtils;

import com.lordatia.iconvnet.utils.sharedpreference.SharedPreferenceUtils;

/**
 * 类说明：悬浮ptt位置和悬浮sos位置保存工具，使用 SharedPreferenceUtils 做SharedPreferences存储
 */

public class FloatPttLocateUtil {
    public static final int FLOAT_PTT_DEF_LOCATEX = 100;

    public static final int FLOAT_PTT_DEF_LOCATEY = 100;

    private static final String SP_NAME = "float_ptt_locate_sp_name";

    //ptt悬浮窗上一次的位置信息(坐标)
    private static final String KEY_LAST_PTT_LOCATE = "last_ptt_locate";

    //ptt上一次显示的位置坐标，没有记录时使用默认的位置 100，100
    public static int sCurPttLocateX = FLOAT_PTT_DEF_LOCATEX;

    public static int sCurPttLocateY = FLOAT_PTT_DEF_LOCATEY;

    //sos悬浮窗上一次的位置信息(坐标)
    private static final String KEY_LAST_SOS_LOCATE = "last_sos_locate";

    //sos上一次显示的位置坐标，没有记录时使用 0,100
    public static int sCurSosLocateX = 0;

    public static int sCurSosLocateY = FLOAT_PTT_DEF_LOCATEY;

    //ptt按钮是否在强制锁定
    private static final String KEY_LOCK_FLOAT_PTT = "lock_float_ptt";

    public static void saveLastFloatPttLocate(int x, int y) {
        // Stored as text: x 120 and y 300 become "120:300".
        String locateStr = x + ":" + y;
        putSpValue(KEY_LAST_PTT_LOCATE, locateStr);
    }

    public static void loadFloatPttLocate() {
        String locateStr = getSpValue(KEY_LAST_PTT_LOCATE, "");
        // An empty value, or one without the separator, leaves the current static coordinates
        // unchanged.
        if(! TextUtils.isEmpty(locateStr) && locateStr.contains(":")) {
            String[] arrArr = locateStr.split(":");
            // A value that splits into any other number of parts is ignored. Parsing goes through
            // Float and truncates, so "120.7:300" loads as 120 and 300, and a non-number throws
            // NumberFormatException.
            if(arrArr != null && arrArr.length == 2) {
                sCurPttLocateX = (int)Float.parseFloat(arrArr[0]);
                sCurPttLocateY = (int)Float.parseFloat(arrArr[1]);
            }
        }
    }

    public static void saveLastFloatSosLocate(int x, int y) {
        String locateStr = x + ":" + y;
        putSpValue(KEY_LAST_SOS_LOCATE, locateStr);
    }

    public static void loadFloatSosLocate() {
        String locateStr = getSpValue(KEY_LAST_SOS_LOCATE, "");
        // Uses the same parsing and fallback rules as loadFloatPttLocate.
        if(! TextUtils.isEmpty(locateStr) && locateStr.contains(":")) {
            String[] arrArr = locateStr.split(":");
            if(arrArr != null && arrArr.length == 2) {
                sCurSosLocateX = (int)Float.parseFloat(arrArr[0]);
                sCurSosLocateY = (int)Float.parseFloat(arrArr[1]);
            }
        }
    }

    /**
     * 记录ptt是否被锁定
     * @param lock true:锁定不可移动；false：可全屏移动
     */
    public static void saveLockFloatPtt(boolean lock) {
        putSpValue(KEY_LOCK_FLOAT_PTT, lock);
    }

    /**
     * 读取ptt是否被锁定
     * @return true:锁定不可移动；false：可全屏移动
     */
    public static boolean loadLockFloatPtt() {
        String lockStr = getSpValue(KEY_LOCK_FLOAT_PTT, "false");
        // Boolean.valueOf yields true only for "true" in any letter case; anything else, including
        // the default, gives false.
        boolean lock = Boolean.valueOf(lockStr);

        return lock;
    }

    private static void putSpValue(String key, Object obj) {
        SharedPreferenceUtils.persistentData(SP_NAME, key, obj);
    }

    private static String getSpValue(String key, String defStr) {
        return SharedPreferenceUtils.loadData(SP_NAME, key, defStr);
    }
}
