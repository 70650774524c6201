/*
 * Runs one login attempt on a background HandlerThread and then shuts itself down. A start method
 * fills the shared login fields and calls MediaOp.exLogin. Results come back as RegisterMsg
 * events. Their handler moves currType through GETIP, LOGIN and DONE, counts failures, and then
 * either re-sends the login, asks UpdateHostUdp again, or queues a success, failure or delayed
 * retry message. NetworkEvent re-sends the login when the link returns mid-attempt. The success
 * and failure messages end in the static deInit, which unsubscribes, quits the thread and clears
 * the singleton, so the next getInstance builds a fresh one.
 */
package com.lordatia.iconvnet.controller.services;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.HomeActivity;
import com.lordatia.iconvnet.controller.account.AccountHolder;
import com.lordatia.iconvnet.controller.services.autologin.AutoLoginResult;
import com.lordatia.iconvnet.controller.services.autologin.CheckOverdue;
import com.lordatia.iconvnet.controller.services.autologin.RegisterMsg;
import com.lordatia.iconvnet.controller.services.autologin.UpdateHostUdp;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.global.ConnectionMonitor;
import com.lordatia.iconvnet.global.GlobalDefine;
import com.lordatia.iconvnet.global.InitialWatcher;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.global.SpeechMgr;
import com.lordatia.iconvnet.http.HostProperties;
import com.lordatia.iconvnet.update.BaseUpdateChecker;
import com.lordatia.iconvnet.utils.ToastUtils;
import com.lordatia.iconvnet.utils.Utils;
import com.zenbeza.adapter.NetworkEvent;
import com.zenbeza.controller.media.MediaOp;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

public class AutoLoginManagerUdp {
    private static final String TAG = "AutoLoginManagerUdp";
    private static final String THREADA_NAME = "AUTOLOGINMANAGER_THREAD";
    /**
     * Message codes handled by EventHandler; success and failure both end in deInit, while retry
     * only re-sends the login.
     */
    private static final int HANDLER_LOGIN_SUCCESS = 1;
    private static final int HANDLER_LOGIN_FAIL = 2;
    private static final int HANDLER_LOGIN_RETRY = 3;

    private EventHandler mHandler;
    private HandlerThread mHandlerThread;
    private Context mContext;
    private UpdateHostUdp mUpdateHostUdp;
    private static AutoLoginManagerUdp sInstance = null;

    /**
     * Login parameters set by startLogin or startLoginNoscreen and reused by every later exLogin
     * call, including the ones made from events and from the retry message.
     */
    private String mHost;
    private String mImei;
    private String mPwd;
    private String mDevType;
    /**
     * True for the no-screen path; on success it also starts services and brings HomeActivity
     * forward, and after repeated login failure it allows the 5 s retry.
     */
    private boolean mIsNoscreenLogin;

    /**
     * Read by onEvent(NetworkEvent): a reconnect triggers a new login only while this is neither
     * LOGIN nor DONE. The third failure in a row resets it to GETIP, which re-enables that
     * trigger.
     */
    public RegisterMsg.REGISTER_TYPE currType = RegisterMsg.REGISTER_TYPE.GETIP; // 当前的状态。

    /**
     * Only the first entry is read, by getUrl, when no usable saved host exists.
     */
    private String[] candidateArray = HostProperties.getHostArray("UpdateHost");

    private String[] reserveArray = HostProperties.getHostArray("ReserveUpdateHost");

    /**
     * Counts consecutive RegisterMsg failures of either type and is reset to zero on any success;
     * reaching 3 switches from retrying to giving up.
     */
    private int mLoginFailTime = 0;

    private boolean mLoginSucc;


    /**
     * Creates the singleton if absent; the constructor subscribes to EventBus, so this alone is
     * enough to start receiving events.
     */
    static public void initial(Context context) {
        getInstance(context);
    }

    static public AutoLoginManagerUdp getInstance(Context context) {

        if (null == sInstance) {
            sInstance = new AutoLoginManagerUdp(context);
        }
        return sInstance;
    }

    /**
     * The thread is started before EventHandler is built on its looper, since a Handler needs a
     * live looper; clearing isStoped afterwards is what lets messages through.
     */
    public AutoLoginManagerUdp(Context context) {
        mIsNoscreenLogin = false;
        mLoginSucc = false;
        mContext = context;
        mHandlerThread = new HandlerThread(THREADA_NAME, Process.THREAD_PRIORITY_BACKGROUND);
        mHandlerThread.start();

        mHandler = new EventHandler(mHandlerThread.getLooper());
        mHandler.isStoped = false;

        mUpdateHostUdp = new UpdateHostUdp("", "");
        Tracer.i(TAG, "onCreate done!");

        // Unregistering first keeps each event type subscribed at most once for this instance.
        EventBus.getDefault().unregister(this, RegisterMsg.class);
        EventBus.getDefault().register(this, RegisterMsg.class);
        EventBus.getDefault().unregister(this, NetworkEvent.class);
        EventBus.getDefault().register(this, NetworkEvent.class);
    }

    /**
     * Runs on mHandlerThread. isStoped, set by release, turns every later message into a no-op.
     * isRunning is set on entry and cleared only in the success and failure branches, and release
     * reads it to decide whether to drop mHandler.
     */
    class EventHandler extends Handler {
        volatile private boolean isStoped = true;
        volatile private boolean isRunning = false;

        public EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {

            if (isStoped) {
                return;
            }
            isRunning = true;
            switch (msg.what) {

                // Announces the result and schedules an update check. For the no-screen path it
                // also starts services and opens HomeActivity from a non-activity context, which
                // is why FLAG_ACTIVITY_NEW_TASK is set.
                case HANDLER_LOGIN_SUCCESS:
                    AutoLoginResult autoLoginResult = new AutoLoginResult(true, "");
                    EventBus.getDefault().post(autoLoginResult);
                    BaseUpdateChecker.checkForUpdate(mContext, BaseUpdateChecker.EN_UPDTETYPE.Schedule);
                    if (mIsNoscreenLogin) {
                        InitialWatcher.initialServices(mContext);
                        Intent mainIntent = new Intent(mContext, HomeActivity.class);
                        mainIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(mainIntent);
                    }
                    // Cleared before deInit so that release sees no running message and drops
                    // mHandler.
                    isRunning = false;
                    deInit();
                    break;
                case HANDLER_LOGIN_FAIL:
                    isRunning = false;
                    deInit();
                    break;
                // Re-sends the login with an empty password; it is queued 5 s after a third login
                // failure on the no-screen-only model.
                case HANDLER_LOGIN_RETRY:
                    MediaOp.exLogin(mHost, mImei, "", "1", GlobalDefine.getChannel(), GlobalDefine.getDeviceInfo(), mDevType, GlobalDefine.getApkVersion(), StringUtil.getIccidListStr(mContext));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * @brief 服务内部使用的登录。
     */
    public void startLoginNoscreen(boolean registered) {
        // Login without user input: the IMEI is the account and the server comes from getUrl. With
        // no IMEI it only shows a toast and returns, leaving the singleton and its thread alive.
        Tracer.i(TAG, "startLoginNoscreen isRegister: " + registered);
        mIsNoscreenLogin = true;
        mImei = StringUtil.getIMEI(mContext);
        mHost = getUrl();
        mDevType = "1";
        mPwd = "123456";
        if (TextUtils.isEmpty(mImei)) {
            Tracer.i(TAG, "imei为null。");
            ToastUtils.getInstance(mContext).showToast("imei is null.please restart radio.");
            return;
        }

        // Saved before the network check, so history is written even when the attempt cannot
        // start.
        AccountHolder.saveLoginHistory(mContext, mImei, "123456");
        if (ConnectionMonitor.isNetWorkConnected()) {
            currType = RegisterMsg.REGISTER_TYPE.LOGIN;
            // The password argument is empty on this path; mPwd is kept only for the history
            // entry.
            MediaOp.exLogin(mHost, mImei, "", "1", GlobalDefine.getChannel(), GlobalDefine.getDeviceInfo(), mDevType, GlobalDefine.getApkVersion(), StringUtil.getIccidListStr(mContext));
        } else {
            SpeechMgr.getInstance(mContext).speakLoopText(mContext.getString(R.string.voice_no_signal));
            EventBus.getDefault().post(new AutoLoginResult(false, mContext.getString(R.string.voice_no_signal)));
            // With registered true, an offline start ends the attempt. Otherwise it polls every
            // 5000 ms on the handler thread, passing false so that polling continues until the
            // network is up.
            if (registered) {
                mHandler.sendEmptyMessage(HANDLER_LOGIN_FAIL);
            } else {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startLoginNoscreen(false);
                    }
                }, 5000);
            }
        }
    }


    /**
     * @brief 登录参数。
     */
    public void startLogin(String account, String password, String host) {
        // Login with user-supplied credentials and device type 2. Unlike the no-screen path,
        // history is saved only when the network is up, and an offline start fails at once.
        Tracer.i(TAG, "startLogin....");
        mIsNoscreenLogin = false;
        mImei = account;
        mPwd = password;
        mHost = host;
        mDevType = "2";
        if (ConnectionMonitor.isNetWorkConnected()) {
            currType = RegisterMsg.REGISTER_TYPE.LOGIN;
            AccountHolder.saveLoginHistory(mContext, mImei, mPwd);
            MediaOp.exLogin(mHost, mImei, mPwd, "1", GlobalDefine.getChannel(), GlobalDefine.getDeviceInfo(), mDevType, GlobalDefine.getApkVersion(), StringUtil.getIccidListStr(mContext));
        } else {
            SpeechMgr.getInstance(mContext).speakLoopText(mContext.getString(R.string.voice_no_signal));
            EventBus.getDefault().post(new AutoLoginResult(false, mContext.getString(R.string.voice_no_signal)));
            mHandler.sendEmptyMessage(HANDLER_LOGIN_FAIL);
        }

    }

    /**
     * Static so that handler messages can end the singleton; afterwards getInstance creates a new
     * instance with a new thread.
     */
    static public void deInit() {
        if (null != sInstance) {
            sInstance.onDestroy();
            sInstance = null;
        }
    }

    /**
     * Marks the handler stopped first so that any message still queued or arriving is ignored,
     * then removes pending messages and quits the looper. mHandler is kept when a message was
     * being handled at that moment.
     */
    private void release() {
        synchronized (AutoLoginManager.class) {
            if (mHandler != null) {
                mHandler.isStoped = true;
                boolean isRunning = mHandler.isRunning;
                mHandler.removeMessages(HANDLER_LOGIN_SUCCESS);
                mHandler.removeMessages(HANDLER_LOGIN_FAIL);
                mHandler.removeMessages(HANDLER_LOGIN_RETRY);
                if (mHandlerThread != null) {
                    if (mHandlerThread.isAlive())
                        mHandlerThread.quit();
                    mHandlerThread.interrupt();
                    mHandlerThread = null;
                }
                if (!isRunning) {
                    mHandler = null;
                }
            }
            return;
        }
    }

    /**
     * Unsubscribes before release so that no RegisterMsg or NetworkEvent can reach a handler whose
     * thread has quit.
     */
    private void onDestroy() {
        Tracer.i(TAG, "onDestroy......");
        EventBus.getDefault().unregister(this, RegisterMsg.class);
        EventBus.getDefault().unregister(this, NetworkEvent.class);
        release();
    }

    /**
     * @brief 获取登录的url地址。
     */
    private String getUrl() {
        // A saved host is used only if it is non-empty and passes Utils.isIP; otherwise the first
        // UpdateHost entry is parsed.
        String saveHost = HostProperties.getInstance(BaseApplication.getContext()).loadHost(true);
        Tracer.i(TAG, "getUrl saveHost: " + saveHost);
        if (null != saveHost && !"".equals(saveHost) && Utils.isIP(saveHost)) {
            return saveHost;
        } else {
            String endHostStr = candidateArray[0];
            int len = 0;
            String host = null;
            if (endHostStr.startsWith("http://")) {
                len = "http://".length();
                endHostStr = endHostStr.substring(len);
                host = endHostStr.substring(0, endHostStr.indexOf("/"));
                if (!host.contains(":")) {
                    host = host + ":80";
                }
                Tracer.i(TAG, "getUrl endHostStr: " + endHostStr + " host: " + host + " len: " + len);
                HostProperties.getInstance(BaseApplication.getContext()).saveHost(host);
                return host;
            }
        }
        return null;
    }

    /**
     * 网络事件。
     *
     * @param event
     */
    public void onEvent(NetworkEvent event) {
        // Re-sends only when the link is up and no login is in flight or finished, for example
        // after repeated failure reset currType to GETIP; the device type here is always 1.
        if (ConnectionMonitor.isNetWorkConnected() && currType != RegisterMsg.REGISTER_TYPE.LOGIN && currType != RegisterMsg.REGISTER_TYPE.DONE) {
            currType = RegisterMsg.REGISTER_TYPE.LOGIN;
            MediaOp.exLogin(mHost, mImei, "", "1", GlobalDefine.getChannel(), GlobalDefine.getDeviceInfo(), "1", GlobalDefine.getApkVersion(), StringUtil.getIccidListStr(mContext));
        }
    }

    /**
     * @param registerMsg
     * @brief 注册状态事件。
     */
    public void onEvent(RegisterMsg registerMsg) {
        Tracer.w(TAG, "RegisterMsg： state:" + registerMsg.state + ",type:" + registerMsg.type + ", error:" + registerMsg.error);
        RegisterMsg.REGISTER_TYPE regType = registerMsg.type;
        // A GETIP success means the server check passed, so the login is sent at once with the
        // failure count reset.
        if (registerMsg.state == RegisterMsg.REGISTER_STATE.SUCCEED) {
            if (regType == RegisterMsg.REGISTER_TYPE.GETIP) {
                Tracer.i(TAG, "check server success.go to login.");
                mLoginFailTime = 0;
                currType = RegisterMsg.REGISTER_TYPE.LOGIN;
                MediaOp.exLogin(mHost, mImei, "", "1", GlobalDefine.getChannel(), GlobalDefine.getDeviceInfo(), mDevType, GlobalDefine.getApkVersion(), StringUtil.getIccidListStr(mContext));
            } else if (regType == RegisterMsg.REGISTER_TYPE.LOGIN) {
                mLoginFailTime = 0;
                AccountHolder.sIsLoginSucc = true;
                currType = RegisterMsg.REGISTER_TYPE.DONE;
                mHandler.removeMessages(HANDLER_LOGIN_RETRY);
                CheckOverdue.startUpdate();
                mHandler.sendEmptyMessageDelayed(HANDLER_LOGIN_SUCCESS, 0);
            }
        } else if (registerMsg.state == RegisterMsg.REGISTER_STATE.FAILURE) {
            // Counted before branching, so the third failure in a row (count 3) is the first one
            // to give up.
            mLoginFailTime++;
            String imei = StringUtil.getIMEI(mContext);
            if (regType == RegisterMsg.REGISTER_TYPE.GETIP) {
                Tracer.i(TAG, "ip验证错误");
                // After three failures the account is reported as unregistered, with the device
                // IMEI appended, and the attempt ends; before that, UpdateHostUdp is asked again.
                if (mLoginFailTime >= 3) {
                    String error = mContext.getString(R.string.login_err_account_unregister) + imei;
                    AutoLoginResult autoLoginResultFail = new AutoLoginResult(false, error);
                    EventBus.getDefault().post(autoLoginResultFail);
                    mHandler.sendEmptyMessage(HANDLER_LOGIN_FAIL);
                } else {
                    mUpdateHostUdp.startRequest();
                }
            } else {
                // Third login failure in a row: currType is reset to GETIP so that a NetworkEvent
                // can restart the login. Error codes 2, 3 and 4 map to specific messages, other
                // codes give a network-error text, and one channel leaves the text empty.
                if (mLoginFailTime >= 3) {
                    currType = RegisterMsg.REGISTER_TYPE.GETIP;
                    String errorText = "";
                    int error = registerMsg.error;
                    if (error == 2) {
                        errorText = mContext.getString(R.string.main_account_or_psw_errror);
                    } else if (error == 3) {
                        errorText = mContext.getString(R.string.login_err_account_expire);
                    } else if (error == 4) {
                        errorText = mContext.getString(R.string.main_account_account_not_exit);
                    } else if ("170.paki".equals(GlobalDefine.getChannel())) {
                    } else {
                        errorText = mContext.getString(R.string.login_err_network_error);
                    }
                    SpeechMgr.getInstance(mContext).speakLoopText(errorText);
                    AutoLoginResult autoLoginResultFail = new AutoLoginResult(false, errorText);
                    EventBus.getDefault().post(autoLoginResultFail);
                    // mLoginFailTime is not reset here, so with the 5 s retry every further
                    // failure lands in this branch again and schedules another retry; other logins
                    // end through the failure message.
                    if (mIsNoscreenLogin && ModelManager.isOnlyNoscreenLogin()) {
                        Tracer.i(TAG, "5s后重新登录。 ");
                        mHandler.sendEmptyMessageDelayed(HANDLER_LOGIN_RETRY, 5 * 1000);
                    } else {
                        Tracer.i(TAG, "登录失败，销毁服务。errorText: " + errorText);
                        mHandler.sendEmptyMessage(HANDLER_LOGIN_FAIL);
                    }
                } else {
                    // Below three failures the login is re-sent at once; the no-screen path always
                    // sends an empty password.
                    MediaOp.exLogin(mHost, mImei, mIsNoscreenLogin ? "" : mPwd, "1", GlobalDefine.getChannel(), GlobalDefine.getDeviceInfo(), mDevType, GlobalDefine.getApkVersion(), StringUtil.getIccidListStr(mContext));
                }
            }
        }
    }
}
