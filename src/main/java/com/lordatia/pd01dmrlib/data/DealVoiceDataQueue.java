/*
 * Callers pass strings to putVoiceToQueue from any thread, and the first one is dispatched at
 * once. A delayed message then fires on the handler thread, pops that item and dispatches the next
 * one waiting in mTask, which schedules another message. The chain stops when mTask is empty, and
 * the next put starts it again.
 */
package com.lordatia.pd01dmrlib.data;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.util.Log;

import java.util.ArrayList;

/**
 * Hands voice items out one at a time, with a short pause between them, on a background
 * HandlerThread. At most one item sits in mDoingTask; the rest wait in mTask in arrival order. The
 * lists are guarded by the instance lock, and handleMessage runs on the handler thread.
 */
public class DealVoiceDataQueue {
    private static final String TAG = "DealVoiceDataQueue";

    private static volatile DealVoiceDataQueue sInstance = null;

    private static final int HANDLER_DELAY_DEAL_VOICE = 1;  //延时分发下一条语音的消息
    /**
     * Used as the sendEmptyMessageDelayed delay, which is in milliseconds, so items go out about 2
     * ms apart.
     */
    private static final int SEND_DELAY_TIME = 2;        //延时发送语音消息时间

    private ArrayList<String> mDoingTask = new ArrayList<>();
    private ArrayList<String> mTask = new ArrayList<>();
    private HandlerThread mHandlerThread;
    private EventHandler mHandler;

    public static DealVoiceDataQueue getInstance() {
        if (sInstance == null) {
            synchronized (DealVoiceDataQueue.class) {
                if (sInstance == null) {
                    sInstance = new DealVoiceDataQueue();
                }
            }
        }
        return sInstance;
    }

    /**
     * Public as well as used by getInstance. Each call starts a separate background HandlerThread
     * with its own lists, apart from the singleton's.
     */
    public DealVoiceDataQueue() {
        mHandlerThread = new HandlerThread(TAG, Process.THREAD_PRIORITY_BACKGROUND);
        mHandlerThread.start();
        mHandler = new EventHandler(mHandlerThread.getLooper());
    }

    class EventHandler extends Handler {

        EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == HANDLER_DELAY_DEAL_VOICE) {
                synchronized (DealVoiceDataQueue.this) {
                    // Drops the item dispatched last time. The size check handles the case where
                    // the list is already empty.
                    if (mDoingTask.size() > 0) {
                        String voiceData = mDoingTask.iterator().next();
                        mDoingTask.remove(voiceData);
                    }
                    dispathcNextVoice();
                }
            }
        }
    }

    /**
     * Dispatches at once only when nothing is waiting or in progress; otherwise it appends, which
     * keeps arrival order. Duplicate strings are allowed, and the later remove by value takes the
     * first match, which is the head.
     */
    public synchronized void putVoiceToQueue(String voiceData) {
        if (mTask.size() == 0 && mDoingTask.size() == 0) {
            mDoingTask.add(voiceData);
            dispathcVoice(voiceData);
            mHandler.sendEmptyMessageDelayed(HANDLER_DELAY_DEAL_VOICE, SEND_DELAY_TIME);
        } else {
            mTask.add(voiceData);
        }
    }

    private void dispathcNextVoice() {
        if (mTask.size() > 0) {
            String voiceData = mTask.iterator().next();
            mTask.remove(voiceData);
            dispathcVoice(voiceData);
            mHandler.sendEmptyMessageDelayed(HANDLER_DELAY_DEAL_VOICE, SEND_DELAY_TIME);
        } else {
            Log.i(TAG, "全部语音数据已分发完成。");
        }
    }

    private void dispathcVoice(String voiceData) {
    }
}
