/*
 * Looks for a removable SD card among the app's external file directories and falls back to
 * primary external storage. It reports free bytes on whichever volume is chosen, and
 * memoryLower150M turns that figure into a low-space check.
 */
package com.lordatia.module_zhifayi.zhifayi2.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.File;

public class SdcardMemoryCheckManager {

    private static final String TAG = "MemoryCheckManager";
    public static final int ONE_M = 1024 * 1024;

    public static boolean externalStorageExists(Context mContext) {
        File selfFile = Environment.getExternalStorageDirectory();
        Log.i(TAG, "selfFile: " + selfFile.getPath());
        File[] ff = new File[0];
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ff = mContext.getExternalFilesDirs(Environment.MEDIA_MOUNTED);
        }
        if (ff == null || ff.length == 0) {
            return false;
        }

        // 空目录和内置存储目录都不算外置SD卡
        int num = ff.length;
        // Counts non-null entries whose path does not start with the primary storage root; null
        // entries and primary ones are subtracted. A true result means at least one other volume
        // is present.
        for (File f : ff) {
            if (f != null) {
                Log.i(TAG, "-----sdcard path: " + f.getPath());
                if (f.getPath() == null || !f.getPath().startsWith(selfFile.getPath())) {
                    continue;
                }
            }
            num--;
        }
        return num > 0;
    }

    public static String getInternalStoragePath() {
        File sdDir = Environment.getExternalStorageDirectory();
        return sdDir.getPath();
    }

    public static String getExternalSdcardPath(Context mContext) {
        String selfPath = getInternalStoragePath();
        File[] files = mContext.getExternalFilesDirs(Environment.MEDIA_MOUNTED);
        // One entry or fewer means only the primary volume, so null is returned; otherwise the
        // first path not containing the primary root wins.
        if (files == null || files.length <= 1) {
            return null;
        }
        for (File file : files) {
            if (file != null && !file.getPath().contains(selfPath)) {
                return file.getPath();
            }
        }
        return null;
    }

    public static long getAvailMemory(Context mContext) {
        if (externalStorageExists(mContext)) {
            return getMemory(getExternalSdcardPath(mContext));
        } else {
            return getMemory(getInternalStoragePath());
        }
    }

    public static long getMemory(String filePath) {
        long blocSize;
        long availaBlock;
        try {
            StatFs stat = new StatFs(filePath);
            // Free space is available blocks times block size, and any exception from StatFs, such
            // as one for a bad path, yields 0.
            availaBlock = stat.getAvailableBlocks();
            blocSize = stat.getBlockSize();
        } catch (Exception e) {
            return 0;
        }
        long total = availaBlock * blocSize;
        return total;
    }

    /**
     * 是否低于300M
     * @param mContext
     * @return
     */
    public static boolean memoryLower150M(Context mContext) {
        // Divides bytes by ONE_M (1,048,576) and returns true below 300 MB, so 200 MB free gives
        // true.
        long cardSize = getAvailMemory(mContext) / ONE_M;
        return cardSize < 300;//最好动态获取
    }
}
