/*
 * Static, process-wide registry of file paths being snapshotted. Paths are added, checked and
 * removed by string equality, and empty paths are ignored throughout.
 */
package com.lordatia.module_zhifayi.zhifayi2.global;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class RecordingFilesSnapshot {

    private static List<String> sFilePaths = new ArrayList<>();

    public static void addSnapshot(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            // Any path containing .mp4 wipes the list first: adding a.jpg, then b.mp4, then c.jpg
            // leaves [b.mp4, c.jpg].
            if (filePath.contains(".mp4")) {
                sFilePaths.clear();
            }
        }
        if (!TextUtils.isEmpty(filePath) && !sFilePaths.contains(filePath)) {
            sFilePaths.add(filePath);
        }
    }

    public static void clear() {
        sFilePaths.clear();
    }

    /**
     * Returns the live list itself, so callers see later changes to it.
     */
    public static List<String> getAllFilesSnapshot() {
        return sFilePaths;
    }

    public static boolean isSnapshoting(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            return sFilePaths.contains(filePath);
        }
        return false;
    }

    public static void removeSnapshot(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            sFilePaths.remove(filePath);
        }
    }

}
