/*
 * Sends AT commands to the serial port one at a time, at least 100 ms apart. putAtToQueue sends at
 * once when both lists are empty and otherwise appends to mTask. Each send posts a delayed message
 * that drops the command in flight and sends the next queued one. That message re-posts itself, so
 * the chain runs until mTask is empty. For example, with A then B queued, A is sent, B waits, B is
 * sent at 100 ms, and completion is logged at 200 ms.
 */
package com.lordatia.iconvnet.controller.seriaport;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zenbeza.dmr.seriaport.SeriaPort;
import com.zenbeza.tracer.Tracer;

import java.util.ArrayList;

public class SendATQueue {

    /**
     * Holds the command in its 100 ms window; while it is non-empty, new commands are queued
     * instead of sent.
     */
    private ArrayList<String> mDoingTask = new ArrayList<>();

    /**
     * Pending commands in arrival order.
     */
    private ArrayList<String> mTask = new ArrayList<>();

    private EventHandler mHandler = new EventHandler(Looper.getMainLooper());

    private static SendATQueue sInstance;

    private static final String TAG = "SendATQueue";

    private static final int SEND_DELAY_TIME = 100;
    private static final int HANDLER_DELAY_SEND_AT = 1;

    public static SendATQueue getInstance() {
        if (sInstance == null) {
            sInstance = new SendATQueue();
        }
        return sInstance;
    }

    public void putAtToQueue(String at) {
        if (mTask.size() == 0 && mDoingTask.size() == 0) {
            mDoingTask.add(at);
            sendAt(at);
            mHandler.sendEmptyMessageDelayed(HANDLER_DELAY_SEND_AT, SEND_DELAY_TIME);
        } else {
            mTask.add(at);
        }
    }

    private void sendAt(String at) {
        Tracer.i(TAG, "正在发送at指令： " + at + " 剩余at数：" + mTask.size());
        // Each command is terminated with CRLF before it is written to the port.
        SeriaPort.getInstance().sendAt(at + "\r\n");
    }

    private void sendNextAt() {
        if (mTask.size() > 0) {
            // Takes the head of the list; remove(Object) drops the first equal string, which is
            // that same head, so duplicates keep their order.
            String at = mTask.iterator().next();
            mTask.remove(at);
            mDoingTask.add(at);
            sendAt(at);
            mHandler.sendEmptyMessageDelayed(HANDLER_DELAY_SEND_AT, SEND_DELAY_TIME);
        } else {
            Tracer.i(TAG, "at指令已全部发送完成。");
        }
    }

    class EventHandler extends Handler {

        EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case HANDLER_DELAY_SEND_AT:
                    if (mDoingTask.size() > 0) {
                        String at = mDoingTask.iterator().next();
                        mDoingTask.remove(at);
                    }
                    sendNextAt();
                    break;
            }
        }
    }
}
