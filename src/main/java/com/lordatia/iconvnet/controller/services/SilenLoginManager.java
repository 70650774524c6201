/*
 * Logs in in the background with a given phone and password and no screen: it first asks
 * UpdateHostUtils to resolve the user's host, then sends a MobileActivateSession and handles the
 * reply. Construction starts a background-priority HandlerThread whose EventHandler drives the
 * steps. Host results and login replies arrive through the EventBus onEvent methods. Each network
 * step is paired with a delayed timeout message that those callbacks cancel. On success it records
 * the account, starts the app's services and tears itself down through deInit; failures and
 * timeouts schedule bounded retries.
 */
package com.lordatia.iconvnet.controller.services;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.controller.account.AccountHolder;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.global.InitialWatcher;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.global.SpeechMgr;
import com.lordatia.iconvnet.http.UpdateHostUtils;
import com.lordatia.iconvnet.http.pojo.MobileActivateGson;
import com.lordatia.iconvnet.http.session.MobileActivateSession;
import com.loopj.android.http.AsyncHttpClient;
import com.zenbeza.network.strategy.http.SimpleHttpSchedualer;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

public class SilenLoginManager {

    private static final String TAG = "SilenLoginManager";
    private static final String THREAD_NAME = "SilenLogin_Thread";
    /**
     * Message codes: start a login, login reply overdue after 12 s, host lookup overdue after 10
     * s.
     */
    private static final int HANDLER_GO_LOGIN = 1;
    private static final int HANDLER_LOGIN_TIMEOUT = 2;
    private static final int HANDLER_UPDATE_HOST_TIMEOUT = 3;
    private String mInputPsw;
    private String mInputPhone;
    private Context mContext;
    /**
     * Counts timeouts. It is shared by host-lookup timeouts and login timeouts, so a value left by
     * one carries into the other.
     */
    private int mReloginTime = 0;
    /**
     * Counts failed host lookups reported through onEvent; after five retries the login proceeds
     * without a host.
     */
    private int mReUpdateHostTime = 0;
    private AsyncHttpClient mAsyncHttpClient;

    private HandlerThread mHandlerThread;
    private EventHandler mHandler;

    private volatile static SilenLoginManager sInstance;

    /**
     * The constructor starts the flow itself, so creating the instance immediately kicks off the
     * host lookup.
     */
    private SilenLoginManager(Context context, String phone, String psw) {
        mHandlerThread = new HandlerThread(THREAD_NAME, Process.THREAD_PRIORITY_BACKGROUND);
        mHandlerThread.start();
        mHandler = new EventHandler(mHandlerThread.getLooper());

        mContext = context;
        mInputPhone = phone;
        mInputPsw = psw;
        startUpdateHost(phone);
    }

    public static void initial(Context context, String phone, String psw) {
        getInstance(context, phone, psw);
    }

    public static void deInit() {
        if (sInstance != null){
            sInstance.release();
            sInstance = null;
        }
    }

    /**
     * Double-checked locking on the volatile field creates one instance; once it exists, the phone
     * and password passed in later are ignored until deInit clears it.
     */
    private static SilenLoginManager getInstance(Context context, String phone, String psw) {
        if (sInstance == null) {
            synchronized (SilenLoginManager.class) {
                if (sInstance == null) {
                    sInstance = new SilenLoginManager(context,phone,psw);
                }
            }
        }

        return sInstance;
    }

    /**
     * With an empty phone nothing is requested and no timeout is scheduled, so no login follows.
     * Otherwise, re-registering keeps one UpdateHostUtils subscription across retries, and onEvent
     * cancels the 10 s timeout when a result arrives.
     */
    private void startUpdateHost(String phone) {
        Tracer.i(TAG, "startUpdateHost----" + phone);
        if (!TextUtils.isEmpty(phone)) {
            UpdateHostUtils.getInstance(mContext).startGetUserIP(phone, 0);
            EventBus.getDefault().unregister(this,UpdateHostUtils.class);
            EventBus.getDefault().register(this, UpdateHostUtils.class);
            mHandler.sendEmptyMessageDelayed(HANDLER_UPDATE_HOST_TIMEOUT, 10000L);
        }
    }

    private void startLogin() {
        Tracer.i(TAG, "startLogin.........");

        if (ModelManager.isZhiFaYiDevice() || ModelManager.isPrevenLossPhone()
        		|| ModelManager.isOnlyNoscreenLogin()) {
            SpeechMgr.getInstance(mContext).speakText(mContext.getString(R.string.loading_login));
        }

        EventBus.getDefault().unregister(this,MobileActivateGson.class);
        EventBus.getDefault().register(this, MobileActivateGson.class);

        // A password of 32 or more characters is taken as an MD5 hex digest and sent as is;
        // shorter ones are hashed. Storing the hashed value back in mInputPsw makes later retries
        // skip hashing, because the digest is 32 characters long.
        int isTen = mInputPsw.length();
        boolean inputIsMD5Already = (isTen < 32) ? false : true;
        String password = mInputPsw;
        if (!inputIsMD5Already) {
            password = StringUtil.getMD5Str(mInputPsw);
        }
        MobileActivateSession session = new MobileActivateSession(mContext, mInputPhone, password);
        mAsyncHttpClient = SimpleHttpSchedualer.ansycSchedual(mContext,session);
        mInputPsw = password;

        // onEvent removes this 12 s timeout when any reply arrives; if none does, EventHandler
        // cancels the request and retries.
        mHandler.sendEmptyMessageDelayed(HANDLER_LOGIN_TIMEOUT, 12000L);
    }

    /**
     * Cancels in-flight requests for mContext, interrupting running ones, and forgets the client,
     * so a second call does nothing.
     */
    private void cancelLoginReq() {
        if (mAsyncHttpClient != null) {
            mAsyncHttpClient.cancelRequests(mContext, true);
            mAsyncHttpClient = null;
        }
    }

    /**
     * Stops everything the instance started: the pending HTTP request, both EventBus subscriptions
     * and all three message kinds. The handler thread is interrupted and the references are
     * dropped.
     */
    private void release() {
        Tracer.i(TAG, "release.....");
        cancelLoginReq();
        EventBus.getDefault().unregister(this,MobileActivateGson.class);
        EventBus.getDefault().unregister(this,UpdateHostUtils.class);
        if (mHandler != null) {
            mHandler.removeMessages(HANDLER_GO_LOGIN);
            mHandler.removeMessages(HANDLER_LOGIN_TIMEOUT);
            mHandler.removeMessages(HANDLER_UPDATE_HOST_TIMEOUT);
            if (mHandlerThread != null && mHandlerThread.isAlive()) {
                mHandlerThread.interrupt();
            }
            mHandlerThread = null;
            mHandler = null;
        }
    }


    /**
     * Saves the phone and the password as held in mInputPsw at success time, which is its MD5
     * form, to private preferences; apply writes asynchronously.
     */
    private void saveLoginHistory(String phone, String psw) {
        Context context = mContext;
        SharedPreferences sp = context.getSharedPreferences("latest_login_history", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("userid", phone);
        editor.putString("password", psw);
        editor.apply();
    }

    /**
     * Unsubscribes, stops the lookup and clears the pending host timeout before deciding. Error 0
     * resets the failure count and logs in at once. Any other error retries the lookup: failures
     * one to five retry, and the sixth, with the count at 5, logs in anyway.
     */
    public void onEvent(UpdateHostUtils msg) {
        EventBus.getDefault().unregister(this,UpdateHostUtils.class);

        UpdateHostUtils.getInstance(mContext).stopGetUserIP();
        Tracer.i(TAG, "msg.mError=" + msg.mError);

        mHandler.removeMessages(HANDLER_UPDATE_HOST_TIMEOUT);
        if (msg.mError == 0) {
            mReUpdateHostTime = 0;
            mHandler.sendEmptyMessage(HANDLER_GO_LOGIN);
        } else {
            if (mReUpdateHostTime >= 5) {//获取ip多次请求失败，直接登录，不在获取ip
                Tracer.i(TAG, "获取ip多次均失败，直接登录。");
                mHandler.sendEmptyMessage(HANDLER_GO_LOGIN);
            } else {
                mReUpdateHostTime++;
                startUpdateHost(mInputPhone);
            }
        }
    }

    /**
     * Any reply cancels the queued login, the timeout and the subscription; startLogin registers
     * again on each retry.
     */
    public void onEvent(MobileActivateGson gson) {
        mHandler.removeMessages(HANDLER_GO_LOGIN);
        mHandler.removeMessages(HANDLER_LOGIN_TIMEOUT);
        EventBus.getDefault().unregister(this,MobileActivateGson.class);

        // Error "0" means success. The spoken notice plays only on the first success; then the
        // broadcast is sent, the flag is set, the credentials are saved and the account is updated
        // before services start.
        if (gson.error.equals("0")) {
            Tracer.i(TAG, "login success.");
            if (!AccountHolder.sIsLoginSucc && (ModelManager.isZhiFaYiDevice()
            		|| ModelManager.isPrevenLossPhone() || ModelManager.isOnlyNoscreenLogin())) {
                SpeechMgr.getInstance(mContext).speakText(mContext.getString(R.string.notification_ticker_connected));
            }

            //发送广播
            sendLoginSucBroadcast();

            AccountHolder.sIsLoginSucc = true;//登录成功

            saveLoginHistory(mInputPhone, mInputPsw);
            ConferencesHolder.updateDefGroup(gson.default_group);

            String userId = gson.getUin();

            boolean isManager = (gson.isManager == 1 || gson.isManager == 2);
            boolean isUseable = true;
            int overdueTime = 0;
            AccountHolder.updateLoginAccount(mContext, userId, gson.user_name, gson.head_pic,
                    "", gson.default_group, null, null, null, null, null, null, null,
                    isManager, isUseable, overdueTime,gson.pulltype,gson.v_enc_alg);

            InitialWatcher.initialServices(mContext);
            // deInit releases this instance from inside its own callback, so the manager ends
            // after a successful login.
            deInit();

        } else {//登录失败
            Tracer.i(TAG, "login failure.");
            // Failures retry every 5 s with no count limit, but only while no login has ever
            // succeeded.
            if (!AccountHolder.sIsLoginSucc) {
                SpeechMgr.getInstance(mContext).speakText(mContext.getString(R.string.login_err_network_error));
                mHandler.sendEmptyMessageDelayed(HANDLER_GO_LOGIN, 5000);//5秒后重连
            }
        }

    }

    private void sendLoginSucBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.dfl.login");
        mContext.sendBroadcast(intent);
        Tracer.w(TAG, "send broadcast: com.dfl.login");
    }

    private class EventHandler extends Handler {
        EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Starting from 0, timeouts raise mReloginTime to 1 through 6 and retry the lookup
                // each time; the seventh timeout sees 6 and goes on to login.
                case HANDLER_UPDATE_HOST_TIMEOUT:
                    Tracer.i(TAG, "update host timeout." + mReloginTime);
                    if (mReloginTime > 5) {
                        sendEmptyMessage(HANDLER_GO_LOGIN);
                    } else {
                        mReloginTime++;
                        startUpdateHost(mInputPhone);
                    }
                    break;
                case HANDLER_GO_LOGIN://do login
                    startLogin();
                    break;
                case HANDLER_LOGIN_TIMEOUT://登录超时
                    Tracer.i(TAG, "login timeout");
                    // A timeout after a successful login does nothing. Otherwise the request is
                    // cancelled and any queued login dropped, then up to five immediate retries
                    // follow. Once the count reaches 5 it resets to 0 and no retry is scheduled.
                    if (!AccountHolder.sIsLoginSucc) {
                        if (ModelManager.isZhiFaYiDevice() || ModelManager.isPrevenLossPhone()
                        		|| ModelManager.isOnlyNoscreenLogin()) {
                            SpeechMgr.getInstance(mContext).speakText(mContext.getString(R.string.login_err_network_error));
                        }
                        cancelLoginReq();//超时时，取消http请求

                        //5次失败重连后，不再重连
                        mHandler.removeMessages(HANDLER_GO_LOGIN);
                        if (mReloginTime < 5) {
                            mReloginTime++;
                            mHandler.sendEmptyMessageDelayed(HANDLER_GO_LOGIN, 0);//0秒后重连
                        } else {
                            mReloginTime = 0;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
