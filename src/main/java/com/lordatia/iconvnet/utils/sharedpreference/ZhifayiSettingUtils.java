/*
 * Persists image and video settings in the "zhifayi_sp_name" preference file: picture pixels,
 * video resolution, segment time, bit rate, loop recording and an infrared switch. Each save
 * writes the string form of its value. Each load returns the parsed value, or a fixed default when
 * the key is empty.
 */
package com.lordatia.iconvnet.utils.sharedpreference;

import android.text.TextUtils;

import com.lordatia.iconvnet.utils.Utils;

/**
 * 执法仪设置
 */
public class ZhifayiSettingUtils {
    private static final String SP_NAME = "zhifayi_sp_name";


    private static final String KEY_PIC_PIXELS = "pic_pixels";
    private static final String KEY_VIDEO_RESOLUTIONS = "video_resolutions";
    private static final String KEY_VIDEO_SAVE_TIME = "video_save_time";
    private static final String KEY_VIDEO_BIT_RATE = "video_bit_rate";
    private static final String KEY_LOOP_SAVE_VIDEO = "loop_save_video";
    private static final String KEY_INFRARED_SWITCH = "infrared_switch";

    private static void putSpValue(String key, Object value) {
        SharedPreferenceUtils.persistentData(SP_NAME, key, value);
    }

    /**
     * loadData returns "" for unset keys, and that empty string is what each loader's isEmpty
     * check tests.
     */
    private static String getSpValue(String key) {
        return SharedPreferenceUtils.loadData(SP_NAME, key);
    }


    /**
     * 保存图像分辨率
     */
    public static void savePicPixels(int value) {
        putSpValue(KEY_PIC_PIXELS, value);
    }

    /**
     * The default applies only when the key is empty. A saved 0 or any other saved number is
     * returned as is, without a range check.
     */
    public static int loadPicPixels() {
        String value = getSpValue(KEY_PIC_PIXELS);
        if (TextUtils.isEmpty(value)) {
            return 500;
        }
        return Utils.string2Int(value);
    }

    /**
     * 保存视频分辨率
     */
    public static void saveVideoResolution(int value) {
        putSpValue(KEY_VIDEO_RESOLUTIONS, value);
    }

    /**
     * Returns 1080 until a resolution is saved, and after that whatever int was saved.
     */
    public static int loadVideoResolution() {
        String value = getSpValue(KEY_VIDEO_RESOLUTIONS);
        if (TextUtils.isEmpty(value)) {
            return 1080;
        }
        return Utils.string2Int(value);
    }

    /**
     * 保存录像分段时间
     */
    public static void saveVideoSaveTime(int value) {
        putSpValue(KEY_VIDEO_SAVE_TIME, value);
    }

    /**
     * The default 300000 is returned until a segment time is saved. Callers receive the stored
     * number unchanged.
     */
    public static int loadVideoSaveTime() {
        String value = getSpValue(KEY_VIDEO_SAVE_TIME);
        if (TextUtils.isEmpty(value)) {
            return 300000;
        }
        return Utils.string2Int(value);
    }

    /**
     * 保存录像比特率
     */
    public static void saveVideoBitRate(int value) {
        putSpValue(KEY_VIDEO_BIT_RATE, value);
    }

    /**
     * The default 3000000 fits in an int, so it needs no long.
     */
    public static int loadVideoBitRate() {
        String value = getSpValue(KEY_VIDEO_BIT_RATE);
        if (TextUtils.isEmpty(value)) {
            return 3000000;
        }
        return Utils.string2Int(value);
    }

    /**
     * 保存循环录像
     */
    public static void saveLoopSaveVideo(boolean value) {
        putSpValue(KEY_LOOP_SAVE_VIDEO, value);
    }

    /**
     * Boolean.valueOf gives true only for "true" in any letter case, so loop recording stays off
     * unless true was saved.
     */
    public static boolean loadLoopSaveVideo() {
        String value = getSpValue(KEY_LOOP_SAVE_VIDEO);
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        return Boolean.valueOf(value);
    }


    /**
     * 保存红外开关
     */
    public static void saveInfraredSwitch(boolean value) {
        putSpValue(KEY_INFRARED_SWITCH, value);
    }

    /**
     * Uses the same parsing and false default as loop recording, so infrared is off until it is
     * saved as true.
     */
    public static boolean loadInfraredSwitch() {
        String value = getSpValue(KEY_INFRARED_SWITCH);
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        return Boolean.valueOf(value);
    }


}
