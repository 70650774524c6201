/*
 * App-wide settings and helpers: fixed codes for product type, notifications, login type,
 * positioning and user status, plus a few public mutable static fields read and written by other
 * classes. Heartbeat and encryption values are computed once when the class loads, from
 * ModelManager and from StringUtil.useHttps on the BaseApplication context, so that context must
 * be reachable at first use. The getters read locale and package data through
 * BaseApplication.getContext(), fall back to "", 0 or null when it is missing, and cache the
 * channel after the first call. getClientVersionNameNew builds on getApkVersionName.
 */
package com.lordatia.iconvnet.global;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

public class GlobalDefine {

    private static final String TAG = "GlobalDefine";

    public static final String APP_PRODUCT_TYPE_Enterprise = "0";
    public static final String APP_PRODUCT_TYPE_Personal = "1";

    public static final String BROADCAST_MSG_PROVIDER_PERMISSION = "android.permission.CONFIGURE_MOVNOW_CONFERENCE";

    /**
     * Public and mutable; 1080 by 1920 is only the starting value until some caller assigns new
     * ones.
     */
    public static int mDeviceWidth = 1080;
    public static int mDeviceHeight = 1920;
    public static int[] mDeviceWidthHeight = new int[2];
    public static final boolean isShowBackground = true; // 是否显示icon背景框

    public static final String LATEST_HISTORY_PREF = "latest_login_history";
    public static final String PACKET_PREF_KEY_COMPANYCHANGED = "isCompanyChanged";
    public static final String PACKET_PREF_KEY_MUTILOGOUTED = "isMutiLogin";

    /**
     * null means the channel has not been computed yet; getChannel fills it on first call.
     */
    private static String mChannel = null;

    public static final String USER_ID = "userid";
    public static final String PASSWORD = "password";
    public static final String PWDTYPE = "passwordtype";

    /*******************************************************************************************/
    /**网络状态连接服务器***/
    public static final int MSG_CONFIRM_OK = 0;
    public static final int MSG_CONFIRM_FAILED = 1;
    public static final int MSG_CONFIRM_ING = 2;

    // 通知ID
    public static final int NOTIFICATIONS_ID_BASE_SIP = 1;
    public static final int NOTIFICATIONS_ID_BASE_PUSH = 1000;
    public static final int NOTIFICATIONS_ID_SIP_DOWNLOAD = 2000;
    public static final int NOTIFICATIONS_ID_UPDATE_DOWNLOAD_TIP = 3001;
    public static final int NOTIFICATIONS_ID_UPDATE_DOWNLOAD_STATUS = 3002;
    public static final int NOTIFYCATIONS_ID_FENCE_WARNING_INFO = 4000;

    public static final String DEV_TYPE_NOSCREEN = "1";
    public static final String DEV_TYPE_ANDROID = "2";
    /*******************************************************************************************/

    // 心跳分为低 中 高
    public static final int HIGH_HEARTBEAT = 30000; // 高
    public static final int MIDDLE_HEARTBEAT = 15000;


    /**
     * Chosen once at class load: 15000 when ModelManager.isDefMidHeartBeat() is true, otherwise
     * 6000. LOW_HEARTBEAT is declared below, but as a constant it is inlined, so this reads 6000,
     * not 0.
     */
    public static final int DEFAULT_HEARTBEAT = (ModelManager.isDefMidHeartBeat() ?
            GlobalDefine.MIDDLE_HEARTBEAT :
            GlobalDefine.LOW_HEARTBEAT);
    public static final int LOW_HEARTBEAT = 6000; // 低

    // 定位type
    public static final int PT_TYPE_GPS = 0;    // 系统GPS精准
    public static final int PT_TYPE_BASE = 1;    // 基站mel
    public static final int PT_TYPE_NETWORK = 2;    // 基站baidu
    public static final int PT_TYPE_SENSOR = 3;

    // 全局配置，加密https,TLsocket(0不加密 1加密)
    public static boolean sNetworkEncrypt = StringUtil.useHttps(BaseApplication.getContext());
    public static int sSoEncrypt = StringUtil.useHttps(BaseApplication.getContext()) ? 1 : 0;
    /**
     * @name 登录时设置
     * 登录类型
     */
    public static final String LOGIN_TYPE_IMEI = "1";
    public static final String LOGIN_TYPE_MEID = "2";
    public static final String LOGIN_TYPE_NAME = "3";

    /**
     * INVALID_UIN_VAL is a compile-time constant declared on the next line, so its value is
     * inlined and this string is "-1".
     */
    public static final String INVALID_UIN_VAL_STR = String.valueOf(GlobalDefine.INVALID_UIN_VAL);
    public static final int INVALID_UIN_VAL = -1;
    public static final String SHARE_PREFERENCES_ACCOUNTSETTING = "accset_";
    /**
     * Mutable; 0 until some caller stores a time here.
     */
    public static long mWarnMemoryLowTime = 0;

    public static final int	USER_STATUS_OFFLINE = 0;		//离线
    public static final int	USER_STATUS_ONLINE = 1;		//在线
    public static final int	USER_STATUS_BUSY = 2;
    public static final int	USER_STATUS_LEAVED = 3;
    public static final int	USER_STATUS_MUTE = 4;        //静默
    public static final int USER_STATUS_INVISIBLE = 5;
    public static final int	USER_STATUS_NODISTURB = 11;
    public static final int	USER_STATUS_INVALID = -1;
    /**
     * Sentinel for an unset status, kept apart from USER_STATUS_INVALID (-1) so an unread value
     * can be told from a rejected one.
     */
    public static final int	USER_STATUS_NOTINIT = -1000;	//未初始化的默认值

    public static boolean sIsVideoShowing = false;
    public static boolean sIsAudioCallng = false;   //当前是否正在语音通话

    public static int RESTART_NUM=0;

    /**
     * Computes the channel on the first call, logs it and caches it in mChannel; later calls
     * return the cached value without logging. If the catch runs, "" is cached and kept.
     */
    public static String getChannel() {
        if (mChannel == null) {
            try {
                mChannel = "170.1";
            } catch (Exception e) {
                Tracer.w(TAG, "Get application channel failed !!!!");
                mChannel = "";
            }
            Tracer.i(TAG, "渠道是:" + mChannel);
        }
        return mChannel;
    }

    /**
     * Returns a fixed version string and logs it on every call; nothing is cached.
     */
    public static String getRegressionVersion() {
        String regressionVersion = "error";
        try {
            regressionVersion = "3.0.37.1";
        } catch (Exception e) {
            regressionVersion = "error";
            Tracer.d(TAG, "Get regression version failed !!!");
        }
        Tracer.i(TAG, "回归测试渠道是:" + regressionVersion);
        return regressionVersion;
    }

    /**
     * Returns "" when no base context exists and null if the application context is null;
     * otherwise the locale's language code, such as "zh".
     */
    public static String getLanguage() {
        String language = null;

        Context context = BaseApplication.getContext();
        if (context == null) {
            return "";
        }
        context = context.getApplicationContext();
        if (context != null) {
            language = context.getResources().getConfiguration().locale.getLanguage();
        }
        return language;
    }

    /**
     * Same fallbacks as getLanguage, but returns the locale's country code, such as "CN".
     */
    public static String getCountry() {
        String language = null;

        Context context = BaseApplication.getContext();
        if (context == null) {
            return "";
        }
        context = context.getApplicationContext();
        if (context != null) {
            language = context.getResources().getConfiguration().locale.getCountry();
        }
        return language;
    }

    /**
     * Reads versionCode of this app's own package; returns 0 when there is no context or the
     * package lookup throws NameNotFoundException.
     */
    public static int getApkVersion() {
        int versionCode = 0;
        Context context = BaseApplication.getContext();
        if (context == null) {
            return 0;
        }
        context = context.getApplicationContext();
        if (context != null) {
            PackageManager manager;
            PackageInfo info = null;
            try {
                manager = context.getPackageManager();
                String pkg = context.getPackageName();
                info = manager.getPackageInfo(pkg, 0);
                versionCode = info.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                Tracer.debugException(e);
            }
        }
        return versionCode;
    }

    public static String getDeviceInfo() {
        return Build.MODEL;
    }

    /**
     * Returns "" without a context and null when the lookup fails or the info is null.
     * String.valueOf turns a null versionName into the text "null", not null.
     */
    public static String getApkVersionName() {
        String versionName = null;
        Context context = BaseApplication.getContext();
        if (context == null) {
            return "";
        }
        context = context.getApplicationContext();
        if (context != null) {
            PackageManager manager;
            PackageInfo info = null;
            try {
                manager = context.getPackageManager();
                String pkg = context.getPackageName();
                info = manager.getPackageInfo(pkg, 0);
                if (info != null) {
                    versionName = String.valueOf(info.versionName);
                }
            } catch (PackageManager.NameNotFoundException e) {
                Tracer.debugException(e);
            }
        }
        return versionName;
    }

    /**
     * Removes every "v" and "V" anywhere in the name, so "V3.0.1" gives "3.0.1"; a null or "" name
     * passes through unchanged.
     */
    public static String getClientVersionNameNew() {
        String version = getApkVersionName();
        if (version != null) {
            version = version.replace("v", "");
            version = version.replace("V", "");
        }

        return version;
    }

    /**
     * @return 是否使用网络加密，包括https和TLsocket
     */
    public static boolean isNetworkEncrypt() {
        return StringUtil.useHttps(BaseApplication.getContext());
    }
}
