/*
 * Small helpers over Android SharedPreferences, opened in private mode by file name. Writes use
 * commit, so they block until saved, and every value is stored as a string through String.valueOf.
 */
package com.lordatia.bridge;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceUtils {
    private static SharedPreferences getSharedPreferences(Context context, String name){
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** 移除单个键值对 */
    public static void removeKey(Context context, String name, String key){
        SharedPreferences.Editor editor = getSharedPreferences(context,name).edit();
        editor.remove(key);
        editor.commit();
    }

    /** 保存数据 */
    public static void persistentData(Context context, String name, String key, Object object) {
        SharedPreferences.Editor editor = getSharedPreferences(context, name).edit();
        // A null object is saved as the text "null", not removed.
        editor.putString(key, String.valueOf(object));
        editor.commit();
    }

    /** 加载数据 */
    public static String loadData(Context context, String name, String key, String def) {
        SharedPreferences sharedPreferences = getSharedPreferences(context,name);
        return sharedPreferences.getString(key, def);
    }

    /** 加载数据 */
    public static String loadData(Context context, String name, String key) {
        SharedPreferences sharedPreferences = getSharedPreferences(context,name);
        // A missing key returns an empty string, while the overload above lets the caller pick the
        // default.
        return sharedPreferences.getString(key, "");
    }
}
