/*
 * Decides where recordings are stored and how much room is left. externalStorageExists detects a
 * separate removable volume among the app's external files directories, getExternalSdcardPath
 * returns that volume's path, and getInternalStoragePath returns the primary storage directory.
 * getAvailMemory and getExternalAvailMemory make the same external-first choice and measure free
 * bytes with getMemory through StatFs. getAtLeastMemory maps the configured video save time to a
 * minimum free space in megabytes.
 */
package com.lordatia.iconvnet.zhifayi.utils;

import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.utils.sharedpreference.ZhifayiSettingUtils;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 存储空间的检查
 */

public class SdcardMemoryCheckManager {
    private static final String TAG = "MemoryCheckManager";

    /**
     * 将getExternalFilesDirs获取的路径与Environment.getExternalStorageDirectory()比较，
     * 若位于其子路径（或为空）则不计为外置卡；剩余路径数大于0则视为存在单独外置卡。
     */
    public static boolean externalStorageExists() {
        File selfFile = Environment.getExternalStorageDirectory();
        Log.i(TAG, "selfFile: " + selfFile.getPath());

        File[] files = BaseApplication.getContext().getExternalFilesDirs("mounted");

        boolean exsists = false;

        if (files == null || files.length == 0) {
            exsists = false;
        } else {
            // The count starts at all entries and drops for each null and each directory under the
            // primary storage path. With one primary and one removable entry it ends at 1, so a
            // card is reported.
            int count = files.length;
            for (File item : files) {
                if (item == null) {
                    count--;
                    continue;
                }
                Log.i(TAG, "-----sdcard path: " + item.getPath());
                if (item.getPath() != null && item.getPath().startsWith(selfFile.getPath())) {
                    count--;
                }
            }

            if (count > 0) {
                exsists = true;
            }
        }
        return exsists;
    }

    /**
     * 获取内置存储卡地址，
     * 即Environment.getExternalStorageDirectory().getPath();
     */
    public static String getInternalStoragePath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * 查找外置卡的地址
     */
    public static String getExternalSdcardPath() {
        File[] externalStorages = BaseApplication.getContext().getExternalFilesDirs("mounted");

        // At least two entries are required. The first non-null path that does not contain the
        // primary storage path is returned.
        if (externalStorages != null && externalStorages.length > 1) {
            for (File item : externalStorages) {
                if (item != null && !item.getPath().contains(getInternalStoragePath())) {
                    return item.getPath();
                }
            }
        }
        return null;
    }

    /**
     * 将以字节为单位的存储数转化为G/M字符串形态。
     *
     * @return "*G" 或 "*M"
     */
    public static String getAvailMemoryStr(long byteSize) {
        DecimalFormat df = new DecimalFormat(".0");
        // Converts bytes to megabytes; above 10240 MB the value is shown in gigabytes. 20480 MB
        // prints 20.0G, while 2048 MB prints 2048.0M. The ".0" pattern drops the leading zero, so
        // half a megabyte prints .5M.
        float transFloat = (float) byteSize * 1.0F / (1024 * 1024);
        if (transFloat > 10240)
            return df.format(transFloat / 1024) + "G";
        if (transFloat > 0)
            return df.format(transFloat) + "M";
        else return "0M";
    }

    /**
     * 选择可录像的存储空间：外置卡优先，否则使用内置存储。
     *
     * @return 剩余的空间
     */
    public static long getAvailMemory() {
        if (externalStorageExists()) {
            return getMemory(getExternalSdcardPath());
        } else {
            return getMemory(getInternalStoragePath());
        }
    }

    /**
     * 获取内卡剩余空间
     */
    public static long getInternalAvailMemory() {
        return getMemory(getInternalStoragePath());
    }

    /**
     * 尝试获取外卡剩余空间，若外卡不存在则返回内卡。
     */
    public static long getExternalAvailMemory() {
        if (externalStorageExists()) {
            return getMemory(getExternalSdcardPath());
        }
        return getInternalAvailMemory();
    }

    /**
     * 取得指定路径所在存储的可用剩余空间
     *
     * @return 以字节为单位的剩余量，出错时返回0
     */
    public static long getMemory(String sdPath) {
        try {
            StatFs statfs = new StatFs(sdPath);
            long nTotalBlocks = statfs.getAvailableBlocks();
            long nBlocSize = statfs.getBlockSize();

            // Free space is available blocks times block size. Any exception returns 0, which
            // callers cannot tell apart from a full volume.
            return (nTotalBlocks * nBlocSize);
        } catch (Exception e) {
            return 0;
        }
    }

    //根据存储时间的设置来决定剩余空间是否足够
    public static long getAtLeastMemory() {
        long saveTime = ZhifayiSettingUtils.loadVideoSaveTime();

        //空间的最小限制，单位为M
        long atLeastMemory = 500;
        // The save time is compared in milliseconds. 300000 (5 minutes) needs 500 MB, 600000 (10
        // minutes) needs 700 MB, and any other value needs 1000 MB.
        if (saveTime == 5 * 60 * 1000) {
            atLeastMemory = 500;
        } else if (saveTime == 10 * 60 * 1000) {
            atLeastMemory = 700;
        } else {
            atLeastMemory = 1000;
        }

        return atLeastMemory;
    }

    public static boolean memoryLower150M() {
        // Integer division gives whole megabytes on the storage that getAvailMemory picks, and the
        // result is compared with 300.
        if ((getAvailMemory() / (1024 * 1024)) < 300) {
            return true;
        }
        return false;
    }

}
