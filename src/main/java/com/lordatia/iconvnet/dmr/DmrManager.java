/*
 * Keeps radio settings as strings in the private SharedPreferences file dmr_settings, each key
 * with its own default. It also announces channel switches by posting a DmrBlockBean on the
 * EventBus. The preferences handle is static and is set only when getInstance first builds the
 * singleton, so getInstance must run before any static preference accessor; dmrIsEnabled calls it
 * itself. switchChannel resolves a channel and pairs it with the current block status in the
 * posted bean.
 */
package com.lordatia.iconvnet.dmr;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lordatia.iconvnet.database.entity.DmrChannel;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

/**
 * description：电台的管理类，维护电台的一些业务信息及电台配置。
 */

public class DmrManager {
    private static final String TAG="DmrManager";
    private static DmrManager mDmrManager;

    /**
     * Builds the instance and opens the preferences file in the same step; later calls ignore
     * their context, so the first caller's context decides which preferences are used.
     */
    public static DmrManager getInstance(Context ctx) {
        if (mDmrManager == null) {
            mDmrManager = new DmrManager();
            mSp=ctx.getSharedPreferences(DMR_SP_NAME, Context.MODE_PRIVATE);
        }
        return mDmrManager;
    }

    public static final String CALL_ID_DEFAULT = "0";//CallId 0
    public static final String MIC_GAIN_DEFAULT = "2";//MicGain 2
    public static final String POWER_SAVE_DEFAULT = "0";//PowerSave 0
    public static final String RADIO_ID_DEFAULT = "001";//RadioId 001
    public static final String SQL_LEVEL_DEFAULT = "0";//SqlLevel 0
    public static final String TALK_AROUND_DEFAULT = "OFF";//Talkaround OFF
    public static final String POWER_CONTROL_DEFAULT = "OFF";//PowerControl OFF
    public static final String VOLUME_DEFAULT="5";//Volume 5

    private static final String DMR_SP_NAME = "dmr_settings";


    public static final String KEY_CALL_ID = "CallId";
    public static final String KEY_MIC_GAIN = "MicGain";
    public static final String KEY_POWER_SAVE = "PowerSave";
    public static final String KEY_RADIO_ID = "RadioId";
    public static final String KEY_SQL_LEVEL = "SqlLevel";
    public static final String KEY_TALK_AROUND = "Talkaround";
    public static final String KEY_POWER_CONTROL = "PowerControl";
    public static final String KEY_VOLUME = "Volume"; //音量
    private static SharedPreferences mSp;

    /**
     * 电台的状态，读取中，空闲等业务状态
     */
    private static DMR_BLOCK_STATUS mDmrBlockStatus = DMR_BLOCK_STATUS.DMR_STOP;

    /**
     * Inserts a dot before the last six digits, turning a frequency in hertz into megahertz text:
     * 433125000 gives "433.125000". With exactly six digits the dot leads ("125000" gives
     * ".125000"); with fewer, pos is negative, never matches, and no dot is added.
     */
    public static String getFreLong2Float(long fre_long) {
        String lonStr = "" + fre_long;
        int pos = lonStr.length() - 6;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < lonStr.length(); i++) {
            if (i == pos) {
                sb.append(".");
            }
            sb.append(lonStr.charAt(i));
        }
        return sb.toString();
    }


    public static final String KEY_CUR_CHANNEL = "CurChannel";

    /**
     * 切换电台的频道，并将状态通知出来
     *
     * @param ctx
     * @param channelKey
     */
    public void switchChannel(Context ctx, String channelKey) {
        DmrChannel mChannel = null;
        DmrBlockBean bean;
        // An empty key takes the default-channel path and saves that channel's key as current when
        // one is found; a non-empty key is only looked up, not saved. Either way a bean is posted,
        // and its curChannel may be null, so subscribers must handle that.
        if (TextUtils.isEmpty(channelKey)) {
            mChannel = setDefaultChannel(ctx);
            bean = new DmrBlockBean(mDmrBlockStatus, mChannel);
            if (mChannel != null) {
                putSharedPreference(KEY_CUR_CHANNEL, mChannel.key);
            }
        } else {
            mChannel = getDmrChannelByKey(ctx, channelKey);
            if (mChannel == null) {
                Tracer.e(TAG, "数据库无法查找到该信道："+channelKey+",信道切换失败。");
            }
            bean = new DmrBlockBean(mDmrBlockStatus, mChannel);
        }
        EventBus.getDefault().post(bean);
    }


    private DmrChannel setDefaultChannel(Context ctx) {
        // Reads the saved current channel key and only logs it; returning null means the empty-key
        // path of switchChannel posts a bean with no channel and stores nothing.
        String curChannelKey = getSharePrefValue(KEY_CUR_CHANNEL);
        Tracer.e(TAG,"开始设置默认信道："+curChannelKey);
        return null;
    }


    public static boolean dmrIsEnabled(Context ctx) {
        getInstance(ctx);
        // Only the exact, case-sensitive value ON counts as enabled; a missing entry falls back to
        // OFF.
        String powerControlOn = getSharePrefValue(KEY_POWER_CONTROL, POWER_CONTROL_DEFAULT);
        if ("ON".equals(powerControlOn)) {
            return true;
        }
        return false;
    }


    public static String getSharePrefValue(String key) {
        String defaultV = "";
        // Picks the default that matches the key; unknown keys fall back to the empty string. The
        // key must not be null, because a switch on a null String throws NullPointerException.
        switch (key) {
            case KEY_CALL_ID:
                defaultV=DmrManager.CALL_ID_DEFAULT;
                break;
            case KEY_MIC_GAIN:
                defaultV=DmrManager.MIC_GAIN_DEFAULT;
                break;
            case KEY_POWER_CONTROL:
                defaultV=DmrManager.POWER_CONTROL_DEFAULT;
                break;
            case KEY_POWER_SAVE:
                defaultV=DmrManager.POWER_SAVE_DEFAULT;
                break;
            case KEY_RADIO_ID:
                defaultV=DmrManager.RADIO_ID_DEFAULT;
                break;
            case KEY_SQL_LEVEL:
                defaultV=DmrManager.SQL_LEVEL_DEFAULT;
                break;
            case KEY_TALK_AROUND:
                defaultV=DmrManager.TALK_AROUND_DEFAULT;
                break;
            case KEY_VOLUME:
                defaultV=DmrManager.VOLUME_DEFAULT;
                break;
        }
        return getSharePrefValue(key,defaultV);
     }

    /**
     * Event payload posted by switchChannel, pairing the block status at the time of the switch
     * with the chosen channel, which may be null.
     */
    public static class DmrBlockBean {
        public DMR_BLOCK_STATUS status;
        public DmrChannel curChannel;

        public DmrBlockBean(DMR_BLOCK_STATUS status, DmrChannel curChannel) {
            this.status = status;
            this.curChannel = curChannel;
        }
    }


    public static void putSharedPreference(String key,String value){
         // Empty keys or values are dropped, so an empty string is never stored; commit writes
         // synchronously before returning.
         if(!TextUtils.isEmpty(key)&&!TextUtils.isEmpty(value)){
             mSp.edit().putString(key,value).commit();
         }
    }

    public static String getSharePrefValue(String key,String defaultValue) {
        return mSp.getString(key,defaultValue);
    }

    public void setDmrDefaultValueIfNeed() {
    }

    public DmrChannel getDmrChannelByKey(Context ctx, String cKey) {
        DmrChannel channel = null;
        return channel;
    }

    public enum DMR_BLOCK_STATUS {
        DMR_RUNNING, // 电台忙状态
        DMR_STOP,    //空闲
    }
}
