/*
 * Shows a full-width overlay strip at the top of the screen that reflects push-to-talk intercom
 * status and a running talk timer. PttIntercomStatus events arrive through EventBus in onEvent,
 * which first adjusts visibility and the timer loop on the calling thread. It then posts the
 * status to a private HandlerThread whose EventHandler updates the view. The timer is a
 * self-rescheduling HANDLER_UPDATE_DURATION message that recomputes elapsed time once a second
 * until the conference goes talk-idle. init must run (through initial) before events do anything,
 * and release tears down the window, subscription and thread and clears the singleton.
 */
package com.lordatia.iconvnet.controller.services;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.lordatia.iconvnet.controller.conference.Conference;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.controller.conference.Conversation;
import com.lordatia.iconvnet.controller.conference.ConversationsHolder;
import com.lordatia.iconvnet.controller.conference.PttIntercomStatus;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.global.TestServerManager;
import com.lordatia.iconvnet.global.keyreceiver.CarReceiverManager;
import com.lordatia.iconvnet.utils.Utils;
import com.lordatia.iconvnet.views.NotifyFloatSpeakView;
import com.zenbeza.controller.media.JNIMediaManager;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

public class NotifyFloatSpeakManager {

    private static final String TAG = "NotifyFloatSpeakManager";
    private static final String THREAD_NAME = "NotifyFloatSpeakManager" + "_Thread";
    /**
     * Message codes for the handler: status messages carry a PttIntercomStatus, and duration
     * messages carry the boxed revId used to pick the conference.
     */
    private static final int HANDLER_PTT_STATUS = 1;
    private static final int HANDLER_UPDATE_DURATION = 2;
    private WindowManager mWindowManager;
    private NotifyFloatSpeakView mFloatSpeakView;
    private WindowManager.LayoutParams params;
    private Context mContext;

    /**
     * Last elapsed time written by the duration loop, formatted as mm:ss; it stays "00:00" when no
     * conference or no start time is known.
     */
    public String mTalkTime = "00:00";

    private HandlerThread mHandlerThread;
    private EventHandler mHandler;
    /**
     * True only while EventHandler.handleMessage is executing on the handler thread; release reads
     * it to decide whether to drop mHandler.
     */
    private boolean isRunning = false;

    private static NotifyFloatSpeakManager sInstance;

    /**
     * Creates the singleton lazily without locking; release sets sInstance back to null, so the
     * next call builds a fresh, uninitialised manager.
     */
    public static NotifyFloatSpeakManager getInstance() {
        if (sInstance == null) {
            sInstance = new NotifyFloatSpeakManager();
        }

        return sInstance;
    }

    /**
     * Skips setup entirely in test-server mode and on the models ModelManager reports as no-screen
     * or P177, so no window, thread or subscription exists there.
     */
    public static void initial(Context context) {
        if (!TestServerManager.sTestServerMode && !ModelManager.isNoscreen() && !ModelManager.isP177Phone()) {
            getInstance().init(context);
        }
    }

    public static void deInit() {
        Tracer.i(TAG, "-------------deInit");
        if (sInstance != null) {
            getInstance().release();
        }
    }

    /**
     * Does nothing when overlays cannot be drawn; otherwise mContext doubles as the initialised
     * flag, so a second call while it is set changes nothing.
     */
    private void init(Context context) {

        if (ModelManager.canNotDrawOverlays(context)) {
            return;
        }
        Tracer.i(TAG, "----init context: " + mContext);
        if (mContext == null) {
            mHandlerThread = new HandlerThread(THREAD_NAME);
            mHandlerThread.start();
            mHandler = new EventHandler(mHandlerThread.getLooper());

            // The application context is kept for the window service, while the view itself is
            // built with the caller's context.
            mContext = context.getApplicationContext();
            // Unregistering before registering keeps a single PttIntercomStatus subscription for
            // this object.
            EventBus.getDefault().unregister(this,PttIntercomStatus.class);
            EventBus.getDefault().register(this, PttIntercomStatus.class);
            mFloatSpeakView = new NotifyFloatSpeakView(context);

            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mFloatSpeakView.setLayoutParams(layoutParams);

            mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            params = new WindowManager.LayoutParams();
             params.type = Utils.getFloatWindowType();;
            params.format = PixelFormat.RGBA_8888;

            params.gravity = Gravity.TOP;
            // At first the strip passes all touches through (FLAG_NOT_TOUCHABLE), never takes
            // focus and shows over the lock screen; updateParamFlags swaps these flags later.
            params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_FULLSCREEN |
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // addView attaches the strip at once; removeSpeakWindow later detects the attachment
            // through getParent.
            mWindowManager.addView(mFloatSpeakView, params);

        }

    }

    /**
     * Controls whether the strip receives touches. true restores the pass-through flags from init
     * and also hides the view. false drops FLAG_NOT_TOUCHABLE but leaves visibility unchanged. It
     * returns early before init has run, and it pushes the flags with updateViewLayout so they
     * reach the attached window.
     */
    public void updateParamFlags(boolean notTouch) {
        Tracer.i(TAG, "updateParamFlags===============notTouch: " + notTouch);
        //再悬浮窗口在全屏的时候，根据参数notTouch来判断是否关闭悬浮窗口响应点击事件
        if (mWindowManager == null || params == null) return;
        if (notTouch) {
            params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_FULLSCREEN |
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
            mFloatSpeakView.setVisibility2(View.GONE);
            mFloatSpeakView.setClickable2(false);
        } else {
            params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                    WindowManager.LayoutParams.FLAG_FULLSCREEN |
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
        }
        mWindowManager.updateViewLayout(mFloatSpeakView, params);
    }

    /**
     * The window is removed and the subscription dropped before pending messages are cleared, so
     * no new status can queue work after the cleanup. The looper is quit, and mHandler is kept
     * only if a message is being handled at that moment.
     */
    private void release() {
        Tracer.i(TAG, "----release context: " + mContext);
        removeSpeakWindow();

        EventBus.getDefault().unregister(this,PttIntercomStatus.class);
        if (mHandler != null) {
            mHandler.removeMessages(HANDLER_PTT_STATUS);
            mHandler.removeMessages(HANDLER_UPDATE_DURATION);
        }
        if (mHandlerThread != null) {
            if (mHandlerThread.isAlive()) {
                mHandlerThread.quit();
            }
            mHandlerThread.interrupt();
            mHandlerThread = null;
        }
        if (!isRunning) {
            mHandler = null;
        }
        mContext = null;
        sInstance = null;
    }

    /**
     * Removes the strip only while it is attached, then nulls it so that every later view access
     * in this class is skipped by its null checks.
     */
    public void removeSpeakWindow() {
        if (mFloatSpeakView != null && mFloatSpeakView.getParent() != null) {
            mWindowManager.removeView(mFloatSpeakView);
            mFloatSpeakView = null;
        }

    }

    /**
     * Runs on the thread EventBus delivers on. The timer bookkeeping happens inline, and the view
     * update is handed to the handler thread with the status as the message object.
     */
    public void onEvent(PttIntercomStatus status) {
        updateTalkTime(status);
        if (mHandler != null) {
            mHandler.obtainMessage(HANDLER_PTT_STATUS, status).sendToTarget();
        }
    }

    /**
     * Picks the timer action by status code and does nothing without an active conference. Status
     * 1 shows the strip and restarts the duration loop with the event's revId. Status 2 shows the
     * strip if it is hidden and starts the loop only if none is pending, so repeated 2s never
     * stack loops. Status 0 stops the loop only when the conference has no start time.
     */
    private void updateTalkTime(PttIntercomStatus status) {
        Conference curConference = ConferencesHolder.getActivedConference();
        if (curConference == null) return;
        long startTime = curConference.getStartTime();
        if (status.status == 1) {
            if (mFloatSpeakView != null) {
                mFloatSpeakView.setVisibility2(View.VISIBLE);
                mFloatSpeakView.setClickable2(true);
            }
            if (mHandler != null) {
                mHandler.removeMessages(HANDLER_UPDATE_DURATION);
                int revId = status.revId;
                Message.obtain(mHandler, HANDLER_UPDATE_DURATION, revId).sendToTarget();
            }
        } else if (status.status == 0) {
            // 00 is an octal literal equal to 0 and means the conference has no recorded start
            // time.
            if (startTime == 00) {
                if (mHandler != null) {
                    mHandler.removeMessages(HANDLER_UPDATE_DURATION);
                }

            }
        } else if (status.status == 2) {
            if (mFloatSpeakView != null && mFloatSpeakView.getVisibility() != View.VISIBLE) {
                mFloatSpeakView.setVisibility2(View.VISIBLE);
                mFloatSpeakView.setClickable2(true);
            }
            if (mHandler != null && !mHandler.hasMessages(HANDLER_UPDATE_DURATION)) {
                int revId = status.revId;
                Message.obtain(mHandler, HANDLER_UPDATE_DURATION, revId).sendToTarget();
            }
        }
    }


    /**
     * Runs on the HandlerThread's looper, so status and duration messages are processed one at a
     * time in arrival order.
     */
    class EventHandler extends Handler {

        public EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            isRunning = true;
            switch (msg.what) {
                case HANDLER_PTT_STATUS:
                    boolean hiddenSpeakView = false;
                    Context context = BaseApplication.getContext();
                    // On the car platform, the strip is left unchanged while the top activity name
                    // contains HomeActivity, or contains ConversationsActivity while an SOS is
                    // active.
                    if (CarReceiverManager.isCarPlatform() && (StringUtil.getAppTopActivityName(context).contains("HomeActivity") ||
                            (StringUtil.getAppTopActivityName(context).contains("ConversationsActivity") && JNIMediaManager.mIsSosStatus))) {
                        hiddenSpeakView = true;
                    }
                    if (mFloatSpeakView != null && !hiddenSpeakView && msg.obj != null) {
                        if (ModelManager.showFloatSpeakView()) {
                            Tracer.d(TAG, "topActivity = " + StringUtil.getAppTopActivityName(context));
                            if (mFloatSpeakView != null) {
                                mFloatSpeakView.updateSpeakViewMainUI((PttIntercomStatus) msg.obj);
                            }
                        }
                    }
                    break;

                case HANDLER_UPDATE_DURATION:

                    // The revId in msg.obj matters only during a group call, where it selects the
                    // conference by id in place of the active one.
                    Conference curConference = ConferencesHolder.getActivedConference();
                    Conversation curConversation = ConversationsHolder.getCurCall();
                    if ((curConversation != null) && curConversation.isInGroupCall()) {
                        int conId = (int) msg.obj;
                        Tracer.i(TAG, "temp group id :" + conId);
                        curConference = ConferencesHolder.getConference(conId);
                    }

                    String duration = "00:00";

                    if (curConference != null) {
                        long startTime = curConference.getStartTime();

                        if (startTime != 00) {
                            // Elapsed seconds are split into zero-padded minutes and seconds: a
                            // start 125000 ms ago gives delta 125, minute 2 and second 5, so
                            // "02:05"; minutes above 99 print three digits.
                            long delta = (System.currentTimeMillis() - startTime) / 1000;

                            int minute = (int) (delta / 60);
                            int second = (int) (delta % 60);

                            duration = minute >= 10 ? minute
                                    + "" : "0" + minute;
                            duration += ":";
                            duration += second >= 10 ? second + "" : "0"
                                    + second;
                        }

                        // 更新状态
                        if (mFloatSpeakView != null) {
                            // The loop keeps itself alive by re-posting the same revId one second
                            // later while the conference is not talk-idle. Once the conference is
                            // idle, the view is gone or no conference is found, no message is sent
                            // and the loop ends.
                            if (!curConference.isTalkIdle()) {
                                mFloatSpeakView.updateTalkTime(duration);
                                Message updateMsg = Message.obtain();
                                updateMsg.what = HANDLER_UPDATE_DURATION;
                                updateMsg.obj = msg.obj;
                                mHandler.sendMessageDelayed(updateMsg, 1000);
                            }
                        }
                    }
                    mTalkTime = duration;

                default:
                    break;
            }
            isRunning = false;
        }
    }
}
