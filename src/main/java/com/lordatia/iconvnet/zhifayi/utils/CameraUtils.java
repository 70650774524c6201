/*
 * Static helpers for camera setup and capture output. They choose a preview size and a fixed frame
 * rate on a Camera.Parameters object, and they build timestamped save paths under the storage root
 * that SdcardMemoryCheckManager picks. getPreviewSize uses getScreenScale and equalRate, so its
 * choice depends on the screen size that Utils reports and on the CL310 device check.
 */
package com.lordatia.iconvnet.zhifayi.utils;

import android.hardware.Camera;
import android.text.TextUtils;
import android.util.Log;

import com.lordatia.iconvnet.global.keyreceiver.CL310ReceiverManager;
import com.lordatia.iconvnet.utils.Utils;
import com.zenbeza.tracer.Tracer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CameraUtils {
    private static final String TAG = "CameraUtils";

    public static final String PHOTO_SAVE_DIR = "DCIM/image";
    public static final String VIDEO_SAVE_DIR = "DCIM/video";
    public static final String AUDIO_SAVE_DIR = "DCIM/audio";

    /**
     * Attempts to find a preview size that matches the provided width and height (which
     * specify the dimensions of the encoded video).  If it fails to find a match it uses the
     * preferred preview size for video, or the first supported size if there is none.
     */
    public static void choosePreviewSize(Camera.Parameters parms, int width, int height) {
        Camera.Size ppsfv = parms.getPreferredPreviewSizeForVideo();
        if (ppsfv != null) {
            Log.d(TAG, "Camera preferred preview size for video is " +
                    ppsfv.width + "x" + ppsfv.height);
        }

        // Only an exact width and height match counts. Asking for 1280x720 when only 1280x960 and
        // 1920x1080 are listed falls through to the fallback below.
        for (Camera.Size size : parms.getSupportedPreviewSizes()) {
            if (size.width == width && size.height == height) {
                parms.setPreviewSize(width, height);
                return;
            }
        }

        Log.w(TAG, "Unable to set preview size to " + width + "x" + height);
        if (ppsfv != null) {
            parms.setPreviewSize(ppsfv.width, ppsfv.height);
        } else if (!parms.getSupportedPreviewSizes().isEmpty()) {
            // Without a preferred size, the first supported size is used.
            Camera.Size first = parms.getSupportedPreviewSizes().get(0);
            parms.setPreviewSize(first.width, first.height);
        }
    }

    /**
     * Attempts to find a fixed preview frame rate that matches the desired frame rate.
     *
     * @return The expected frame rate, in thousands of frames per second.
     */
    public static int chooseFixedPreviewFps(Camera.Parameters parms, int desiredThousandFps) {
        List<int[]> supported = parms.getSupportedPreviewFpsRange();

        for (int[] entry : supported) {
            // Only fixed ranges, where minimum equals maximum, qualify. A 15000–30000 range never
            // matches, even when it contains the desired rate.
            if ((entry[0] == entry[1]) && (entry[0] == desiredThousandFps)) {
                parms.setPreviewFpsRange(entry[0], entry[1]);
                return entry[0];
            }
        }

        // The fallback leaves the current range untouched and only estimates the rate. A fixed
        // 30000–30000 range gives 30000, while 15000–30000 gives half the maximum, 15000.
        int[] tmp = new int[2];
        parms.getPreviewFpsRange(tmp);
        int guess;
        if (tmp[0] == tmp[1]) {
            guess = tmp[0];
        } else {
            guess = tmp[1] / 2;
        }

        Log.d(TAG, "Couldn't find match for " + desiredThousandFps + ", using " + guess);
        return guess;
    }

    public static String createSavePath(String saveDir, String suffix) {
        long currTime = System.currentTimeMillis();
        String time = new SimpleDateFormat("yyyyMMddHHmmss")
                .format(new Date(Long.parseLong(String.valueOf(currTime))));
        // An empty or null suffix defaults to mp4, while "jpg" gives a .jpg name. Two calls within
        // the same second with the same arguments return the same path.
        String fileName = (TextUtils.isEmpty(time) ? currTime + "" : time) +
                (TextUtils.isEmpty(suffix) ? ".mp4" : "." + suffix);

        String path;
        if (SdcardMemoryCheckManager.externalStorageExists())
            path = SdcardMemoryCheckManager.getExternalSdcardPath();
        else {
            path = SdcardMemoryCheckManager.getInternalStoragePath();
        }

        File saveFile = new File(path + File.separator + saveDir);
        // Only the folder is created here; the returned file does not exist yet.
        if (!saveFile.exists()) saveFile.mkdirs();
        saveFile.setWritable(true);

        return saveFile.getPath() + File.separator + fileName;
    }

    //手机屏幕的宽高比
    public static float getScreenScale() {
        int[] measuredSize = Utils.getScreenSize();
        Tracer.i(TAG, "屏幕宽高，width: " + measuredSize[0] + " height: " + measuredSize[1]);
        return (float) measuredSize[0] / measuredSize[1];
    }

    public static Camera.Size getPreviewSize(List<Camera.Size> pictureSizes, int minWidth) {
        float screenScale = getScreenScale();
        // Returns the first size in list order that is wide enough and close to the screen ratio,
        // or null when none qualifies.
        for (int i = 0; i < pictureSizes.size(); i++) {
            Camera.Size s = pictureSizes.get(i);
            if (s.width >= minWidth && equalRate(s, screenScale))
                return s;
        }
        return null;
    }

    //判断分辨率和屏幕尺寸的宽高占比是否接近
    public static boolean equalRate(Camera.Size size, float screenScale) {
        float r = (float) (size.width) / size.height;
        Tracer.i(TAG, "比对屏幕和分辨率的宽高占比，r: " + r + " screen Scale: " + screenScale);

        // When isCL310APhone() is true, any size that is not wider than it is tall is accepted
        // without comparing it to the screen.
        if (CL310ReceiverManager.isCL310APhone() && r <= 1) return true;

        // The tolerance is 0.2. 1920x1080 (about 1.78) matches a 1.78 screen, but 1280x960 (1.33)
        // differs by about 0.44 and fails.
        if (Math.abs(r - screenScale) <= 0.2) return true;
        else return false;
    }
}
