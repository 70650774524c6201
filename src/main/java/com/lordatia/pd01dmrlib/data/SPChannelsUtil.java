/*
 * Stores and loads Channel objects in the private SharedPreferences file logic_channel_list, one
 * entry per caller-chosen key. saveLogicChannel serializes a channel with Java serialization and
 * Base64-encodes the bytes, and getLogicChannel reverses both steps. A value only round-trips if
 * the Channel class shape is unchanged between save and load.
 */
package com.lordatia.pd01dmrlib.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SPChannelsUtil {
    private final static String SP_NAME = "logic_channel_list";

    /**
     * 序列化并Base64编码后保存信道
     */
    public static void saveLogicChannel(Context context, String key, Channel channel) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Channel is Serializable, so the instanceof test holds for any non-null channel. A null
        // channel writes "", which getLogicChannel treats as missing and answers with null.
        if (channel != null && channel instanceof Serializable) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream out = null;
            try {
                out = new ObjectOutputStream(baos);
                out.writeObject(channel);
                String channelBase64 = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
                editor.putString(key, channelBase64);
                // commit writes synchronously on the calling thread. If serialization throws
                // first, nothing is written and the old value under key stays.
                editor.commit();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            editor.putString(key, "");
            editor.commit();
        }
    }

    /**
     * 读取Base64编码的序列化信道，失败时返回null
     */
    public static Channel getLogicChannel(Context context, String channelKey) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String serverSessionBase64 = sp.getString(channelKey, "");
        if (TextUtils.isEmpty(serverSessionBase64)) {
            return null;
        }
        byte[] base64 = Base64.decode(serverSessionBase64.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(base64);

        Channel channel = null;
        try {
            // Any IOException, including a class-version mismatch, or a ClassNotFoundException
            // leaves channel null. Callers see the same null as for a missing key.
            ObjectInputStream ois = new ObjectInputStream(bais);
            channel = (Channel) ois.readObject();
        } catch (IOException e) {
        } catch (ClassNotFoundException e) {
        }

        return channel;
    }
}
