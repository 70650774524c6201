/*
 * Keeps a main-interface lock flag and a heart string in the "MainInterfaceLock" preference file.
 * The flag is stored as "true" or "false" and read back with Boolean.valueOf, and it defaults to
 * false when absent.
 */
package com.lordatia.iconvnet.utils.sharedpreference;

import android.text.TextUtils;

public class SPMainInterfaceLock {
    private static final String NAME = "MainInterfaceLock";
    private static final String KEY_MAININTERFACELOCK = "mainInterfaceLock";
    private static final String KEY_HEART = "heart";

    public static void save(boolean mainInterfaceLock) {
        SharedPreferenceUtils.persistentData(NAME, KEY_MAININTERFACELOCK, mainInterfaceLock);
    }

    public static boolean load() {
        String last = SharedPreferenceUtils.loadData(NAME, KEY_MAININTERFACELOCK);
        if (TextUtils.isEmpty(last)) {
            return false;
        }
        return Boolean.valueOf(last);
    }

    /**
     * Stored as given under a separate key, so remove does not touch it.
     */
    public static void saveHeart(String mainInterfaceLock) {
        SharedPreferenceUtils.persistentData(NAME, KEY_HEART, mainInterfaceLock);
    }

    public static String loadHeart() {
        return SharedPreferenceUtils.loadData(NAME, KEY_HEART);
    }

    /**
     * Deletes only the flag key, after which load returns false again.
     */
    public static void remove(boolean mainInterfaceLock) {
        SharedPreferenceUtils.removeKey(NAME, KEY_MAININTERFACELOCK);
    }
}
