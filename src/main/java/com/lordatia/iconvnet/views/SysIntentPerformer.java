/*
 * Starts the screens that pick or capture media, and holds the request codes and intent extra keys
 * that tie each launch to its result. For local video and audio, it queries MediaStore into a list
 * of LocalMediaBean and hands that list to LocalMediaFileActivity. On some devices the video list
 * is first extended with files from the app's own video_record directory. Photo and video capture
 * go to VideoRecordWaterMarkActivity, with an output path chosen by API level or by camera model.
 * askCapturePhoto writes the shared static isDispatcher flag, and results come back to the calling
 * activity with the ASK_* codes.
 */
package com.lordatia.iconvnet.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio;
import android.provider.MediaStore.Video;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.lordatia.iconvnet.activity.LocalMediaFileActivity;
import com.lordatia.iconvnet.activity.VideoRecordWaterMarkActivity;
import com.lordatia.iconvnet.bean.LocalMediaBean;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.global.keyreceiver.CarReceiverManager;
import com.lordatia.iconvnet.utils.ToastUtils;
import com.lordatia.iconvnet.utils.Utils;
import com.zenbeza.filemgr.DirectoryManager;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class SysIntentPerformer {

    public static final String PIC_REQUEST_CONTINUOUS = "type_pic_continuous";
    public static final String PIC_REQUEST_FAST = "type_pic_fast";
    public static final String VID_REQUEST_FAST = "type_vid_fast";

    /**
     * Extra keys for LocalMediaFileActivity: the audio list is put under one and the video list
     * under the other.
     */
    public static final String REQUEST_LOCAL_AUDIO = "local_audio_list";
    public static final String REQUEST_LOCAL_VIDEO = "local_video_list";
    /**
     * Request codes passed to startActivityForResult. They run from 0 to 7 with no repeats, so
     * onActivityResult can tell every launch apart.
     */
    public static final int ASK_LOCAL_IMAGE = 0x00;
    public static final int ASK_LOCAL_VIDEO = 0x01;
    public static final int ASK_LOCAL_AUDIO = 0x02;
    /**
     * Built once when the class is loaded, from the external storage root.
     */
    public static final String VIDEO_RECORD_TEMP_FILE = Environment
            .getExternalStorageDirectory().getPath() + "/chat_video_temp.mp4";

    public static final int ASK_CAPTURE_PHOTO = 0x03;
    public static final int ASK_VIDEO_RECORD = 0x04;
    public static final int ASK_QR_REQUEST = 0x05;
    public static final int ASK_CAPTURE_LOCATION_SHARE = 0x06;
    public static final int ASK_CAPTURE_LOCATION_SHOW = 0x07;
    /**
     * PIC_REQUEST and VID_REQUEST are sent as the ASK_TYPE extra, so VideoRecordWaterMarkActivity
     * gets PIC_REQUEST for a photo and VID_REQUEST for a recording.
     */
    public static final String QR_REQUEST = "type_qr";
    public static final String PIC_REQUEST = "type_pic";
    public static final String VID_REQUEST = "type_vid";
    public static final String ASK_TYPE = "ask_type";

    /**
     * Above API 28 the root comes from DirectoryManager.getExternDataRoot; at 28 or below it is
     * the external storage root. On API 30, for example, the result is the DirectoryManager root
     * plus /chat_temp.jpg. The file name is fixed.
     */
    public static String getImageTempFilePath(Context context) {
        String prefix = "";
        if (Build.VERSION.SDK_INT > 28) {
            prefix = DirectoryManager.getExternDataRoot(context);
        } else {
            prefix = Environment.getExternalStorageDirectory().getPath();
        }
        return prefix + "/chat_temp.jpg";
    }


    public static void askLocalImage(Activity activity) {
        // The system image picker is wrapped in a chooser with no title, and the picked item
        // returns under ASK_LOCAL_IMAGE.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(Intent.createChooser(intent, null), ASK_LOCAL_IMAGE);
    }

    /**
     * Loads MediaStore videos and logs each name. A non-empty list goes to LocalMediaFileActivity
     * as an extra; an empty one only shows a toast.
     */
    public static void askLocalVideo(Activity activity) {
        ArrayList<LocalMediaBean> list = getAllVideoFile(activity, TYPE_MEDIA.VIDEO);
        if ((list == null || list.size() == 0)) {
            Log.i("SysIntentPerformer", "system media's video is null.");
        } else {
            for (LocalMediaBean fileName : list) {
                Log.i("SysIntentPerformer", "fileName-->" + fileName.getName());
            }
        }
        // Files from the app's video_record directory are added only on API 23 and above, and only
        // when the model has no external camera support.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !ModelManager.supportExternalCamera()) {
            list = selectVideoFile(list);
        }
        if (list != null && list.size() > 0) {
            Intent intent = new Intent(activity, LocalMediaFileActivity.class);
            Tracer.d("SysIntentPerformer", "list.size = " + list.size());
            intent.putExtra(REQUEST_LOCAL_VIDEO, list);
            activity.startActivityForResult(intent, ASK_LOCAL_VIDEO);
        } else {
            ToastUtils.getInstance(activity).showToast("No video file");
        }
    }


    /**
     * Appends to the given list in place and returns that same list. Any exception while scanning,
     * such as getExternalFilesDir returning null, is caught and printed, and entries added before
     * it stay in the list.
     */
    private static ArrayList<LocalMediaBean> selectVideoFile(ArrayList<LocalMediaBean> fileList) {
        try {
            //查找存储在手机目录的视频文件
            final String path = BaseApplication.getContext().getExternalFilesDir("video_record")
                    .getAbsolutePath();
            File fileDir = new File(path);
            if (fileDir.exists() && fileDir.isDirectory()) {
                File[] files = fileDir.listFiles();
                if (files != null && files.length > 0) {
                    for (File file : files) {
                        // Only regular files that Utils.isVideoFileFromPath accepts are added.
                        // Each one is opened with MediaPlayer to read its duration, so the scan
                        // costs more as the directory grows.
                        if (file.isFile() && Utils.isVideoFileFromPath(file.getAbsolutePath())) {
                            int duration = getMediaDuration(file.getAbsolutePath());
                            fileList.add(new LocalMediaBean(file.getAbsolutePath(), duration, file.getName()));
                        }
                    }
                }
            }
            Tracer.d("SysIntentPerformer", "fileListSize = " + fileList.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileList;
    }

    /**
     * Prepares a MediaPlayer synchronously and returns getDuration, which is in milliseconds. An
     * IOException from setDataSource or prepare is printed, then the duration is still read and
     * the player released.
     */
    private static int getMediaDuration(String path) {
        int duration = 0;
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        duration = mediaPlayer.getDuration();
        mediaPlayer.release();
        return duration;
    }


    /**
     * Follows the same flow as the video case but with no directory merge. An empty MediaStore
     * result shows a toast instead of opening the list screen.
     */
    public static void askLocalAudio(Activity activity) {
        ArrayList<LocalMediaBean> list = getAllVideoFile(activity, TYPE_MEDIA.AUDIO);
        if (list != null && list.size() > 0) {
            Intent intent = new Intent(activity, LocalMediaFileActivity.class);
            Tracer.d("SysIntentPerformer", "list.size = " + list.size());
            intent.putExtra(REQUEST_LOCAL_AUDIO, list);
            activity.startActivityForResult(intent, ASK_LOCAL_AUDIO);
        } else {
            ToastUtils.getInstance(activity).showToast("No recording file");
        }
    }

    /**
     * askCapturePhoto overwrites this flag on every call, so it holds the value from the most
     * recent photo request.
     */
    public static boolean isDispatcher = false;

    // 拍摄照片
    public static void askCapturePhoto(Activity activity, boolean isDispatch) {
        // The flag is set before the launch. The capture screen gets the photo type and the
        // temporary image path under OUTPUT_PATH, and the result returns under ASK_CAPTURE_PHOTO.
        SysIntentPerformer.isDispatcher = isDispatch;

        Intent intent = new Intent(activity, VideoRecordWaterMarkActivity.class);
        intent.putExtra(ASK_TYPE, PIC_REQUEST);
        intent.putExtra("OUTPUT_PATH", getImageTempFilePath(activity));
        activity.startActivityForResult(intent, ASK_CAPTURE_PHOTO);
    }


    /**
     * Throws NullPointerException at once when the context or file is null. From API 24 it builds
     * a content URI through FileProvider with a fixed authority, which needs a matching provider
     * configuration for the app. Older versions get a plain file URI.
     */
    private static Uri getUriForFile(Context context, File file) {
        if (context == null || file == null) {
            throw new NullPointerException();
        }
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context.getApplicationContext(), "com.zenbeza.vecsipsimple.fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    public static void askVideoRecord(Activity activity) {
        // Records into the path from getUsbVideoPath. The launch skips the result request only
        // when the device is a car platform or supports an external camera and is also the TM9 car
        // platform; then no ASK_VIDEO_RECORD result returns. Every other case starts for result.
        Intent intent = new Intent(activity, VideoRecordWaterMarkActivity.class);
        intent.putExtra(ASK_TYPE, VID_REQUEST);
        intent.putExtra("OUTPUT_PATH", getUsbVideoPath(activity));
        if (CarReceiverManager.isCarPlatform() || ModelManager.supportExternalCamera()) {
            if (CarReceiverManager.isTM9CarPlatform()) {
                activity.startActivity(intent);
            } else {
                activity.startActivityForResult(intent, ASK_VIDEO_RECORD);
            }
        } else {
            activity.startActivityForResult(intent, ASK_VIDEO_RECORD);
        }
    }

    // 获取 USB 视频录像的存储路径
    public static String getUsbVideoPath(Context context) {
        // With external camera support the directory is DCIM/camera in public storage; otherwise
        // it is the app's video_record directory. A missing directory is created first. The file
        // name is StringUtil.formatCurrDate() plus .mp4, so calls that format to the same date
        // string get the same path.
        File directory = null;
        if (ModelManager.supportExternalCamera()) {
            directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "camera");
        } else {
            directory = context.getExternalFilesDir("video_record");
        }
        if (directory != null && !directory.exists()) {
            directory.mkdirs();
        }
        return directory.getAbsolutePath() + File.separator + StringUtil.formatCurrDate() + ".mp4";
    }


    /**
     * Each row becomes a LocalMediaBean of path, duration and display name. The video query keeps
     * display names matching the SQL LIKE patterns for .mp4, .3gp or .avi and sorts by IS_PRIVATE.
     * The audio query takes every row and sorts by IS_MUSIC.
     */
    private static ArrayList<LocalMediaBean> getAllVideoFile(Activity activity, TYPE_MEDIA type) {

        ArrayList<LocalMediaBean> list = new ArrayList<>();
        Cursor cursor = null;
        if (type == TYPE_MEDIA.VIDEO) {
            String[] projection = {
                    Video.Media.DATA,
                    Video.Media.DURATION,
                    MediaStore.Video.Media.DISPLAY_NAME};
            String selection = MediaStore.Video.Media.DISPLAY_NAME + " like '%.mp4' " + "or " + MediaStore.Video.Media.DISPLAY_NAME + " like '%.3gp' "
                    + "or " + MediaStore.Video.Media.DISPLAY_NAME + " like '%.avi'";
            cursor = activity.getContentResolver().query(Video.Media.EXTERNAL_CONTENT_URI, projection, selection, null, Video.Media.IS_PRIVATE);
        } else if ((type == TYPE_MEDIA.AUDIO)) {
            String[] projection = {
                    Audio.Media.DATA,
                    Audio.Media.DURATION,
                    Audio.Media.DISPLAY_NAME};
            cursor = activity.getContentResolver().query(Audio.Media.EXTERNAL_CONTENT_URI, projection, null, null, Audio.Media.IS_MUSIC);
        }
        // The Video column constants are used for both types because DATA, DURATION and
        // DISPLAY_NAME come from the shared MediaStore media columns, so the names match in the
        // audio table too.
        while (cursor.moveToNext()) {
            String filepath = cursor.getString(cursor.getColumnIndexOrThrow(Video.Media.DATA));
            int duration = cursor.getInt(cursor.getColumnIndexOrThrow(Video.Media.DURATION));
            String fileName = cursor.getString(cursor.getColumnIndexOrThrow(Video.Media.DISPLAY_NAME));
            list.add(new LocalMediaBean(filepath, duration, fileName));
        }
        cursor.close();
        return list;
    }


    public static void askCaptureLocation(Activity activity) {
    }

    /**
     * Tells getAllVideoFile which MediaStore collection to query, and so which projection, filter
     * and sort order it uses.
     */
    public enum TYPE_MEDIA {
        VIDEO,
        AUDIO
    }
}
