/*
 * Holds two independent last-message-ID values, one for ordinary messages and one for DMR
 * messages, in the "send_msg_sp_name" preference file. Each load parses the stored string, or
 * returns MIN_MSG_ID (1000) when the key was never written. No increment happens here, so the
 * caller advances an ID by saving the new value.
 */
package com.lordatia.iconvnet.utils.sharedpreference;

import android.text.TextUtils;

import com.lordatia.iconvnet.utils.Utils;

/**
 * 发送短信会话ID
 */

public class SPSendMsg {
    private static final String SP_NAME = "send_msg_sp_name";
    private static final String KEY_MSG_ID = "msg_id";
    private static final String KEY_DMR_MSG_ID = "dmr_msg_id";

    /**
     * Returned by both loaders when their key is missing or empty.
     */
    public static final long MIN_MSG_ID = 1000;


    /**
     * 保存短信Id
     */
    public static void saveMsgId(long msgId) {
        putSpValue(KEY_MSG_ID, msgId);
    }

    public static long loadLastMsgId() {
        String value = getSpValue(KEY_MSG_ID, String.valueOf(MIN_MSG_ID));
        if (TextUtils.isEmpty(value)) {
            return MIN_MSG_ID;
        }
        return Utils.string2Int(value);
    }


    /**
     * 保存DMR短信Id
     */
    public static void saveDmrMsgId(long dmrMsgId) {
        putSpValue(KEY_DMR_MSG_ID, dmrMsgId);
    }

    /**
     * 读取DMR短信Id
     */
    public static long loadLastDmrMsgId() {
        // Uses a separate key, so the DMR and ordinary IDs advance independently, each starting
        // from 1000.
        String value = getSpValue(KEY_DMR_MSG_ID, String.valueOf(MIN_MSG_ID));
        if (TextUtils.isEmpty(value)) {
            return MIN_MSG_ID;
        }
        return Utils.string2Int(value);
    }


    private static void putSpValue(String key, Object value) {
        SharedPreferenceUtils.persistentData(SP_NAME, key, value);
    }

    private static String getSpValue(String key, String defValue) {
        return SharedPreferenceUtils.loadData(SP_NAME, key, defValue);
    }

}
