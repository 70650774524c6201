/*
 * Stores, reads and removes string values in private SharedPreferences files named by the caller.
 * Every call gets its context from PD01BaseApplication.getContext(), so the context set up through
 * PD01DmrManager.initial must exist before any call.
 */
package com.lordatia.pd01dmrlib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.lordatia.pd01dmrlib.PD01BaseApplication;

public class SharedPreferenceUtils {

    private static SharedPreferences getSharedPreferences(
            String Preference_FileName) {
        // MODE_PRIVATE keeps the file readable only by this app's uid.
        return PD01BaseApplication.getContext().getSharedPreferences(
                Preference_FileName, Context.MODE_PRIVATE);
    }

    public static void removeKey(String Preference_FileName, String key) {
        Editor editor = getSharedPreferences(Preference_FileName).edit();
        editor.remove(key);
        // commit writes synchronously and blocks until the change is on disk.
        editor.commit();
    }

    public static void persistentData(String Preference_FileName,
            String SOTREKEY, Object storedata) {
        Editor editor = getSharedPreferences(Preference_FileName).edit();
        // Any object is stored as its String.valueOf text, so a null value becomes the string
        // "null" and is not removed.
        editor.putString(SOTREKEY, String.valueOf(storedata));
        editor.commit();
    }

    public static String loadData(String Preference_FileName, String SOTREKEY,
            String initvalue) {
        return getSharedPreferences(Preference_FileName).getString(SOTREKEY,
                initvalue);
    }

    public static String loadData(String Preference_FileName, String SOTREKEY) {
        // Returns "" when the key is absent.
        return getSharedPreferences(Preference_FileName).getString(SOTREKEY, "");
    }

}
