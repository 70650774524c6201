/*
 * Keeps the signed-in account's profile in the static SipLoginAccountInfo fields, mirrors it to
 * the "pf_acc" preferences file, and drives the login command sent to the media layer. Updates
 * merge null arguments with the current values, save them, reload them, and then either post an
 * AccountUpdatedMsg or call initial() before optionally connecting. initial() builds the single
 * instance, which subscribes to OnlineStatusBean events and turns connection changes into LED
 * control, a cached status and further AccountUpdatedMsg posts. connectSocketServer() compares its
 * arguments with the last AtLoginBean to decide whether to clean local databases and resend
 * "login". Static synchronized methods share the class lock, while mObj guards the account fields
 * and the instance.
 */
package com.lordatia.iconvnet.controller.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.lordatia.iconvnet.bean.AtLoginBean;
import com.lordatia.iconvnet.bean.OnlineStatusBean;
import com.lordatia.iconvnet.controller.conference.NoscreenKeyManager;
import com.lordatia.iconvnet.controller.services.KeepAliveService;
import com.lordatia.iconvnet.duplex.SipLoginManager;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.global.GlobalDefine;
import com.lordatia.iconvnet.global.InitialWatcher;
import com.lordatia.iconvnet.global.LedManager;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.global.TestServerManager;
import com.lordatia.iconvnet.global.keyreceiver.CL310ReceiverManager;
import com.lordatia.iconvnet.http.HostProperties;
import com.lordatia.iconvnet.utils.Utils;
import com.lordatia.iconvnet.utils.sharedpreference.SPSettingsUtils;
import com.zenbeza.controller.media.ATOrderUtil;
import com.zenbeza.controller.media.JNIMediaManager;
import com.zenbeza.controller.media.MediaOp;
import com.zenbeza.controller.media.MediaSession;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 此类用于维护管理用户的账号信息（uin, phone, name, avatar, defaultGid, ...），包括账号登录，注销时的资源处理。
 */
public class AccountHolder {
    /**
     * Log tag shared by every Tracer call in this class.
     */
    private static final String TAG = "AccountHolder";
    private static AccountSetting mAccountSetting; //  根据用户不同建立不同的账号维护对象
    // =====================================
    private Context mContext;
    /**
     * Lock for the SipLoginAccountInfo fields, the preference writes and the
     * sInstance/mAccountSetting pair; the static synchronized methods separately lock the class
     * object.
     */
    static private Object mObj = new Object();
    // =====================================
    private static AccountHolder sInstance = null;

    // 是否开启围栏
    private static boolean sHasFence = false;

    /**
     * Host, IMEI, password, uid and timestamp of the last login decision; connectSocketServer
     * compares against it, and release() clears it so the next connect is treated as a first
     * login.
     */
    private static AtLoginBean mAtLoginBean;

    /**
     * Safe to call repeatedly: the instance is created only once, but the event subscription is
     * refreshed on every call with a valid account. It does nothing beyond loading the preferences
     * when the stored account is not valid.
     */
    public static synchronized void initial(Context context) {
        Context appContext = context.getApplicationContext();

        // 读取当前用户的基本信息
        loadLoginAccount(appContext);
        // Validity is judged on the values just loaded from preferences, so callers must save the
        // account before calling this.
        if(SipLoginAccountInfo.isValid()) {
            // Instance creation and the settings object share the mObj lock, so release() cannot
            // null them halfway through.
            synchronized (mObj) {
                if (sInstance == null) {
                    sInstance = new AccountHolder(appContext);
                    // 获取当前用户设置信息
                    mAccountSetting = new AccountSetting(SipLoginAccountInfo.getUin());
                    mAccountSetting.loadAccountSetting(appContext);
                }
                // 订阅事件：当前用户状态更新消息
                EventBus.getDefault().unregister(sInstance, OnlineStatusBean.class);
                // Unregistering first prevents a second registration of the same instance when
                // initial() runs more than once.
                EventBus.getDefault().register(sInstance, OnlineStatusBean.class);
            }

            // 已登录成功时重新连接服务器
            if(sIsLoginSucc) {
                // Password and IMEI come from the "latest_login_history" file written by
                // saveLoginHistory; empty defaults make connectSocketServer return early because
                // the IMEI must be non-empty.
                SharedPreferences sp = appContext.getSharedPreferences("latest_login_history", Context.MODE_PRIVATE);
                String password = sp.getString("password", "");
                String imei = sp.getString("userid", "");
                // Port "80" is only the fallback; connectSocketServer replaces it when the chosen
                // server entry carries its own ":port".
                connectSocketServer(appContext, SipLoginAccountInfo.getUserName(), password, "80", imei, SipLoginAccountInfo.getUin());

                // 按当前连接状态做一次初始化
                sInstance.onConnectChanged(JNIMediaManager.mIsSocketConnected);

                // 刷新前台服务的当前用户信息
                KeepAliveService.updateAccountStatus(appContext);
            }
        }
    }

    /**
     * 释放信息
     */
    public static synchronized void release() {
        // Unsubscribes before dropping the reference so the event bus holds no stale subscriber.
        synchronized (mObj) {
            if(sInstance != null) {
                // 取消所有订阅事件
                EventBus.getDefault().unregister(sInstance, OnlineStatusBean.class);
                // Clears the context on the instance itself in case another holder of the
                // reference keeps it alive.
                sInstance.mContext = null;

                // 释放当前对象信息
                sInstance = null;
                // 释放用户偏好设置对象
                mAccountSetting = null;
            }
        }
        // Cleared outside mObj; the next connectSocketServer call then cleans the databases and
        // sends a fresh login.
        mAtLoginBean = null;
        Tracer.i(TAG, "Release done.");
    }

    /** 订阅事件：用户在线状态更新 */
    public void onEvent(OnlineStatusBean bean) {
        // 连接状态的更新事件
        onConnectChanged(JNIMediaManager.mIsSocketConnected);
    }


    // 处于登录状态的标志位
    public static boolean sIsLoginSucc = false;

    /**
     * Resets the profile to the invalid uin with empty strings, isManager false, support_sceret 0
     * and both int types 1. This goes through updateLoginAccount, so it saves, reloads, and may
     * reach connectSocketServer, which returns early when the uin is empty or "-1".
     */
    public static void clearAccountInfo(Context context) {
        updateLoginAccount(context,  GlobalDefine.INVALID_UIN_VAL_STR, "", "", "", "", "", "",
                "", "", "", "", "", false, 0, 1, 1);
        Tracer.i(TAG, "clearAccountInfo done.");
    }

    /**
     * Only the avatar is replaced: null arguments keep the current strings, and the three int
     * flags plus isManager are passed back unchanged. If the instance exists, an AccountUpdatedMsg
     * is posted with isInfoChanged set when the avatar differs.
     */
    public static void setUserAvatar(Context context, String recAvatar) {
        updateLoginAccount(context, null, null, recAvatar, null, null, null, null,
                null, null, null, null, null, SipLoginAccountInfo.isIsManager(), SipLoginAccountInfo.getSupport_sceret(),
                SipLoginAccountInfo.getGet_buddy_type(),SipLoginAccountInfo.getV_enc_alg());
    }

    /**
     * Defaults to also wiping the stored account.
     */
    public static void Logout(Context context) {
        Logout(context, true);
    }

    /**
     * 注销服务器登录
     * @param context
     */
    public static void Logout(Context context, boolean isClearAccountInfo) {
        // Release must come first so that the update inside clearAccountInfo sees no instance and
        // does not post change messages to subscribers.
        release();

        if(isClearAccountInfo) {
            clearAccountInfo(context);
        }

        Tracer.i(TAG, "Logout done.");
    }

    /**
     * 构造方法
     */
    public AccountHolder(Context context) {
        // Keeps the application context so the holder never pins an Activity.
        mContext = context.getApplicationContext();
    }

    /**
     * Keys of the "pf_acc" preferences file; saveLoginAccount and loadLoginAccount must use the
     * same key and type for each field, or values silently fall back to their defaults.
     */
    private static final String PREF_ACCOUNT			= "pf_acc";
    private static final String PRE_UIN 				= "pre_uin";
    private static final String PRE_USERNAME 			= "pre_username";
    private static final String PRE_USERAVATAR 			= "pre_useravatar";
    private static final String PRE_PHONE 				= "pre_phone";
    private static final String PRE_DEFAULTGID 			= "pre_defaultgid";
    private static final String PRE_VER 				= "pre_ver";
    private static final String PRE_ISVERIFY 			= "pre_isverify";
    private static final String PRE_ISQUERYLOC 			= "pre_isqueryloc";
    private static final String PRE_GPSINTERNAL 		= "pre_gpsinternal";
    private static final String PRE_ISCAUTHED 			= "pre_iscauthed";
    private static final String PRE_CID 				= "pre_cid";
    private static final String PRE_CTYPE 				= "pre_ctype";
    //终端管理员标志
    private static final String PRE_ISMANAGER			= "pre_isManager";
    private static final String PRE_SUPPORT_SCERET			= "support_sceret";
    private static final String PRE_GET_BUDDY_TYPE          = "get_buddy_type";

    /**
     * 更新并保存账号信息，但不连接服务器
     * @param context
     * @param uin
     * @param userName
     * @param userAvatar
     * @param phone
     * @param defaultGid
     */
    public static synchronized void onlyUpdateLoginAccount(Context context,
                                                           String uin,
                                                           String userName,
                                                           String userAvatar,
                                                           String phone,
                                                           String defaultGid,
                                                           String ver,
                                                           String isVerify,
                                                           String isQueryLoc,
                                                           String isUpLocation,
                                                           String isCauthed,
                                                           String cid,
                                                           String ctype,
                                                           boolean isManager,
                                                           int support_sceret, int get_buddy_type) {
        // Same null-merge as updateLoginAccount, but it leaves v_enc_alg untouched, never calls
        // initial() or connectSocketServer, and posts an AccountUpdatedMsg whose flags are all
        // false. The change flags computed below only reach the log line.
        Tracer.i(TAG, "updateLoginAccount: uin:" + uin + ", name:" + userName
                + ", phone:" + phone + ", defGid:" + defaultGid + ", avatar:" + userAvatar + ", context:" + context);
        Context appContext = context.getApplicationContext();

        // 账号信息更新标志位
        boolean isUinChanged 		= false;
        boolean isInfoChanged 		= false;
        boolean isDefGidChanged		= false;
        boolean isQueryLocChanged   = false;
        boolean isUpLocationChanged	= false;
        boolean isCauthedChanged    = false;

        // 准备暂存待更新账号信息设置
        if(uin == null) {
            uin = SipLoginAccountInfo.getUin();
            isUinChanged = false;
        } else {
            // equalNoThrow is used so a null current value does not throw during the comparison.
            isUinChanged = !StringUtil.equalNoThrow(uin, SipLoginAccountInfo.getUin());
        }

        if(userName == null) {
            userName = SipLoginAccountInfo.getUserName();
            isInfoChanged = false;
        } else {
            isInfoChanged = !StringUtil.equalNoThrow(userName, SipLoginAccountInfo.getUserName());
        }

        if(userAvatar == null) {
            userAvatar = SipLoginAccountInfo.getUserAvatar();
        } else if(isInfoChanged == false) {
            // Avatar and phone are compared only while isInfoChanged is still false; e.g. if the
            // name differs, the flag is already true and the avatar is not compared.
            isInfoChanged = !StringUtil.equalNoThrow(userAvatar, SipLoginAccountInfo.getUserAvatar());
        }

        if(phone == null) {
            phone = SipLoginAccountInfo.getPhone();
        } else if(isInfoChanged == false) {
            isInfoChanged = !StringUtil.equalNoThrow(phone, SipLoginAccountInfo.getPhone());
        }

        if(defaultGid == null) {
            defaultGid = SipLoginAccountInfo.getDefaultGid();
            isDefGidChanged = false;
        } else {
            isDefGidChanged = !StringUtil.equalNoThrow(defaultGid, SipLoginAccountInfo.getDefaultGid());
        }

        if(ver == null) {
            ver = SipLoginAccountInfo.getVer();
        }

        if(isVerify == null) {
            isVerify = SipLoginAccountInfo.getIsVerify();
        }

        if(isQueryLoc == null) {
            isQueryLoc = SipLoginAccountInfo.getIsQueryLoc();
            isQueryLocChanged = false;
        } else {
            isQueryLocChanged = !StringUtil.equalNoThrow(isQueryLoc, SipLoginAccountInfo.getIsQueryLoc());
        }

        if(isUpLocation == null) {
            isUpLocation = SipLoginAccountInfo.getGpsInternal();
            isUpLocationChanged = false;
        } else {
            isUpLocationChanged = !StringUtil.equalNoThrow(isUpLocation, SipLoginAccountInfo.getGpsInternal());
        }

        if(isCauthed == null) {
            isCauthed = SipLoginAccountInfo.getIsCauthed();
            isCauthedChanged = false;
        } else {
            isCauthedChanged = !StringUtil.equalNoThrow(isCauthed, SipLoginAccountInfo.getIsCauthed());
        }

        if(cid == null) {
            cid = SipLoginAccountInfo.getCid();
        }

        if(ctype == null) {
            ctype = SipLoginAccountInfo.getCtype();
        }


        // Values are written under mObj, then saved and reloaded, so SipLoginAccountInfo ends up
        // holding exactly what the preferences return.
        Tracer.i(TAG, "Account changed - uin:"+isUinChanged+", gid:"+isDefGidChanged+", query:"+isQueryLocChanged
                +", cauth:"+isCauthedChanged+", upLoc:"+isUpLocationChanged);


        // 将待更新信息设置到对象中
        synchronized (mObj) {
            // Each setter runs under mObj so readers holding the same lock see a complete profile
            // rather than a half-updated one.
            SipLoginAccountInfo.setUin(uin);
            SipLoginAccountInfo.setUserName(userName);
            SipLoginAccountInfo.setUserAvatar(userAvatar);
            SipLoginAccountInfo.setPhone(phone);
            SipLoginAccountInfo.setDefaultGid(defaultGid);

            SipLoginAccountInfo.setVer(ver);
            SipLoginAccountInfo.setIsVerify(isVerify);
            SipLoginAccountInfo.setIsQueryLoc(isQueryLoc);
            SipLoginAccountInfo.setGpsInternal(isUpLocation);
            SipLoginAccountInfo.setIsCauthed(isCauthed);
            SipLoginAccountInfo.setCid(cid);
            SipLoginAccountInfo.setCtype(ctype);
            SipLoginAccountInfo.setIsManager(isManager);
            SipLoginAccountInfo.setSupport_sceret(support_sceret);
            SipLoginAccountInfo.setGet_buddy_type(get_buddy_type);
        }

        // 更新待更新信息到sharedPreference
        saveLoginAccount(appContext);

        // 重新加载到对象中
        loadLoginAccount(appContext);
        /** 更新账号信息到订阅者 */
        AccountUpdatedMsg msg = null;
        // The no-argument message has every flag false; subscribers cannot tell from it what
        // changed.
        msg = new AccountUpdatedMsg();
        EventBus.getDefault().post(msg);
    }
    
    /**
     * 用于设置系统账号信息：
     * 1、更新sharedPreference
     * 2、重新加载信息到对象中
     * 3、自动完成登录服务器提交
     * @param context
     * @param uin
     * @param userName
     * @param phone
     * @param defaultGid
     */
    public static synchronized void updateLoginAccount(Context context,
            String uin,
            String userName,
            String userAvatar,
            String phone,
            String defaultGid,
            String ver,
            String isVerify,
            String isQueryLoc,
            String isUpLocation,
            String isCauthed,
            String cid,
            String ctype,
            boolean isManager,
            boolean isInitialCallChat, int support_sceret, int get_buddy_type, int v_enc_alg) {
        // A null string argument means "keep the current value"; the booleans and ints are always
        // written as given. The method then saves, reloads, notifies or initialises, and finally
        // may connect.
        Tracer.i(TAG, "updateLoginAccount: uin:" + uin + ", name:" + userName
                + ", phone:" + phone + ", defGid:" + defaultGid 
                + ", avatar:" + userAvatar + ", context:" + context + ", isManager: " + isManager);
        Context appContext = context.getApplicationContext();

        // 账号信息更新标志位
        boolean isUinChanged 		= false;
        boolean isInfoChanged 		= false;
        boolean isDefGidChanged		= false;
        boolean isQueryLocChanged   = false;
        boolean isUpLocationChanged	= false;
        boolean isCauthedChanged    = false;

        // 准备暂存待更新账号信息设置
        if(uin == null) {
            uin = SipLoginAccountInfo.getUin();
            isUinChanged = false;
        } else {
            // uin differences decide below whether initial() runs when no instance exists yet.
            isUinChanged = !StringUtil.equalNoThrow(uin, SipLoginAccountInfo.getUin());
        }

        if(userName == null) {
            userName = SipLoginAccountInfo.getUserName();
            isInfoChanged = false;
        } else {
            isInfoChanged = !StringUtil.equalNoThrow(userName, SipLoginAccountInfo.getUserName());
        }

        if(userAvatar == null) {
            userAvatar = SipLoginAccountInfo.getUserAvatar();
        } else if(isInfoChanged == false) {
            // Same short-circuit as the name check: once name has changed, avatar and phone are
            // not compared.
            isInfoChanged = !StringUtil.equalNoThrow(userAvatar, SipLoginAccountInfo.getUserAvatar());
        }

        if(phone == null) {
            phone = SipLoginAccountInfo.getPhone();
        } else if(isInfoChanged == false) {
            isInfoChanged = !StringUtil.equalNoThrow(phone, SipLoginAccountInfo.getPhone());
        }

        if(defaultGid == null) {
            defaultGid = SipLoginAccountInfo.getDefaultGid();
            isDefGidChanged = false;
        } else {
            isDefGidChanged = !StringUtil.equalNoThrow(defaultGid, SipLoginAccountInfo.getDefaultGid());
        }

        if(ver == null) {
            ver = SipLoginAccountInfo.getVer();
        }

        if(isVerify == null) {
            isVerify = SipLoginAccountInfo.getIsVerify();
        }

        if(isQueryLoc == null) {
            isQueryLoc = SipLoginAccountInfo.getIsQueryLoc();
            isQueryLocChanged = false;
        } else {
            isQueryLocChanged = !StringUtil.equalNoThrow(isQueryLoc, SipLoginAccountInfo.getIsQueryLoc());
        }

        if(isUpLocation == null) {
            isUpLocation = SipLoginAccountInfo.getGpsInternal();
            isUpLocationChanged = false;
        } else {
            isUpLocationChanged = !StringUtil.equalNoThrow(isUpLocation, SipLoginAccountInfo.getGpsInternal());
        }

        if(isCauthed == null) {
            isCauthed = SipLoginAccountInfo.getIsCauthed();
            isCauthedChanged = false;
        } else {
            isCauthedChanged = !StringUtil.equalNoThrow(isCauthed, SipLoginAccountInfo.getIsCauthed());
        }

        if(cid == null) {
            cid = SipLoginAccountInfo.getCid();
        }

        if(ctype == null) {
            ctype = SipLoginAccountInfo.getCtype();
        }


        Tracer.i(TAG, "Account changed - uin:"+isUinChanged+", gid:"+isDefGidChanged+", query:"+isQueryLocChanged
                +", cauth:"+isCauthedChanged+", upLoc:"+isUpLocationChanged);


        // 将待更新信息设置到对象中
        synchronized (mObj) {
            // v_enc_alg is set here but not saved to preferences, and loadLoginAccount does not
            // read it, so it survives the reload only in memory.
            SipLoginAccountInfo.setUin(uin);
            SipLoginAccountInfo.setUserName(userName);
            SipLoginAccountInfo.setUserAvatar(userAvatar);
            SipLoginAccountInfo.setPhone(phone);
            SipLoginAccountInfo.setDefaultGid(defaultGid);

            SipLoginAccountInfo.setVer(ver);
            SipLoginAccountInfo.setIsVerify(isVerify);
            SipLoginAccountInfo.setIsQueryLoc(isQueryLoc);
            SipLoginAccountInfo.setGpsInternal(isUpLocation);
            SipLoginAccountInfo.setIsCauthed(isCauthed);
            SipLoginAccountInfo.setCid(cid);
            SipLoginAccountInfo.setCtype(ctype);
            SipLoginAccountInfo.setIsManager(isManager);
            SipLoginAccountInfo.setSupport_sceret(support_sceret);
            SipLoginAccountInfo.setGet_buddy_type(get_buddy_type);
            SipLoginAccountInfo.setV_enc_alg(v_enc_alg);
        }

        // 更新待更新信息到sharedPreference
        saveLoginAccount(appContext);

        // 重新加载到对象中
        loadLoginAccount(appContext);
        
        // 记录是否已通过initial完成初始化
        boolean isInitialCallDone = false;
        // With an instance already alive, subscribers are told which groups changed. Without one,
        // initial() runs only for a new valid uin, e.g. the first login after clearAccountInfo.
        if(sInstance != null) {
            // 更新账号信息到订阅者
            EventBus.getDefault().post(new AccountUpdatedMsg(
                    isUinChanged,isInfoChanged,isDefGidChanged,isQueryLocChanged,isUpLocationChanged,isCauthedChanged));
            // Forcing false here means the connect step below always runs when the instance
            // already existed.
            isInitialCallDone = false;
        } else if(isUinChanged == true && SipLoginAccountInfo.isValid()) {
            // 初始化账号的连接
            initial(appContext);
            isInitialCallDone = true;
        }
        
        // 连接服务器
        if(isInitialCallChat == true || isInitialCallDone == false) {
            // Reached when initial() did not run, or when the caller forces it with
            // isInitialCallChat. initial() itself connects only when sIsLoginSucc is true, so
            // after initial() with sIsLoginSucc false no connect happens unless forced.
            SharedPreferences sp = appContext.getSharedPreferences("latest_login_history", Context.MODE_PRIVATE);
            String password = sp.getString("password", "");
            String imei = sp.getString("userid", "");
            connectSocketServer(appContext, userName, password, "80", imei, uin);
        }
    }

    /**
     * 用于设置系统账号信息：
     * 1、更新sharedPreference
     * 2、重新加载信息到对象中
     * 3、自动完成登录服务器提交
     * @param context
     * @param uin
     * @param userName
     * @param phone
     * @param defaultGid
     */
    public static synchronized void updateLoginAccount(Context context,
            String uin,
            String userName,
            String userAvatar,
            String phone,
            String defaultGid,
            String ver,
            String isVerify,
            String isQueryLoc,
            String isUpLocation,
            String isCauthed,
            String cid,
            String ctype,
            boolean isManager, int support_sceret, int get_buddy_type, int v_enc_alg) {
        updateLoginAccount(context, uin, userName, userAvatar, phone, defaultGid, ver,  isVerify,
                isQueryLoc, isUpLocation, isCauthed, cid, ctype, isManager, false, support_sceret, get_buddy_type, v_enc_alg);
    }
    
    // account信息更新消息事件
    public static class AccountUpdatedMsg {
        // 定义消息：
        public boolean isUinChanged = false;
        public boolean isInfoChanged = false;
        public boolean isDefGidChanged = false;
        public boolean isStatusChanged = false;
        
        public boolean isUpLocationChanged = false;
        public boolean isQueryLocationChange = false;
        public boolean isCauthedChanged = false;

        public AccountUpdatedMsg() {}
        public AccountUpdatedMsg(boolean uinChanged, boolean infoChanged, boolean defGidChanged) {
            isUinChanged = uinChanged;
            isInfoChanged = infoChanged;
            isDefGidChanged = defGidChanged;
        }
        
        public AccountUpdatedMsg(boolean uinChanged, boolean infoChanged, boolean defGidChanged,
                boolean queryLocChanged, boolean upLocChanged, boolean cauthedChanged) {
            isUinChanged = uinChanged;
            isInfoChanged = infoChanged;
            isDefGidChanged = defGidChanged;
            isQueryLocationChange = queryLocChanged;
            isCauthedChanged = cauthedChanged;
            isUpLocationChanged = upLocChanged;
        }
    }
    
    /**
     * Load信息到sipmanager对象中
     * @param context
     */
    public static void loadLoginAccount(Context context) {
        // The login-history file is read before taking mObj; only the "pf_acc" access happens
        // under the lock.
        SharedPreferences sp = context.getSharedPreferences("latest_login_history", Context.MODE_PRIVATE);
        String tmpImei = sp.getString("userid", "");
        synchronized (mObj) {
            SharedPreferences prefs = context.getSharedPreferences(PREF_ACCOUNT, Context.MODE_PRIVATE);
            // The stored phone is overwritten with the "userid" from the login history before the
            // fields are read, so after any load the phone equals that userid (or "" if none),
            // whatever value was saved.
            prefs.edit().putString(PRE_PHONE, tmpImei).commit();
            
            // Defaults: the invalid uin, empty strings, isManager false, support_sceret 0 and
            // buddy type 1, matching what clearAccountInfo writes.
            SipLoginAccountInfo.setUin(prefs.getString(PRE_UIN,GlobalDefine.INVALID_UIN_VAL_STR));
            SipLoginAccountInfo.setUserName(prefs.getString(PRE_USERNAME, ""));
            SipLoginAccountInfo.setUserAvatar(prefs.getString(PRE_USERAVATAR, ""));
            SipLoginAccountInfo.setPhone(prefs.getString(PRE_PHONE, ""));
            SipLoginAccountInfo.setDefaultGid(prefs.getString(PRE_DEFAULTGID, ""));
            
            SipLoginAccountInfo.setVer(prefs.getString(PRE_VER, ""));
            SipLoginAccountInfo.setIsVerify(prefs.getString(PRE_ISVERIFY, ""));
            SipLoginAccountInfo.setIsQueryLoc(prefs.getString(PRE_ISQUERYLOC, ""));
            SipLoginAccountInfo.setGpsInternal(prefs.getString(PRE_GPSINTERNAL, ""));
            SipLoginAccountInfo.setIsCauthed(prefs.getString(PRE_ISCAUTHED, ""));
            SipLoginAccountInfo.setCid(prefs.getString(PRE_CID, ""));
            SipLoginAccountInfo.setCtype(prefs.getString(PRE_CTYPE, ""));
            SipLoginAccountInfo.setIsManager(prefs.getBoolean(PRE_ISMANAGER, false));
            SipLoginAccountInfo.setSupport_sceret(prefs.getInt(PRE_SUPPORT_SCERET, 0));
            SipLoginAccountInfo.setGet_buddy_type(prefs.getInt(PRE_GET_BUDDY_TYPE, 1));
        }
        Tracer.i(TAG, "loadLoginAccount: uin:" + SipLoginAccountInfo.getUin()
                + ", name:" + SipLoginAccountInfo.getUserName()
                + ", avatar:" + SipLoginAccountInfo.getUserAvatar()
                + ", phone:" + SipLoginAccountInfo.getPhone()
                + ", defGid:" + SipLoginAccountInfo.getDefaultGid()
                + ", isManager: " + SipLoginAccountInfo.isIsManager()
                + ", buddyType: " + SipLoginAccountInfo.getGet_buddy_type());
    }

    /**
     * 连接服务器
     */
    public static synchronized void connectSocketServer(Context context, String name, String pasesWord, String port,
                                                        String amsi, String uin) {
        // Static synchronized, so concurrent connects are serialised on the class lock together
        // with the update methods.
        String host;
        String ports;
        // A server entry is picked at random on every call, so two calls may target different
        // hosts, which changes the mAtLoginBean comparison below.
        String proxy = getServUrl(context);
        String saveHost = HostProperties.getInstance(context).loadHost(false);

        // The Throwable is never thrown; it only makes Log.d print the caller's stack trace.
        Throwable a = new Throwable();
        Log.d(TAG, "connectSocketServer ", a);
        Tracer.d(TAG, "connectSocketServer username: " + name + " password: ***" + " proxy: " + proxy + " saveHost: " + saveHost +
                " port: " + port + " imei: " + amsi + " uid: " + uin);
        if (!TextUtils.isEmpty(saveHost) && proxy.contains(":")) {
            ports = proxy.substring(proxy.indexOf(":") + 1, proxy.length());
            host = proxy.substring(0, proxy.indexOf(":"));
            Tracer.d(TAG, "proxy:" + host + ", port:" + ports);
        } else {
            host = proxy;
            ports = port;
        }

        // Any missing field aborts before any database cleaning, SipLoginManager setup or command
        // is sent; a uin of "-1" is rejected as well.
        if (name == null || pasesWord == null || TextUtils.isEmpty(host)
                || TextUtils.isEmpty(ports) || TextUtils.isEmpty(amsi) || TextUtils.isEmpty(uin)
                || uin.equals("-1")) {

            Tracer.d(TAG, "connect socket server fauiler.");
            return;
        }

        // Local databases are cleaned only when a login command will be sent below, and the SIP
        // login manager is initialised before any login command.
        if (mAtLoginBean == null
                || !host.equals(mAtLoginBean.ip)
                || !amsi.equals(mAtLoginBean.imei)
                || !pasesWord.equals(mAtLoginBean.psw)
                || !uin.equals(mAtLoginBean.uid)
                || mAtLoginBean.isTimeToLoginAgain(System.currentTimeMillis())) {
            InitialWatcher.cleanDatabases(BaseApplication.getContext());
        }
        SipLoginManager.initial(context);

        // 语音加密方式：0 不加密，否则按账号的加密算法取1或2
        int scret = 0;
        // For example, with encryption enabled and v_enc_alg 3, scret becomes 2, since only the
        // value 1 maps to 1.
        if (HostProperties.getPocEncrypt() != 0) {
            if (SipLoginAccountInfo.getV_enc_alg() == 1)
                scret = 1;
            else
                scret = 2;
        }

        // Buddy type is taken from the account fields, which loadLoginAccount defaults to 1.
        int gbd_type = SipLoginAccountInfo.getGet_buddy_type();

        // First login since release(): the bean is recorded before the command is sent, and no
        // interval check applies.
        if (mAtLoginBean == null) {
            mAtLoginBean = new AtLoginBean(
                    host,
                    ports,
                    amsi,
                    pasesWord,
                    uin,
                    System.currentTimeMillis());
            // Sends the login command text built from key:value pairs, followed by the recording
            // directory derived from the numeric uin.
            MediaOp.uiToJniFromAT(
                    ATOrderUtil.gerneralAT("login",
                            "ip:" + host,
                            "port:" + ports,
                            "imei:" + amsi,
                            "mm:" + pasesWord,
                            "uid:" + uin,
                            "sceret:" + scret,
                            "gbd_type:" + gbd_type
                    ));

            // The directory is sent after each "login" command, so it always follows the uin that
            // was just logged in.
            MediaOp.uiToJniFromAT(
                    ATOrderUtil.gerneralAT("SetFileDir",
                            MediaSession.getRecordFilePath(context, Utils.string2Long(uin))));

            /****************************** 测试代码 **********************************/
            TestServerManager.testNextProcess(TestServerManager.TEST_LOGIN_STEP.GET_GROUPLIST);
            /******************************* E N D ***********************************/

        } else if (host.equals(mAtLoginBean.ip)
                && amsi.equals(mAtLoginBean.imei)
                && pasesWord.equals(mAtLoginBean.psw)
                && uin.equals(mAtLoginBean.uid)) {          // 登录信息与上次完全一样，除非间隔时间满足要求，否则不发第二次登录命令

            Tracer.i(TAG, "\u4e0e\u4e0a\u6b21\u767b\u5f55\u4fe1\u606f\u4e00\u6a21\u4e00\u6837\uff0c\u4e0d\u518d\u53d1\u767b\u5f55\u3002\u9664\u975e\u95f4\u9694\u65f6\u95f4\u6ee1\u8db3\u8981\u6c42\uff1a" + mAtLoginBean.isTimeToLoginAgain(System.currentTimeMillis()));
            // The same details are resent only when the bean reports the interval elapsed, e.g.
            // when the app reconnects after a long pause.
            if (mAtLoginBean.isTimeToLoginAgain(System.currentTimeMillis())) {
                MediaOp.uiToJniFromAT(
                        ATOrderUtil.gerneralAT("login",
                                "ip:" + host,
                                "port:" + ports,
                                "imei:" + amsi,
                                "mm:" + pasesWord,
                                "uid:" + uin,
                                "sceret:" + scret,
                                "gbd_type:" + gbd_type
                        ));

                MediaOp.uiToJniFromAT(
                        ATOrderUtil.gerneralAT("SetFileDir",
                                MediaSession.getRecordFilePath(context, Utils.string2Long(uin))));

                /****************************** 测试代码 **********************************/
                TestServerManager.testNextProcess(TestServerManager.TEST_LOGIN_STEP.GET_GROUPLIST);
                /******************************* E N D ***********************************/
            }

            // The bean is replaced even when no login was sent, so the current time becomes the
            // reference for the next isTimeToLoginAgain check and the possibly new port is
            // recorded.
            mAtLoginBean = new AtLoginBean(
                    host,
                    ports,
                    amsi,
                    pasesWord,
                    uin,
                    System.currentTimeMillis());
        }else {     // 与上次登录的信息有差别，需要再次登录

            Tracer.i(TAG, "\u6709\u67d0\u9879\u4fe1\u606f\u4e0e\u4e0a\u6b21\u767b\u5f55\u4e0d\u4e00\u6837\uff0c\u7acb\u523b\u91cd\u65b0\u53d1\u767b\u5f55\u547d\u4ee4\u3002");
            // Any difference in host, IMEI, password or uid causes an immediate login; a
            // difference only in port does not reach this branch.
            mAtLoginBean = new AtLoginBean(
                    host,
                    ports,
                    amsi,
                    pasesWord,
                    uin,
                    System.currentTimeMillis());

            MediaOp.uiToJniFromAT(
                    ATOrderUtil.gerneralAT("login",
                            "ip:" + host,
                            "port:" + ports,
                            "imei:" + amsi,
                            "mm:" + pasesWord,
                            "uid:" + uin,
                            "sceret:" + scret,
                            "gbd_type:" + gbd_type
                    ));

            MediaOp.uiToJniFromAT(
                    ATOrderUtil.gerneralAT("SetFileDir",
                            MediaSession.getRecordFilePath(context, Utils.string2Long(uin))));

            /****************************** 测试代码 **********************************/
            TestServerManager.testNextProcess(TestServerManager.TEST_LOGIN_STEP.GET_GROUPLIST);
            /******************************* E N D ***********************************/

        }

        // Runs on every path that passes the argument checks, even when no login command was sent.
        boolean set = SPSettingsUtils.loadSetAudio();
        MediaOp.setAudioParam(0, 0, 0, 0, set ? 1 : 0);
    }

    /**
     * 保存信息
     * @param context        
     */
    private static void saveLoginAccount(Context context) {
        // Saving and loading share mObj so a load cannot interleave with a half-written profile.
        synchronized (mObj) {
            SharedPreferences prefs = context.getSharedPreferences(PREF_ACCOUNT, Context.MODE_PRIVATE);
            // clear() removes every key first, so any key not written below disappears from
            // "pf_acc".
            SharedPreferences.Editor editer = prefs.edit().clear();
            editer.putString(PRE_UIN, SipLoginAccountInfo.getUin());
            editer.putString(PRE_USERNAME, SipLoginAccountInfo.getUserName());
            editer.putString(PRE_USERAVATAR, SipLoginAccountInfo.getUserAvatar());
            editer.putString(PRE_PHONE, SipLoginAccountInfo.getPhone());
            editer.putString(PRE_DEFAULTGID, SipLoginAccountInfo.getDefaultGid());
            
            editer.putString(PRE_VER, SipLoginAccountInfo.getVer());
            editer.putString(PRE_ISVERIFY, SipLoginAccountInfo.getIsVerify());
            editer.putString(PRE_ISQUERYLOC, SipLoginAccountInfo.getIsQueryLoc());
            editer.putString(PRE_GPSINTERNAL, SipLoginAccountInfo.getGpsInternal());
            editer.putString(PRE_ISCAUTHED, SipLoginAccountInfo.getIsCauthed());
            editer.putString(PRE_CID, SipLoginAccountInfo.getCid());
            editer.putBoolean(PRE_ISMANAGER, SipLoginAccountInfo.isIsManager());
            editer.putString(PRE_CTYPE, SipLoginAccountInfo.getCtype());

            editer.putInt(PRE_SUPPORT_SCERET, SipLoginAccountInfo.getSupport_sceret());
            editer.putInt(PRE_GET_BUDDY_TYPE, SipLoginAccountInfo.getGet_buddy_type());

            // commit() writes synchronously, which loadLoginAccount relies on when called right
            // after.
            editer.commit();
        }

        Tracer.d(TAG, "holdLoginAccount: uin:" + SipLoginAccountInfo.getUin() + ", name:" + SipLoginAccountInfo.getUserName()
                + ", avatar:" + SipLoginAccountInfo.getUserAvatar() + ", phone:" + SipLoginAccountInfo.getPhone() 
                + ", defGid:" + SipLoginAccountInfo.getDefaultGid());
    }


    /**
     * 清理并更新账号信息
     * @param context
     */
    public static void clearAccountAndIp(Context context) {
        // Resets only the string fields; isManager, support_sceret, buddy type and v_enc_alg keep
        // their values and are saved as they are.
        synchronized (mObj) {
            SipLoginAccountInfo.setUin(GlobalDefine.INVALID_UIN_VAL_STR);
            SipLoginAccountInfo.setUserName("");
            SipLoginAccountInfo.setUserAvatar("");
            SipLoginAccountInfo.setPhone("");
            SipLoginAccountInfo.setDefaultGid("");
            
            SipLoginAccountInfo.setVer("");
            SipLoginAccountInfo.setIsVerify("");
            SipLoginAccountInfo.setIsQueryLoc("");
            SipLoginAccountInfo.setGpsInternal("");
            SipLoginAccountInfo.setIsCauthed("");
            SipLoginAccountInfo.setCid("");
            SipLoginAccountInfo.setCtype("");
        }
        // 更新账号配置到sharedPreference
        saveLoginAccount(context);
    }
    
    // 最新的登录历史账号密码
    private static final String PRE_LOGIN_HISTORY = "latest_login_history";        // 仅保存一个最新的登录历史项
    /**
     * These keys match the literals "latest_login_history", "userid" and "password" read in
     * initial() and updateLoginAccount; changing one side alone breaks the automatic reconnect.
     */
    private static final String PRE_LOGIN_ACCOUNT = "userid";
    private static final String PRE_LOGIN_AUTH    = "password";
    
    /**
     * 用于记录账号登录信息
     * @param context
     * @param account
     * @param password
     */
    public static void saveLoginHistory(Context context, String account, String password) {
        // The in-memory phone is set at once, while the saved account keeps its old phone until
        // the next load replaces it with this userid.
        SipLoginAccountInfo.setPhone(account);
        SharedPreferences sp = context.getSharedPreferences(PRE_LOGIN_HISTORY, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putString(PRE_LOGIN_ACCOUNT, account);
        ed.putString(PRE_LOGIN_AUTH, password);
        // apply() writes in the background; a read in the same process still sees the new values
        // through the shared preferences instance.
        ed.apply();
    }
    
    // 定义用户状态
    private static int mUserOnlineStatus = 0;
    /**
     * Cached online state: 1 after a connect event and 0 after a disconnect, starting at 0.
     */
    public static int getStatus() {
        return mUserOnlineStatus;
    }

    private void postAccountUpdatedMsg(AccountUpdatedMsg msg) {
        EventBus.getDefault().post(msg);
    }
    /**
     * 设置用户状态
     * @param context
     * @param status
     */
    public static void setUserStatus(Context context, int status) {
        // The context is not used and the cached status is not changed here; only onConnectChanged
        // updates mUserOnlineStatus.
        Tracer.i(TAG, "setUserStatus - mUserOnlineStatus:" + mUserOnlineStatus + ", status:" + status);

        // 通知底层设置用户状态
        MediaOp.setSetUserStatus(status);
    }

    /**
     * 用于处理（socket）服务连接状态
     * @param isConnected
     */
    private synchronized void onConnectChanged(boolean isConnected) {
        // Called from initial() and from every OnlineStatusBean event, always with the media
        // manager's current socket flag rather than data from the event.
        Tracer.d(TAG, "onConnectChanged - isConnected:"+isConnected);
        // 状态更新反馈
        if (isConnected) {
            // Connecting both updates the cache and pushes status 1 to the media layer;
            // disconnecting updates only the cache.
            mUserOnlineStatus = 1;

            setUserStatus(BaseApplication.getContext(), 1);

            // LED handling applies only to the listed device and models; the breathing light is
            // skipped while the no-screen key manager reports low power.
            if(Build.DEVICE.equals("ZRK_T292") || ModelManager.isControlLedByWriteNode() || CL310ReceiverManager.isCL310APhone()) {
                LedManager.getInstance().stopLoginExcLight();
                if((ModelManager.isControlLedByWriteNode() || CL310ReceiverManager.isCL310APhone())
                        && !NoscreenKeyManager.sIsLowPower){
                    LedManager.getInstance().startBreathLight();
                }
            }
        } else if (!isConnected) {
            // The error light is shown only while the keep-alive foreground service is in its
            // on-create state.
            mUserOnlineStatus = 0;
            
            // 控制灯
            if(KeepAliveService.sForegroundServiceStatus == KeepAliveService.FOREGROUND_SERVICE_ONCREATE
                    && (Build.DEVICE.equals("ZRK_T292") || ModelManager.isControlLedByWriteNode() || CL310ReceiverManager.isCL310APhone())) {
                LedManager.getInstance().stopBreathLight();
                LedManager.getInstance().startLoginExcLight();
            }
        }

        // 用户连接状态更新消息
        AccountUpdatedMsg msg = new AccountUpdatedMsg();
        // Subscribers receive only isStatusChanged and read the new value through getStatus().
        msg.isStatusChanged = true;
        postAccountUpdatedMsg(msg);
    }

    /**
     * The SOCKET_SERVER list must be non-empty, since index 0 of the shuffled index list is read.
     */
    private static String getServUrl(Context context){
        String[] hosts = HostProperties.getHostArray("SOCKET_SERVER");
        // 随机打乱的下标序列，取第一个
        ArrayList<Integer> indexArray = Utils.randomCommon(hosts.length);

        // The entry may still include ":port"; connectSocketServer splits it off.
        Tracer.i(TAG, "get serv url index=0, ip="+hosts[indexArray.get(0)]);
        return hosts[indexArray.get(0)];
    }

    // 获取围栏的开启状态
    public static boolean hasOpenFence() {
        // In-memory flag only, false after process start until setHasFence is called.
        return sHasFence;
    }
    /**
     * Not persisted and not reset by release() or Logout.
     */
    public static void setHasFence(boolean isOpen) {
        sHasFence = isOpen;
    }
    
    // 获取当前设备支持的功能组合（位掩码）
    public static int getDevFunc() {
        // 最低位表示是否带屏幕
        String code = "0001";
        // The bit string is built left to right: no-screen and P177 devices give "00010" (value
        // 2), all others "00011" (value 3).
        if(ModelManager.isNoscreen() || ModelManager.isP177Phone()) {
            code = code.concat("0");
        } else {
            code = code.concat("1");
        }
        // 转成对应的掩码值然后返回
        return Integer.parseInt(code, 2);
    }
}
