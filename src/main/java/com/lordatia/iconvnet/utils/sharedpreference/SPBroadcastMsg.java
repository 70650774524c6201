/*
 * Keeps a persistent counter of broadcast message IDs in its own preference file, starting from
 * MIN_MSG_ID. generalMsgId reads the stored value through loadLastMsgId, adds one and writes it
 * back with saveMsgId, so each call returns one more than the last issued ID. Values are stored as
 * strings and parsed back on load.
 */
package com.lordatia.iconvnet.utils.sharedpreference;

import android.text.TextUtils;

import com.lordatia.iconvnet.utils.Utils;

/**
 * 广播短信会话ID
 */

public class SPBroadcastMsg {
    private static final String SP_NAME = "broadcast_msg_sp_name";
    private static final String KEY_MSG_ID = "msg_id";

    /**
     * Fallback when nothing has been saved, so the first generalMsgId call returns 1001.
     */
    public static final long MIN_MSG_ID = 1000;


    /**
     * 保存对讲信息Id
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
     * Example: a stored "1005" is read as 1005, becomes 1006, and 1006 is saved and returned.
     */
    public static long generalMsgId() {
        long msgId = loadLastMsgId();
        msgId++;
        saveMsgId(msgId);
        return msgId;

    }

    private static void putSpValue(String key, Object value) {
        SharedPreferenceUtils.persistentData(SP_NAME, key, value);
    }

    private static String getSpValue(String key, String defValue) {
        return SharedPreferenceUtils.loadData(SP_NAME, key, defValue);
    }

}
