/*
 * Keeps separate download and upload request IDs in the "req_id_sp_name" preference file, each
 * within 0 to 255 on load. Loads fall back to MIN_REQ_ID when the stored string is empty. Any
 * stored value above MAX_REQ_ID reads back as MIN_REQ_ID, so a caller that saved 256 gets 0 back.
 */
package com.lordatia.iconvnet.utils.sharedpreference;

import android.text.TextUtils;

import com.lordatia.iconvnet.utils.Utils;

/**
 * 下载请求id
 */

public class SPDownloadReqId {
    private static final String SP_NAME = "req_id_sp_name";
    private static final String KEY_DL_REQ_ID = "dl_req_id";
    private static final String KEY_UL_REQ_ID = "ul_req_id";


    /**
     * Checked only in the load methods. The save methods write whatever they are given.
     */
    public static final long MAX_REQ_ID = 255;
    public static final long MIN_REQ_ID = 0;


    /**
     * 保存下载Id
     */
    public static void saveDlReqId(long id) {
        putSpValue(KEY_DL_REQ_ID, id);
    }

    public static long loadLastDlReqId() {
        String value = getSpValue(KEY_DL_REQ_ID, String.valueOf(MIN_REQ_ID));
        if (TextUtils.isEmpty(value)) {
            return MIN_REQ_ID;
        }
        long reqId = Utils.string2Long(value);
        // Example: a stored "300" parses to 300, which exceeds 255 and is returned as 0, while
        // "255" is returned unchanged.
        if (reqId > MAX_REQ_ID) {
            reqId = MIN_REQ_ID;
        }
        return reqId;

    }


    /**
     * 保存上传Id
     */
    public static void saveUlReqId(long id) {
        putSpValue(KEY_UL_REQ_ID, id);
    }

    /**
     * Mirrors loadLastDlReqId with the upload key, including the reset to 0 above 255.
     */
    public static long loadLastUlReqId() {
        String value = getSpValue(KEY_UL_REQ_ID, String.valueOf(MIN_REQ_ID));
        if (TextUtils.isEmpty(value)) {
            return MIN_REQ_ID;
        }
        long reqId = Utils.string2Long(value);
        if (reqId > MAX_REQ_ID) {
            reqId = MIN_REQ_ID;
        }
        return reqId;

    }


    private static void putSpValue(String key, Object value) {
        SharedPreferenceUtils.persistentData(SP_NAME, key, value);
    }

    private static String getSpValue(String key, String defValue) {
        return SharedPreferenceUtils.loadData(SP_NAME, key, defValue);
    }

}
