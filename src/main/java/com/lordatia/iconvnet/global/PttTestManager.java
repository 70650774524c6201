/*
 * Runs an automated push-to-talk test on its own HandlerThread. Ten seconds after init it presses
 * PTT through ConferencesHolder, releases 5 s later and presses again 55 s after the release, a 60
 * s cycle that repeats while mPttTest is true. changeMode toggles the test, announcing start and
 * stop by speech. The static mContext doubles as a started marker: initial starts only while it is
 * null, and release clears it.
 */
package com.lordatia.iconvnet.global;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.zenbeza.tracer.Tracer;

public class PttTestManager {
    private static final String TAG = "TestPttService";

    private static final String PTT_TEST_THREAD_NAME = "ptt_test_thread";

    /**
     * Static and set once by initial; null means the test has not been started.
     */
    private static Context mContext;

    private static PttTestManager sInstance;

    private HandlerThread handlerThread;

    private MyHandler myHandler;

    private boolean mPttTest;

    private static final int HANDLER_SEND_BROADCAST_PTT_DOWN = 1;
    private static final int HANDLER_SEND_BROADCAST_PTT_UP = 2;

    public static PttTestManager getInstance() {
        if (sInstance == null) {
            // Plain lazy creation without locking; deInit clears sInstance, so the next call
            // builds a fresh instance with no thread and mPttTest false.
            sInstance = new PttTestManager();
        }
        return sInstance;
    }

    public static void initial(Context context) {
        if (mContext == null) {
            mContext = context;
            PttTestManager.getInstance().init();
        }
    }

    public void init() {
        // Only the first init on an instance creates the thread and schedules the first press, 10
        // s later.
        if (handlerThread == null) {
            handlerThread = new HandlerThread(PTT_TEST_THREAD_NAME);
            handlerThread.start();
            myHandler = new MyHandler(handlerThread.getLooper());

            Tracer.i(TAG, "开始定时按对讲ptt");
            SpeechMgr.getInstance(mContext).speakText("start PTT test");

            myHandler.sendEmptyMessageDelayed(HANDLER_SEND_BROADCAST_PTT_DOWN, 10 * 1000);
            mPttTest = true;
        }
    }

    public void deInit() {
        // Speaks first, while mContext is still set, because release clears it.
        SpeechMgr.getInstance(mContext).speakText("stop PTT test");
        if (sInstance != null) {
            Tracer.d(TAG, "ptt  release remove messages");
            sInstance.release();
        }
        sInstance = null;
    }

    public void release() {
        // Clearing the flag stops the rescheduling; only queued presses are removed, and a queued
        // release still runs once and then schedules nothing.
        mPttTest = false;
        mContext = null;
        if (myHandler != null) {
            Tracer.d(TAG, "ptt  release remove messages");
            myHandler.removeMessages(HANDLER_SEND_BROADCAST_PTT_DOWN);
        }

    }

    public void changeMode(Context context) {
        // When off, sets the flag and starts through initial; when on, deInit stops the cycle and
        // drops the singleton.
        if (!mPttTest) {
            mPttTest = true;
            initial(context);
        } else {
            deInit();
        }

    }

    public boolean getPttTest() {
        return mPttTest;
    }

    class MyHandler extends Handler {
        MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Each step schedules the next only while mPttTest is true: press, release after
                // 5000 ms, then press again after 55000 ms.
                case HANDLER_SEND_BROADCAST_PTT_DOWN:
                    Tracer.i(TAG, "send test ptt down");
                    ConferencesHolder.startPtt(BaseApplication.getContext(), 0, "0");
                    if (mPttTest) {
                        myHandler.sendEmptyMessageDelayed(HANDLER_SEND_BROADCAST_PTT_UP, 5 * 1000);
                    }
                    break;
                case HANDLER_SEND_BROADCAST_PTT_UP:
                    Tracer.i(TAG, "send test ptt up");
                    ConferencesHolder.stopPtt(BaseApplication.getContext());
                    if (mPttTest) {
                        myHandler.sendEmptyMessageDelayed(HANDLER_SEND_BROADCAST_PTT_DOWN, 1000 * 55);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
