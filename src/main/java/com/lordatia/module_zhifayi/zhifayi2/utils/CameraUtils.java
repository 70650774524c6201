/*
 * Helpers for the legacy android.hardware.Camera API and for capture file paths. They pick a
 * preview size and a fixed preview frame rate from the camera's supported lists, build a
 * time-stamped save path on an SD card or primary storage, and check whether a size's aspect ratio
 * is close to the preview's. Both camera helpers only write into the passed Camera.Parameters,
 * which take effect once the caller applies them to the camera.
 */
package com.lordatia.module_zhifayi.zhifayi2.utils;

import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CameraUtils {


    private static final String TAG = "CameraUtils";

    /** 视频保存路径 */
    public static final String VIDEO_SAVE_DIR = "DCIM/video";
    /** 拍照保存路径 */
    public static final String PHOTO_SAVE_DIR = "DCIM/image";
    /** 录音保存路径 */
    public static final String AUDIO_SAVE_DIR = "DCIM/audio";

    /**
     * 选择摄像头所支持的最合适的尺寸作为预览界面和录像
     *
     * @param params            摄像头配置参数
     * @param desiredVideoWidth 期望的视频宽度
     * @param desiredVideoHeight 期望的视频高度
     */
    public static void choosePreviewSize(Camera.Parameters params, int desiredVideoWidth, int desiredVideoHeight) {
        // 为预览表面选择一个摄像头支持的大小
        Camera.Size desiredSize = params.getPreferredPreviewSizeForVideo();
        if (desiredSize != null) {
            Log.d(TAG, "Camera preferred preview size for video is " +
                    desiredSize.width + "x" + desiredSize.height);
        }
        boolean hasTargetSize = false;
        List<Camera.Size> sizes = params.getSupportedPreviewSizes();
        // Only an exact width and height match counts here, so a 1280x720 request is not met by
        // 1280x960.
        for (Camera.Size size : sizes) {
            if (size.width == desiredVideoWidth && size.height == desiredVideoHeight) {
                params.setPreviewSize(desiredVideoWidth, desiredVideoHeight);
                hasTargetSize = true;
                break;
            }
        }
        if (!hasTargetSize) {
            Log.w(TAG, "Unable to set preview size to " + desiredVideoWidth + "x" + desiredVideoHeight);
            // Falls back to the preferred video size; with none, the first supported size is used.
            if (desiredSize != null) {
                params.setPreviewSize(desiredSize.width, desiredSize.height);
            } else if (!sizes.isEmpty()) {
                params.setPreviewSize(sizes.get(0).width, sizes.get(0).height);
            }
        }
    }

    /**
     * 选择固定的预览帧率
     *
     * @param params 摄像头配置
     * @param desiredFps 期望的帧率
     *
     * @return 选用的帧率
     */
    public static int chooseFixedPreviewFps(Camera.Parameters params, int desiredFps) {
        // 判断摄像头是否支持该帧率
        for (int[] r : params.getSupportedPreviewFpsRange()) {
            // Camera fps ranges are scaled by 1000, so desiredFps must use that scale, e.g. 30000
            // for 30 fps. A range matches only when its minimum equals its maximum and both equal
            // desiredFps.
            if (r[Camera.Parameters.PREVIEW_FPS_MIN_INDEX] == r[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]
                    && r[Camera.Parameters.PREVIEW_FPS_MIN_INDEX] == desiredFps) {
                params.setPreviewFpsRange(
                        r[Camera.Parameters.PREVIEW_FPS_MIN_INDEX],
                        r[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]);
                return r[Camera.Parameters.PREVIEW_FPS_MIN_INDEX];
            }
        }
        // With no match the parameters are left as they were and only a guess is returned: a
        // current range of 15000 to 30000 gives 15000.
        int[] tmp = new int[2];
        params.getPreviewFpsRange(tmp);
        int guess;
        if (tmp[Camera.Parameters.PREVIEW_FPS_MIN_INDEX] == tmp[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]) {
            // Exact match.  FPS can't possibly fluctuate.
            guess = tmp[Camera.Parameters.PREVIEW_FPS_MIN_INDEX];
        } else {
            // 否则取当前预览帧率范围上限的一半
            guess = tmp[Camera.Parameters.PREVIEW_FPS_MAX_INDEX] / 2;
        }
        Log.d(TAG, "Couldn't find match for " + desiredFps + ", using " + guess);
        return guess;
    }

    /**
     * 创建视频文件存储路径
     * @param context  上下文
     * @param rootFolderPath  供应商存储目录
     * @param fileSuffix 文件后缀
     * @return 返回视频文件存储路径
     */
    public static String createSavePath(Context context,String rootFolderPath,String fileSuffix) {
        long time = System.currentTimeMillis();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        // The timestamp has 14 digits, so a suffix of jpg gives those digits plus .jpg, and an
        // empty suffix gives .mp4. Two calls within the same second return the same path.
        String suffix = formatter.format(new Date(Long.parseLong(String.valueOf(time))));// 时间
        suffix = TextUtils.isEmpty(suffix)?time+"" : suffix;
        String fileName = suffix+(TextUtils.isEmpty(fileSuffix)?".mp4":"."+fileSuffix);
        String rootPath;
        // A detected SD card is preferred over primary storage, and rootFolderPath such as
        // VIDEO_SAVE_DIR is appended beneath the chosen root.
        if (SdcardMemoryCheckManager.externalStorageExists(context)) {
            String sdcardPath = SdcardMemoryCheckManager.getExternalSdcardPath(context);
            rootPath = sdcardPath;
        } else {
            rootPath = SdcardMemoryCheckManager.getInternalStoragePath();
        }
        File dir = new File(rootPath+File.separator+rootFolderPath);
        // mkdirs also creates missing parent folders; the path is returned whether or not creation
        // succeeded.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        dir.setWritable(true);
        String filePath = dir.getPath() + File.separator + fileName;
        return filePath;
    }

    /**
     * 判断摄像头尺寸的宽高比是否与预览界面的宽高比相符
     *
     * @param mSize                    摄像头参数中支持的视频录制尺寸
     * @param mSurfaceViewWidthToHeight surfaceView宽高比
     * @return 宽高比是否相符
     */
    public static boolean equalRate(Camera.Size mSize, float mSurfaceViewWidthToHeight) {
        float r = (float) (mSize.width) / (float) (mSize.height);
        Log.i("CameraUtils", "比对屏幕和分辨率的宽高占比，r: "+r+" screen Scale: "+mSurfaceViewWidthToHeight);
        // For the models listed in isCL310APhone, any size no wider than it is tall is accepted,
        // whatever the preview ratio.
        if (isCL310APhone() && r <= 1.f) {
            return true;
        }
        // The tolerance is 0.2: 1920x1080 gives 1.778, which matches a 1.667 preview (difference
        // 0.111) but not a 1.333 one.
        if (Math.abs((r - mSurfaceViewWidthToHeight)) <= 0.2) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否为指定型号的手机
     * @return
     */
    public static boolean isCL310APhone(){
        // Case-insensitive comparison of Build.MODEL against three fixed model strings.
        return "CL310A".equalsIgnoreCase(android.os.Build.MODEL) || "i7".equalsIgnoreCase(android.os.Build.MODEL) || "I-10".equalsIgnoreCase(Build.MODEL);
    }
}
