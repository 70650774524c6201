/*
 * Turns comma-separated PTT status strings ("start", "stop" or "update" plus fields) into
 * conference state changes, PttIntercomStatus events on EventBus and audio thread start or stop
 * calls. addContentToTask runs an item at once when nothing is running or waiting, and otherwise
 * appends it to mTask. Every path through dealPttIntercomStatus ends in dealNextContent, which
 * clears the running item and starts the oldest waiting one, so items run in arrival order on the
 * calling thread. getInstance rebuilds the singleton when its HandlerThread has died.
 */
package com.lordatia.iconvnet.controller.conference;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.lordatia.iconvnet.controller.account.HelperHolder;
import com.lordatia.iconvnet.controller.data.FunctionSetManager;
import com.lordatia.iconvnet.controller.data.GroupsHodler;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.utils.Utils;
import com.zenbeza.controller.media.JNIMediaManager;
import com.zenbeza.controller.media.MediaOp;
import com.zenbeza.controller.media.PttAudioManager;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UpdatePttStatusTask {

    private static final String THREAD_NAME = "UpdatePttStatusTask_Thread";
    private static final String TAG = "UpdatePttStatusTask";
    private static UpdatePttStatusTask sInstance;
    private HandlerThread mHandlerThread;
    private EventHandler mHandler;
    /**
     * mDoingTask holds the item being processed, at most one; mTask is the FIFO of items waiting
     * behind it.
     */
    private List<StatusItem> mDoingTask = new ArrayList<>();
    private List<StatusItem> mTask = new ArrayList<>();

    private class StatusItem {
        int talkType;
        String content;

        StatusItem(int talkType, String ptt){
            this.talkType = talkType;
            this.content = ptt;
        }
    }
    private Looper mLooper;
    private long mLastUpdateTime;

    public UpdatePttStatusTask() {
        mHandlerThread = new HandlerThread(THREAD_NAME, Process.THREAD_PRIORITY_BACKGROUND);
        mHandlerThread.start();
        mLooper = mHandlerThread.getLooper();
        mHandler = new EventHandler(mLooper);
    }

    /**
     * Lazily created and not synchronized; a dead or missing HandlerThread triggers release and a
     * fresh instance, which also drops any queued items.
     */
    public static UpdatePttStatusTask getInstance() {
        if (sInstance == null) {
            sInstance = new UpdatePttStatusTask();
        } else if (sInstance.mHandlerThread == null || !sInstance.mHandlerThread.isAlive()) {
            sInstance.release();
            sInstance = null;
            sInstance = new UpdatePttStatusTask();
        }
        return sInstance;
    }

    /**
     * Interrupts and quits the looper thread and drops the handler, so this instance's thread
     * can't be revived.
     */
    private void release() {

        synchronized (this) {
            if (mHandlerThread != null) {
                mHandlerThread.interrupt();
                mHandlerThread.quit();
                mHandlerThread = null;
            }
            mHandler = null;
        }
    }

    public void addContentToTask(int talkType, String ptt){
        StatusItem statusItem = new StatusItem(talkType, ptt);
        if (mDoingTask.size() == 0 && mTask.size() == 0) {
            mDoingTask.add(statusItem);
            dealPttIntercomStatus(statusItem.talkType, statusItem.content);
        } else {
            mTask.add(statusItem);
        }
    }

    private void dealNextContent() {

        // Clearing the finished item first is what lets the next addContentToTask run directly
        // when mTask is empty too.
        if (!mDoingTask.isEmpty()) {
            mDoingTask.clear();
        }
        if (mDoingTask.isEmpty() && mTask.isEmpty()) {
            Tracer.w(TAG, "ptt状态已处理完成。");
        }
        if (mTask.size() > 0) {
            // Takes and removes the head of mTask, keeping arrival order, and makes it the running
            // item before processing it.
            StatusItem pttTask = mTask.get(0);
            Iterator<StatusItem> iterator = mTask.iterator();
            iterator.next();
            iterator.remove();
            mDoingTask.add(pttTask);
            dealPttIntercomStatus(pttTask.talkType, pttTask.content);
        }

    }

    private void dealPttIntercomStatus(int talkType, String content) {
        // Empty or null content is skipped, but the queue still advances.
        if (TextUtils.isEmpty(content)) {
            Tracer.w(TAG, "JniToUi dealPttIntercomStatus content: " + content);
            dealNextContent();
            return;
        }

        // While the socket is down, "start" and "update" messages are dropped so no talk screen
        // appears; "stop" still goes through so an open session can end. The test is a substring
        // match, not an exact one.
        if (!JNIMediaManager.mIsSocketConnected
                && (content.contains("start") || content.contains("update"))) {
            Tracer.i(TAG, "dealPttIntercomStatus 本机已离线，不再显示对讲界面");
            dealNextContent();
            return;
        }

        // Updates arrive often, so only other states are logged at warn level.
        if (!content.contains("update")) {
            Tracer.w(TAG, "JniToUi dealPttIntercomStatus content: " + content);
        }
        String[] info = content.split(",");
        if (info[0] != null) {
            PttIntercomStatus pttIntercomStatus = null;
            Intercom.EN_STATUS_TALK talkModel;
            // talkType 0 is the local talker; any other value is treated as listening.
            if (talkType == 0) {
                talkModel = Intercom.EN_STATUS_TALK.TALKING;
            } else {
                talkModel = Intercom.EN_STATUS_TALK.LISTENING;
            }
            if (info[0].equals("start")) {
                // Resetting the throttle clock makes the first update after a start always post
                // its event.
                mLastUpdateTime = 0;
                boolean isSOS = updateSosStatus(talkType, info, talkModel);
                sendId = Utils.string2Int(info[2]);
                targetId = Utils.string2Int(info[3]);
                ConferencesHolder.startTalkNew(BaseApplication.getContext(), talkModel, targetId);
                int groupType = 0;
                // The group type field is optional: with seven fields info.length is 7 and
                // groupType stays 0, with eight info[7] is parsed.
                if (info.length > 7) {
                    groupType = Utils.string2Int(info[7]);
                }
                // Fields used: info[1], info[2] sender, info[3] target, info[4] as text, info[5]
                // SOS flag and info[6]; the second argument is 1 for start, 0 for stop, 2 for
                // update.
                pttIntercomStatus = new PttIntercomStatus(talkType, 1,
                        Utils.string2Int(info[1]), Utils.string2Int(info[2]),
                        Utils.string2Int(info[3]), info[4], isSOS,
                        Utils.string2Int(info[6]), groupType);

            } else if (info[0].equals("stop")) {
                ConferencesHolder.stopTalkNew(BaseApplication.getContext(), talkModel);

                pttIntercomStatus = new PttIntercomStatus(talkType, 0, 0, 0, 0, "0",
                        false, 0, 0);

                long actGid = ConferencesHolder.getActivedConferenceID();
                Tracer.i(TAG, "======actGid-->"+actGid+" canAllCall-->"+FunctionSetManager.canAllCall()
                          +" sLastActiveGid-->"+JNIMediaManager.sLastActiveGid);
                // After a talk in the all-call group by an account without all-call rights, the
                // active group is left: cleared when no group is entered, otherwise restored to
                // sLastActiveGid when that is nonzero and different.
                if (actGid == GroupsHodler.ALL_CALL_GID && !FunctionSetManager.canAllCall()) {
                    List<Conference> conferenceInfos = ConferencesHolder
                            .getEnteredConferenceList();
                    if (conferenceInfos == null || conferenceInfos.size()<=0) {
                        // 没有已进入的群组，清除激活组
                        MediaOp.enterActiveGroup(0);
                        ConferencesHolder conferencesHolder = ConferencesHolder
                                .getInstance(BaseApplication
                                        .getContext());
                        if (conferencesHolder != null) {
                            conferencesHolder.enterActiveGroupFinish(0);
                        }
                        ConferencesHolder.ConferencesOpMsg conferencesOpMsg = new ConferencesHolder.ConferencesOpMsg(
                                2, 0);
                        // Read after enterActiveGroupFinish(0), so the event carries whatever
                        // active id that call left.
                        conferencesOpMsg.gId = ConferencesHolder.getActivedConferenceID();
                        EventBus.getDefault().post(conferencesOpMsg);
                    } else if (JNIMediaManager.sLastActiveGid!=0
                              && JNIMediaManager.sLastActiveGid != actGid) {
                        // 回到之前的激活组
                        MediaOp.enterActiveGroup(JNIMediaManager.sLastActiveGid);
                    }
                }
            } else if (info[0].equals("update")) {
                boolean isSOS = updateSosStatus(talkType, info, talkModel);
                sendId = Utils.string2Int(info[2]);
                targetId = Utils.string2Int(info[3]);
                int groupType = 0;
                if (info.length > 7) {
                    groupType = Utils.string2Int(info[7]);
                }
                // Conference talk state is updated on every "update"; only the UI event below is
                // throttled.
                ConferencesHolder.updateTalk(BaseApplication.getContext(),
                        talkModel,targetId);
                // Throttles update events to one per 500 ms: updates at 1000, 1300 and 1600 ms
                // after a posted one at 1000 skip 1300 (300 ms) and post 1600 (600 ms).
                if (mLastUpdateTime == 0 || System.currentTimeMillis() - mLastUpdateTime > 500) {
                    mLastUpdateTime = System.currentTimeMillis();
                    pttIntercomStatus = new PttIntercomStatus(talkType, 2,
                            Utils.string2Int(info[1]), Utils.string2Int(info[2]),
                            Utils.string2Int(info[3]), info[4], isSOS,
                            Utils.string2Int(info[6]), groupType);
                }

            }
            Log.i(TAG, "dealPttIntercomStatus 状态刷新， pttIntercomStatus = null ??? " + pttIntercomStatus);
            if (pttIntercomStatus != null) {
                Tracer.i(TAG, "刷新界面，开启播放线程");
                EventBus.getDefault().post(pttIntercomStatus);
                // Runs only when an event was posted, so throttled updates never reach the audio
                // code, which ignores "update" anyway.
                dealRequestAudioThread(talkType, info[0]);
            }
        }
        dealNextContent();
    }

    /**
     * 处理是否是告警
     */
    private boolean updateSosStatus(int talkType, String[] info, Intercom.EN_STATUS_TALK talkModel) {
        // Any value other than "0" counts as SOS, including an empty field.
        boolean isSOS = "0".equals(info[5]) ? false : true;


        // Acts only on the change into SOS; since this block needs isSOS true, mIsSosStatus is
        // never reset to false here.
        if (!JNIMediaManager.mIsSosStatus && isSOS) {// 第一次设置为SOS 需要发GPS
            // A listener receiving SOS hangs up any running temporary group call; a talker starts
            // sending GPS fixes for the alarm.
            if (talkType == 1) {
                if (isSOS) {
                    if (ConversationsHolder.getCurCall() != null) {
                        Tracer.w(TAG, "JniToUi dealPttIntercomStatus 正在临时群呼，收到告警，挂断临时群呼。 ");
                        MediaOp.hangup();
                    }
                }
            } else {
                if (isSOS) {
                    // 开始发送Gps定位
                    JNIMediaManager.requestLocationForSos(true);
                }
            }
            JNIMediaManager.mIsSosStatus = isSOS;// 设置是否是SOS状态

            if (talkModel == Intercom.EN_STATUS_TALK.LISTENING) {
                // Throws NumberFormatException when info[5] is not numeric, which can happen since
                // any non-"0" text counts as SOS.
                Integer type = Integer.valueOf(info[5]);
                // 设置收到的告警类型
                HelperHolder.getInstance().setJniSosType(type);
            }

        }
        Log.d("UpdatePttStatusTask", "isSOS = " + isSOS);
        return isSOS;
    }

    /**
     * Last sender and target ids from a "start" or "update", shared across instances.
     */
    private static long sendId;
    private static long targetId;
    // 讲者开始讲话，听者开始播放
    private void dealRequestAudioThread(int talkType, String state) {

        PttAudioManager pttAudioManager = PttAudioManager.getInstance();
        if (state.equals("start")) {

            // talkType 1 starts receive-and-play; other values start the speaking path.
            if (talkType == 1) {
                Tracer.d(TAG, "dealRequestAudioThread aa打开播放接收语音的线程.");
                pttAudioManager.startRecvPlayAudio();
            } else {
                if (!ModelManager.needRecordeAdvance()) {
                    Tracer.d(TAG, "dealRequestAudioThread bb打开播放接收语音的线程.");
                    pttAudioManager.startSpeaking();
                }
                Tracer.d(TAG, "dealRequestAudioThread bb打开播放接收语音的线程.");
                pttAudioManager.startSpeaking();
            }

        } else if (state.equals("stop")) {

            // Stop mirrors start: listeners stop playback, talkers stop the recording thread.
            if (talkType == 1) {
                Tracer.d(TAG, "dealRequestAudioThread aa关闭播放接收语音的线程.");
                pttAudioManager.stopRecvPlayAudio();
            } else {
                Tracer.d(TAG, "dealRequestAudioThread bb关闭发送语音的录音线程.");
                pttAudioManager.stopSpeaking();
            }

            // 短按SOS
            if (HelperHolder.sSendingSOS && ModelManager.applyShortSOS()) {
                MediaOp.startPttTalk();
            }

        }
    }

    /**
     * Every message falls to the default case and is ignored; the thread mainly serves the
     * liveness check in getInstance.
     */
    class EventHandler extends Handler {
        public EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            switch (what) {
                default:
                    break;
            }
        }
    }

}
