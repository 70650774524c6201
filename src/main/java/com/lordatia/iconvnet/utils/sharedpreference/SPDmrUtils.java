/*
 * Persists the last DMR channel, the last DMR zone, the remembered default zone and the radio SN
 * in the "dmr_sp_name" preference file. Every save goes through putSpValue, which stores the
 * string form of the value. Every int load reads that string back and parses it, returning 0 when
 * nothing was stored.
 */
package com.lordatia.iconvnet.utils.sharedpreference;

import android.text.TextUtils;

import com.lordatia.iconvnet.utils.Utils;

public class SPDmrUtils {
    private static final String SP_NAME = "dmr_sp_name";
    private static final String KEY_LAST_DMR_CH = "last_dmr_ch";
    private static final String KEY_LAST_DMR_ZONE = "last_dmr_zone";
    private static final String KEY_LAST_DEF_ZONE = "last_def_zone";
    private static final String KEY_RADIO_SN = "radio_sn";


    /**
     * 保存当前DMR通道
     */
    public static void saveLastDmrCh(int chId) {
        putSpValue(KEY_LAST_DMR_CH, chId);
    }

    /**
     * 加载上次DMR通道
     */
    public static int loadLastDmrCh() {
        // getSpValue returns an empty string for a missing key, so the isEmpty check separates
        // "never saved" from a stored value. For example, a saved 3 comes back as "3" and is
        // parsed to 3.
        String dmrCh = getSpValue(KEY_LAST_DMR_CH);
        if (!TextUtils.isEmpty(dmrCh)) {
            return Utils.string2Int(dmrCh);
        }
        return 0;
    }

    /**
     * 保存当前DMR 区域
     */
    public static void saveLastDmrZone(int zoneId) {
        putSpValue(KEY_LAST_DMR_ZONE, zoneId);
    }

    /**
     * 加载上次DMR区域
     */
    public static int loadLastDmrZone() {
        String dmrZone = getSpValue(KEY_LAST_DMR_ZONE);
        if (!TextUtils.isEmpty(dmrZone)) {
            return Utils.string2Int(dmrZone);
        }
        // Same 0 fallback as the channel, so callers cannot tell a saved 0 from a zone that was
        // never saved.
        return 0;
    }

    /**
     * 保存记住后的默认区域
     */
    public static void saveLastDefZone(int zoneId) {
        // Kept under its own key, apart from the last DMR zone, so the two zone values are saved
        // and loaded independently.
        putSpValue(KEY_LAST_DEF_ZONE, zoneId);
    }

    /**
     * 加载记住后的默认区域
     */
    public static int loadLastDefZone() {
        String defZone = getSpValue(KEY_LAST_DEF_ZONE);
        if (!TextUtils.isEmpty(defZone)) {
            return Utils.string2Int(defZone);
        }
        // 0 here is also the "not set" result.
        return 0;
    }

    /**
     * 保存收音机SN号
     */
    public static void saveRadioSN(String sn) {
        putSpValue(KEY_RADIO_SN, sn);
    }

    /**
     * 加载收音机SN号
     */
    public static String loadRadioSN() {
        // Returns an empty string rather than null when no SN has been saved.
        return getSpValue(KEY_RADIO_SN);
    }


    private static void putSpValue(String key, Object value) {
        SharedPreferenceUtils.persistentData(SP_NAME, key, value);
    }

    private static String getSpValue(String key) {
        return SharedPreferenceUtils.loadData(SP_NAME, key);
    }
}
