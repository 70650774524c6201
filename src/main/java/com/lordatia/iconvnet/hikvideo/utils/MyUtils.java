/*
 * Makes file paths named by the current time under the app-specific folders for captured frames
 * and recordings, creating the folder when needed.
 */
package com.lordatia.iconvnet.hikvideo.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Files of the video player: new names for captured frames and local recordings, in the
 * app's pictures and movies folders.
 */
public class MyUtils {

    public static String getCaptureImagePath(Context context) {
        return newFile(context, Environment.DIRECTORY_PICTURES, ".jpg");
    }

    public static String getLocalRecordPath(Context context) {
        return newFile(context, Environment.DIRECTORY_MOVIES, ".mp4");
    }

    private static String newFile(Context context, String type, String suffix) {
        File dir = context.getExternalFilesDir(type);
        // getExternalFilesDir returns null when shared storage is unavailable; the same subfolder
        // under the internal files dir is used instead.
        if (dir == null) {
            dir = new File(context.getFilesDir(), type);
        }
        dir.mkdirs();
        // The name is the current ms plus the suffix, as in <ms>.jpg, so two calls in the same
        // millisecond yield the same path.
        return new File(dir, System.currentTimeMillis() + suffix).getPath();
    }
}
