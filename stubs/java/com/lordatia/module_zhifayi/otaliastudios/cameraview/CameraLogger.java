// Stand-in for the CameraView camera library that the app carries under this package name (its
// sources are not part of the app). No camera is opened here: the view reports open, close and
// recording through its listeners, and no frame, picture or video data is ever produced.
package com.lordatia.module_zhifayi.otaliastudios.cameraview;

import android.util.Log;

/** Logs under a tag, dropping messages below the level set with setLogLevel. */
public final class CameraLogger {

    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_INFO = 1;
    public static final int LEVEL_WARNING = 2;
    public static final int LEVEL_ERROR = 3;

    private static int sLevel = LEVEL_ERROR;

    private final String mTag;

    private CameraLogger(String tag) {
        mTag = tag;
    }

    public static CameraLogger create(String tag) {
        return new CameraLogger(tag);
    }

    public static void setLogLevel(int level) {
        sLevel = level;
    }

    /**
     * Returns nothing here; the library's i and w return the joined message and also pass it to
     * any registered loggers.
     */
    public void i(Object... data) {
        if (sLevel <= LEVEL_INFO) {
            Log.i(mTag, join(data));
        }
    }

    public void w(Object... data) {
        if (sLevel <= LEVEL_WARNING) {
            Log.w(mTag, join(data));
        }
    }

    private static String join(Object... data) {
        StringBuilder message = new StringBuilder();
        for (Object part : data) {
            if (message.length() > 0) {
                message.append(' ');
            }
            message.append(part);
        }
        return message.toString();
    }
}
