/*
 * Resolves the IMSI string by preferring a value the user saved and falling back to the one the
 * telephony service reports. It also keeps the last IMSI obtained in a separate preference store
 * through StringUtil. The China check goes through getIMSI, so it follows the user's override.
 */
package com.lordatia.iconvnet.http;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.zenbeza.string.StringUtil;

public class ImsiUtils {
	public static final String SAVE_IMSI_SP = "save_imsi";
	public static final String SAVE_IMSI_KEY = "imsi";

	/**
	 * This is a separate store from the user-entered IMSI, and getIMSI never reads it.
	 */
	public static final String SAVE_LAST_IMSI_SP = "save_last_imsi";
	public static final String SAVE_LAST_IMSI_KEY = "last_imsi";

	/**
	 * 获取IMSI,优先获取用户设置的IMSI,否则读取手机IMSI
	 */
	public static String getIMSI(Context context){
		String IMSI = loadInputImsi(context);
		// A null or an empty value both count as unset, so saving an empty string makes getIMSI
		// fall back to the device IMSI.
		if(IMSI==null||"".equals(IMSI)){
			IMSI = getDeviceIMSI(context);
			if(IMSI==null||"".equals(IMSI)){
			}else{
			}
		}
        
		return IMSI;
	}

	/**
	 * 通过系统消息读取IMSI
	 */
	 public static String getDeviceIMSI(Context context){
		TelephonyManager mTelephonyMgr=(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		return mTelephonyMgr.getSubscriberId();
	}

	 /**
	  * 保存用户自定义IMSI
	  */
	 public static void saveInputImsi(Context context,String newIMSI) {
		 StringUtil.persistentPreferenceString(context, SAVE_IMSI_SP, SAVE_IMSI_KEY, newIMSI);
	 }

	//加载用户IMSI
	 public static String loadInputImsi(Context context) {
		 return StringUtil.loadPreferenceString(context, SAVE_IMSI_SP, SAVE_IMSI_KEY);
	 }
	 
	//保存最后一次获取的IMSI
	public static void saveLastImsi(Context context,String lastIMSI) {
		 StringUtil.persistentPreferenceString(context, SAVE_LAST_IMSI_SP, SAVE_LAST_IMSI_KEY, lastIMSI);
	}

	//加载最后一次获取的IMSI
	public static String loadLastImsi(Context context) {
		return StringUtil.loadPreferenceString(context, SAVE_LAST_IMSI_SP, SAVE_LAST_IMSI_KEY);
	}
	
	public static boolean isImsiFromChina(Context context){
		String imis = getIMSI(context);
		// A null IMSI gives false, and any resolved value starting "460", including one the user
		// saved, gives true.
		if(imis!=null&&imis.startsWith("460")){
			return true;
		}else{
			return false;
		}
	}
	
}
