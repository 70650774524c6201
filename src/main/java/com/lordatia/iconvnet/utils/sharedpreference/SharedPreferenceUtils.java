/*
 * Gives central access to named private SharedPreferences files, which it looks up through the
 * application context on every call. Every value is written as a string via String.valueOf, so
 * numbers and booleans come back as text and each caller parses them. Writes and removals use
 * commit, which writes synchronously on the calling thread.
 */
package com.lordatia.iconvnet.utils.sharedpreference;

import android.content.Context;
import android.content.SharedPreferences;

import com.lordatia.iconvnet.global.BaseApplication;

public class SharedPreferenceUtils {

    private static SharedPreferences getSharedPreferences(String name) {
        return BaseApplication.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void removeKey(String name, String key) {
        SharedPreferences sp = getSharedPreferences(name);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.commit();
    }

    public static void persistentData(String name, String key, Object value) {
        SharedPreferences sp = getSharedPreferences(name);
        SharedPreferences.Editor editor = sp.edit();
        // Example: 42L, true and "abc" are stored as "42", "true" and "abc". Getters then return
        // these strings, not typed values.
        editor.putString(key, String.valueOf(value));
        editor.commit();
    }

    public static String loadData(String name, String key, String def) {
        SharedPreferences sp = getSharedPreferences(name);
        return sp.getString(key, def);
    }

    public static String loadData(String name, String key) {
        SharedPreferences sp = getSharedPreferences(name);
        // An empty string for a missing key is what the callers' isEmpty checks treat as "not
        // set".
        return sp.getString(key, "");
    }

}
