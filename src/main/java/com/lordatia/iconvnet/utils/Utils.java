/*
 * Stateless static helpers shared across the app: lenient number parsing that maps bad text to 0,
 * hex, octal and Base64 conversions, screen and window metrics, bitmap rendering, file and asset
 * copying, device-node reads and writes, and thin wrappers over system services and intents.
 * Several helpers use BaseApplication.getContext() instead of taking a Context. File writers call
 * createFileAndDir first, so missing folders do not stop a write. Errors are mostly logged through
 * Tracer instead of thrown.
 */
package com.lordatia.iconvnet.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.os.StatFs;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.lordatia.iconvnet.global.BaseApplication;
import com.zenbeza.controller.media.MediaOp;
import com.zenbeza.tracer.Tracer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * Shared helpers of the app: number and hex parsing for the server replies, screen sizes, device
 * nodes, files and a few system intents.
 */
public class Utils {
    private static final String TAG = "Utils";

    /** Assets folder whose tones are copied out for the media engine. */
    private static final String TONE_DIR = "tone";

    private static final Pattern IP_PATTERN = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)(:\\d{1,5})?$");

    /**
     * Decimal text to int. Empty or unparsable text gives 0.
     */
    public static int string2Int(String value) {
        // TextUtils.isEmpty also treats null as empty. The trim lets " 42 " parse as 42, and
        // out-of-range text such as "3000000000" throws and is returned as 0.
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            Tracer.w(TAG, "string2Int: " + value);
            return 0;
        }
    }

    public static long string2Long(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0L;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            Tracer.w(TAG, "string2Long: " + value);
            return 0L;
        }
    }

    public static float string2Float(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0.0F;
        }
        try {
            // Float.parseFloat also accepts forms such as "1e3" or "NaN".
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            Tracer.w(TAG, "string2Float: " + value);
            return 0.0F;
        }
    }

    /**
     * Decimal text of an unsigned 32-bit value (e.g. "4294967295") to its int bits (-1).
     */
    public static int parseUnsignedInt(String value) {
        // Keeps the low 32 bits of the long: "2147483648" becomes Integer.MIN_VALUE, and
        // unparsable text gives 0 through string2Long.
        return (int) string2Long(value);
    }

    public static boolean isIP(String address) {
        // The address is trimmed before matching, so surrounding spaces are tolerated.
        return !TextUtils.isEmpty(address) && IP_PATTERN.matcher(address.trim()).matches();
    }

    /**
     * Upper-case hex text to the string of those bytes (platform charset), as the B04 commands are
     * sent.
     */
    public static String hexStr2Str(String hexStr) {
        String str = "0123456789ABCDEF";
        char[] hexs = hexStr.toCharArray();
        byte[] bytes = new byte[hexStr.length() / 2];
        for (int n = 0; n < bytes.length; n++) {
            // Each pair of characters makes one byte: the first digit's position in str times 16
            // plus the second's, so "4A" gives 4*16+10 = 74. An odd final character is ignored
            // because bytes.length rounds down.
            int h1 = str.indexOf(hexs[2 * n]) * 16;
            int h2 = str.indexOf(hexs[2 * n + 1]);
            bytes[n] = (byte) (h1 + h2 & 0xff);
        }
        return new String(bytes);
    }

    /**
     * Hex text of UTF-8 bytes (names in the server replies) to the string.
     */
    public static String toStringHex(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return "";
        }
        try {
            // On odd length or a non-hex digit, decodeHex throws and the raw hex text is returned
            // instead of decoded text.
            return new String(decodeHex(hex.toCharArray()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            Tracer.w(TAG, "toStringHex: " + hex);
            return hex;
        }
    }

    /**
     * Hex digits, two per byte, to bytes.
     */
    public static byte[] decodeHex(char[] data) {
        if ((data.length & 1) != 0) {
            throw new IllegalArgumentException("Odd number of characters.");
        }
        byte[] out = new byte[data.length / 2];
        for (int i = 0; i < out.length; i++) {
            int high = Character.digit(data[2 * i], 16);
            int low = Character.digit(data[2 * i + 1], 16);
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException("Illegal hexadecimal character at " + 2 * i);
            }
            // 'e','9' gives 14<<4 | 9 = 0xE9; Character.digit accepts either letter case.
            out[i] = (byte) ((high << 4) | low);
        }
        return out;
    }

    /**
     * Bytes to upper-case hex; "" for null or empty.
     */
    public static String toHexString(byte[] value) {
        if (value == null || value.length == 0) {
            return "";
        }
        return byte2hex(value);
    }

    public static String byte2hex(byte[] by) {
        StringBuilder sb = new StringBuilder();
        for (byte b : by) {
            // The & 0xff maps a negative byte into 0..255, so (byte)-1 gives "ff" rather than
            // "ffffffff". Single digits get a leading '0', so every byte yields exactly two
            // characters.
            String hex = Integer.toHexString(b & 0xff);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString().toUpperCase();
    }

    /**
     * Hex text of one byte (a MAC octet such as "3f") to its value.
     */
    public static int getEncryData(String hex) {
        // "3f" gives 63; text that is not hex throws NumberFormatException to the caller.
        return Integer.parseInt(hex, 16);
    }

    /**
     * 0 .. bound-1.
     */
    public static int getRandomNumber(int bound) {
        // A new Random is made per call; nextInt throws IllegalArgumentException unless bound is
        // positive.
        return new Random().nextInt(bound);
    }

    /**
     * The indexes 0 .. count-1 in random order.
     */
    public static ArrayList<Integer> randomCommon(int count) {
        ArrayList<Integer> list = new ArrayList<Integer>();
        for (int i = 0; i < count; i++) {
            list.add(i);
        }
        // A count of 0 or less gives an empty list.
        Collections.shuffle(list);
        return list;
    }

    /**
     * value in hex, left-padded with zeros to len digits.
     */
    public static String intToHexStrByBitLen(int len, int value) {
        // Never truncates: a value needing more digits than len is returned whole, and a negative
        // value gives its 8-digit two's-complement form. (4, 255) gives "00ff", and (2, -1) gives
        // "ffffffff".
        StringBuilder result = new StringBuilder(Integer.toHexString(value));
        while (result.length() < len) {
            result.insert(0, '0');
        }
        return result.toString();
    }

    /**
     * value in octal, left-padded with zeros to len digits.
     */
    public static String int2Octal(int value, int len) {
        // (3, 8) gives "00000003", and (8, 3) gives "010".
        StringBuilder result = new StringBuilder(Integer.toOctalString(value));
        while (result.length() < len) {
            result.insert(0, '0');
        }
        return result.toString();
    }

    public static String decodeBase64ToString(String base64) {
        if (TextUtils.isEmpty(base64)) {
            return "";
        }
        // Base64.decode throws IllegalArgumentException on malformed input, and that exception is
        // not caught here.
        return new String(Base64.decode(base64, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    /**
     * Length of the input in UTF-8 bytes, the measure the name limits use.
     */
    public static int getInputCount(String input) {
        // "ab" counts 2, but one CJK character counts 3 and an emoji counts 4.
        return TextUtils.isEmpty(input) ? 0 : input.getBytes(StandardCharsets.UTF_8).length;
    }

    public static String timeFormat() {
        // Uses the device's default time zone and locale. A new formatter per call means
        // concurrent callers never share one SimpleDateFormat.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * {width, height} of the screen in pixels.
     */
    public static int[] getScreenSize() {
        DisplayMetrics dm = BaseApplication.getContext().getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the framework's status_bar_height dimension by name; the result is 0 when the
        // platform has no such resource.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Window type for the floating windows: an application overlay from Android 8 on.
     */
    public static int getFloatWindowType() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        return WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
    }

    public static Bitmap convertViewToBitmap(View view) {
        // Measuring with UNSPECIFIED specs lets the view take its preferred size whatever its
        // parent; it is then laid out at that size, which also works for a view not attached to a
        // window.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // createBitmap throws for a zero width or height, so a view measuring 0 gets a 1x1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()),
                Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static void drawableToFile(Drawable drawable, String filePath, Bitmap.CompressFormat format) {
        // getIntrinsicWidth is -1 for drawables without a natural size, such as a ColorDrawable,
        // so such drawables are drawn into one pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        File file = new File(filePath);
        createFileAndDir(file);
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality 100 is the highest JPEG and WEBP setting; PNG ignores it.
            bitmap.compress(format, 100, out);
        } catch (IOException e) {
            Tracer.e(TAG, "drawableToFile " + filePath + ": " + e);
        }
    }

    public static boolean isVideoFileFromPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        String lower = path.toLowerCase();
        // Only the file extension is checked, in any letter case; the file content is never
        // inspected.
        return lower.endsWith(".mp4") || lower.endsWith(".3gp") || lower.endsWith(".avi")
                || lower.endsWith(".mkv") || lower.endsWith(".mov");
    }

    /**
     * Creates the parent folders and the file itself if they are missing.
     */
    public static void createFileAndDir(File file) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try {
            if (!file.exists()) {
                // The exists check limits creation to missing files, so an existing file is left
                // as it is.
                file.createNewFile();
            }
        } catch (IOException e) {
            Tracer.e(TAG, "createFileAndDir " + file + ": " + e);
        }
    }

    /**
     * Appends content to fileName in the app's external files folder.
     */
    public static void writeStrToFile(String content, String fileName) {
        File file = new File(BaseApplication.getContext().getExternalFilesDir(null), fileName);
        createFileAndDir(file);
        // Opens in append mode, so repeated calls add to the file instead of replacing it.
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(content);
        } catch (IOException e) {
            Tracer.e(TAG, "writeStrToFile " + file + ": " + e);
        }
    }

    /**
     * Tells the media store about a new file or folder.
     */
    public static void dealwithMediaScanIntentData(String path, Context context) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(path)));
        context.sendBroadcast(intent);
    }

    /**
     * Copies the asset assetName to newPath.
     */
    public static void copyAssets(Context context, String assetName, String newPath) {
        File file = new File(newPath);
        createFileAndDir(file);
        // The target is created first and then overwritten with the asset's bytes; a failure is
        // only logged.
        try (InputStream in = context.getAssets().open(assetName);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            Tracer.e(TAG, "copyAssets " + assetName + ": " + e);
        }
    }

    /**
     * Copies the warning tones from the assets to the app's files and gives their folder to the
     * media engine.
     */
    public static void preCopyWarnTone(Context context) {
        // The tone folder is created only indirectly, by copyAssets' createFileAndDir, when at
        // least one tone is copied.
        File dir = new File(context.getExternalFilesDir(null), TONE_DIR);
        AssetManager assets = context.getAssets();
        try {
            String[] tones = assets.list(TONE_DIR);
            if (tones != null) {
                for (String tone : tones) {
                    File file = new File(dir, tone);
                    // Tones already copied are kept, so a changed asset with the same name is not
                    // copied again.
                    if (!file.exists()) {
                        copyAssets(context, TONE_DIR + "/" + tone, file.getPath());
                    }
                }
            }
        } catch (IOException e) {
            Tracer.e(TAG, "preCopyWarnTone: " + e);
        }
        // The path is handed over even if listing or copying failed, always ending in a separator
        // so that file names can be appended to it directly.
        MediaOp.setTonePath(dir.getPath() + File.separator);
    }

    /**
     * Writes value as decimal text to an existing device node.
     */
    public static void writeNodeValue(String filePath, int value) {
        File file = new File(filePath);
        // Nodes are never created; a missing path is only logged.
        if (!file.exists()) {
            Tracer.i(TAG, "writeNodeValue, no node: " + filePath);
            return;
        }
        try (FileWriter fw = new FileWriter(file)) {
            // FileWriter without append truncates, so the node receives exactly the decimal text,
            // for example "1" for 1.
            fw.write(String.valueOf(value));
        } catch (IOException e) {
            Tracer.e(TAG, "writeNodeValue " + filePath + ": " + e);
        }
    }

    /**
     * First line of a device node as a number; 0 if it cannot be read.
     */
    public static float readNodeValue2(String filePath) {
        try (BufferedReader br = new BufferedReader(new FileReader(filePath))) {
            // An empty node makes readLine return null, which string2Float turns into 0.
            return string2Float(br.readLine());
        } catch (IOException e) {
            Tracer.e(TAG, "readNodeValue2 " + filePath + ": " + e);
            return 0;
        }
    }

    /**
     * Opens (1) or closes (0) the microphone path.
     */
    public static void controlMicInterface(int state) {
        AudioManager audioManager = (AudioManager) BaseApplication.getContext()
                .getSystemService(Context.AUDIO_SERVICE);
        // Only 0 mutes; any other value, 2 for example, unmutes.
        audioManager.setMicrophoneMute(state == 0);
    }

    /**
     * android.os.SystemProperties.get(key); "" if unset or unreadable.
     */
    public static String getSystemProperty(String key) {
        try {
            // Reached through reflection, calling get(key, "") so that an unset key yields "".
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, "");
        } catch (Exception e) {
            Tracer.e(TAG, "getSystemProperty " + key + ": " + e);
            return "";
        }
    }

    public static boolean existApplication(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Brings this app to the front.
     */
    public static void launchApplication(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            return;
        }
        // NEW_TASK lets a non-activity context start it, and RESET_TASK_IF_NEEDED brings an
        // existing task to the front instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(intent);
    }

    /**
     * Whether this app's process is in the foreground.
     */
    public static boolean isForground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // Only the process named after the package is checked, and the first match decides.
            if (info.processName.equals(context.getPackageName())) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /**
     * Free memory of the device in bytes.
     */
    public static long getAvailMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return mi.availMem;
    }

    /**
     * Size of the external storage in bytes, 0 if it is not mounted.
     */
    public static long getSDTotalSize() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return 0;
        }
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Both factors are long, so large storage sizes do not overflow.
        return stat.getBlockCountLong() * stat.getBlockSizeLong();
    }

    /**
     * Turns the screen on for a moment.
     */
    @SuppressWarnings("deprecation")
    public static void wakeUpScreen(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                | PowerManager.ACQUIRE_CAUSES_WAKEUP, TAG);
        // The timed acquire releases itself after 3000 ms, so no release call is needed.
        wakeLock.acquire(3000);
    }

    public static void callPhone(Context context, String phone) {
        // ACTION_CALL dials straight away and throws SecurityException without the CALL_PHONE
        // permission.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void sendSMS(Context context, String phone) {
        // SENDTO only opens a messaging app addressed to the number; nothing is sent
        // automatically.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Asks to leave the app out of the battery optimisation (doze), once it is not yet.
     */
    public static void addWhiteList(Context context) {
        // Battery optimisation exemptions only exist from Android 6 (M), so older systems skip the
        // request.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (pm.isIgnoringBatteryOptimizations(context.getPackageName())) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        try {
            // Fails with an exception when no settings screen handles the request; that failure is
            // only logged.
            context.startActivity(intent);
        } catch (Exception e) {
            Tracer.e(TAG, "addWhiteList: " + e);
        }
    }
}
