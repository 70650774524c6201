/*
 * Persists quick-call entries in the private SharedPreferences file quick_call_list, one entry per
 * key. Each QuicklyCallBean is stored by Java-serializing it and saving the bytes as a Base64
 * string. Reading reverses these steps. An absent or empty entry instead yields a fresh bean built
 * from the key, so an unset slot still returns an object. Clearing does not remove entries; it
 * rewrites keys "1" to "9" with such blank beans.
 */
package com.lordatia.iconvnet.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.lordatia.iconvnet.bean.QuicklyCallBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SPQuickCallBeanUtil {
    private static final String SP_NAME = "quick_call_list";

    /**
     * 保存快捷呼叫对象到本地
     *
     * @param context
     * @param key     : 对应快捷键1-9
     * @param bean
     */
    public static void saveQuickCallBean(Context context, String key, QuicklyCallBean bean) {
        SharedPreferences sp_obj = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp_obj.edit();
        if (bean != null) {
            ByteArrayOutputStream byte_arr = new ByteArrayOutputStream();
            ObjectOutputStream obj_out;
            try {
                obj_out = new ObjectOutputStream(byte_arr);
                obj_out.writeObject(bean);
                String objectVal = new String(Base64.encode(byte_arr.toByteArray(), Base64.DEFAULT));
                edit.putString(key, objectVal);
                // If writeObject throws, apply is never reached and the stored value stays as it
                // was. apply commits the change asynchronously.
                edit.apply();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // A null bean stores an empty string, and getQuicklyCallBean later treats that as an
            // unset slot.
            edit.putString(key, "");
            edit.apply();
        }
    }

    /**
     * 根据序列获取快捷呼叫对象
     *
     * @param context
     * @param key
     */
    public static QuicklyCallBean getQuicklyCallBean(Context context, String key) {
        SharedPreferences sp_obj = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String object_val = sp_obj.getString(key, "");
        if (TextUtils.isEmpty(object_val)) {
            // The key must be numeric here. A non-numeric key throws NumberFormatException, but
            // only when its slot is empty.
            return new QuicklyCallBean(Integer.parseInt(key), 0, "", "", 0);
        }
        //从本地获取Base64编码的String对象并进行反编码
        byte[] stringBase64 = Base64.decode(object_val.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream byte_arr = new ByteArrayInputStream(stringBase64);
        ObjectInputStream ois;
        QuicklyCallBean quicklyCallBean = null;
        try {
            ois = new ObjectInputStream(byte_arr);
            quicklyCallBean = (QuicklyCallBean) ois.readObject();
        } catch (IOException | ClassNotFoundException e) {
            // A corrupt entry or a class mismatch prints the trace and returns null. That differs
            // from the blank bean returned for an empty slot.
            e.printStackTrace();
        }
        return quicklyCallBean;
    }

    /**
     * 清空快捷键列表
     *
     * @param context
     */
    public static void clearSpQuickCallBean(Context context) {
        // Writes keys "1" through "9" as i + 1 for i from 0 to 8, and each blank bean carries its
        // own slot number.
        for (int i = 0; i < 9; i++) {
            saveQuickCallBean(context, String.valueOf(i + 1), new QuicklyCallBean(i + 1, 0, "", "", 0));
        }
    }

}
