/*
 * Runs an unattended login test across a fixed list of servers when sTestServerMode is set.
 * initial stores the context, starts a background handler thread and writes the first server
 * address into HostProperties. Login code then reports progress through testNextProcess, which
 * arms a timeout for each step on that thread. A timeout logs out so the login is retried, and
 * five timeouts raise an alarm by SMS and phone call before a later server is chosen; reaching
 * GROUP_ENTER_SUCCESS moves on after 12 seconds. One index, mCurAccountIndex, selects both the
 * server and the account, and a full pass kills the app.
 */
package com.lordatia.iconvnet.global;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.telephony.PhoneStateListener;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.controller.conference.ConversationsHolder;
import com.lordatia.iconvnet.http.HostProperties;
import com.lordatia.iconvnet.utils.sharedpreference.SPWriteIPFlag;
import com.zenbeza.controller.media.MediaOp;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import java.util.ArrayList;
import java.util.List;

public class TestServerManager {
    private static final String TAG = "TestServerManager";
    private static final String THREAD_NAME = "TestServerManager_Thread";

    /**
     * Checked only by initial: while it is false, initial returns at once, so no handler thread or
     * server list is set up.
     */
    public static boolean sTestServerMode = false;

    private static TestServerManager sInstance;
    /**
     * Set once by initial and cleared by release; it is used for toasts, host preferences, logout
     * and starting the alarm call.
     */
    private static Context mContext;

    /**
     * Last step reported; nextStep accepts only steps with a higher ordinal, and goLogout resets
     * it to STEP_NONE so the next login can start again from START_LOGIN.
     */
    private TEST_LOGIN_STEP mCurStep = TEST_LOGIN_STEP.STEP_NONE;
    private List<String> mIpList = new ArrayList<>();
    private List<String> mAccountList = new ArrayList<>();
    /**
     * Indexes mIpList and mAccountList together. It is advanced after a successful server or an
     * alarm, and changeIp wraps it back to 0 once it reaches mIpList.size().
     */
    private int mCurAccountIndex = 0;
    private HandlerThread mHandlerThread;
    private EventHandler mHandler;
    private static final int HANDLER_PROCESS_TIMEOUT = 1;
    private static final int HANDLER_PROCESS_COMPLETE = 2;

    /**
     * Timeouts counted since the last alarm or the last successful server; at 5,
     * dealProcessTimeOut takes the alarm path.
     */
    private int mLoginFailCount = 0;
    /**
     * Zero means no alarm has been raised yet; together with mLastAlarmIp it is used to suppress
     * repeated alarms.
     */
    private long mLastAlarmTime = 0;
    private String mLastAlarmIp = "";

    public static TestServerManager getInstance() {
        if (sInstance == null) {
            sInstance = new TestServerManager();
        }

        return sInstance;
    }

    public static void initial(Context context) {
        if (!sTestServerMode){
            return;
        }
        // Only the first call with test mode on initializes; later calls keep the first context
        // until release clears it.
        if (mContext == null) {
            mContext = context;
            getInstance().init();
        }
    }

    private void init() {
        mHandlerThread = new HandlerThread(THREAD_NAME, Process.THREAD_PRIORITY_BACKGROUND);
        mHandlerThread.start();
        mHandler = new EventHandler(mHandlerThread.getLooper());
        mCurAccountIndex = 0;
        // The account set depends on whether the device IMEI equals one fixed value. Both branches
        // load ten addresses and ten accounts, so entries at the same index pair up.
        String mImei = StringUtil.getIMEI(BaseApplication.getContext());
        if (!TextUtils.isEmpty(mImei) && "000000000000001".equals(mImei)) {
            mAccountList.add("9000000000000001");
            mAccountList.add("9000000000000002");
            mAccountList.add("9000000000000003");
            mAccountList.add("9000000000000004");
            mAccountList.add("9000000000000004");
            mAccountList.add("9000000000000006");
            mAccountList.add("9000000000000007");
            mAccountList.add("9000000000000008");
            mAccountList.add("9000000000000009");
            mAccountList.add("9000000000000010");
            mIpList.add("203.0.113.1");
            mIpList.add("203.0.113.2");
            mIpList.add("203.0.113.3");
            mIpList.add("203.0.113.4");
            mIpList.add("203.0.113.5");
            mIpList.add("203.0.113.6");
            mIpList.add("203.0.113.7");
            mIpList.add("203.0.113.8");
            mIpList.add("203.0.113.9");
            mIpList.add("203.0.113.10");

        }else {
            mIpList.add("203.0.113.1");
            mIpList.add("203.0.113.2");
            mIpList.add("203.0.113.3");
            mIpList.add("203.0.113.4");
            mIpList.add("203.0.113.5");
            mIpList.add("203.0.113.6");
            mIpList.add("203.0.113.7");
            mIpList.add("203.0.113.8");
            mIpList.add("203.0.113.9");
            mIpList.add("203.0.113.10");

            mAccountList.add("9000000000000101");
            mAccountList.add("9000000000000102");
            mAccountList.add("9000000000000103");
            mAccountList.add("9000000000000104");
            mAccountList.add("9000000000000104");
            mAccountList.add("9000000000000106");
            mAccountList.add("9000000000000107");
            mAccountList.add("9000000000000108");
            mAccountList.add("9000000000000109");
            mAccountList.add("9000000000000110");

        }

        // Persists the server at index 0 before any login starts.
        changeIp();
    }

    /**
     * Clears the static context, drops pending messages and stops the handler thread started in
     * init.
     */
    public static void deInit() {
        if (sInstance != null){
            sInstance.release();
        }
        sInstance = null;
    }

    private void release() {
        if (mHandler != null) {
            // Passing null drops every pending timeout and completion message, so none fires after
            // teardown.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mHandlerThread != null) {
            mHandlerThread.quit();
        }
        mContext = null;
    }

    /**
     * Throws IndexOutOfBoundsException if called before init has filled the list.
     */
    public String getIp() {
        return mIpList.get(mCurAccountIndex);
    }

    public String getAccount() {
        return mAccountList.get(mCurAccountIndex);
    }

    /**
     * Wraps the index first, then replaces the stored host preferences with the current server and
     * sets the write-IP flag; for example, index 10 after the tenth server becomes 0.
     */
    private void changeIp() {
        if (mCurAccountIndex >= mIpList.size()) {
            mCurAccountIndex = 0;
        }
        HostProperties.getInstance(mContext).clearPreferences();
        HostProperties.getInstance(mContext).persistentUserIPorHostFromLocal(getIp());
        SPWriteIPFlag.saveWriteIPFlag(true);
    }

    private void goLogout() {
        // Cancels the pending step timeout so that it cannot fire against the reset STEP_NONE
        // state; a scheduled completion message is not removed here.
        mHandler.removeMessages(HANDLER_PROCESS_TIMEOUT);
        this.mCurStep = TEST_LOGIN_STEP.STEP_NONE;
        ConversationsHolder.logout(mContext);
        ConferencesHolder.closePttUiIfOffline();
        MediaOp.setSetUserStatus(0);
        MediaOp.logout();
        BaseApplication.getInstance().logOut();
    }

    /**
     * Resets the fail count. Without a network it texts at most once per 36,000,000 ms (ten hours)
     * and moves straight to the next server. With a network it texts three numbers and dials the
     * first, leaving the move to the call-state listener.
     */
    private void phoneAlarm(String reason) {
        this.mLoginFailCount = 0;
        if (!ConnectionMonitor.isNetWorkConnected()) {
            Tracer.w(TAG, "机器无网络，发短信通知。");
            if (mLastAlarmTime == 0 || System.currentTimeMillis() - mLastAlarmTime > 10 * 60 * 60 * 1000) {
                SmsManager smsManager = SmsManager.getDefault();
                Tracer.i(TAG, "发送短信。");
                smsManager.sendTextMessage("10000000001", null, "测试机器无网络。", null, null);
            }
            mCurAccountIndex++;
            changeIp();
            goLogout();
        } else {
            Tracer.w(TAG, "准备打电话报警。");
            String phone = "10000000001";
            SmsManager smsManager = SmsManager.getDefault();
            Tracer.i(TAG, "发送短信。");
            smsManager.sendTextMessage(phone, null, getIp() + "--问题：" + reason, null, null);
            smsManager.sendTextMessage("10000000002", null, getIp() + "--问题：" + reason, null, null);
            smsManager.sendTextMessage("10000000003", null, getIp() + "--问题：" + reason, null, null);
            Tracer.i(TAG, "拨打电话。");
            callPhone(phone);
        }
        // In the no-network branch changeIp has already run, so this records the next server's
        // address rather than the failing one.
        mLastAlarmIp = getIp();
        mLastAlarmTime = System.currentTimeMillis();
    }

    public void callPhone(String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        // ACTION_CALL places the call directly; the listener registered next watches call state
        // and advances to the next server once the call ends.
        mContext.startActivity(intent);
        TelephonyManager telephony = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony != null) {
            telephony.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    /**
     * Entry point for the login flow; calls are ignored until an instance exists.
     */
    public static void testNextProcess(TEST_LOGIN_STEP nextStep) {
        if (sInstance != null) {
            sInstance.nextStep(nextStep);
        }
    }

    private void nextStep(TEST_LOGIN_STEP nextStep) {
        // Rejects repeated or backward steps: after GET_GROUPLIST (ordinal 2), a late START_LOGIN
        // (ordinal 1) is only logged. Forward jumps that skip a step are accepted.
        if (nextStep.ordinal() <= mCurStep.ordinal()) {
            Tracer.i(TAG, "process error,mCurStep: " + mCurStep + " step: " + nextStep);
            return;
        }
        mCurStep = nextStep;
        String toastStr = "";
        switch (mCurStep) {
            case START_LOGIN:
                // Login gets 30 seconds; each later step cancels the previous timeout and arms a
                // new one of 60 seconds.
                mHandler.sendEmptyMessageDelayed(HANDLER_PROCESS_TIMEOUT, 30 * 1000);
                toastStr = "开始登录。";
                break;
            case GET_GROUPLIST:
                mHandler.removeMessages(HANDLER_PROCESS_TIMEOUT);
                mHandler.sendEmptyMessageDelayed(HANDLER_PROCESS_TIMEOUT, 60 * 1000);
                toastStr = "登录成功，正在获取群组列表。";
                break;
            case ENTER_GROUP:
                mHandler.removeMessages(HANDLER_PROCESS_TIMEOUT);
                mHandler.sendEmptyMessageDelayed(HANDLER_PROCESS_TIMEOUT, 60 * 1000);
                toastStr = "群组列表获取成功，开始进群。";
                break;
            case GROUP_ENTER_SUCCESS:
                mHandler.removeMessages(HANDLER_PROCESS_TIMEOUT);
                // No timeout is armed for this final step; the completion message fires 12 seconds
                // later and moves the test to the next server.
                mHandler.sendEmptyMessageDelayed(HANDLER_PROCESS_COMPLETE, 12 * 1000);
                toastStr = "进群成功。";
                break;
        }

        Log.i(TAG, toastStr);
        Toast.makeText(mContext, toastStr, Toast.LENGTH_SHORT).show();
    }

    /**
     * Advances only on an OFFHOOK-to-IDLE transition, that is, after the alarm call ends.
     * mLastPhoneState starts at -1, so an IDLE report before any call does nothing.
     */
    PhoneStateListener listener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            Tracer.i(TAG, "onCallStateChanged state : " + state + " incomingNumber: " + incomingNumber);
            super.onCallStateChanged(state, incomingNumber);
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    //电话挂断
                    if (TelephonyManager.CALL_STATE_OFFHOOK == mLastPhoneState) {
                        Tracer.i(TAG, "电话挂断。报警成功，检测下一个服务器。");
                        mCurAccountIndex++;
                        changeIp();
                        goLogout();
                    }
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    //电话等待接听
                    Tracer.i(TAG, "正在响铃。");
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    //电话接听
                    Tracer.i(TAG, "电话接听。");
                    break;

                default:
                    break;
            }
            mLastPhoneState = state;
        }
    };
    private int mLastPhoneState = -1;

    /**
     * Runs on the handler thread when a step timeout fires. For STEP_NONE or GROUP_ENTER_SUCCESS,
     * toastStr stays null and nothing happens.
     */
    private void dealProcessTimeOut() {
        String toastStr = null;
        switch (mCurStep) {
            case START_LOGIN:
                toastStr = "登录超时。";
                break;
            case GET_GROUPLIST:
                toastStr = "获取群组列表超时。";
                break;
            case ENTER_GROUP:
                toastStr = "进群超时。";
                break;
        }

        if (!TextUtils.isEmpty(toastStr)) {
            Tracer.i(TAG, toastStr);
            Toast.makeText(mContext, toastStr, Toast.LENGTH_SHORT).show();
            this.mLoginFailCount++;
            if (this.mLoginFailCount >= 5) {
                mHandler.removeMessages(HANDLER_PROCESS_TIMEOUT);
                // The index is advanced before changeIp, so the next server is tried.
                if (mLastAlarmTime != 0 && System.currentTimeMillis() - mLastAlarmTime <= 10 * 60 * 1000 && getIp().equals(mLastAlarmIp)) {
                    Tracer.i(TAG, "已经报过警，检测下一个服务器。");
                    mLoginFailCount = 0;
                    mCurAccountIndex++;
                    changeIp();
                    goLogout();
                } else {
                    phoneAlarm(toastStr);
                }
            } else {
                // Below five failures, it logs out so that the same server and account are tried
                // again.
                goLogout();
            }
        }
    }

    /**
     * Declaration order matters because nextStep compares ordinals to enforce forward progress.
     */
    public enum TEST_LOGIN_STEP {
        STEP_NONE, START_LOGIN, GET_GROUPLIST, ENTER_GROUP, GROUP_ENTER_SUCCESS
    }

    class EventHandler extends Handler {
        public EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case HANDLER_PROCESS_TIMEOUT:
                    dealProcessTimeOut();
                    break;
                case HANDLER_PROCESS_COMPLETE:
                    // The old address is read before the index moves so that it can be logged
                    // afterwards.
                    String oldIp = mIpList.get(mCurAccountIndex);
                    mCurAccountIndex++;
                    mLoginFailCount = 0;
                    // After the last server, changeIp wraps the index to 0 and persists the first
                    // server before the app is killed, so a restart begins a fresh pass.
                    if (mCurAccountIndex >= mIpList.size()) {
                        changeIp();
                        Tracer.i(TAG, "已经完整循环检测一遍，关闭应用重新开始。");
                        BaseApplication.getInstance().killOwnApp();
                    } else {
                        changeIp();
                    }
                    goLogout();
                    Tracer.i(TAG, "此服务器" + oldIp + "测试成功，测试下一个服务器" + mIpList.get(mCurAccountIndex) + " mCurAccountIndex: " + mCurAccountIndex);
                    break;
            }
        }
    }
}
