/*
 * Static helpers for an Android client: number checks, relative time labels, screen, locale and
 * camera queries, a cache directory tree, dated file names, intents that play a video or install a
 * package, random IDs, a check for non-PTT calls, and distance between two coordinates. Every
 * cache path goes through getBaseCachePath, which picks removable storage while
 * Globe.sFirstExternalSdcard is set and remembers that volume in sRemovableSdcardPath; each
 * per-type getter appends a subfolder and creates it. Some helpers take their context from
 * BaseApplication, so the application must be running before they are called.
 */
package com.lordatia.iconvnet.duplex.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.controller.account.SipLoginAccountInfo;
import com.lordatia.iconvnet.duplex.globe.Globe;
import com.lordatia.iconvnet.global.BaseApplication;
import com.zenbeza.filemgr.DirectoryManager;
import com.zenbeza.tracer.Tracer;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.fenvavia.ngn.sip.NgnAVSession;

public class UnionUtils {
    private static final String TAG = "UnionUtils";
    /**
     * Filled lazily by getBaseCachePath from getRemovableStoragePath; if no removable volume is
     * found it stays empty, so the reflection lookup is repeated on each call that needs it.
     */
    private static String sRemovableSdcardPath;

    /**
     * check validity of telExpression
     *
     * @param telExpression
     * @return
     */
    public static boolean numberValidity(String telExpression) {
        try {
            // Integer.valueOf throws on null, empty text, non-digits and values beyond int range
            // such as "2147483648", all of which give false; a signed value like "-12" passes.
            Integer.valueOf(telExpression);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * format time, if in today, return hour-minute; else if yesterday, return [yesterday]
     * hour-minute; else return month-day hour-minute;
     *
     * @param nowdate
     * @return
     */
    public static String formatDateTime(long nowdate) {
        // The full "yyyy-MM-dd HH:mm" text is built first and then trimmed by whichever branch
        // matches, so each branch only cuts a substring.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = new Date(nowdate);
        Log.d("Utils_debug", "===date=" + date);
        Calendar nowCc = Calendar.getInstance();
        // Today's and yesterday's calendars are moved to midnight of their day; they mark the
        // boundaries between the three display forms.
        Calendar todayCc = Calendar.getInstance();
        todayCc.set(Calendar.YEAR, nowCc.get(Calendar.YEAR));
        todayCc.set(Calendar.MONTH, nowCc.get(Calendar.MONTH));
        todayCc.set(Calendar.DATE, nowCc.get(Calendar.DATE));
        todayCc.set(Calendar.HOUR_OF_DAY, 0);
        todayCc.set(Calendar.MINUTE, 0);
        todayCc.set(Calendar.SECOND, 0);
        Calendar yesterdayCc = Calendar.getInstance();
        yesterdayCc.set(Calendar.YEAR, nowCc.get(Calendar.YEAR));
        yesterdayCc.set(Calendar.MONTH, nowCc.get(Calendar.MONTH));
        // On the first of a month the day becomes 0, which a lenient Calendar rolls back to the
        // last day of the previous month.
        yesterdayCc.set(Calendar.DATE, nowCc.get(Calendar.DATE) - 1);
        yesterdayCc.set(Calendar.HOUR_OF_DAY, 0);
        yesterdayCc.set(Calendar.MINUTE, 0);
        yesterdayCc.set(Calendar.SECOND, 0);

        Calendar displayCc = Calendar.getInstance();
        displayCc.setTime(date);
        String ret = format.format(date);

        // Split on the space keeps only the time part, e.g. "14:05".
        if (displayCc.after(todayCc)) {
            ret = ret.split(" ")[1];

        } else if (displayCc.before(todayCc) && displayCc.after(yesterdayCc)) {
            Context context = BaseApplication.getInstance();
            // The localized yesterday label is prepended with no separator before the "HH:mm"
            // part.
            String s = context.getString(R.string.yesterday);
            ret = s + ret.split(" ")[1];
        } else {
            // Dropping everything up to the first "-" removes the year, leaving "MM-dd HH:mm".
            ret = ret.substring(ret.indexOf("-") + 1, ret.length());
        }
        return ret;
    }

    /**
     * check if current screen is locked
     *
     * @param mContext
     * @return
     */
    public static boolean isScreenLocked(Context mContext) {
        KeyguardManager keyguardManager = (KeyguardManager) mContext
                .getSystemService(Context.KEYGUARD_SERVICE);
        // True while the keyguard is showing or input is restricted by it.
        return keyguardManager.inKeyguardRestrictedInputMode();
    }

    /**
     * small resolution is resolution less than 240x320
     *
     * @param mContext
     * @return
     */
    @SuppressWarnings("deprecation")
    public static boolean isSmallResolution(Context mContext) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager mgr = (WindowManager) mContext.getApplicationContext().getSystemService(
                Context.WINDOW_SERVICE);
        mgr.getDefaultDisplay().getMetrics(dm);
        // Pixels are multiplied by density before the comparison, so a 480 px wide screen at
        // density 1.5 counts as 720; a 240x320 screen at density 1.0 hits the inclusive limit and
        // is reported small.
        float width = dm.widthPixels * dm.density;
        float height = dm.heightPixels * dm.density;
        if (width <= 240 || height <= 320) {
            return true;
        }
        return false;
    }

    /**
     * 获取屏幕大小，返回宽高
     *
     * @param activity
     * @return
     */
    public static float[] getScreenSize(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Same density scaling as isSmallResolution; index 0 is width and index 1 is height.
        return new float[]{dm.widthPixels * dm.density, dm.heightPixels * dm.density};
    }

    /**
     * 获取状态栏高度
     *
     * @param context
     * @return
     */
    public static int getStatusHeight(Context context) {
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0, statusHeight = 0;
        try {
            // The resource id of status_bar_height is read by reflection from the platform's
            // internal dimen class and then resolved to pixels; any failure along the way is
            // swallowed and 0 is returned.
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = (Integer) field.get(obj);
            statusHeight = context.getResources().getDimensionPixelSize(x);

        } catch (Exception e1) {
        }

        return statusHeight;
    }


    private static String getRemovableStoragePath() {
        StorageManager sm = (StorageManager) BaseApplication.getContext().getSystemService(Context.STORAGE_SERVICE);
        try {
            Class<?> storageVolumeClazz = Class.forName("android.os.storage.StorageVolume");
            // StorageManager.getVolumeList, StorageVolume.getPath and isRemovable are reached by
            // reflection; the path of the first removable volume in list order is returned, and ""
            // if none is removable or a checked reflection error occurs.
            Method getVolumeList = sm.getClass().getMethod("getVolumeList");
            Method getPath = storageVolumeClazz.getMethod("getPath");
            Method isRemovable = storageVolumeClazz.getMethod("isRemovable");
            Object result = getVolumeList.invoke(sm);
            final int length = Array.getLength(result);
            for (int i = 0; i < length; i++) {
                Object storageVolumeElement = Array.get(result, i);
                String path = (String) getPath.invoke(storageVolumeElement);
                boolean removable = (Boolean) isRemovable.invoke(storageVolumeElement);
                if (removable) {
                    return path;
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * 获取根缓存目录
     *
     * @return
     */
    public static String getBaseCachePath() {
        //如果sFirstExternalSdcard为true，则选择外置sdcard,而不是mnt/sdcard
        if (Globe.sFirstExternalSdcard) {
            if (TextUtils.isEmpty(sRemovableSdcardPath)) {
                sRemovableSdcardPath = getRemovableStoragePath();
            }
            // When the removable path is empty this resolves to "/iconvnet_cache" at the
            // filesystem root.
            String sdcardPath = sRemovableSdcardPath + "/iconvnet_cache";
            //再次确认一下是否有可读写权限
            File outFile = new File(sdcardPath);
            if (!outFile.exists()) {
                outFile.mkdirs();
            }
            // Creating the folder does not prove access, so read and write are both checked before
            // the path is handed out.
            if (outFile.canWrite() && outFile.canRead()) {
                return outFile.getPath();
            } else {
                // Clearing the flag before recursing makes the nested call take the else branch,
                // so the recursion is one level deep; the flag stays false and later calls skip
                // removable storage.
                Globe.sFirstExternalSdcard = false;
                return getBaseCachePath();
            }

        } else {
            String sdCardState = Environment.getExternalStorageState();

            // The returned root is created if missing and logged; the result does not depend on
            // sdCardState.
            String rootPath = DirectoryManager.getExternDataRoot(BaseApplication.getContext(), "duplex");
            File saveFilePath = new File(rootPath);
            if (!saveFilePath.exists()) {
                saveFilePath.mkdirs();
            }
            Tracer.i(TAG, "根目录path: " + rootPath);
            return saveFilePath.getPath();
        }
    }

    /**
     * 获取视频文件缓存路径
     *
     * @return
     */
    public static String getVideoCachePath() {
        // Each getter calls getBaseCachePath afresh, so if the base falls back from removable
        // storage between calls, later subfolders land under the new base; mkdirs also creates a
        // missing base.
        String basePath = getBaseCachePath() + "/VIDEO";
        File file = new File(basePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getPath();
    }

    /**
     * 获取缩略图缓存路径
     *
     * @return
     */
    public static String getThumbCachePath() {
        String basePath = getBaseCachePath() + "/THUMB";
        File file = new File(basePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getPath();
    }

    /**
     * 获取原始图片缓存路径
     *
     * @return
     */
    public static String getPicCachePath() {
        String basePath = getBaseCachePath() + "/PIC";
        File file = new File(basePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getPath();
    }

    /**
     * 获取原始图片压缩缓存路径
     *
     * @return
     */
    public static String getPicCompressCachePath() {
        // mkdirs creates both PIC and its compress child in one call if neither exists.
        String basePath = getBaseCachePath() + "/PIC" + "/compress";
        File file = new File(basePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getPath();
    }

    /**
     * 获取录音文件缓存路径
     *
     * @return
     */
    public static String getAudioFileCachePath() {
        String basePath = getBaseCachePath() + "/AUDIO";
        File file = new File(basePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getPath();
    }

    /**
     * 获取截屏文件缓存路径
     */
    public static String getScreenshotCachePath() {
        String basePath = getBaseCachePath() + "/SHOT";
        String sdCardState = Environment.getExternalStorageState();
        File file = new File(basePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getPath();
    }

    /**
     * 获取录屏文件缓存路径
     *
     * @return
     */
    public static String getScreenRecordCachePath() {
        String basePath = getBaseCachePath() + "/RECORD";
        File file = new File(basePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getPath();
    }

    /**
     * 获取地图截图文件缓存路径
     *
     * @return
     */
    public static String getMapCachePath() {
        String basePath = getBaseCachePath() + "/MAP_SNAPSHOT";
        File file = new File(basePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getPath();
    }

    /**
     * 返回以当前时间为文件名的文件路径，如果dir下没有这个日期文件夹，则创建该日期的文件夹
     *
     * @param dir
     * @param suffix
     * @return
     */
    public static String createCacheFileDependDate(String dir, String suffix) {
        // One Date feeds both formatters so the folder date and the time in the name cannot
        // straddle midnight.
        Date date = new Date();
        String datePattern = "yyyyMMdd";
        String dateStr = new SimpleDateFormat(datePattern).format(date);
        String timeStr = new SimpleDateFormat("HHmmss").format(date);
        String parentStr = dir + File.separator + dateStr;
        File parent = new File(parentStr);
        if (!parent.exists()) {
            // mkdir creates only the date folder, so dir itself must already exist; the cache
            // getters above provide such directories.
            parent.mkdir();
        }
        String userName = SipLoginAccountInfo.getUserName();
        // The name is user name, "yyyyMMdd", "HHmmss" and suffix run together, e.g. user "alice"
        // with suffix ".jpg" gives alice plus fourteen digits plus ".jpg"; only the path is
        // returned and no file is created, and two calls in the same second give the same path.
        String fireFileName = userName + dateStr + timeStr + suffix;
        File child = new File(parentStr, fireFileName);
        return child.getPath();
    }

    /**
     * 返回以当前时间为文件名的路径，如果dir下没有这个日期文件夹，则创建该日期的文件夹
     *
     * @param dir
     * @return
     */
    public static String createRecordFileDependDate(String dir) {
        Date date = new Date();
        String datePattern = "yyyyMMdd";
        String dateStr = new SimpleDateFormat(datePattern).format(date);
        String timeStr = new SimpleDateFormat("HHmmss").format(date);
        String parentStr = dir + File.separator + dateStr;
        File parent = new File(parentStr);
        if (!parent.exists()) {
            parent.mkdir();
        }
        // Unlike createCacheFileDependDate, this uses the UIN, separates it with "_" and adds no
        // suffix, leaving the extension to the caller.
        String userName = SipLoginAccountInfo.getUin();
        String fireFileName = userName + "_" + dateStr + timeStr;
        return parentStr + File.separator + fireFileName;
    }

    public static void openVideo(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Extras "oneshot" and "configchange" are passed as 0 for the receiving player; SINGLE_TOP
        // with CLEAR_TOP reuses an existing player instance instead of stacking a new one.
        intent.putExtra("oneshot", 0);
        intent.putExtra("configchange", 0);
        Uri uri = Uri.fromFile(new File(path));
        intent.setDataAndType(uri, "video/*");
        context.startActivity(intent);
    }

    /**
     * check validity of tt number
     *
     * @param telExpression
     * @return
     */
    public static boolean checkNumLegality(String telExpression) {
        try {
            Integer.valueOf(telExpression);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * 在groupId后追加10位随机数生成ID，解析失败返回-1
     *
     * @param groupId
     * @return
     */
    public static long getRandomId(long groupId) {
        // Ten random decimal digits are appended to the group id's text, e.g. groupId 42 gives a
        // 12-digit id starting "42".
        Random rand = new Random();
        String idStr = groupId + "";
        for (int i = 0; i < 10; i++) {
            int i1 = rand.nextInt(10);
            String s = "" + i1;
            idStr = idStr + s;
        }
        long id = -1;
        try {
            // Parsing fails once the text exceeds Long.MAX_VALUE, as for any groupId of ten or
            // more digits, and -1 is then returned.
            id = Long.valueOf(idStr);
        } catch (Exception e) {
        }
        return id;
    }

    //把成员list转换成存入到数据库的String
    public static String createMemberStr(ArrayList<String> memberList) {
        // Joins with "#" between items and none at the end, e.g. ["a","b","c"] becomes "a#b#c";
        // null or an empty list gives "".
        if (memberList != null && memberList.size() != 0) {
            String memberStr = "";
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < memberList.size(); i++) {
                sb.append(memberList.get(i));
                if (i < (memberList.size() - 1)) {
                    sb.append("#");
                }

            }
            memberStr = sb.toString();
            return memberStr;
        } else {
            return "";
        }
    }

    // make a random messageID
    public static String createRandomMessageId(String str) {
        // The argument is ignored; the result is a random 36-character UUID string.
        UUID uuid = UUID.randomUUID();
        String tempId = uuid.toString();
        return tempId;
    }

    public static boolean isStartedActivity(Context mContext, Class<?> mClass) {
        Intent intent = new Intent(mContext, mClass);
        // resolveActivity returns null when no activity matches the class, so the running-task
        // scan is skipped.
        ComponentName cmpName = intent.resolveActivity(mContext.getPackageManager());
        if (cmpName != null) { // 说明系统中存在这个activity
            ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
            // Only the first 10 tasks are scanned, and only their root activity is compared, so
            // the class is not found when it sits above another root in a task; on newer Android
            // versions getRunningTasks reports only the caller's own tasks.
            List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(10);  //最多获取10个正在运行的任务
            for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
                if (taskInfo.baseActivity.equals(cmpName)) { // 说明它已经启动了
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 在非ptt状态下呼叫时的状态
     *
     * @return
     */
    public static boolean isInMediaCall() {
        // Returns true at the first session that is not a PTT call; an empty session map gives
        // false.
        Map<Long, NgnAVSession> sessions = NgnAVSession.getSessions();
        boolean inVideoCall = false;
        for (Map.Entry<Long, NgnAVSession> entry : sessions.entrySet()) {
            NgnAVSession session = entry.getValue();
            if (!session.ismIsPttCall()) {
                inVideoCall = true;
                break;
            }
        }
        return inVideoCall;
    }

    /**
     * 安装APK
     */
    public static void installApk(String fileSavePath) {
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        installIntent.setDataAndType(Uri.fromFile(new File(fileSavePath)), "application/vnd.android.package-archive");
        // NEW_TASK is required because the activity is started from the application context rather
        // than an Activity.
        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApplication.getContext().startActivity(installIntent);
    }

    // Not supported before API 9
    private static boolean checkCameraFacing(final int facing) {
        // Camera.getNumberOfCameras and CameraInfo exist only from API 9, so older versions report
        // no matching camera.
        if (Build.VERSION.SDK_INT < 9) {
            return false;
        }
        final int cameraCount = Camera.getNumberOfCameras();
        // One CameraInfo is reused and refilled for each camera index in turn.
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < cameraCount; i++) {
            Camera.getCameraInfo(i, info);
            if (facing == info.facing) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasFrontFacingCamera() {
        return checkCameraFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    public static int CameraNumbers() {
        return Camera.getNumberOfCameras();
    }

    public static boolean isChinese(Context context) {
        Locale localeCurrent;
        // Before API 24 the single configuration locale is read; from then on the first entry of
        // the locale list is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            localeCurrent = context.getResources().getConfiguration().locale;
        } else {
            localeCurrent = context.getResources().getConfiguration().getLocales().get(0);
        }
        // True for any locale whose country is CN, whatever its language, or for plain Chinese
        // with no country; Chinese with country TW gives false.
        if ("CN".equalsIgnoreCase(localeCurrent.getCountry()) || Locale.CHINESE.equals(localeCurrent)) {
            return true;
        }
        return false;
    }

    /*   计算地球上任意两点(经纬度)距离
     * @param lat1 第一点纬度
     * @param long1 第一点经度
     * @param lat2 第二点纬度
     * @param long2 第二点经度
     * @return 返回距离 单位：米
     */
    public static double getGPSDistance(double lat1, double long1, double lat2,
                                        double long2) {
        double R;
        // Radius in meters, so the result is in meters.
        R = 6378138; // 地球半径
        lat1 = lat1 * (Math.PI / 180.0);
        lat2 = lat2 * (Math.PI / 180.0);
        double d;
        // The terms build 2 - 2(cos φ1 cos φ2 cos Δλ + sin φ1 sin φ2), which is 2 - 2cos θ, the
        // squared chord on a unit sphere; half its root is sin(θ/2), and 2R·asin of that is the
        // arc length Rθ.
        double d1 = Math.cos(lat1) * 2 * Math.cos(lat2);
        double d2 =  Math.cos(long1 * (Math.PI / 180.0) - long2 * (Math.PI / 180.0));
        double d3 =  Math.sin(lat1) * 2 * Math.sin(lat2);
        // Identical points give 0; two points on the equator one degree of longitude apart give
        // about 111.3 km.
        d = 2
                * R
                * Math.asin(Math.sqrt(2-d1*d2-d3)
                / 2.0);

        // Each computed distance is logged under the GpsLocation tag.
        Log.i("GpsLocation","位置发生了移动，距离是"+d);
        return d;

    }
}
