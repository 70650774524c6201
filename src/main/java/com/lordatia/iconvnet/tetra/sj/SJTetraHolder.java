/*
 * Keeps one holder per process that polls a radio over a serial port for its connection state,
 * current talkgroup and radio info, and mirrors the tetra call state into LEDs and EventBus posts.
 * A private HandlerThread runs a poll that reschedules itself every 3000 ms. Each poll arms an 800
 * ms timeout that reports a disconnect unless updateTetraStatus cancels it first. The updateTetra*
 * callbacks cancel their matching timeouts, and a change to connected triggers group and
 * radio-info queries with a 2000 ms group retry. PttIntercomStatus events start or stop tetra PTT
 * on the current group while the work mode reports SJ1 Zhongji mode.
 */
package com.lordatia.iconvnet.tetra.sj;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.lordatia.iconvnet.controller.conference.Conference;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.controller.conference.PttIntercomStatus;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.global.keyreceiver.GlobalReceiverManager;
import com.lordatia.iconvnet.tetra.BaseTetraHolder;
import com.lordatia.iconvnet.tetra.TetraGroup;
import com.lordatia.iconvnet.tetra.TetraStatus;
import com.lordatia.iconvnet.tetra.bean.TetraTalkgroupBean;
import com.lordatia.iconvnet.utils.LEDUtil;
import com.zenbeza.controller.media.MediaOp;
import com.zenbeza.dmr.seriaport.SeriaPort;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class SJTetraHolder extends BaseTetraHolder {
    private static final String TAG = "SJTetraHolder";
    private static final String THREAD_NAME = "SJ1TetraHolder_Thread";
    private static final String PORT_PATH = "/dev/ttyMT1";
    private static final int BAUD_RATE = 9600;
    /**
     * Handler message codes: the loop is the periodic poll, and each timeout is removed by the
     * update method that receives the matching reply.
     */
    private static final int HANDLER_QUERY_TETRA_STATUS_LOOP = 1;
    private static final int HANDLER_QUERY_TETRA_STATUS_TIMEOUT = 2;
    private static final int HANDLER_GET_CUR_GROUP_TIMEOUT = 3;
    private static final int HANDLER_QUERY_RADIO_INFO_TIMEOUT = 4;

    private ArrayList<TetraTalkgroupBean> mTetraTalkgroupList = new ArrayList<TetraTalkgroupBean>();
    private HandlerThread mHandlerThread;
    private EventHandler mHandler;
    private Context mContext;
    /**
     * Starts as DISCONECT, so the first connected reply counts as a change in updateTetraStatus
     * and runs initTetra.
     */
    private TetraStatus mTetraStatus = new TetraStatus(TetraStatus.STATUS_TETRA.DISCONECT);
    /**
     * Holds an empty gid until a group arrives, and onEvent refuses to start tetra PTT while the
     * gid is empty.
     */
    private TetraGroup mTetraGroup = new TetraGroup(1, "");

    private static volatile SJTetraHolder sInstance;
    /**
     * Both values stay empty until updateTetraRadioInfo, and initTetra and the radio-info timeout
     * query again while either is empty.
     */
    private String mSelfRadioId = "";
    private String mSeriaNumber = "";

    private SJTetraHolder(Context context) {
        mContext = context.getApplicationContext();
        // The thread must be started before getLooper(), which waits until the thread's looper is
        // ready.
        mHandlerThread = new HandlerThread(THREAD_NAME);
        mHandlerThread.start();
        mHandler = new EventHandler(mHandlerThread.getLooper());
        // The handler starts stopped (isStoped defaults to true) and is enabled before the first
        // poll is sent, so the handler thread does not drop it.
        mHandler.isStoped = false;
        mHandler.removeMessages(HANDLER_QUERY_TETRA_STATUS_LOOP);
        mHandler.sendEmptyMessage(HANDLER_QUERY_TETRA_STATUS_LOOP);

        Tracer.w(TAG, "TetraHolder.....");
        // Unregistering first keeps a single subscription even if this object was already
        // registered.
        EventBus.getDefault().unregister(this, PttIntercomStatus.class);
        EventBus.getDefault().register(this, PttIntercomStatus.class);
    }


    /**
     * Does nothing on phones other than SJ1. The unlocked null check is repeated under the lock in
     * getInstance, so a race here still builds one instance.
     */
    public static void initial(Context context) {
        if (GlobalReceiverManager.isSJ1Phone()) {
            if (sInstance == null) {
                SJATResultManager.initial();
                SJTetraHolder.getInstance(context);
            }
        }
    }

    /**
     * Closes the serial port and stops the handler thread. The next getInstance then builds a
     * fresh holder and reopens the port.
     */
    public static synchronized void deInit() {//为了资源释放而调用

        if (sInstance != null) {
            SeriaPort.deInit();
            sInstance.release();
            sInstance = null;

        }
        Tracer.i(TAG, "deInit....");
    }

    /**
     * Uses double-checked locking on the volatile sInstance. The first call builds the holder,
     * opens /dev/ttyMT1 at 9600 baud and starts the work-mode manager. The port opens after the
     * constructor has queued the first poll, and that poll reports a disconnect after 20 ms if the
     * port is not yet enabled. Every later call restarts the poll only if it is not queued.
     */
    public static SJTetraHolder getInstance(Context context) {
        if (sInstance == null) {
            synchronized (SJTetraHolder.class) {
                if (sInstance == null) {
                    sInstance = new SJTetraHolder(context);
                    SeriaPort.init(PORT_PATH, BAUD_RATE);

                    SJWorkModeManager.initial();
                }
            }
        } else {
            sInstance.start();
        }
        return sInstance;
    }


    /**
     * Re-queues the poll only when none is pending, so repeated getInstance calls do not stack
     * extra 3000 ms loops.
     */
    private void start() {
        if (mHandler == null || !mHandler.hasMessages(HANDLER_QUERY_TETRA_STATUS_LOOP)) {
            mHandler.removeMessages(HANDLER_QUERY_TETRA_STATUS_LOOP);
            mHandler.sendEmptyMessage(HANDLER_QUERY_TETRA_STATUS_LOOP);
            Tracer.i(TAG, "handler without HANDLER_QUERY_TETRA_STATUS_LOOP.");
        }
    }

    private void release() {
        Tracer.w(TAG, "release....");
        EventBus.getDefault().unregister(this, PttIntercomStatus.class);
        synchronized (SJTetraHolder.class) {
            if (mHandler != null) {
                // Set before the queues are cleared, so any message the thread dequeues from now
                // on returns at once in handleMessage.
                mHandler.isStoped = true;
                boolean isRuning = mHandler.isRunning;
                mHandler.removeMessages(HANDLER_QUERY_TETRA_STATUS_LOOP);
                mHandler.removeMessages(HANDLER_QUERY_TETRA_STATUS_TIMEOUT);
                mHandler.removeMessages(HANDLER_GET_CUR_GROUP_TIMEOUT);

                if (mHandlerThread != null) {
                    if (mHandlerThread.isAlive()) {
                        mHandlerThread.quit();
                    }
                    mHandlerThread.interrupt();
                    mHandlerThread = null;
                }
                // When a message is being handled, mHandler is kept so that the running code,
                // which calls SJTetraHolder.this.mHandler, does not meet a null.
                if (!isRuning) {
                    mHandler = null;
                }
            }
        }
    }

    public TetraStatus getTetraStatus() {

        return mTetraStatus;

    }

    public void setTetraCallStatus(TETRA_CALL_STATUS status) {
        Tracer.i(TAG, "setTetraCallStatus status: " + status);
        this.mTetraCallStatus = status;

        // The call status is stored before the work-mode refresh and the post, so listeners and
        // the LED checks below read the new value.
        SJWorkModeManager.updateSJ1Status(false);
        EventBus.getDefault().post(status);
        Conference conference = ConferencesHolder.getActivedConference();
        if (conference != null) {
            SJWorkModeManager mWordModeManager = SJWorkModeManager.getInstance();
            // True in TETRA_MODE, or in POC_MODE when the work mode is not single wait.
            boolean isZJMode = mWordModeManager.getCurWorkMode() == SJWorkModeManager.WORK_MODE.TETRA_MODE ||
                    (!mWordModeManager.isSingleWait() && mWordModeManager.getCurWorkMode() == SJWorkModeManager.WORK_MODE.POC_MODE);

            if (status == TETRA_CALL_STATUS.LISTENING && isZJMode) {
                LEDUtil.notififyLed(BaseApplication.getContext(), 2);
                LEDUtil.notififyLed(BaseApplication.getContext(), 1);
            } else if (status == TETRA_CALL_STATUS.TALKING && isZJMode &&
                    (!isPocMode() || !(conference.isOnTalk() || conference.isOnListen()))) {
                LEDUtil.notififyLed(BaseApplication.getContext(), 2);
                LEDUtil.notififyLed(BaseApplication.getContext(), 7);
            } else if (isTetraCallStateIdle()) {
                conference = ConferencesHolder.getActivedConference();
                if (conference != null && !conference.isOnTalk() && !conference.isOnListen()) {
                    LEDUtil.notififyLed(BaseApplication.getContext(), 2);
                }
            }
        }
    }

    /**
     * Called with every poll reply, and by the timeout with DISCONECT. An event is posted only on
     * the first status or a change. Example: connected at t=0 arms a timeout at 800 ms. A reply at
     * 300 ms cancels it. With no reply, DISCONECT is handled at 800 ms, the call status becomes
     * IDLE and a DISCONECT event is posted.
     */
    public void updateTetraStatus(TetraStatus status) {
        Tracer.i(TAG, "tetra 手台状态，status: " + status);
        if (mHandler != null) {
            mHandler.removeMessages(HANDLER_QUERY_TETRA_STATUS_TIMEOUT);
        }
        if (mTetraStatus == null) {
            Tracer.i(TAG, "tetra手台，status: " + status.tetraStatus);
            mTetraStatus = status;
            EventBus.getDefault().post(status);
        } else if (!mTetraStatus.tetraStatus.equals(status.tetraStatus)) {
            Tracer.i(TAG, "tetra手台连接状态发生变化，status: " + status.tetraStatus);
            mTetraStatus = status;
            if (status.isConnected()) {
                initTetra();
                MediaOp.setCTGLTalkgroupListByFolder();
                MediaOp.getATI();
            } else {
                // Going through getInstance also re-queues the poll if none is pending.
                SJTetraHolder.getInstance(BaseApplication.getContext()).setTetraCallStatus(TETRA_CALL_STATUS.IDLE);
            }
            EventBus.getDefault().post(status);
        }
        // Stored even when unchanged, so the newest object replaces the old one on every reply.
        mTetraStatus = status;
        // Runs on every non-connected status, changed or not, so during a disconnect it repeats
        // with each poll.
        if (!status.isConnected()) {
            SJWorkModeManager.getInstance().isZhongjiMode();
        }
    }


    public boolean isTetraCallStateIdle() {
        // The two waiting states count as idle along with IDLE.
        return mTetraCallStatus == TETRA_CALL_STATUS.TALK_WAITING || mTetraCallStatus == TETRA_CALL_STATUS.LISTEN_WAITING || mTetraCallStatus == TETRA_CALL_STATUS.IDLE;
    }

    public boolean isTetraCallStateTalk() {
        return (mTetraCallStatus == TETRA_CALL_STATUS.TALKING);
    }

    /**
     * Cancels the 2000 ms group retry. A null reply stores gid "0" and does not subscribe to call
     * info; any real group triggers the call-info query.
     */
    public void updateTetraGroup(TetraGroup group) {
        Tracer.i(TAG, "收到tetra 群组结果：" + group);
        if (mHandler != null) {
            mHandler.removeMessages(HANDLER_GET_CUR_GROUP_TIMEOUT);
        }
        synchronized (mTetraGroup) {
            if (group == null) {
                mTetraGroup = new TetraGroup(1, "0");
            } else {
                mTetraGroup = group;
                Tracer.i(TAG, "初始化监听通话状态指令。");
                MediaOp.setCTSPIfGetCallInfo();
            }
        }
    }

    public void updateTetraRadioInfo(String serialNum, String radioId) {
        mSeriaNumber = serialNum;
        mSelfRadioId = radioId;
        mHandler.removeMessages(HANDLER_QUERY_RADIO_INFO_TIMEOUT);
    }

    public TetraGroup getTetraGroup() {
        return mTetraGroup;
    }

    /**
     * Sends the group queries and arms a 2000 ms timeout. That timeout calls initTetra again while
     * connected, so the queries repeat every 2 s until updateTetraGroup cancels them.
     */
    private void initTetra() {//初始化

        Tracer.i(TAG, "initTetra 初始化查询群组指令，开始查询群组。");
        MediaOp.setCTSPIfGetGroup();
        MediaOp.queryTetraCurGroup();
        mHandler.sendEmptyMessageDelayed(HANDLER_GET_CUR_GROUP_TIMEOUT, 2000L);

        if (TextUtils.isEmpty(mSeriaNumber) || TextUtils.isEmpty(mSelfRadioId)) {
            Tracer.i(TAG, "获取车台的序列号和id.");
            MediaOp.queryTetraRadioInfo();
        }
    }

    /**
     * Phones other than SJ1 are always treated as poc mode.
     */
    public static boolean isPocMode() {
        if (!GlobalReceiverManager.isSJ1Phone()) {
            return true;
        } else {
            return SJWorkModeManager.getInstance().isPocMode();
        }
    }

    private final class EventHandler extends Handler {
        /**
         * Both flags are volatile because release reads and writes them from a thread other than
         * the handler thread.
         */
        private volatile boolean isStoped = true;
        private volatile boolean isRunning = false;

        public EventHandler(Looper mLooper) {
            super(mLooper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages already queued are still taken off the queue but ignored after release.
            if (isStoped) {
                return;
            } else {
                isRunning = true;
            }
            switch (msg.what) {
                case HANDLER_QUERY_TETRA_STATUS_LOOP: {
                    if (SeriaPort.isPortEnable()) {
                        // The timeout is armed before the query is sent, so a reply that arrives
                        // quickly on another thread finds it and removes it.
                        SJTetraHolder.this.mHandler.sendEmptyMessageDelayed(HANDLER_QUERY_TETRA_STATUS_TIMEOUT, 800L);
                        MediaOp.queryTetraStatus();
                    } else {
                        Tracer.i(TAG, "serial port is not enable.");
                        // With the port closed, the radio is treated as disconnected after only 20
                        // ms instead of 800 ms.
                        SJTetraHolder.this.mHandler.sendEmptyMessageDelayed(HANDLER_QUERY_TETRA_STATUS_TIMEOUT, 20L);//认为手台已经断开，因为串口关闭

                    }
                    // Removing first leaves a single loop chain even if start() queued another
                    // poll meanwhile.
                    SJTetraHolder.this.mHandler.removeMessages(HANDLER_QUERY_TETRA_STATUS_LOOP);
                    SJTetraHolder.this.mHandler.sendEmptyMessageDelayed(HANDLER_QUERY_TETRA_STATUS_LOOP, 3000L);


                    break;
                }
                case HANDLER_QUERY_TETRA_STATUS_TIMEOUT: {

                    updateTetraStatus(new TetraStatus(TetraStatus.STATUS_TETRA.DISCONECT));
                    break;
                }
                case HANDLER_GET_CUR_GROUP_TIMEOUT: {
                    Tracer.i(TAG, "获取tetra群组超时，tetraStatus: " + mTetraStatus.isConnected());
                    if (mTetraStatus.isConnected()) {
                        initTetra();
                    }
                    break;
                }

                case HANDLER_QUERY_RADIO_INFO_TIMEOUT: {
                    Tracer.i(TAG, "获取tetra序列号和id超时");
                    if (mTetraStatus.isConnected() && (TextUtils.isEmpty(mSeriaNumber) || TextUtils.isEmpty(mSelfRadioId))) {
                        Tracer.i(TAG, "获取车台的序列号和id.");
                        MediaOp.queryTetraRadioInfo();
                    }
                    break;
                }
            }
            // Cleared only after the switch, so release can tell whether a message is
            // mid-handling.
            isRunning = false;
        }
    }

    /**
     * -1 before any start, 0 while startPttTetra runs, 1 after it returns. The stop path waits 150
     * ms when the step is below 1 and 100 ms otherwise.
     */
    private int mStartTetraPttStep = -1;

    /**
     * EventBus subscriber. Any status other than 2 refreshes the work mode. In SJ1 Zhongji mode
     * with an active conference, status 1 starts tetra PTT on the current gid once while the
     * conference is listening, and mIsStartTetraPtt blocks a second start. Status 0 stops PTT
     * after a delay. Any other status stops poc PTT when tetra is IDLE but the conference is
     * talking.
     */
    public void onEvent(final PttIntercomStatus eventStatus) {
        if (eventStatus.status != 2) {
            SJWorkModeManager.updateSJ1Status(true);
        }


        if (SJWorkModeManager.getInstance().isSJ1ZhongjiMode() && eventStatus != null) {
            Conference conference = ConferencesHolder.getActivedConference();
            if (conference != null) {
                Tracer.i(TAG, "pttstatus statu: " + eventStatus.status
                        + " isListening: " + conference.isListening());

                if (eventStatus.status == 1) {
                    if (conference.isListening()) {
                        final String gid = mTetraGroup.gid;
                        if (TextUtils.isEmpty(gid)) {
                            Tracer.w(TAG, "未取到tetra的有效群组，请稍后。");
                        } else if (!mIsStartTetraPtt) {
                            Tracer.i(TAG, "Auto start tetra ptt , gid = " + gid);
                            mIsStartTetraPtt = true;
                            mStartTetraPttStep = 0;//初始化至为0
                            MediaOp.startPttTetra(gid);
                            mStartTetraPttStep = 1;
                        }
                    }
                } else if (eventStatus.status == 0) {

                    if (mIsStartTetraPtt) {
                        mIsStartTetraPtt = false;
                        if (mStartTetraPttStep < 1) {
                            Tracer.i(TAG, "stop tetra ptt delay.");
                            if (mHandler != null) {
                                // Runnables posted to the handler run directly on its thread and
                                // skip handleMessage, so the isStoped check does not apply to
                                // them.
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Tracer.i(TAG, "Auto stop tetra ptt , talkType = " + eventStatus.talkType);
                                        MediaOp.stopPttTetra(eventStatus.talkType);
                                    }
                                }, 150);

                            }
                        } else {
                            if (mHandler != null) {
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Tracer.i(TAG, "Auto stop tetra ptt , talkType = " + eventStatus.talkType);
                                        MediaOp.stopPttTetra(eventStatus.talkType);
                                    }
                                }, 100);
                            }
                            Tracer.i(TAG, "stop tetra ptt right now.");
                        }
                    }
                } else {
                    if (getTetraCallStatus() == TETRA_CALL_STATUS.IDLE && conference.isTalking()) {
                        Tracer.i(TAG, "Tetra车台未在接收，但公网车台正在讲话，故需停止poc ptt");
                        MediaOp.stopPtt();
                    }
                }
            }

        }
    }

    /**
     * Keeps the given list itself, and the getter returns that same object.
     */
    public void setTalkgroupList(ArrayList<TetraTalkgroupBean> groupList) {
        mTetraTalkgroupList = groupList;
    }

    public ArrayList<TetraTalkgroupBean> getTalkgroupList() {
        return mTetraTalkgroupList;
    }
}
