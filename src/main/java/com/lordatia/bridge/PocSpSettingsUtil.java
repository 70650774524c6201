/*
 * Stores and reads string settings in the private preferences file Master_Poc_Dmr through
 * SharedPreferenceUtils; a missing key reads as an empty string.
 */
package com.lordatia.bridge;

import android.content.Context;

public class PocSpSettingsUtil {
    private static final String SP_NAME = "Master_Poc_Dmr";

    public static void putSpStr(Context context, String key, String value) {
        SharedPreferenceUtils.persistentData(context, SP_NAME, key, value);
    }

    public static String getSpStr(Context context, String key) {
        return SharedPreferenceUtils.loadData(context, SP_NAME, key);
    }
}
