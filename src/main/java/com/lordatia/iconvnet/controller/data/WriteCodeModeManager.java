/*
 * Runs an over-the-air write-code mode that announces each step by speech. enterWriteCodeMode
 * subscribes to Wi-Fi state and WriteCodeInfoGson events, then either starts a Wi-Fi scan or
 * requests the write-code parameters right away. A Wi-Fi event with a network present starts the
 * request, and the response event either writes the APN and host or schedules a retry. All speech
 * and delayed steps go through one handler on the main looper, so prompts play in posting order.
 * After a successful write, a success prompt follows 5 s later and the app is killed 3 s after
 * that. exitWriteCodeMode unsubscribes and removes the pending handler messages.
 */
package com.lordatia.iconvnet.controller.data;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.global.ConnectionMonitor;
import com.lordatia.iconvnet.global.SpeechMgr;
import com.lordatia.iconvnet.global.WriteCodeUtils;
import com.lordatia.iconvnet.global.keyreceiver.WifiStateReceiverManager;
import com.lordatia.iconvnet.http.pojo.WriteCodeInfoGson;
import com.lordatia.iconvnet.http.session.WriteCodeInfoSession;
import com.lordatia.iconvnet.utils.sharedpreference.SPSettingsUtils;
import com.zenbeza.network.strategy.http.SimpleHttpSchedualer;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

// 空中写码：无网络时先搜索WiFi，联网后获取写码参数并写码，成功后关闭APP。
public class WriteCodeModeManager {

    private static final String TAG = "WriteCodeModeManager";

    /**
     * Message codes for EventHandler; release removes all of them except speech.
     */
    private static final int HANDLER_PLAY_NEXT_VOICE = 1;
    private static final int HANDLER_REQUEST_WRITE_CODE_INFO = 2;
    private static final int HANDLER_WRITE_CODE_COMPLETE = 3;
    private static final int HANDLER_KILL_APP_DELAY = 4;

    private static WriteCodeModeManager sInstance;

    /**
     * Runs on the main looper, so speech, retries and the app kill run on the UI thread whichever
     * thread posted them.
     */
    class EventHandler extends Handler {

        EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case HANDLER_REQUEST_WRITE_CODE_INFO:
                    startRequestWriteCodeInfo();
                    break;
                case HANDLER_PLAY_NEXT_VOICE:
                    SpeechMgr.getInstance(mContext).speakText((String) msg.obj);
                    break;
                case HANDLER_WRITE_CODE_COMPLETE:
                    playSpeakText(mContext.getString(R.string.speak_text_write_code_success));
                    // The 3000 ms delay gives the success prompt time to start before killOwnApp
                    // ends the process.
                    sendEmptyMessageDelayed(HANDLER_KILL_APP_DELAY, 3000);
                    break;
                case HANDLER_KILL_APP_DELAY:
                    Tracer.i(TAG, "写码成功，关闭APP。");
                    BaseApplication.getInstance().killOwnApp();
                    break;
            }
        }
    }

    /**
     * Lazily creates the instance, whose constructor captures the application context and the
     * main-looper handler.
     */
    public static WriteCodeModeManager getInstance() {
        if (sInstance == null) {
            sInstance = new WriteCodeModeManager();
        }
        return sInstance;
    }

    /**
     * Pending request retries and queued completion or kill messages are removed when the mode is
     * exited.
     */
    private void release() {
        WifiStateReceiverManager.getInstance().stopScanWifi();
        isRequesting = false;
        if (mHandler != null) {
            mHandler.removeMessages(HANDLER_REQUEST_WRITE_CODE_INFO);
            mHandler.removeMessages(HANDLER_WRITE_CODE_COMPLETE);
            mHandler.removeMessages(HANDLER_KILL_APP_DELAY);
        }
    }

    public void changeWriteCodeMode() {
        if (isWriteCodeMode) {
            exitWriteCodeMode();
        } else {
            enterWriteCodeMode();
        }
    }

    /**
     * Besides answering, every call made while the mode is on queues the "writing code" prompt
     * again.
     */
    public boolean isWriteCodeMode() {
        if (mContext != null && isWriteCodeMode) {
            playSpeakText(mContext.getString(R.string.speak_text_writing_code));

        }
        return isWriteCodeMode;
    }

    public void enterWriteCodeMode() {
        if (!isWriteCodeMode) {
            // Unregistering before registering keeps each event class from being subscribed twice.
            EventBus.getDefault().unregister(this, WifiStateReceiverManager.class);
            EventBus.getDefault().register(this, WifiStateReceiverManager.class);
            EventBus.getDefault().unregister(this, WriteCodeInfoGson.class);
            EventBus.getDefault().register(this, WriteCodeInfoGson.class);
            isWriteCodeMode = true;
            playSpeakText(mContext.getString(R.string.speak_text_enter_write_code));
            Tracer.i(TAG, "进入空中写码模式。");
            // With no network, the request is deferred until onEvent(WifiStateReceiverManager)
            // sees a connection.
            if (!ConnectionMonitor.isNetWorkConnected()) {
                Tracer.i(TAG, "当前网络不可用，寻找网络。");
                playSpeakText(mContext.getString(R.string.speak_text_net_invalid));
                WifiStateReceiverManager.getInstance().startScanWifi();
            } else {
                startRequestWriteCodeInfo();
            }
        }
    }

    public void exitWriteCodeMode() {
        EventBus.getDefault().unregister(this, WifiStateReceiverManager.class);
        EventBus.getDefault().unregister(this, WriteCodeInfoGson.class);
        if (isWriteCodeMode) {
            isWriteCodeMode = false;
            // Stores true through saveEnterWriteCode each time an active mode is left.
            SPSettingsUtils.saveEnterWriteCode(true);
            Tracer.i(TAG, "退出空中写码模式。");
            playSpeakText(mContext.getString(R.string.speak_text_exit_write_code));
            release();
        }
    }

    private void startRequestWriteCodeInfo() {
        // Stops Wi-Fi events from starting a second request; it is reset to false when the mode
        // is exited.
        isRequesting = true;
        Tracer.i(TAG, "正在获取写码参数。");
        playSpeakText(mContext.getString(R.string.speak_text_get_write_code_param));
        WriteCodeInfoSession session = new WriteCodeInfoSession(
                mContext);
        SimpleHttpSchedualer.ansycSchedual(mContext, session);
    }

    /**
     * Speech is posted to the handler rather than spoken directly, so calls from any thread are
     * spoken one after another on the main looper.
     */
    private void playSpeakText(String text) {
        Message msg = mHandler.obtainMessage(HANDLER_PLAY_NEXT_VOICE);
        msg.obj = text;
        mHandler.sendMessage(msg);
    }

    public void onEvent(WifiStateReceiverManager event) {
        // isRequesting stays true after a failed response, so later Wi-Fi events do not start
        // another request; retries come only from the delayed handler message.
        if (ConnectionMonitor.isNetWorkConnected() && isWriteCodeMode && !isRequesting) {
            Tracer.i(TAG, "网络连接成功，开始写码。");
            startRequestWriteCodeInfo();
        }
    }

    public void onEvent(WriteCodeInfoGson event) {
        Tracer.i(TAG, "request response error: " + event.error);
        // Only the error string "0" counts as success; "-1", "-2" and any other value, including
        // null, take the failure branch.
        if ("0".equals(event.error)) {
            Tracer.i(TAG, "写码参数获取成功，正在写码");
            playSpeakText(mContext.getString(R.string.speak_text_writing_code));
            WriteCodeUtils.startWriteCode(mContext, event.apn, event.host);
            // After 5000 ms the handler speaks the success prompt and schedules the kill, so the
            // app closes about 8 s after the response.
            mHandler.sendEmptyMessageDelayed(HANDLER_WRITE_CODE_COMPLETE, 5000);
        } else {
            if ("-1".equals(event.error)) {
                Tracer.i(TAG, "写码参数获取失败,imei为空。");
            } else if ("-2".equals(event.error)) {
                Tracer.i(TAG, "写码参数获取失败,服务器找不到imei。");
            } else {
                Tracer.i(TAG, "写码参数获取失败,网络错误。");
            }
            playSpeakText(mContext.getString(R.string.speak_text_fail_get_write_code_param));
            // Retries every 5000 ms until a response succeeds or the mode is exited, which removes
            // the pending retry.
            mHandler.sendEmptyMessageDelayed(HANDLER_REQUEST_WRITE_CODE_INFO, 5000);
        }

    }

    /**
     * The context and handler are set only here, so every method that speaks relies on the
     * instance having been built through getInstance.
     */
    private WriteCodeModeManager() {
        if (mContext == null) {
            mContext = BaseApplication.getContext();
            mHandler = new EventHandler(Looper.getMainLooper());
        }

    }

    private EventHandler mHandler;
    private Context mContext;
    private boolean isWriteCodeMode = false;
    private boolean isRequesting = false;
}
