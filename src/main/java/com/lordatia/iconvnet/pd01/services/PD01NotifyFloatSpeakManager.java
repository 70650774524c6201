/*
 * Keeps a full-width window at the top of the screen that shows DMR call state through
 * PD01NotifyFloatSpeakView. initial builds the view and window and registers a call-state
 * listener, only on PD01 devices that may draw overlays. Each reported state becomes a message to
 * EventHandler, which passes it to the view. forceShowNotifyFloatView pushes a Conversation to the
 * same view, and updateParamFlags toggles whether the window takes touches. deInit tears all this
 * down and clears the singleton, so initial must run again to restore it.
 */
package com.lordatia.iconvnet.pd01.services;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.global.keyreceiver.PD01ReceiverManager;
import com.lordatia.iconvnet.pd01.views.PD01NotifyFloatSpeakView;
import com.lordatia.iconvnet.utils.Utils;
import com.lordatia.pd01dmrlib.data.Conversation;
import com.lordatia.pd01dmrlib.service.PD01DmrManager;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

/**
 * Owns a non-touch overlay that mirrors DMR call state; all view updates run on the main thread,
 * which owns the overlay window.
 */
public class PD01NotifyFloatSpeakManager {
    private static final String TAG = "PD01NotifyFloatSpeak";
    private static final String THREAD_NAME = "PD01NotifyFloatSpeak_Thread";
    private Context mContext;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams params;
    private PD01NotifyFloatSpeakView mFloatSpeakView;
    /**
     * release clears this, so a later getInstance builds a new manager that is not initialized.
     */
    private static PD01NotifyFloatSpeakManager sInstance;

    private static final int HANDLER_PTT_STATUS = 1;
    /**
     * True only while EventHandler is inside handleMessage; release reads it to decide whether to
     * drop mHandler.
     */
    private boolean isRunning = false;
    private MyDmrCallStateListener mMyDmrCallStateListener;
    private HandlerThread mHandlerThread;
    private EventHandler mHandler;

    public static PD01NotifyFloatSpeakManager getInstance() {
        if (sInstance == null) {
            sInstance = new PD01NotifyFloatSpeakManager();
        }
        return sInstance;
    }

    public static void initial(Context context) {
        // On other devices nothing is built and mHandler stays null, so forceShowNotifyFloatView
        // does nothing.
        if (PD01ReceiverManager.isPD01Phone()) {
            getInstance().init(context);
        }
    }

    public static void deInit() {
        Tracer.i(TAG, "-------------deInit");
        // Only an existing instance is released, so calling deInit before initial creates nothing.
        if (sInstance != null) {
            getInstance().release();
        }
    }

    private void init(Context context) {
        // Without overlay permission nothing is built and mContext stays null, so a later init can
        // still succeed once permission is granted.
        if (ModelManager.canNotDrawOverlays(context)) {
            return;
        }
        Tracer.i(TAG, "----init context: " + mContext);
        // mContext serves as the initialized flag; further init calls do nothing until release
        // clears it.
        if (mContext == null) {
            mHandlerThread = new HandlerThread(THREAD_NAME);
            mHandlerThread.start();
            mHandler = new EventHandler(Looper.getMainLooper());

            mContext = context.getApplicationContext();
            mMyDmrCallStateListener = new MyDmrCallStateListener();
            PD01DmrManager.getInstance().addDmrCallStateListener(mMyDmrCallStateListener);
            // The view uses the caller's context, while the window manager comes from the
            // application context.
            mFloatSpeakView = new PD01NotifyFloatSpeakView(context);
            RelativeLayout.LayoutParams speakLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            speakLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mFloatSpeakView.setLayoutParams(speakLP);
            mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            params = new WindowManager.LayoutParams();
            params.type = Utils.getFloatWindowType();
            params.format = PixelFormat.RGBA_8888;
            params.gravity = Gravity.TOP;
            // FLAG_NOT_FOCUSABLE together with FLAG_NOT_TOUCHABLE lets key and touch input pass to
            // the windows below; the lock-screen flags let the overlay show over the keyguard.
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_FULLSCREEN
                    | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            mWindowManager.addView(mFloatSpeakView, params);
        }
    }

    /**
     * true restores the pass-through flags used at init; false drops only FLAG_NOT_TOUCHABLE so
     * the overlay receives touches. Does nothing before init, while the window manager and params
     * are unset.
     */
    public void updateParamFlags(boolean flag) {
        Tracer.i(TAG, "updateParamFlags===============notTouch: " + flag);
        if (mWindowManager != null && params != null) {
            if (flag) {
                params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_FULLSCREEN
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
            } else {
                params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_FULLSCREEN
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
            }
            mWindowManager.updateViewLayout(mFloatSpeakView, params);
        }
    }

    private void release() {
        Tracer.i(TAG, "----release context: " + mContext);
        // Pending state messages are then removed; a message already running or queued finds
        // mFloatSpeakView null and is skipped.
        removeSpeakWindow();
        PD01DmrManager.getInstance().removeDmrCallStateListener(mMyDmrCallStateListener);
        if (mHandler != null) {
            mHandler.removeMessages(HANDLER_PTT_STATUS);
        }
        if (mHandlerThread != null) {
            if (mHandlerThread.isAlive()) {
                mHandlerThread.quit();
            }
            mHandlerThread.interrupt();
            mHandlerThread = null;
        }
        // If a message is being handled, mHandler stays set; otherwise it is nulled so that
        // forceShowNotifyFloatView stops posting.
        if (!isRunning) {
            mHandler = null;
        }
        mContext = null;
        sInstance = null;
    }

    public void removeSpeakWindow() {
        // Only an attached view is removed; afterwards the null view turns every update path into
        // a no-op.
        if (mFloatSpeakView != null && mFloatSpeakView.getParent() != null) {
            mWindowManager.removeView(mFloatSpeakView);
            mFloatSpeakView = null;
        }
    }

    /**
     * Runs on the main thread so the view is updated on the thread owning its window.
     */
    public void forceShowNotifyFloatView(final Conversation conv) {
        // Before init, on other devices, or after release, the request is dropped.
        if (mHandler == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mFloatSpeakView != null) {
                    mFloatSpeakView.updateSpeakViewMainUI(conv);
                }
            }
        });
    }

    class MyDmrCallStateListener implements PD01DmrManager.IDmrCallStateListener {

        @Override
        public void onCallStateChange(Conversation conv) {
            // The Conversation rides as the message object, so the view receives the reports in
            // the order they arrive.
            mHandler.obtainMessage(HANDLER_PTT_STATUS, conv).sendToTarget();

        }

        @Override
        public void onCallUserResult(boolean result) {

        }

        @Override
        public void onVoiceDataCallback(String data) {

        }
    }

    class EventHandler extends Handler {

        public EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Brackets the handling so that release can tell a message is in progress.
            isRunning = true;
            switch (msg.what) {
                case HANDLER_PTT_STATUS:
                    Context context = BaseApplication.getContext();
                    if (mFloatSpeakView != null) {
                        // Logs the top activity name on each update; the view receives the
                        // conversation exactly as reported.
                        Tracer.d(TAG, "topActivity = " + StringUtil.getAppTopActivityName(context));
                        Conversation conv = (Conversation) msg.obj;
                        mFloatSpeakView.updateSpeakViewMainUI(conv);
                    }
                    break;
                default:
                    break;
            }
            isRunning = false;
        }
    }

}
