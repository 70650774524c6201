/*
 * Holds the shared receiver logic for maintenance broadcasts and hidden key gestures. onReceive
 * dispatches on the action: it turns a server IP or host into host:port, checks it with the media
 * layer, stores it and broadcasts the result. Other actions post an auto-login account event,
 * force a Wi-Fi connection, or open the login page or log out depending on the top activity. The
 * static counters and the one handler are shared by every subclass. checkToWriteCode and
 * checkToDebugMode count repeated key presses and toggle a mode once enough arrive, while a
 * one-second timeout message resets both counters when presses stop.
 */
package com.lordatia.iconvnet.global.keyreceiver;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lordatia.iconvnet.activity.RegisterActivity;
import com.lordatia.iconvnet.bean.AccountBean;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.controller.conference.ConversationsHolder;
import com.lordatia.iconvnet.controller.data.WriteCodeModeManager;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.global.FlashTestManager;
import com.lordatia.iconvnet.global.GlobalDefine;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.global.OnMaxLogFrame;
import com.lordatia.iconvnet.global.PttTestManager;
import com.lordatia.iconvnet.http.HostProperties;
import com.lordatia.iconvnet.utils.Utils;
import com.lordatia.iconvnet.utils.sharedpreference.SPSettingsUtils;
import com.lordatia.iconvnet.utils.sharedpreference.SPWriteIPFlag;
import com.zenbeza.controller.media.MediaOp;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

public class BaseReceiverManager {

    private static final String TAG = "BaseReceiverManager";
    /**
     * The only message mHandler handles; it clears both press counters, so a pending timeout from
     * either gesture resets the other count too.
     */
    protected static final int HANDLER_WRITE_CODE_BTN_TIMEOUT = 1;

    public static final String SERVER_IP_CHANGE = "com.dfl.ip";
    public static final String SERVER_HOST_CHANGE = "com.dfl.host";

    public static final String ADB_WIFI_CONFIG = "com.dfl.wifi";
    public static final String ACTION_START_LOGIN_PAGE = "com.login.page";

    /**
     * Static, so every subclass instance counts into the same totals.
     */
    protected static int mWriteCodeCount;
    protected static int mDebugModeCount;

    private static BaseReceiverManager sInstance;
    /**
     * Created lazily by checkToDebugMode and used only for the SJ1 volume check.
     */
    private static AudioManager mAudioManager;

    /**
     * 几号扩展键被按住
     */
    public static boolean sBtnOneExtraFun;
    /**
     * When set, checkToDebugMode toggles the PTT test mode instead of debug logging;
     * sBtnOneExtraFun likewise sends checkToWriteCode to the flash test mode.
     */
    public static boolean sBtnTwoExtraFun;

    public static BaseReceiverManager getInstance() {
        if (sInstance == null) {
            sInstance = new BaseReceiverManager();
        }
        return sInstance;
    }

    /**
     * Built with the no-argument constructor, so it uses the looper of the thread that first
     * initialises this class; a timeout arriving one second after the last press zeroes both
     * counters.
     */
    protected static Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == HANDLER_WRITE_CODE_BTN_TIMEOUT) {
                mWriteCodeCount = 0;
                mDebugModeCount = 0;
            }
        }

        ;
    };

    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        String ip;
        String address;
        String strAccount;
        String strPwd;
        // action must not be null here, because contentEquals throws on a null argument.
        if (SERVER_IP_CHANGE.contentEquals(action)) {

            //获取ADB提交信息
            ip = intent.getStringExtra("dns");
            address = intent.getStringExtra("address");
            strAccount = intent.getStringExtra("account");
            strPwd = intent.getStringExtra("password");
            Tracer.i(TAG, "dns = " + ip + ", account = " + strAccount + ", pwd = "
                    + (TextUtils.isEmpty(strPwd) ? strPwd : "******") + ", ip: " + address);

            String dns = null;
            if (!TextUtils.isEmpty(ip)) {
                if (ip.contains(":")) {
                    dns = ip;
                } else {
                    dns = ip + ":80";
                }
            } else if (!TextUtils.isEmpty(address)) {
                if (address.contains(":")) {
                    String[] ipport = address.split(":");
                    // Exactly two parts are required after splitting on ':', so forms with extra
                    // colons are rejected.
                    if (ipport.length != 2 || TextUtils.isEmpty(ipport[0]) || !Utils.isIP(ipport[0])
                            || "0.0.0.0".equals(ipport[0])
                            || TextUtils.isEmpty(ipport[1])) {
                        dns = null;
                    } else {
                        dns = address;
                    }
                } else {
                    if (!TextUtils.isEmpty(address) && Utils.isIP(address) && !"0.0.0.0".equals(address)) {
                        dns = address + ":80";
                    }
                }
            }

            // Skipped entirely in UDP-only mode, otherwise called even when dns stayed null; the
            // last argument is "1" for no-screen models and "2" for the rest.
            if (!ModelManager.onlyUseUdpNet()) {
                MediaOp.verifyHost(dns, GlobalDefine.getChannel(), GlobalDefine.getDeviceInfo(), ModelManager.isNoscreen() ? "1" : "2");
            }
            Tracer.i(TAG, "写屏工具写入ip：" + dns + ", dns = " + ip + ", strAccount: " + strAccount + ", strPwd: "
                    + (TextUtils.isEmpty(strPwd) ? strPwd : "******"));

            if (!TextUtils.isEmpty(dns)) {
                // Stored host settings are cleared before the new value is persisted, so nothing
                // of the previous server remains; the sender learns through the updateResult
                // broadcast whether storing worked.
                HostProperties.getInstance(context).clearPreferences();
                boolean result = HostProperties.getInstance(context).persistentUserIPorHostFromLocal(dns);
                //---fire result.
                Intent sendIntent = new Intent("com.dfl.ip.updateResult");
                sendIntent.putExtra("result", result);
                if (Build.VERSION.SDK_INT >= 26) {
                    // 0x01000000: 允许后台应用接收该广播
                    sendIntent.addFlags(0x01000000);
                }
                context.sendBroadcast(sendIntent);
                Tracer.i(TAG, "com.dfl.ip result:" + result);
                // Set only after a non-empty address was stored.
                SPWriteIPFlag.saveWriteIPFlag(true);//保存标志位
            }
            //自动登录
            if (strAccount != null && strPwd != null) {
                AccountBean bean = new AccountBean(strAccount, strPwd, dns);
                EventBus.getDefault().post(bean);
            }
        } else if (SERVER_HOST_CHANGE.equals(action)) {
            //host 需带端口，没有端口时补齐 :80

            String strhost = intent.getStringExtra("host");
            Tracer.d(TAG, "updateHost = " + strhost);
            // Unlike the IP branch, the host is not checked for being an IP: any non-empty text is
            // accepted, and an empty one becomes null.
            if (!TextUtils.isEmpty(strhost)) {
                if (!strhost.contains(":")) {
                    strhost = strhost + ":80";
                }
            } else {
                strhost = null;
            }

            if (!ModelManager.onlyUseUdpNet()) {
                MediaOp.verifyHost(strhost, GlobalDefine.getChannel(), GlobalDefine.getDeviceInfo(), ModelManager.isNoscreen() ? "1" : "2");
            }
            Tracer.i(TAG, "写屏工具写入DNS：" + strhost);

            if (!TextUtils.isEmpty(strhost)) {
                HostProperties.getInstance(context).clearPreferences();
                boolean result = HostProperties.getInstance(context).persistentUserIPorHostFromLocal(strhost);

                Intent sendIntent = new Intent("com.dfl.host.updateResult");
                sendIntent.putExtra("result", result);
                if (Build.VERSION.SDK_INT >= 26) {
                    sendIntent.addFlags(0x01000000);
                }
                context.sendBroadcast(sendIntent);
                Tracer.i(TAG, "com.dfl.host result:" + result);
                SPWriteIPFlag.saveWriteIPFlag(true);
            }
        } else if (ADB_WIFI_CONFIG.equals(action)) {//adb更改wifi
            final String name = intent.getStringExtra("ssid");
            final String wifiPwd = intent.getStringExtra("pwd");
            Tracer.d(TAG, "adb 设置 wifi, name : " + name + ", wifiPwd = "
                    + (TextUtils.isEmpty(wifiPwd) ? wifiPwd : "******"));
            // Both SSID and password must be non-empty, so a network without a password is never
            // configured through this action.
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(wifiPwd))
                WifiStateReceiverManager.getInstance().forceConnectWifi(name, wifiPwd);
        } else if (ACTION_START_LOGIN_PAGE.equals(action)) {
            SharedPreferences sp = context.getSharedPreferences("latest_login_history", Context.MODE_PRIVATE);
            String userId = sp.getString("userid", "");
            String password = sp.getString("password", "");
            String topActName = StringUtil.getAppTopActivityName(context);
            if (TextUtils.isEmpty(topActName)) {
                // app没启动，启动登录页面
                Intent intent2 = new Intent(context, RegisterActivity.class);
                // NEW_TASK is needed because the receiving context is not necessarily an activity.
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent2.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                intent2.putExtra("login_type", RegisterActivity.LOGIN_TYPE.APP_START_LOGIN.toString());
                context.startActivity(intent2);
            } else if (topActName.contains("PrevenLossHomeActivity")) {
                goLogout();
            }
            Tracer.i(TAG, "start login,topActName-->" + topActName);
        }
    }

    /**
     * Each call counts one press and cancels the pending reset. Reaching the threshold toggles the
     * mode and zeroes the count; otherwise a reset is scheduled one second out, so presses must
     * come less than a second apart. Leaving a mode needs fewer presses than entering it: with
     * write-code mode off, 10 quick presses turn it on, and once it is on, 5 turn it off.
     */
    protected static void checkToWriteCode() {
        mWriteCodeCount++;
        // Removing the shared timeout also cancels a pending debug-count reset, so mixing the two
        // gestures keeps both counts alive.
        mHandler.removeMessages(HANDLER_WRITE_CODE_BTN_TIMEOUT);
        Tracer.d(TAG, "checkToWriteCode mWriteCodeCount: " + mWriteCodeCount);

        if (sBtnOneExtraFun) {
            if (mWriteCodeCount >= (FlashTestManager.getInstance().getMode() ? 5 : 10)) {
                FlashTestManager.getInstance().changeTestMode(BaseApplication.getContext());
                mWriteCodeCount = 0;
            } else {
                mHandler.sendEmptyMessageDelayed(HANDLER_WRITE_CODE_BTN_TIMEOUT, 1000);
            }
        } else {
            if (mWriteCodeCount >= (WriteCodeModeManager.getInstance().isWriteCodeMode() ? 5 : 10)) {
                WriteCodeModeManager.getInstance().changeWriteCodeMode();
                mWriteCodeCount = 0;
            } else {
                mHandler.sendEmptyMessageDelayed(HANDLER_WRITE_CODE_BTN_TIMEOUT, 1000);
            }
        }
    }

    /**
     * Uses the same press-counting scheme as checkToWriteCode. On SJ1 phones a press counts only
     * while the music stream is at full volume; otherwise the method returns before the count or
     * timeout changes.
     */
    protected static void checkToDebugMode(Context context) {
        if (GlobalReceiverManager.isSJ1Phone()) {
            if (mAudioManager == null) {
                mAudioManager = (AudioManager) BaseApplication.getContext().getSystemService(Context.AUDIO_SERVICE);
            }
            //音量不是最大值时，return，不执行
            if (mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                    != mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)) {
                return;
            }
        }
        mDebugModeCount++;
        mHandler.removeMessages(HANDLER_WRITE_CODE_BTN_TIMEOUT);
        // The debug-log state only picks the threshold: with logging on, 5 quick presses turn it
        // off, and with it off, 10 turn it on. The PTT test branch uses its own 5/10 rule either
        // way.
        if (SPSettingsUtils.loadDebugLogMode()) {
            int count = 5;
            Tracer.d(TAG, "checkToDebugMode mDebugModeCount: " + mDebugModeCount);
            if (sBtnTwoExtraFun) {
                if (mDebugModeCount >= (PttTestManager.getInstance().getPttTest() ? 5 : 10)) {
                    PttTestManager.getInstance().changeMode(BaseApplication.getContext());
                    mDebugModeCount = 0;
                } else {
                    mHandler.sendEmptyMessageDelayed(HANDLER_WRITE_CODE_BTN_TIMEOUT, 1000);
                }

            } else {
                if (mDebugModeCount >= count) {
                    if (SPSettingsUtils.loadDebugLogMode()) {
                        OnMaxLogFrame.closeDebugMode(context);
                    } else {
                        OnMaxLogFrame.openDebugMode(context);
                    }
                    mDebugModeCount = 0;
                } else {
                    mHandler.sendEmptyMessageDelayed(HANDLER_WRITE_CODE_BTN_TIMEOUT, 1000);
                }
            }

        } else {
            int count = 10;
            Tracer.d(TAG, "checkToDebugMode mDebugModeCount: " + mDebugModeCount);
            if (sBtnTwoExtraFun) {
                if (mDebugModeCount >= (PttTestManager.getInstance().getPttTest() ? 5 : 10)) {
                    PttTestManager.getInstance().changeMode(BaseApplication.getContext());
                    mDebugModeCount = 0;
                } else {
                    mHandler.sendEmptyMessageDelayed(HANDLER_WRITE_CODE_BTN_TIMEOUT, 1000);
                }

            } else {
                if (mDebugModeCount >= count) {
                    if (SPSettingsUtils.loadDebugLogMode()) {
                        OnMaxLogFrame.closeDebugMode(context);
                    } else {
                        OnMaxLogFrame.openDebugMode(context);
                    }
                    mDebugModeCount = 0;
                } else {
                    mHandler.sendEmptyMessageDelayed(HANDLER_WRITE_CODE_BTN_TIMEOUT, 1000);
                }
            }
        }
    }

    /**
     * Tears the session down in this order: leave audio conversations, close the talk screen if
     * offline, report user status 0, log out of the media layer, then run the application's own
     * logout.
     */
    private void goLogout() {
        //退出音频通信
        ConversationsHolder.logout(BaseApplication.getContext());
        //离线时关闭对讲界面
        ConferencesHolder.closePttUiIfOffline();
        MediaOp.setSetUserStatus(0);
        //登出
        MediaOp.logout();
        BaseApplication.getInstance().logOut();
    }

}
