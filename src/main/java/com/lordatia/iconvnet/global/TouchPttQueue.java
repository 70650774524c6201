/*
 * Singleton that runs push-to-talk start and stop requests one at a time, in arrival order. An
 * event that arrives when both lists are empty goes into mDoingTask and runs at once; otherwise it
 * waits in mTask. startPtt runs the one in-progress event through ConferencesHolder. startNextPtt
 * then moves the head of mTask into mDoingTask and calls startPtt again, until mTask is empty.
 */
package com.lordatia.iconvnet.global;

import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.zenbeza.tracer.Tracer;

import java.util.ArrayList;

/**
 * ptt 队列,按顺序执行
 */
public class TouchPttQueue {

    private static TouchPttQueue sInstance;
    private static final String TAG = "TouchPttQueue";

    public static final String PTT_START = "ptt_start";
    public static final String PTT_END = "ptt_end";
    //正在执行
    private ArrayList<String> mDoingTask = new ArrayList<>();
    //事件队列
    private ArrayList<String> mTask = new ArrayList<>();

    /**
     * Created on the first call and reused after that.
     */
    public static TouchPttQueue getInstance() {
        if (sInstance == null) {
            sInstance = new TouchPttQueue();
        }
        return sInstance;
    }

    public void pushPttEventToQueue(String eventName) {
        // An event runs at once only when nothing is running or waiting, which keeps later events
        // behind earlier ones.
        if (mDoingTask.size() == 0
                && mTask.size() == 0) {
            mDoingTask.add(eventName);
            startPtt();
        } else {
            mTask.add(eventName);
        }

    }

    private void startPtt() {
        if (mDoingTask.size() > 0) {
            String event = mDoingTask.iterator().next();
            Tracer.i(TAG, "正在处理ptt事件： " + event + " 剩余事件数：" + mTask.size());
            // Any event other than PTT_START, including unknown names, stops talking.
            if (PTT_START.equals(event)) {
                ConferencesHolder.startPtt(BaseApplication.getContext(), 0, "0");
            } else {
                ConferencesHolder.stopPtt(BaseApplication.getContext());
            }
            mDoingTask.remove(event);
            startNextPtt();
        } else {
            Tracer.i(TAG, "ptt 事件已全部处理完成。");
        }

    }


    /**
     * 开始下一个事件
     */
    private void startNextPtt() {
        if (mTask.size() > 0) {
            // Takes the oldest waiting event; remove(Object) drops its first occurrence, which is
            // this head.
            String event = mTask.iterator().next();
            mTask.remove(event);
            mDoingTask.clear();
            mDoingTask.add(event);
            startPtt();
        } else {
            Tracer.i(TAG, "ptt 事件已全部处理完成。");
        }
    }

}
