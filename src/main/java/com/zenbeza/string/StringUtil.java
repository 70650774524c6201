/*
 * Static helpers grouped by topic: string checks and number parsing with defaults, time formatting
 * and parsing, UI units and main-thread posting, and system and device state. The rest covers
 * telephony identifiers and SharedPreferences access. The methods share no state, and each date
 * call builds its own SimpleDateFormat in the default locale and time zone. Parsers trace bad
 * input and return a fallback value instead of throwing, so callers must tell a fallback from real
 * data.
 */
package com.zenbeza.string;

import android.app.ActivityManager;
import android.app.Instrumentation;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenbeza.sp.SPHttpeEncryptUtil;
import com.zenbeza.tracer.Tracer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 字符串、时间、设备信息及偏好设置的常用工具
 */
public class StringUtil {
	private static final String TAG = "StringUtil";

	/**
	 * The private constructor prevents instances; everything is used statically.
	 */
	private StringUtil() {
	}

	// ---------------- 字符串 ----------------

	public static boolean emptyString(String str) {
		// Only null and zero length count as empty; " " is not empty.
		return str == null || str.length() == 0;
	}

	public static boolean isEmpty(String str) {
		return emptyString(str);
	}

	/** 两个字符串是否相等，任一为null时不抛异常 */
	public static boolean equalNoThrow(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	/**
	 * Both sides are lower-cased with the default locale; an empty key matches any non-null src,
	 * because contains("") is true.
	 */
	public static boolean containStringIgnoreCase(String src, String key) {
		if (src == null || key == null) {
			return false;
		}
		return src.toLowerCase(Locale.getDefault()).contains(key.toLowerCase(Locale.getDefault()));
	}

	/** 是否为非空的纯数字串 */
	public static boolean isNumeric(String str) {
		// There is no sign or decimal point, so "-1" and "1.5" are false; Character.isDigit also
		// accepts non-ASCII Unicode digits.
		if (emptyString(str)) {
			return false;
		}
		for (int i = 0; i < str.length(); i++) {
			if (!Character.isDigit(str.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	/** 空串或非数字返回0 */
	public static int parseIntNotEmpty(String str) {
		return parseIntNotEmpty(str, 0);
	}

	/** 空串或非数字返回defaultValue */
	public static int parseIntNotEmpty(String str, int defaultValue) {
		if (emptyString(str)) {
			return defaultValue;
		}
		try {
			// trim lets " 42 " parse as 42; "4.2", "abc" and out-of-range values such as
			// "3000000000" throw and fall back to the default.
			return Integer.parseInt(str.trim());
		} catch (NumberFormatException e) {
			Tracer.w(TAG, "parseIntNotEmpty: " + str);
			return defaultValue;
		}
	}

	/** 空串或非数字返回0 */
	public static long parseLongNotEmpty(String str) {
		// Delegates with a fallback of 0, so a stored 0 and bad input look the same.
		return parseLongOrThrow(str, 0);
	}

	/** 无法解析时返回defaultValue */
	public static long parseLongOrThrow(String str, long defaultValue) {
		if (emptyString(str)) {
			return defaultValue;
		}
		try {
			// Same trimming and fallback rules as parseIntNotEmpty, but over the long range.
			return Long.parseLong(str.trim());
		} catch (NumberFormatException e) {
			Tracer.w(TAG, "parseLongOrThrow: " + str);
			return defaultValue;
		}
	}

	public static String getMD5Str(String str) {
		return Encodes.MD5(str);
	}

	// ---------------- 时间 ----------------

	private static String format(String pattern, long timeMs) {
		// A new formatter for each call avoids sharing one SimpleDateFormat across threads.
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMs));
	}

	/** 当前时间，用于文件命名，可由getStringToDate解析回时间 */
	public static String formatCurrDate() {
		// Gives 15 characters, date and time joined by an underscore, which is the pattern
		// getStringToDate reads back.
		return formatCurrDate("yyyyMMdd_HHmmss");
	}

	public static String formatCurrDate(String pattern) {
		return format(pattern, System.currentTimeMillis());
	}

	public static String formatCurrDateMs() {
		// Same as formatCurrDate plus a third part with milliseconds, which lowers the chance that
		// two names in the same second collide.
		return formatCurrDate("yyyyMMdd_HHmmss_SSS");
	}

	/** yyyy-MM-dd */
	public static String formatCurrDay() {
		return formatCurrDate("yyyy-MM-dd");
	}

	/** 当前年月日 yyyy-MM-dd */
	public static String getstringData() {
		return formatCurrDay();
	}

	/** 毫秒时间 -> yyyy-MM-dd HH:mm:ss */
	public static String formatGivenDate(long timeMs) {
		return format("yyyy-MM-dd HH:mm:ss", timeMs);
	}

	/** 秒时间 -> yyyy-MM-dd HH:mm */
	public static String getStrDate(long timeSec) {
		// Takes seconds, unlike its siblings; for example 90 becomes 90000 ms before formatting.
		return format("yyyy-MM-dd HH:mm", timeSec * 1000L);
	}

	/** 毫秒时间 -> yyyy-MM-dd HH:mm:ss */
	public static String getStrDate1(long timeMs) {
		return formatGivenDate(timeMs);
	}

	/** 毫秒时间 -> HH:mm:ss */
	public static String getStrDate2(long timeMs) {
		return format("HH:mm:ss", timeMs);
	}

	/** 毫秒时间 -> HH:mm */
	public static String getStrDateFormate(long timeMs) {
		return format("HH:mm", timeMs);
	}

	/** 按给定格式解析时间，返回秒，解析失败返回0 */
	public static long date2TimeStamp(String date, String pattern) {
		try {
			// Dividing by 1000 drops the milliseconds and returns seconds, while getStringToDate
			// returns milliseconds; only ParseException is caught.
			return new SimpleDateFormat(pattern, Locale.getDefault()).parse(date).getTime() / 1000L;
		} catch (ParseException e) {
			Tracer.w(TAG, "date2TimeStamp: " + date + " " + pattern);
			return 0;
		}
	}

	/** 解析formatCurrDate()开头的文件名，返回毫秒，失败返回0 */
	public static long getStringToDate(String fileName) {
		try {
			// parse(String) reads from the start and ignores trailing text, so a formatCurrDate()
			// name followed by a suffix and an extension still parses.
			return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).parse(fileName).getTime();
		} catch (ParseException e) {
			return 0;
		}
	}

	/** 时长(毫秒) -> mm:ss，超过一小时为 HH:mm:ss */
	public static String formatTime(long durationMs) {
		// Example: 3725000 ms is 3725 s, giving h=1, m=2 and s=5, so the result is "01:02:05";
		// 65000 ms gives "01:05". Hours are not capped, so 100 hours prints three digits.
		long seconds = durationMs / 1000;
		long h = seconds / 3600;
		long m = seconds % 3600 / 60;
		long s = seconds % 60;
		if (h > 0) {
			return String.format(Locale.US, "%02d:%02d:%02d", h, m, s);
		}
		return String.format(Locale.US, "%02d:%02d", m, s);
	}

	// ---------------- 界面 ----------------

	public static int dip2Px(Context context, float dip) {
		// Adding 0.5f before truncating rounds positive values to the nearest pixel: 3 dip at
		// density 1.5 is 4.5 + 0.5, which gives 5.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int px2dip(Context context, float px) {
		// Same rounding in reverse: 5 px at density 1.5 is 3.33 + 0.5, which gives 3.
		return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** 在主线程弹出Toast */
	public static void showToastForeground(final Context context, final String text, final int duration) {
		// Posting to the main looper lets any thread call this, but the toast appears later, after
		// the method has returned.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, text, duration).show();
			}
		});
	}

	public static void showToastForeground(Context context, int resId, int duration) {
		// The resource string is looked up on the calling thread, and only the toast is posted.
		showToastForeground(context, context.getString(resId), duration);
	}

	/** 取消已排队的同一消息后重新延时发送 */
	public static void sendEmptyMessageDelay(Handler handler, int what, long delayMs) {
		// Removing first keeps at most one pending message with this what, so repeated calls keep
		// pushing the delivery back.
		handler.removeMessages(what);
		handler.sendEmptyMessageDelayed(what, delayMs);
	}

	public static void removeHandlerMsg(Handler handler, int what) {
		handler.removeMessages(what);
	}

	/** 模拟按键，Instrumentation不能在主线程发送按键 */
	public static void sendKeyInstrumentaion(final int keyCode) {
		// A new thread is started for every key, and a failure is only traced.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					new Instrumentation().sendKeyDownUpSync(keyCode);
				} catch (Exception e) {
					Tracer.debugException(e, TAG + ":sendKeyInstrumentaion");
				}
			}
		}).start();
	}

	private static ComponentName getTopActivity(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Asks only for the top task; an empty or null list gives null, which callers turn into
		// "".
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (tasks == null || tasks.isEmpty()) {
			return null;
		}
		return tasks.get(0).topActivity;
	}

	/** 栈顶Activity的类名，没有时返回"" */
	public static String getAppTopActivityName(Context context) {
		ComponentName top = getTopActivity(context);
		return top == null ? "" : top.getClassName();
	}

	public static boolean isForeground(Context context, String className) {
		// The empty check matters because getAppTopActivityName returns "" when there is no task,
		// and "" must never match.
		return !emptyString(className) && className.equals(getAppTopActivityName(context));
	}

	// ---------------- 系统状态 ----------------

	public static boolean isScreenOn(Context context) {
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		// isInteractive reports whether the device is ready for user interaction, which is broader
		// than whether the display is lit.
		return pm.isInteractive();
	}

	/** 点亮屏幕并解除锁屏 */
	@SuppressWarnings("deprecation")
	public static void wakeUpAndUnlock(Context context) {
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP
				| PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "StringUtil:bright");
		// The lock is given a 10 s timeout when acquired.
		wl.acquire(10 * 1000L);
		wl.release();
		KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
		km.newKeyguardLock("unLock").disableKeyguard();
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		// A network that exists but is still connecting counts as unavailable.
		return info != null && info.isConnected();
	}

	/** 当前网络类型名(WIFI/MOBILE...)，无网络返回"" */
	public static String getNetWorkType(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		return info == null ? "" : info.getTypeName();
	}

	private static NetworkInfo getActiveNetworkInfo(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service is treated like having no network.
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	public static boolean curLangueIsChina(Context context) {
		// Only the language is compared, so every zh locale counts, whatever its region.
		return "zh".equals(context.getResources().getConfiguration().locale.getLanguage());
	}

	public static boolean useHttps(Context context) {
		return SPHttpeEncryptUtil.isUseHttps(context);
	}

	// ---------------- 应用与设备信息 ----------------

	public static int getTargetSdkVersion(Context context) {
		return context.getApplicationInfo().targetSdkVersion;
	}

	public static String getVersionCode(Context context) {
		try {
			// The version code is returned as text, and "" when the package cannot be found.
			return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			Tracer.debugException(e, TAG + ":getVersionCode");
			return "";
		}
	}

	/** 卡槽1的IMEI，取不到时用MEID，再取不到时用ANDROID_ID */
	public static String getIMEI(Context context) {
		String imei = null;
		try {
			CTelphoneInfoUtil info = CTelphoneInfoUtil.getInstance(context);
			// The helper's values are refreshed before reading, so the IMEI reflects the current
			// SIM state.
			info.setCTelephoneInfo();
			// The fallback value comes from getMeidSIMSIM2 and is used only when the SIM1 IMEI is
			// empty.
			imei = emptyString(info.getImeiSIM1()) ? info.getMeidSIMSIM2() : info.getImeiSIM1();
		} catch (SecurityException e) {
			// A missing phone permission does not fail the call; it goes on to the ANDROID_ID
			// fallback below.
			Tracer.w(TAG, "getIMEI: " + e.getMessage());
		}
		if (emptyString(imei)) {
			imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return imei;
	}

	public static String getIMSI(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// Returns null when the permission is missing, so callers must handle null.
			return tm.getSubscriberId();
		} catch (SecurityException e) {
			Tracer.w(TAG, "getIMSI: " + e.getMessage());
			return null;
		}
	}

	/** 各在用SIM卡的ICCID */
	public static ArrayList<String> getSimInfo(Context context) {
		// The list is empty when there is no permission, no active SIM or no subscription service
		// data.
		ArrayList<String> list = new ArrayList<>();
		try {
			SubscriptionManager sm = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
			List<SubscriptionInfo> infos = sm.getActiveSubscriptionInfoList();
			if (infos != null) {
				for (SubscriptionInfo info : infos) {
					// Cards that report an empty ICCID are skipped, so the list can be shorter
					// than the number of active SIMs.
					if (!emptyString(info.getIccId())) {
						list.add(info.getIccId());
					}
				}
			}
		} catch (SecurityException e) {
			Tracer.w(TAG, "getSimInfo: " + e.getMessage());
		}
		return list;
	}

	/** ICCID列表，以'|'分隔(AT指令参数中不能有逗号) */
	public static String getIccidListStr(Context context) {
		// Two cards give "A|B", and no cards give "".
		return TextUtils.join("|", getSimInfo(context));
	}

	// ---------------- 偏好设置 ----------------

	private static SharedPreferences getDefaultPreferences(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static void persistentPreferenceInfo(Context context, String key, boolean value) {
		// apply() updates the in-memory values at once and writes to disk in the background.
		getDefaultPreferences(context).edit().putBoolean(key, value).apply();
	}

	public static boolean loadPreferenceInfo(Context context, String key) {
		// A key that was never saved reads as false, the same as a saved false.
		return getDefaultPreferences(context).getBoolean(key, false);
	}

	public static void persistentPreferenceInt(Context context, String name, String key, int value) {
		context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
	}

	/** 未保存时返回-1 */
	public static int loadPreferenceInt(Context context, String name, String key) {
		// The fallback is -1, so a stored -1 cannot be told apart from a missing key.
		return context.getSharedPreferences(name, Context.MODE_PRIVATE).getInt(key, -1);
	}

	public static void persistentPreferenceString(Context context, String name, String key, String value) {
		context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(key, value).apply();
	}

	public static String loadPreferenceString(Context context, String name, String key) {
		// The fallback is "", so a stored empty string and a missing key look the same.
		return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, "");
	}
}
