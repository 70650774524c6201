/*
 * Stores whether the floating ball shows its PTT and lock-screen controls. The flag is written as
 * "true" or "false" and parsed back, and a missing value reads as true, so the controls show by
 * default.
 */
package com.lordatia.iconvnet.utils.sharedpreference;

import android.text.TextUtils;

/**
 * 浮动按钮
 */

public class SPFloatBallUtil {
    private static final String SP_NAME = "floatball_sp_name";
    private static final String KEY_SHOW_PTT_LOCK_SCREEN = "show_ptt_lock_screen";


    /**
     * 是否显示PTT和LockScreen
     */
    public static void saveShowLockScreen(boolean isShow) {
        putSpValue(KEY_SHOW_PTT_LOCK_SCREEN, isShow);



    }

    public static boolean loadShowLockScreen() {
        String showLockScreen = getSpValue(KEY_SHOW_PTT_LOCK_SCREEN);
        if (TextUtils.isEmpty(showLockScreen)) {
            //默认显示
            return true;
        }
        // Boolean.valueOf gives true only for "true" in any letter case, so any other non-empty
        // stored text reads as false.
        return Boolean.valueOf(showLockScreen);
    }


    private static void putSpValue(String key, Object value) {
        SharedPreferenceUtils.persistentData(SP_NAME, key, value);
    }

    private static String getSpValue(String key) {
        return SharedPreferenceUtils.loadData(SP_NAME, key);
    }
}
