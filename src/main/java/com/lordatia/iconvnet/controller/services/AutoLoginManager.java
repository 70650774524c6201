/*
 * Runs automatic login on a background handler thread, as a single shared instance. Creating the
 * instance starts a host check through MediaOp.verifyHost. The answer arrives on the EventBus as a
 * CheckHttpsByUdpNetBean, and a good answer starts UpdateHost. RegisterMsg events then move the
 * stage in currType from GETIP through GETLOGIN and LOGIN to DONE, and each success stops one
 * updater and starts the next. A failure counter shared by both event handlers decides when to
 * retry, skip ahead, speak an error or give up. The final success or failure message on the
 * handler tears the instance down through deInit.
 */
package com.lordatia.iconvnet.controller.services;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.HomeActivity;
import com.lordatia.iconvnet.bean.ForceFinishActivityBean;
import com.lordatia.iconvnet.controller.account.AccountHolder;
import com.lordatia.iconvnet.controller.services.autologin.AccountLogin;
import com.lordatia.iconvnet.controller.services.autologin.AutoLoginResult;
import com.lordatia.iconvnet.controller.services.autologin.CheckHttpsByUdpNetBean;
import com.lordatia.iconvnet.controller.services.autologin.CheckOverdue;
import com.lordatia.iconvnet.controller.services.autologin.GetLogin;
import com.lordatia.iconvnet.controller.services.autologin.RegisterMsg;
import com.lordatia.iconvnet.controller.services.autologin.UpdateHost;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.global.GlobalDefine;
import com.lordatia.iconvnet.global.InitialWatcher;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.global.SpeechMgr;
import com.lordatia.iconvnet.http.HostProperties;
import com.lordatia.iconvnet.update.BaseUpdateChecker;
import com.lordatia.iconvnet.utils.Utils;
import com.zenbeza.controller.media.MediaOp;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

public class AutoLoginManager {

    private static final String TAG = "AutoLoginManager";
    private static final String THREADA_NAME = "AUTOLOGINMANAGER_THREAD";

    /**
     * Message codes for EventHandler; retrying the server check reuses the same handler as the
     * final success and failure steps.
     */
    private static final int HANDLER_LOGIN_SUCCESS = 1;
    private static final int HANDLER_LOGIN_FAIL = 2;
    private static final int HANDLER_RETRY_CHECK_SERVER = 3;

    private static AutoLoginManager sInstance;
    private HandlerThread mHandlerThread;
    private EventHandler mHandler;
    private Context mContext;
    /**
     * The current login stage, advanced only by onEvent(RegisterMsg); it becomes DONE once the
     * account login succeeds.
     */
    public RegisterMsg.REGISTER_TYPE currType = RegisterMsg.REGISTER_TYPE.GETIP;

    /**
     * Counts failures from both the server check and registration, so failures of one kind count
     * toward the limits of the other; nothing in this class resets it.
     */
    private int mLoginFailTime = 0;
    /**
     * When the error was last spoken; with the 90 000 ms check it allows at most one spoken error
     * every 90 seconds.
     */
    private long mLastSpeechTime = 0l;

    /**
     * Candidate hosts read once when the instance is built; getUrl uses only the first one.
     */
    private String[] candidateArray = HostProperties.getHostArray("UpdateHost");


    /**
     * Only creates the instance; the constructor itself starts the server check.
     */
    public static void initial(Context context) {
        getInstance(context);
    }


    /**
     * Builds the instance lazily on the first call, so the context given then is the one kept for
     * good.
     */
    public static AutoLoginManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AutoLoginManager(context);
        }
        return sInstance;
    }


    /**
     * Stops all work and clears the instance, so the next getInstance builds a new one and checks
     * the server again.
     */
    public static void deInit() {
        if (sInstance != null) {
            sInstance.onDestroy();
            sInstance = null;
        }
    }


    public AutoLoginManager(Context context) {
        mContext = context;

        mHandlerThread = new HandlerThread(THREADA_NAME,Process.THREAD_PRIORITY_BACKGROUND);
        mHandlerThread.start();
        // The handler runs on the new background looper, so messages and posted Runnables run off
        // the caller's thread.
        mHandler = new EventHandler(mHandlerThread.getLooper());
        // EventHandler starts in the stopped state and drops every message until this flag is
        // cleared.
        mHandler.isStoped = false;

        Tracer.i(TAG, "onCreate done!");

        // Subscribes to the two events whose onEvent methods drive the flow; the result of
        // checkServer below comes back as a CheckHttpsByUdpNetBean.
        EventBus.getDefault().unregister(this, RegisterMsg.class);
        EventBus.getDefault().register(this, RegisterMsg.class);
        EventBus.getDefault().unregister(this, CheckHttpsByUdpNetBean.class);
        EventBus.getDefault().register(this, CheckHttpsByUdpNetBean.class);

        checkServer();
    }



    private void release() {
        // Setting isStoped first makes any message already queued, including a pending retry that
        // is not removed here, return at once in handleMessage.
        synchronized (AutoLoginManager.class) {
            if (mHandler != null) {
                mHandler.isStoped = true;
                boolean isRunning = mHandler.isRunning;
                mHandler.removeMessages(HANDLER_LOGIN_SUCCESS);
                mHandler.removeMessages(HANDLER_LOGIN_FAIL);

                if(mHandlerThread != null) {
                    if(mHandlerThread.isAlive()) {
                        mHandlerThread.quit();
                    }
                    mHandlerThread.interrupt();
                    mHandlerThread = null;
                }
                // The handler reference is dropped only when no message is being handled at that
                // moment.
                if (!isRunning) {
                    mHandler = null;
                }
            }
        }
    }

    private void checkServer() {
        String host = getUrl();
        String channel = GlobalDefine.getChannel();
        String devType;
        // Device type sent to verifyHost is "1" for a model without a screen and "2" otherwise.
        if (ModelManager.isNoscreen()) {
            devType = "1";
        } else{
            devType  = "2";
        }
        Tracer.i(TAG, "startRequest host: " + host
                + " channel: " + channel
                + " devType: " + devType);

        MediaOp.verifyHost(host, channel, GlobalDefine.getDeviceInfo(), devType);
    }

    public void onEvent(CheckHttpsByUdpNetBean event) {
        // An error of 0 means the host check passed; UpdateHost then starts on the handler thread.
        if (event.error == 0) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    UpdateHost.startUpdate();
                }
            });
        } else {
            mLoginFailTime++;

            String errorText = mContext.getString(R.string.login_err_network_error);
            // Clears any retry still waiting, so retries never stack up.
            mHandler.removeMessages(HANDLER_RETRY_CHECK_SERVER);
            if (ModelManager.isOnlyNoscreenLogin()) {
                // 仅无屏登录时
                if (mLoginFailTime == 2) {
                    Tracer.d(TAG, "服务器检测失败两次，直接登录");
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            UpdateHost.startUpdate();
                        }
                    });
                } else if (mLoginFailTime >= 3
                        && (System.currentTimeMillis() - mLastSpeechTime > 90 * 1000)) {
                    Tracer.i(TAG, "登录失败，语音播报。" + "errorText: " + errorText);
                    mLastSpeechTime = System.currentTimeMillis();
                    SpeechMgr.getInstance(mContext).speakText(errorText);
                    mHandler.sendEmptyMessageDelayed(HANDLER_RETRY_CHECK_SERVER, 5000);
                } else {
                    mHandler.sendEmptyMessageDelayed(HANDLER_RETRY_CHECK_SERVER, 5000);
                }
            } else {
                // 非仅无屏登录时
                if (mLoginFailTime == 3) {
                    Tracer.d(TAG, "服务器检测失败三次，直接登录");
                    mHandler.post(() -> UpdateHost.startUpdate());
                } else {
                    mHandler.sendEmptyMessageDelayed(HANDLER_RETRY_CHECK_SERVER, 3000);
                }
            }
        }
    }

    public void onEvent(RegisterMsg event) {
        Tracer.w(TAG, "RegisterMsg： state:" + event.state + ",type:" + event.type + ", error:" + event.error);
        RegisterMsg.REGISTER_TYPE type = event.type;
        // Each stage that succeeds stops its own updater before it starts the next, so only one
        // stage runs at a time.
        if (event.state == RegisterMsg.REGISTER_STATE.SUCCEED) {//无论哪个成功，都继续下面的
            if (type == RegisterMsg.REGISTER_TYPE.GETIP) {
                currType = RegisterMsg.REGISTER_TYPE.GETLOGIN;
                UpdateHost.stopUpdate();
                GetLogin.startUpdate();
            } else if (type == RegisterMsg.REGISTER_TYPE.GETLOGIN) {
                currType = RegisterMsg.REGISTER_TYPE.LOGIN;
                GetLogin.stopUpdate();
                AccountLogin.startUpdate();
            } else if (type == RegisterMsg.REGISTER_TYPE.LOGIN) {
                AccountHolder.sIsLoginSucc = true;
                currType = RegisterMsg.REGISTER_TYPE.DONE;
                AccountLogin.stopUpdate();
                CheckOverdue.startUpdate();
                // Hands the final success step to the handler thread.
                mHandler.sendEmptyMessageDelayed(HANDLER_LOGIN_SUCCESS, 0);
            }
        } else if (event.state == RegisterMsg.REGISTER_STATE.FAILURE) {
            //失败次数加1
            mLoginFailTime++;
            // On devices that log in only without a screen, a failure is only spoken and login
            // keeps going; it is never ended here.
            if (ModelManager.isOnlyNoscreenLogin()) {
                int error = event.error;
                String errorText = "";
                String imei = StringUtil.getIMEI(mContext);
                // -100 and -101 add the device IMEI to the message. The channel check applies only
                // to other error codes, and for that channel the spoken text is empty.
                if (error == -100) { //1、账号过期      	-100
                    errorText = mContext.getString(R.string.login_err_account_expire) + imei;
                } else if (error == -101) { //2、账号未注册    	-101
                    errorText = mContext.getString(R.string.login_err_account_unregister) + imei;
                } else if ("170.paki".equals(GlobalDefine.getChannel())) {
                    errorText = "";
                } else{
                    errorText = mContext.getString(R.string.login_err_network_error);
                }
                if (mLoginFailTime >= 3
                        && (System.currentTimeMillis() - mLastSpeechTime > 90 * 1000)) {
                    Tracer.i(TAG, "登录失败，语音播报。" + "errorText: " + errorText);
                    mLastSpeechTime = System.currentTimeMillis();
                    SpeechMgr.getInstance(mContext).speakText(errorText);
                }
            } else {
                // On other devices, the third failure or any later one reports the reason and ends
                // the login.
                if (mLoginFailTime >= 3) {
                    int error = event.error;
                    String errorText = "";
                    String imei = StringUtil.getIMEI(mContext);
                    if (error == -100) { //1、账号过期      	-100
                        errorText = mContext.getString(R.string.login_err_account_expire) + imei;
                    } else if (error == -101) { //2、账号未注册    	-101
                        errorText = mContext.getString(R.string.login_err_account_unregister) + imei;
                    } else{
                        errorText = mContext.getString(R.string.login_err_network_error);
                    }
                    Tracer.i(TAG, "登录失败，销毁服务。" + "errorText: " + errorText);
                    // Posts the failure result before the handler tears the instance down.
                    EventBus.getDefault().post(new AutoLoginResult(false, errorText));
                    mHandler.sendEmptyMessage(HANDLER_LOGIN_FAIL);
                }
            }
        }
    }


    /**
     * Stops all four stage updaters and the event subscriptions before release() ends the thread.
     */
    public void onDestroy() {
        Tracer.i(TAG, "onDestroy......");
        UpdateHost.stopUpdate();
        GetLogin.stopUpdate();
        AccountLogin.stopUpdate();
        CheckOverdue.stopUpdate();
        EventBus.getDefault().unregister(this, RegisterMsg.class);
        EventBus.getDefault().unregister(this, CheckHttpsByUdpNetBean.class);
        EventBus.getDefault().unregister(this, ForceFinishActivityBean.class);
        release();
    }

    /**
     * 获取有效的url
     */
    private String getUrl() {
        // A saved host is used only when it is a non-empty IP address; anything else falls back to
        // the first candidate.
        String saveHost = HostProperties.getInstance(BaseApplication.getContext()).loadHost(true);
        Tracer.i(TAG, "getUrl saveHost: " + saveHost);
        if (saveHost != null && !"".equals(saveHost) && Utils.isIP(saveHost)) {
            return saveHost;
        }
        String endHostStr = candidateArray[0];
        int len = "http://".length();//7
        if (endHostStr.startsWith("http://")) {
            String temp = endHostStr.substring(7);//host:port/path
            String host = temp.substring(0,  temp.indexOf("/"));
            if (!host.contains(":")) {
                host = host + ":80";
            }
            Tracer.i(TAG, "getUrl endHostStr: " + temp
                    + " host: " + host
                    + " len: " + len);
            HostProperties.getInstance(BaseApplication.getContext()).saveHost(host);
            return host;
        }
        return null;
    }

    class EventHandler extends Handler {
        private volatile boolean isStoped = true;
        private volatile boolean isRunning = false;

        public EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // After release, messages that are still queued are dropped; isRunning marks that a
            // message is in progress.
            if (isStoped) {
                return;
            } else {
                isRunning = true;
            }
            switch (msg.what) {
                case HANDLER_LOGIN_SUCCESS:
                    Tracer.w(TAG, "login success.start services");
                    //1.发消息通知登录成功
                    EventBus.getDefault().post(new AutoLoginResult(true, ""));
                    //2.开始service
                    InitialWatcher.initialServices(mContext);
                    //3.检测更新
                    BaseUpdateChecker.checkForUpdate(mContext, BaseUpdateChecker.EN_UPDTETYPE.Schedule);
                    //4.去首页
                    Tracer.w(TAG, "login success.go home activity.");
                    Intent intent = new Intent(mContext, HomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                    // NEW_TASK is needed to start an activity from a context that is not an
                    // Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                    //5.service开启完毕，关闭该服务
                    isRunning = false;
                    // The instance is torn down from inside its own handler; quitting the looper
                    // still lets this message finish.
                    AutoLoginManager.deInit();
                    break;
                case HANDLER_LOGIN_FAIL:
                    isRunning = false;
                    //关闭服务
                    AutoLoginManager.deInit();
                    break;
                case HANDLER_RETRY_CHECK_SERVER:
                    // Runs the host check again; its answer comes back through
                    // onEvent(CheckHttpsByUdpNetBean).
                    checkServer();
                    break;
            }
        }

    }

}
