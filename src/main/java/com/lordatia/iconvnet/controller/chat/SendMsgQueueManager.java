/*
 * Sends outgoing text messages one at a time on a background handler thread. The first pushed item
 * goes out at once, and later ones wait in mTask until the in-flight item gets a real result or
 * hits the 6-second timeout. Every outcome passes through handleSendMsgResult(boolean), which
 * reports to ChatHolder and sends the next waiting item. When nothing is left, the singleton quits
 * its thread and clears sInstance, so the next push builds a fresh instance.
 */
package com.lordatia.iconvnet.controller.chat;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.util.ArrayMap;

import com.lordatia.iconvnet.controller.chat.bean.MsgItem;
import com.lordatia.iconvnet.controller.chat.control.ChatHolder;
import com.lordatia.iconvnet.utils.sharedpreference.SPSendMsg;
import com.zenbeza.controller.media.MediaOp;
import com.zenbeza.tracer.Tracer;

import java.util.HashMap;
import java.util.Map;

public class SendMsgQueueManager {
    private static final String TAG = "SendMsgQueueManager";
    private static final String THREAD_NAME = "SendMsgQueueManager_Thread";
    /**
     * Created lazily by getInstance without locking.
     */
    public static SendMsgQueueManager sInstance;
    private Looper mLooper;
    /**
     * Waiting items keyed by msgId; a second push with the same msgId replaces the earlier waiting
     * item.
     */
    private Map<Long, MsgItem> mTask;
    /**
     * Holds at most one item, the one in flight, because items enter only when it is empty.
     */
    private Map<Long, MsgItem> mDoingTask;
    private HandlerThread mHandlerThread;
    private EventHandler mHandler;
    private final static int HANDLER_SEND_MSG_GET_RESULT_TIMEOUT = 1;
    private final static int GETRESULT_TIMEOUT = 6 * 1000;

    public static SendMsgQueueManager getInstance() {
        if (null == sInstance) {
            sInstance = new SendMsgQueueManager();
        }
        return sInstance;
    }

    public static void initial() {
        getInstance();
    }

    public SendMsgQueueManager() {
        mHandlerThread = new HandlerThread(THREAD_NAME, Process.THREAD_PRIORITY_BACKGROUND);
        mHandlerThread.start();
        mLooper = mHandlerThread.getLooper();
        mHandler = new EventHandler(mLooper);
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            mDoingTask = new ArrayMap<Long, MsgItem>();
            mTask = new ArrayMap<Long, MsgItem>();
        } else {
            mDoingTask = new HashMap<Long, MsgItem>();
            mTask = new HashMap<Long, MsgItem>();
        }
    }

    public static void deInit() {
        if (null != sInstance) {
            sInstance.release();
        }
    }

    /**
     * Quitting the looper also drops any pending timeout message.
     */
    private void release() {
        synchronized (this) {
            if (null != mLooper) {
                mLooper.quit();
                mLooper = null;
            }
            if (null != mHandlerThread && mHandlerThread.isAlive()) {
                mHandlerThread.quit();
                mHandlerThread = null;
            }
            mHandler = null;
            sInstance = null;
        }
    }

    /**
     * Synchronized, like handleSendMsgResult, which runs on the handler thread on timeout.
     */
    public synchronized void pushMsgToQueue(MsgItem msg) {
        // A released instance has no handler, so the push is forwarded to a new singleton that
        // getInstance creates.
        if (null == mHandler) {
            getInstance().pushMsgToQueue(msg);
            return;
        }
        if (0 == mDoingTask.size()) {
            mDoingTask.put(msg.msgId, msg);
            sendMsg(msg);
        } else {
            mTask.put(msg.msgId, msg);
        }
    }

    private void sendNextMsg() {
        if (mTask.size() > 0) {
            // Neither ArrayMap nor HashMap keeps insertion order, so this takes the first key in
            // the map's own iteration order, which is not necessarily the oldest item.
            long msgId = mTask.keySet().iterator().next();
            MsgItem msgItem = mTask.remove(msgId);
            mDoingTask.remove(msgItem.msgId);
            mDoingTask.put(msgItem.msgId, msgItem);
            sendMsg(msgItem);
        }
    }

    private void sendMsg(MsgItem msgItem) {
        Tracer.d(TAG, "开始发送消息啦，msgItem： " + msgItem);
        if (null == msgItem) {
            return;
        }
        SPSendMsg.saveMsgId(msgItem.msgId);
        // Armed before the send call so that a result handled afterwards can cancel it; both paths
        // hold this object's lock.
        mHandler.sendEmptyMessageDelayed(HANDLER_SEND_MSG_GET_RESULT_TIMEOUT, GETRESULT_TIMEOUT);
        // Type 2 goes through the single-chat call with a fresh timestamp; other types pass
        // msgType through unchanged.
        if(msgItem.msgType == 2){
            MediaOp.sendTxtMsgForSingle(0,msgItem.msgTime,System.currentTimeMillis(),msgItem.srcUid,msgItem.tarUid,msgItem.msgContent);
        }else {
            MediaOp.sendTxtMsg(msgItem.msgType, msgItem.msgTime, msgItem.srcUid, msgItem.tarUid, msgItem.msgContent);
        }
    }

    class EventHandler extends Handler {
        public EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Runs on the handler thread and counts the in-flight item as failed.
                case HANDLER_SEND_MSG_GET_RESULT_TIMEOUT:
                    Tracer.e(TAG, "发送消息收到结果超时了，请知晓。");
                    handleSendMsgResult(false);
                    break;
            }
        }
    }

    /**
     * Called on a real result, which names the message by the id it was sent with (its msgTime,
     * see sendMsg). A late result for an item that already timed out does not name the item in
     * flight and is ignored; a result that carries no id (0) is taken for the item in flight.
     */
    public synchronized void handleSendMsgResult(long msgId, boolean isSuc) {
        // For example, with msgTime 5000 in flight, a result for 5000 or 0 completes it, while a
        // result for 4000 is dropped.
        if (!mDoingTask.isEmpty() && (msgId == 0 || mDoingTask.values().iterator().next().msgTime == msgId)) {
            handleSendMsgResult(isSuc);
        }
    }

    /**
     * Called from the timeout, or through handleSendMsgResult(msgId, isSuc) on a real result.
     * Cancels any pending timeout, finishes the in-flight item, then starts the next one.
     */
    public synchronized void handleSendMsgResult(boolean isSuc) {
        // Cancelled first so a stale timeout cannot later fail the next item that sendNextMsg
        // starts.
        mHandler.removeMessages(HANDLER_SEND_MSG_GET_RESULT_TIMEOUT);
        // Nothing is in flight: ignored.
        if(mDoingTask.isEmpty()){
            return;
        }
        Long key = mDoingTask.keySet().iterator().next();
        MsgItem completeMsgItem = mDoingTask.remove(key);
        ChatHolder.dealWithSendMsgResultFromTask(completeMsgItem, isSuc);
        sendNextMsg();
        Tracer.d(TAG, "发送的消息收到结果啦，mDoingTask : " + mDoingTask.size() + " mTask : "
                + mTask.size() + " isSuc: " + isSuc + " completeMsgItem: " + completeMsgItem);
        if (mDoingTask.isEmpty() && mTask.isEmpty()) {
            Tracer.d(TAG, "发送消息的任务已全部完成。");
            // This nulls sInstance and quits the thread. It can run on that same handler thread,
            // where quitting only stops the loop after the current message.
            deInit();
        }
    }
}
