/*
 * Keeps one flag, whether to use HTTPS, as text under typeKey in the preference file named by
 * NAME, going through MySharedPreference.
 */
package com.zenbeza.sp;

import android.content.Context;
import android.text.TextUtils;

/**
 * https设置sp存储util
 * 
 */
public class SPHttpeEncryptUtil {
	private final static String NAME = "http_type";

	private final static String typeKey = "isHttps";

	/**
	 * 保存是否使用https的状态值 true:使用https false:不使用https
	 * 
	 * @param context
	 * @param type
	 */
	public static void saveHttpType(Context context, boolean type) {
		putSpValue(context, typeKey, type);
	}

	/**
	 * 是否需要使用https进行访问
	 * 
	 * @param context
	 * @return 如果没有值，就是默认的false，不使用https访问。
	 */
	public static boolean isUseHttps(Context context) {
		String value = getSpValue(context, typeKey);
		// Boolean.valueOf ignores case, so only "true" in any case gives true; any other stored
		// text gives false.
		return TextUtils.isEmpty(value) ? false : Boolean.valueOf(value);
	}

	private static void putSpValue(Context context, String key, Object value) {
		MySharedPreference.persistentData(context, NAME, key, value);
	}

	private static String getSpValue(Context context, String key) {
		return MySharedPreference.loadData(context, NAME, key);
	}

}
