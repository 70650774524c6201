/*
 * Stores whole objects as JSON in the "sp_object" preference file, one entry per class, keyed by
 * the fully qualified class name. putObject serializes with Gson under the object's runtime class.
 * getObject reads the entry for the requested class and deserializes it, so an object saved as a
 * subclass is found only when getObject is asked for that subclass.
 */
package com.lordatia.iconvnet.utils.sharedpreference;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

public class SpObjectUtils {

    private static final String DEFAULT_SP_NAME = "sp_object";

    public static <T> T getObject(Context context, Class<T> clazz) {
        // The default null plus isEmpty treats both a missing key and a stored empty string as
        // absent.
        String jsonValue = getString(context, getKey(clazz), null);
        if (TextUtils.isEmpty(jsonValue))
            return null;

        // Any exception Gson throws while parsing the stored JSON is turned into a null result.
        try {
            return new Gson().fromJson(jsonValue, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static void putObject(Context context, Object object) {
        // The key comes from the runtime class, not a declared type, so two objects of the same
        // class overwrite each other.
        String key = getKey(object.getClass());
        String jsonValue = new Gson().toJson(object);
        putString(context, key, jsonValue);
    }

    public static void removeObject(Context context, Class<?> clazz) {
        remove(context, getKey(clazz));
    }

    public static String getKey(Class<?> clazz) {
        return clazz.getName();
    }

    public static void remove(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(DEFAULT_SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.commit();
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(DEFAULT_SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String getString(Context context, String key, String def) {
        SharedPreferences sp = context.getSharedPreferences(DEFAULT_SP_NAME, Context.MODE_PRIVATE);
        return sp.getString(key, def);
    }

}
