/*
 * Coordinates group intercom state. A lazily created singleton registers for online-status events
 * and intercom-bridge callbacks, and owns a background HandlerThread that runs delayed timeouts
 * and flag resets. Static maps and lists cache one Conference per group id, track which groups the
 * media layer reported as entered, and hold the active and speaking group ids. Group changes go
 * out through MediaOp.enterGroups, enterActiveGroup and leaveGroups, and come back through
 * enterGroupFinish and enterActiveGroupFinish, which rebuild the entered list, persist listen
 * groups and choose an active group. PTT entry points check mode, network, permission and mute
 * before talk starts, then drive audio focus, Bluetooth SCO, LEDs and vibration.
 */
package com.lordatia.iconvnet.controller.conference;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import com.lordatia.bridge.PocBridgeManager;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.BaseActivity;
import com.lordatia.iconvnet.bean.ActiveModeBean;
import com.lordatia.iconvnet.bean.OnlineStatusBean;
import com.lordatia.iconvnet.bean.PttActionBean;
import com.lordatia.iconvnet.bean.QuicklyCallBean;
import com.lordatia.iconvnet.bean.VolEncryptBean;
import com.lordatia.iconvnet.controller.account.HelperHolder;
import com.lordatia.iconvnet.controller.account.SipLoginAccountInfo;
import com.lordatia.iconvnet.controller.data.FunctionSetManager;
import com.lordatia.iconvnet.controller.data.GroupsHodler;
import com.lordatia.iconvnet.controller.data.RemoteCtrlManager;
import com.lordatia.iconvnet.controller.data.WriteCodeModeManager;
import com.lordatia.iconvnet.controller.fence.FenceHodler;
import com.lordatia.iconvnet.controller.seriaport.B04Holder;
import com.lordatia.iconvnet.database.entity.ChatGroup;
import com.lordatia.iconvnet.database.entity.ChatHistory;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.global.ConnectionMonitor;
import com.lordatia.iconvnet.global.GlobalDefine;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.global.SpeechMgr;
import com.lordatia.iconvnet.global.keyreceiver.GlobalReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.M50ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.P14ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.PD01ReceiverManager;
import com.lordatia.iconvnet.pd01.PD01Application;
import com.lordatia.iconvnet.tetra.sj.SJTetraHolder;
import com.lordatia.iconvnet.tetra.sj.SJWorkModeManager;
import com.lordatia.iconvnet.utils.LEDUtil;
import com.lordatia.iconvnet.utils.SPQuickCallBeanUtil;
import com.lordatia.iconvnet.utils.ToastUtils;
import com.lordatia.iconvnet.utils.Utils;
import com.lordatia.iconvnet.utils.VibratorUtil;
import com.lordatia.iconvnet.utils.audio.AudioFocusWrapper;
import com.lordatia.iconvnet.utils.headset.bluetooth.BluetoothManager;
import com.lordatia.iconvnet.utils.sharedpreference.SPGroup;
import com.lordatia.iconvnet.utils.sharedpreference.SPSettingsUtils;
import com.zenbeza.controller.media.JNIMediaManager;
import com.zenbeza.controller.media.MediaOp;
import com.zenbeza.controller.media.MediaSession;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 组呼管理
 */
public class ConferencesHolder implements PocBridgeManager.IIntercomStatusCallback {

    private static final String TAG = "ConferencesHolder";

    // The invalid gid
    public static final long INVALID_GID = 0;

    /*当前组呼连接的线程*/
    private static String CONFERENCE_THREAD_NAME = "dispatch_conference_thread";

    public static final int ACTION_TYPE_ENTER = 2;
    public static final int ACTION_TYPE_ENTER_MANY = 3;
    public static final int ACTION_TYPE_LEAVE = 4;

    /**
     * Message codes handled by ConferenceHandler. The enter-group timeout re-sends mCurEnterGroups
     * when no enterGroupFinish arrives within 5 s.
     */
    private static final int HANDLER_ENTER_GROUP_TIME_OUT = 1;

    /**
     * Posted by onEvent with a 100 ms delay; any earlier pending copy is removed first, so a quick
     * run of status events is handled once, using the last status.
     */
    private static final int HANDLER_ONLINE_STATUS_CHANGE = 2;

    /**
     * Re-enables the function-disabled warning 500 ms after the latest warnFunctionDisable call.
     */
    private static final int HANDLER_ALLOW_SPEAK_FUNCTION_DISABLE = 3;

    /**
     * Re-enables the no-network warning 500 ms after the latest no-network startPtt attempt.
     */
    private static final int HANDLER_SPEAK_NO_NETWORK = 4;

    /*比较器*/
    private static final ConferenceComparator mComparator = new ConferenceComparator();

    /**
     * Every cached Conference. updateConferenceLinkedList rebuilds it in ascending group-id order,
     * except for one channel value. getConference rebuilds it in map iteration order when it
     * creates a new entry.
     */
    private static List<Conference> mAllConferencesList = new ArrayList<Conference>();

    /**
     * The subset of mAllConferencesList whose isJoined() is true. It is rebuilt each time
     * mAllConferencesList is rebuilt.
     */
    private static List<Conference> mValidConferencesList = new ArrayList<Conference>();

    /**
     * Conferences for the groups the media layer last reported as entered. enterGroupFinish
     * replaces its contents, and the list object itself is the lock for those updates.
     */
    private static List<Conference> mEnterGroupConferenceList = new ArrayList<Conference>();

    /**
     * Nine quick-call slots, reloaded from preferences on each getQuickCallList call.
     */
    private static List<QuicklyCallBean> mQuickCallList = new ArrayList<QuicklyCallBean>();

    /**
     * Active group id. enterActiveGroupFinish sets it, and the empty-result and offline paths
     * reset it to INVALID_GID.
     */
    private static long gActiveGId = INVALID_GID;

    /**
     * Group currently carrying speech. startTalkNew and updateTalk set it, and stopTalkNew resets
     * it.
     */
    private static long gSpeakingGId = INVALID_GID;

    /**
     * 记录上一次点击的组（包括点击进入的组和切换进入的组）
     */
    public static long mLastActionGroup = INVALID_GID;

    /**
     * Throttle for the no-network prompt. The first failing press clears it, and it returns to
     * true only after 500 ms pass without another failing press.
     */
    private static boolean mCanSpeakNoNetWork = true;

    /**
     * Same throttle scheme as mCanSpeakNoNetWork, used for the function-disabled prompt.
     */
    private static boolean mCanSpeakFunctionDisable = true;

    /**
     * Group id to Conference cache. It uses ArrayMap on KitKat and later, LinkedHashMap otherwise.
     * The map is also the lock that guards the conference lists.
     */
    private static Map<Long, Conference> mAllConferencesMap = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? new ArrayMap<Long, Conference>() : new LinkedHashMap<Long, Conference>();

    /**
     * Application context. start sets it once, and stop clears it unless gIsRunning is true.
     */
    private Context mContext;

    /**
     * Thread whose looper runs mHandler. getParseHandler recreates it when it is missing or no
     * longer alive.
     */
    private HandlerThread mHandlerThread = null;

    private ConferenceHandler mHandler;

    private static ConferencesHolder sInstance = null;

    /**
     * Set true by stop and false by start.
     */
    private volatile boolean gIsQuitting = false;

    private volatile boolean gIsRunning = false;

    /**
     * Group ids from the latest groupAction. The timeout handler re-sends them, and
     * enterGroupFinish or a no-network timeout sets it back to null.
     */
    private String[] mCurEnterGroups = null;

    /**
     * Voice-encryption settings that isVolEncryptOn reads. updateVolEncryptBean replaces the whole
     * object.
     */
    private VolEncryptBean mVolEncryptBean = new VolEncryptBean();

    /**
     * Debounce for PTT vibration. It is false for 300 ms after a vibration starts, so rapid calls
     * vibrate once.
     */
    private static boolean mAllowStartVibrator = true;
    /**
     * 获取组呼实例，需要上层提前保证调用过初始化动作
     *
     * @param context 上下文对象
     * @return 组呼实例
     */
    public static ConferencesHolder getInstance(Context context) {
        // Not synchronized. When the instance is missing it delegates to the synchronized initial,
        // which checks again. The result is still null when login info is invalid or the context
        // is null, so callers must handle null.
        if (null == sInstance) {
            initial(context);
        }

        return sInstance;
    }

    /**
     * 初始化组呼
     *
     * @param context 上下文对象
     */
    public static synchronized void initial(Context context) {

        // Preconditions for creating the instance are a valid SIP login and a non-null context.
        // Otherwise nothing is created and getInstance keeps returning null.
        if (!SipLoginAccountInfo.isValid() || null == context) {
            Tracer.i(TAG, "initial -- error! context:" + context);

        } else if (null == sInstance) {
            // The media session is initialised together with the instance, and release tears down
            // both.
            MediaSession.initial();

            /* 创建组呼对象实例 */
            sInstance = new ConferencesHolder();
            sInstance.start(context);
            // With no recent user action recorded, enterGroupFinish falls back to the saved active
            // group.
            mLastActionGroup = INVALID_GID;
        }
    }

    /**
     * 启动组呼
     *
     * @param context
     */
    private void start(Context context) {

        // Wiring runs only while mContext is null, so a repeated start does not create a second
        // handler thread or re-register the bridge listener.
        synchronized (this) {
            if (null == mContext) {
                // Keeps the application context, so no Activity is held by the singleton.
                mContext = context.getApplicationContext();

                this.gIsQuitting = false;

                // The handler exists before the bridge listener is set and before events are
                // registered, and onEvent posts straight to mHandler.
                initHandler();

                PocBridgeManager.getInstance().setIntercomStatusListener(this);

            }
        }

        // Unregistering first avoids a duplicate subscription when start runs again.
        EventBus.getDefault().unregister(this,OnlineStatusBean.class);
        EventBus.getDefault().register(this,OnlineStatusBean.class);

        Tracer.i(TAG, "start done!");
    }


    /**
     * 释放对象
     *
     * @param context
     */
    public static synchronized void release(Context context) {

        // Order: stop the instance, drop the reference, then release every cached Conference and
        // the media session. A later getInstance builds a fresh instance if login is still valid.
        if (null != sInstance) {
            sInstance.stop();
            sInstance = null;

            clearAll();
            MediaSession.release();
        }

    }

    /**
     * 停止组呼
     */
    private void stop() {
        gIsQuitting = true;
        // Leaving the holder also ends any SOS state kept by the media manager.
        JNIMediaManager.mIsSosStatus = false;
        EventBus.getDefault().unregister(this,OnlineStatusBean.class);

        synchronized (this) {
            if (null != mContext) {

                // Quitting the looper discards any pending timeout retry or flag-reset messages.
                deInitHandler();

                if (!gIsRunning) {
                    mContext = null;
                }
            }
        }

        Tracer.i(TAG, "stop done!");
    }

    /**
     * Holds the map lock while each Conference is released, all four collections are emptied, and
     * the active and speaking ids are reset.
     */
    private static void clearAll() {

        synchronized (mAllConferencesMap) {

            for (Conference conf : mAllConferencesList) {
                conf.release();
            }

            mAllConferencesList.clear();
            mAllConferencesMap.clear();
            mValidConferencesList.clear();
            mEnterGroupConferenceList.clear();

            gActiveGId = INVALID_GID;
            gSpeakingGId = INVALID_GID;

        }

        Tracer.i(TAG, "clearAll - done!");
    }

    private void initHandler() {
        // Tearing down first ensures at most one handler thread is kept.
        deInitHandler();

        // The thread is published after its handler, so getParseHandler never finds a live thread
        // without a handler.
        HandlerThread handlerThread = new HandlerThread(CONFERENCE_THREAD_NAME);
        // getLooper below blocks until this started thread has prepared its looper.
        handlerThread.start();

        mHandler = new ConferenceHandler(handlerThread.getLooper());
        mHandlerThread = handlerThread;
    }

    private void deInitHandler() {
        if (null != mHandlerThread) {
            // The thread is both interrupted and told to quit its looper, then dropped.
            mHandlerThread.interrupt();
            mHandlerThread.quit();
            mHandlerThread = null;
        }

        mHandler = null;
    }

    /**
     * Lazily rebuilds the handler when the thread is absent or has died, so static helpers that
     * post delayed messages still get a working handler.
     */
    private ConferenceHandler getParseHandler() {

        if (null == mHandlerThread || !mHandlerThread.isAlive()) {
            synchronized (this) {
                initHandler();
            }

            Tracer.i(TAG, "Handler reinited!");
        }

        return mHandler;
    }
    /**
     * 开始 对讲
     */
    public static void startPtt(Context context, int firstGroup, String who) {
        // Each check below returns without talking. The order is: stop B04 recording, write-code
        // mode, UI lock, DMR priority, work mode, login, group-call permission, network, remote
        // speaking ban, then the muted-group check. MediaOp.startPttTalk runs only when every
        // check passes.
        Tracer.d(TAG, "isPoc: " + PocBridgeManager.pttInPoc());
        // B04 recording is stopped by broadcast before any other check, so a rejected press still
        // ends it.
        if (context != null && B04Holder.getInstance(context).getRecordStatus()) {
            Tracer.d(TAG, "B04正在录音，关闭录音");
            context.sendBroadcast(new Intent("com.zenbeza.stop.audio"));
            B04Holder.getInstance(context).setRecordStatus(false);
        }
        if (WriteCodeModeManager.getInstance().isWriteCodeMode()){
            Tracer.i(TAG,"当前是写码模式。");
            return;
        }

        // A screen that claims PTT gets a PttActionBean(0) event instead of a talk.
        if (BaseActivity.gUiLockPtt) {
            Tracer.i(TAG,"startPtt 某个界面需要占用ptt");
            EventBus.getDefault().post(new PttActionBean(0));
            return;
        }

        //DMR对讲优先，公网不允许开启PTT
        if (!PocBridgeManager.pttInPoc()){
            Tracer.w(TAG,"DMR优先，公网不允许响应ptt。" + "isDmrBusy: " + PocBridgeManager.isDmrBusy() + " isDmrIdle: " + PocBridgeManager.isDmrIdle());
            return;
        }

        // The PD01 check runs only when the first condition is false. A PD01 phone not in POC
        // wakes the screen but still rejects the press.
        if (!SJTetraHolder.isPocMode() && !SJWorkModeManager.getInstance().isSJ1ZhongjiMode()){
            Tracer.w(TAG,"the cur mode is not poc mode");
            return;
        } else if (PD01ReceiverManager.isPD01Phone() && !PD01Application.getInstance(context).pttInPoc()){
            wakeUpScreenIfNeed();
            Tracer.w(TAG,"the cur mode is not poc mode");
            return;
        }
        wakeUpScreenIfNeed();

        if (!SipLoginAccountInfo.isValid()) {
            Tracer.w(TAG,"startPtt app未初始化完成，请稍后重试。");
            return;
        }

        //判断当前是否在语音接听或者呼叫中
        boolean busy = (ConversationsHolder.isOnConversation());
        // The group-call permission is checked only when no one-to-one conversation is active.
        if (!busy && !FunctionSetManager.canGroupCall()) {
            warnFunctionDisable(context,context.getString(R.string.str_fun_group_call_disable));
            Tracer.w(TAG,"后台设置不允许组呼。");
            return;
        }

        // Stopping TTS keeps prompts from overlapping the talk or the warning below.
        SpeechMgr.getInstance(context).stopTts();
        // On a failed network check, the prompt is spoken only while mCanSpeakNoNetWork is true.
        // If the link is up but the check fails, it speaks a network error, otherwise no signal.
        // Presses at 0, 300 and 600 ms give one prompt at 0; the reset message is pushed back each
        // time and fires at 1100 ms.
        if(!ConnectionMonitor.networkCheck(context)){
            if (mCanSpeakNoNetWork){
                mCanSpeakNoNetWork = false;
                if (ConnectionMonitor.isNetWorkConnected()){
                    SpeechMgr.getInstance(context).speakText(context.getString(R.string.str_network_error));
                    ToastUtils.getInstance(context).showToast(context.getString(R.string.str_network_error));
                } else {
                    SpeechMgr.getInstance(context).speakText(context.getString(R.string.voice_no_signal));
                    ToastUtils.getInstance(context).showToast(context.getString(R.string.map_tip_network_error));
                }
            }

            if (ConferencesHolder.getInstance(context) == null){
                return;
            }

            ConferencesHolder.getInstance(context).getParseHandler().removeMessages(HANDLER_SPEAK_NO_NETWORK);
            ConferencesHolder.getInstance(context).getParseHandler().sendEmptyMessageDelayed(HANDLER_SPEAK_NO_NETWORK, 500);
            return;
        }

        if (warnForbidCallOut(context)){
            return;
        }
        // Clears the SOS-sending flag before an ordinary talk starts.
        HelperHolder.sSendingSOS = false;

        //非SOS且不在单呼中时，判断当前激活组是否被禁言
        if (!JNIMediaManager.mIsSosStatus && !ConversationsHolder.isOnConversation()) {
            // The mute check is skipped during SOS or a one-to-one call. Otherwise it compares the
            // active group id with the server's shut list.
            List<Long> groups = GroupsHodler.getShutGroupList();
            long currentCID = getActivedConferenceID();

            if (groups != null && groups.size() > 0 && groups.contains(currentCID)) {
                Tracer.i(TAG, "The cur group had been forbid speaking.");
                warnFunctionDisable(context,context.getString(R.string.str_group_forbid_speak));
                return;
            }
        }

        MediaOp.startPttTalk();
    }


    /**
     * 停止对讲
     */
    public static void stopPtt(Context context) {

        MediaOp.stopPtt();
    }

    /**
     * The screen is woken only when the wake-up setting is on. On M50 phones a background app is
     * always brought to front, while other phones also need the run-in-front setting.
     */
    public static void wakeUpScreenIfNeed(){
        boolean wakeUpAndUnlock = SPSettingsUtils.loadWakeUp();
        if(!StringUtil.isScreenOn(BaseApplication.getContext()) && wakeUpAndUnlock){ //当前无屏幕，判断设置是否有点亮屏幕的功能选项
            Tracer.i(TAG,"唤醒");
            StringUtil.wakeUpAndUnlock(BaseApplication.getContext());
        }
        if (M50ReceiverManager.isM50Phone()){
            //m50特殊处理不能设置前台进程才能自动起来
            if (!Utils.isForground(BaseApplication.getContext())){
                Tracer.i(TAG,"前台运行APP");
                Utils.launchApplication(BaseApplication.getContext());
            }
        } else if (!Utils.isForground(BaseApplication.getContext()) && SPSettingsUtils.loadFront()){ //应用已在后台，判断设置是否有前台运行app的功能选项
            Tracer.i(TAG,"前台运行APP");
            Utils.launchApplication(BaseApplication.getContext());
        }
    }

    /**
     * 开始说话
     *
     * @param context 上下文对象
     */
    public static void startTalkNew(Context context,
                                    Intercom.EN_STATUS_TALK talkingStatus,
                                    long speakGid) {

        // Audio focus is requested with a flag for whether a Bluetooth headset is connected.
        if (BluetoothManager.getInstance().isBluetoothConnected()) { //判断蓝牙是否已连接
            AudioFocusWrapper.getInstance().focus(true);
        } else {
            AudioFocusWrapper.getInstance().focus(false);
        }
        PocBridgeManager.notifyPocStatus(PocBridgeManager.INTERCOM_STATUS.BUSY);

        // Local feedback runs only when POC is master or owns PTT. LISTENING opens SCO, stops TTS
        // and wakes the screen. It lights LED 1 and vibrates only in POC mode, or in TETRA mode
        // without single wait, because && binds tighter than ||. Any other status closes SCO,
        // vibrates and sets LED 0.
        if (PocBridgeManager.isPocMaster() || PocBridgeManager.pttInPoc()){//本机处于公网主模式
            if (talkingStatus == Intercom.EN_STATUS_TALK.LISTENING) {
                boolean needOpenSco = true;
                BluetoothManager.getInstance().startSco(needOpenSco);

                SpeechMgr.getInstance(context).stopTts();

                wakeUpScreenIfNeed();
                SJWorkModeManager workMode = SJWorkModeManager.getInstance();
                if (workMode.getCurWorkMode() == SJWorkModeManager.WORK_MODE.POC_MODE || !workMode.isSingleWait() && workMode.getCurWorkMode() == SJWorkModeManager.WORK_MODE.TETRA_MODE){
                    LEDUtil.notififyLed(BaseApplication.getContext(),1);
                    startVibrator(context, true); //开始振动
                }
            } else {
                boolean needOpenSco = false;
                BluetoothManager.getInstance().startSco(needOpenSco);

                startVibrator(context, false); //开始振动

                LEDUtil.notififyLed(BaseApplication.getContext(),0);
            }
        }



        // May create the instance here. The remaining steps are skipped if it cannot be created.
        ConferencesHolder holder = getInstance(context);
        Tracer.e(TAG, "start speak holder: " + holder);
        if (null == holder) {
            return;
        }

        Tracer.e(TAG, "start speak speakGid: " + speakGid + " actGroupId: " + ConferencesHolder.getActivedConferenceID());

        // getConference creates a Conference for an unknown non-zero id, so the speaking group
        // always gets an object whose talk status is then set.
        if (INVALID_GID != speakGid) {
            //记录当前讲话组
            ConferencesHolder.gSpeakingGId = speakGid;
            Conference speakConference = ConferencesHolder.getConference(speakGid);
            Tracer.e(TAG, "start speak conference: " + speakConference + " onListen: " + speakConference.isOnListen() + " isOnTalk: "
                    + speakConference.isOnTalk() + " talking: " + talkingStatus);
            speakConference.setTalkStatus(talkingStatus);
        }
    }

    /**
     * 更新讲话组的对讲状态
     * @param context
     * @param talkingStatus
     * @param speakGid
     */
    public static void updateTalk(Context context,
                                    Intercom.EN_STATUS_TALK talkingStatus,
                                    long speakGid){

        //如果当前对象为空,不做处理
        ConferencesHolder holder = getInstance(context);
        if (null == holder) {
            return;
        }

        long activedConferenceID = ConferencesHolder.getActivedConferenceID();

        if (INVALID_GID != speakGid) {
            //记录当前讲话组
            ConferencesHolder.gSpeakingGId = speakGid;
            Conference speakConference = ConferencesHolder.getConference(speakGid);
            // Acts only on a real status change, so repeated updates with the same status do not
            // re-notify the LED.
            if (speakConference.getTalkStatus() != talkingStatus){
                speakConference.setTalkStatus(talkingStatus);
                if (PocBridgeManager.isPocMaster() || PocBridgeManager.pttInPoc()) {
                    if (talkingStatus == Intercom.EN_STATUS_TALK.LISTENING){
                        SJWorkModeManager workMode = SJWorkModeManager.getInstance();
                        if (workMode.getCurWorkMode() == SJWorkModeManager.WORK_MODE.POC_MODE || !workMode.isSingleWait() && workMode.getCurWorkMode() == SJWorkModeManager.WORK_MODE.TETRA_MODE){
                            LEDUtil.notififyLed(BaseApplication.getContext(),1);
                        }
                    } else {
                        LEDUtil.notififyLed(BaseApplication.getContext(),0);

                    }
                }
            }
        }
    }
    /**
     * 停止说话
     *
     * @param context 上下文对象
     */
    public static void stopTalkNew(Context context, Intercom.EN_STATUS_TALK talkingStatus) {
        // Ends SOS state. stopSosVibrator checks mIsSosStatus, so it must run before the flag is
        // cleared. Location reporting for SOS is stopped and the SOS type is set back to 0x01.
        if (JNIMediaManager.mIsSosStatus){
            stopSosVibrator();
            JNIMediaManager.requestLocationForSos(false);
            JNIMediaManager.mIsSosStatus = false;
            HelperHolder.getInstance().setSosType(0x01);
            HelperHolder.getInstance().stopSosLocationIfNeed();
        }

        AudioFocusWrapper.getInstance().unFocus();

        // IDLE is reported to the bridge only when no one-to-one conversation keeps the line busy.
        if (!ConversationsHolder.isOnConversation()) {
            PocBridgeManager.notifyPocStatus(PocBridgeManager.INTERCOM_STATUS.IDLE);
        }

        //判断手机类型
        if (GlobalReceiverManager.isSJ1Phone()){
            SJWorkModeManager workMode = SJWorkModeManager.getInstance();
            if (workMode == null || workMode.isTetraIdle()){
                LEDUtil.notififyLed(BaseApplication.getContext(),2);
            }
        } else if (PocBridgeManager.isPocMaster() || PocBridgeManager.pttInPoc()){
            LEDUtil.notififyLed(BaseApplication.getContext(),2);
        }

        ConferencesHolder holder = getInstance(context);
        Tracer.e(TAG, "stop speak holder: " + holder);
        if (null == holder) {
            return;
        }

        //处理活动组
        Conference activeConference = getActivedConference();
        // Talk status is reset in three places: the active conference, every entered conference,
        // then the group of the current call. Each goes through setTalkStatus, which clears only
        // the matching direction.
        if (null != activeConference) {
            if (BluetoothManager.getInstance().isBluetoothConnected()) {
                // SCO is closed with the active conference's listening state as the argument.
                BluetoothManager.getInstance().stopSco(activeConference.isOnListen());
            }
            setTalkStatus(activeConference, talkingStatus);
        }
        gSpeakingGId = INVALID_GID;

        List<Conference> conferenceList;
        // A copy is taken under the lock so the loop below runs without holding it.
        synchronized (mEnterGroupConferenceList) {
            conferenceList = new ArrayList<Conference>(mEnterGroupConferenceList);
        }
        if (null != conferenceList) {
            for (Conference conference : conferenceList) {
                if (null != conference) {
                    setTalkStatus(conference, talkingStatus);
                }
            }
        }
        //处理呼叫中的状态
        Conversation call = ConversationsHolder.getCurCall();
        if (null != call) {
            Conference conference = ConferencesHolder.getConferenceByGid(call.called);
            if (null != conference) {
                setTalkStatus(conference, talkingStatus);
            }
        }
    }

    /**
     * 设置Talking的状态
     *
     * @param conference
     * @param talkingStatus
     */
    private static void setTalkStatus(Conference conference, Intercom.EN_STATUS_TALK talkingStatus) {
        // A listening conference goes IDLE only for LISTENING, and a talking one only for TALKING.
        // Any other conference is always set IDLE. For example, STOP_TALK leaves a listening
        // conference listening and a talking one talking.
        if (conference.isListening()) {
            if (talkingStatus == Intercom.EN_STATUS_TALK.LISTENING) {
                conference.setTalkStatus(Intercom.EN_STATUS_TALK.IDLE);
            }
        } else if (conference.isTalking()) {
            if (talkingStatus == Intercom.EN_STATUS_TALK.TALKING) {
                conference.setTalkStatus(Intercom.EN_STATUS_TALK.IDLE);
            }
        } else {
            conference.setTalkStatus(Intercom.EN_STATUS_TALK.IDLE);
        }
    }

    /**
     * 重新设置监听组
     *
     * @param context  上下文对象
     * @param groupIds 监听组
     * @return 处理结果
     */
    public static boolean enterConference(Context context, String[] groupIds) {
        // Returns false only when no instance can be obtained. Otherwise the internal call always
        // returns true.
        Tracer.i(TAG, "enterConference -- context:" + context + ", groupIds:" + groupIds);

        ConferencesHolder holder = getInstance(context);
        if (null == holder) {
            Tracer.w(TAG, "enterConference invalid holder!");
            return false;
        }
        Tracer.w(TAG, "enterConference is going!  enter1");
        return holder.enterConferenceInternal(context, groupIds);
    }

    /**
     * @param context
     * @param groupIds
     */
    private boolean enterConferenceInternal(Context context, String[] groupIds) {

        // Known groups are first marked as entering with startEnter. Then ids that are empty or
        // "0" are dropped and the rest go to groupAction. For example, ["12","","0","7"] sends
        // ["12","7"]. A null or empty input first calls enterGroups(null) and then groupAction
        // with an empty array.
        List<String> pendingGroups = new ArrayList<String>();

        if (null != groupIds && 0 != groupIds.length) {
            for (String eachGid : groupIds) {

                if (getConference(Utils.string2Long(eachGid)) != null) {
                    getConference(Utils.string2Long(eachGid)).startEnter(context);
                }
            }

        } else {
            Tracer.w(TAG, "groupIds is null,will leave all group.");
            MediaOp.enterGroups(null);
        }

        if (null != groupIds) {
            for (String groupId : groupIds) {
                if (!TextUtils.isEmpty(groupId) && !groupId.equals("0")){
                    pendingGroups.add(groupId);
                }
            }
        }

        String[] entermutableGroups = new String[pendingGroups.size()];

        for (int i = 0; i < entermutableGroups.length; i++) {
            entermutableGroups[i] = pendingGroups.get(i);
        }

        groupAction(entermutableGroups);

        return true;
    }

    /**
     * Runs on the event thread and hands the status to the handler thread. A newer event within
     * 100 ms replaces the pending one.
     */
    public void onEvent(OnlineStatusBean status){
        Tracer.i(TAG,"离线状态发生改变，准备清除数据，清除状态。");
        mHandler.removeMessages(HANDLER_ONLINE_STATUS_CHANGE);
        Message msg = mHandler.obtainMessage(HANDLER_ONLINE_STATUS_CHANGE);
        msg.obj = status;
        mHandler.sendMessageDelayed(msg,100);
    }

    /**
     * Records the groups for retry and restarts the 5 s timeout. The timeout is armed only for a
     * non-empty list. Each retry calls groupAction again and re-arms it, so retries repeat every 5
     * s until enterGroupFinish, no network, remote stop or the thread quits.
     */
    protected void groupAction(String[] groupIds) {
        int groupLen = 0;
        if (groupIds != null){
            groupLen = groupIds.length;
        }

        Tracer.i(TAG, "start enter to group,groups len: " + groupLen +", groupIds:" + groupIds);

        mCurEnterGroups = groupIds;//记录当前进行进群操作的组
        getParseHandler().removeMessages(HANDLER_ENTER_GROUP_TIME_OUT);

        //没有正常返回，进行重试
        if (groupLen > 0) {
            getParseHandler().sendEmptyMessageDelayed(HANDLER_ENTER_GROUP_TIME_OUT, 5 * 1000);
        }

        MediaOp.enterGroups(groupIds);
    }

    //清除离群的讲话组对象
    private void clearLeaveGroupTalkStatus(String[] enterGroups) {
        // Joins the requested ids into one comma-terminated string, for example ["3","15"] becomes
        // "3,15,". Entered conferences whose id text is not found in it are set IDLE.
        if (null == enterGroups) {
            return;
        }

        String curEnterGIds = "";
        int len = enterGroups.length;
        for (int i = 0; i < len; i++) {
            curEnterGIds += (enterGroups[i] + ",");
        }

        List<Conference> enterGroupList = mEnterGroupConferenceList;
        for (Conference conference : enterGroupList) {
            //将不在listens里面的组置为空闲状态
            if (!curEnterGIds.contains(conference.groupId + "")) {
                conference.setTalkStatus(Intercom.EN_STATUS_TALK.IDLE);
            }
        }
    }

    public void enterActiveGroupFinish(long activeGroup) {
        // Negative ids are stored as INVALID_GID.
        if (activeGroup < INVALID_GID) {
            gActiveGId = INVALID_GID;
        } else {
            gActiveGId = activeGroup;
        }
    }

    /**
     * Callback for the groups actually entered. It cancels the retry timer, clears the pending
     * request, then rebuilds mEnterGroupConferenceList under its lock.
     */
    public void enterGroupFinish(String[] enterGroups) {
        getParseHandler().removeMessages(HANDLER_ENTER_GROUP_TIME_OUT);
        //清除重试组
        mCurEnterGroups = null;

        synchronized (mEnterGroupConferenceList) {

            //对讲中组的清除。一旦离组，对讲组状态必须清除。
            clearLeaveGroupTalkStatus(enterGroups);

            // The all-call group decides which active group to use when the result is empty.
            ChatGroup allcallGroup = GroupsHodler.getInstance().getAllCallGroup();
            // 待监听的组将
            mEnterGroupConferenceList.clear();

            // An empty result means every group was left. Saved active, listen and clicked-listen
            // groups are cleared. Without an all-call group the active id is cleared both locally
            // and in media; otherwise the all-call group is made active.
            if (null == enterGroups || 0 == enterGroups.length) {
                Tracer.e(TAG,"退出所有群。");
                gActiveGId = INVALID_GID;
                SPGroup.saveActiveGid(INVALID_GID);
                SPGroup.saveListenGroups(null);
                SPGroup.saveClickListenGroups(null);
                if (allcallGroup == null) {
                    Tracer.i(TAG,"clear the active groups-->" + getActivedConferenceID());
                    ConferencesHolder holder = getInstance(BaseApplication.getContext());
                    if (holder != null) {
                        holder.enterActiveGroupFinish(INVALID_GID);
                    }
                    MediaOp.enterActiveGroup(INVALID_GID);
                } else {
                    Tracer.i(TAG,"set active group to allcall group.");
                    MediaOp.enterActiveGroup(GroupsHodler.ALL_CALL_GID);
                }

            } else {
                // Fence groups are excluded from the saved listen list.
                SPGroup.saveListenGroups(getTempListIfNotFenceGroup(enterGroups));
                //针对进入的组都要分析一下，以便完成加入前的工作
                boolean sign = false;
                // Each entered group is marked done and added to the list. sign records whether
                // the group the user last acted on is among them.
                for (String gIdStr : enterGroups) {

                    if (!TextUtils.isEmpty(gIdStr)) {
                        long eachId = Utils.string2Long(gIdStr);
                        if (eachId == mLastActionGroup){
                            /* 上次操作的组在进群结果中 */
                            sign = true;
                        }

                        Tracer.i(TAG,"enterGroupFinish groupId: " + eachId + " mLastActionGroup: " + mLastActionGroup);
                        Conference targetOne = ConferencesHolder.getConference(eachId);
                        if (null != targetOne) {
                            targetOne.enterDone();
                            // 加入待监听的组中
                            mEnterGroupConferenceList.add(targetOne);
                        }

                        Tracer.i(TAG, "enterGroupFinish 切群返回, groupId: " + eachId);
                    }
                }
                Tracer.i(TAG,"是否需要重新设置活跃群，activeGroup： " + INVALID_GID + " oldActiveGroup: " + gActiveGId + " mLastActionGroup: " + mLastActionGroup);
                // With no recent user action, the saved active group is restored if it was in the
                // saved listen list, or if it is the all-call group and that group exists.
                // Otherwise the smallest entered id is used. For example, entering ["30","12"]
                // with no saved group activates 12.
                if (mLastActionGroup == INVALID_GID) {
                    long saveGid = SPGroup.loadLastActiveGid();
                    Tracer.i(TAG,"mLastActionGroup is equal INVALID_GID,saveGid: " + saveGid + " curActive: "
                            + ConferencesHolder.getActivedConferenceID());
                    if (saveGid != INVALID_GID) {
                        List<Long> listens = SPGroup.loadLastListenGroups();
                        if (listens != null && listens.contains(saveGid)) {
                            MediaOp.enterActiveGroup(saveGid);
                        } else if (allcallGroup != null && saveGid == GroupsHodler.ALL_CALL_GID) {
                            MediaOp.enterActiveGroup(saveGid);
                        } else if (enterGroups.length > 0) {
                            long firstGroupId = getFirstGroupId(enterGroups);
                            if (firstGroupId != INVALID_GID) {
                                MediaOp.enterActiveGroup(firstGroupId);
                            }
                        }
                    } else if (saveGid == INVALID_GID && enterGroups.length > 0) {
                        long firstGroupId = getFirstGroupId(enterGroups);
                        if (firstGroupId != INVALID_GID) {
                            MediaOp.enterActiveGroup(firstGroupId);
                        }
                    }

                } else {
                    // After a user action, that group is activated when it was entered or is
                    // all-call. Otherwise the smallest id is chosen, but only when no group is
                    // active yet.
                    if (sign || (mLastActionGroup == GroupsHodler.ALL_CALL_GID)){
                        MediaOp.enterActiveGroup(mLastActionGroup);
                    } else {
                        if (getActivedConferenceID() == INVALID_GID) {
                            if (enterGroups.length > 0) {
                                long firstGroupId = getFirstGroupId(enterGroups);
                                if (firstGroupId != INVALID_GID) {
                                    MediaOp.enterActiveGroup(firstGroupId);
                                }
                            }
                        }
                    }
                }
            }
            // The user action is used up, so later unsolicited results take the saved-state path.
            mLastActionGroup = INVALID_GID;
        }
    }

    /**
     * Converts the ids to long and drops fence group ids, returning the rest as strings, or an
     * empty array when none remain. For example, ["5","9"] with fence ids [9] gives ["5"].
     */
    private static String[] getTempListIfNotFenceGroup(String[] secList){
        List<Long> fList = FenceHodler.getInstance().getFenceGroupIds();
        List<Long> temp = new ArrayList<>();
        if (secList != null && secList.length != 0) {
            for (String id : secList) {
                if (fList != null && fList.size() > 0) {
                    long eachId = Utils.string2Long(id);
                    if (!fList.contains(eachId)){
                        Tracer.d(TAG,"add gid = " + eachId);
                        temp.add(eachId);
                    }
                } else {
                    long eachId = Utils.string2Long(id);
                    temp.add(eachId);
                }
            }
            Tracer.d(TAG,"sp save groupid = " + temp.size());
        }
        if (temp.size() > 0) {
            String[] res = new String[temp.size()];
            for (int i = 0; i < res.length; i++) {
                res[i] = temp.get(i) + "";
            }

            return res;
        } else {
            return new String[0];
        }
    }

    /**
     * 进入扫描模式，监听所有群
     */
    public void enterScanMode() {
        // Sorts the list returned by GroupsHodler in place. It collects distinct non-zero ids,
        // enters them all, and saves them as clicked-listen groups so they persist. Nothing
        // happens when there are no groups.
        Tracer.i(TAG, "enterScanMode 进入扫描模式，监听所有群。");
        List<ChatGroup> groups = GroupsHodler.getGroupsList();
        Collections.sort(groups, GroupsHodler.mChatGroupComparator);
        int groupSize = groups.size();
        if (groupSize <= 0) {
            Tracer.e(TAG, "enterScanMode 没有可用群组,进入Scan无效。");
            return;
        }
        List<Long> enterGids = new ArrayList<Long>();
        for (int i = 0; i < groupSize; i++) {
            ChatGroup group = groups.get(i);
            if (group != null){
                long gid = group.getGid();
                if (gid != INVALID_GID) {
                    if (!enterGids.contains(gid)) {
                        enterGids.add(gid);
                    }
                }
            }
        }

        if (enterGids.size() > 0) {
            String[] secList = new String[enterGids.size()];

            for (int i = 0; i < secList.length; i++) {
                secList[i] = enterGids.get(i) + "";
            }
            enterConference(mContext, secList);

            SPGroup.saveClickListenGroups(enterGids);
        }
    }

    /**
     * Reduces listening to the active group alone. It does nothing when no group is active.
     */
    public void exitScanMode() {
        long lastGid = getActivedConferenceID();
        if (lastGid != INVALID_GID) {
            String[] secList = new String[]{lastGid + ""};
            enterConference(mContext, secList);
        }
    }

    /**
     * Runs only when multi-group monitoring is switched off in the backend and no forced-listen
     * group exists. It then keeps only the active group.
     */
    public void exitMonitorMode() {
        long lastGid = getActivedConferenceID();
        if (!FunctionSetManager.canGroupMonitor() && !GroupsHodler.existForceListenGroup()) {
            Tracer.i(TAG,"exitMonitorMode 后台关闭多群组监听功能，需退群，只留活跃群.");
            if (lastGid != INVALID_GID) {
                String[] secList = new String[]{lastGid + ""};
                enterConference(mContext, secList);
            }
        }
    }

    /**
     * 获取当前的激活组ID
     *
     * @return long 当前的激活组ID
     */
    public static long getActivedConferenceID() {
        return gActiveGId;
    }

    /**
     * 获取当前激活的组呼
     *
     * @return Conference对应着激活的组
     */
    public static Conference getActivedConference() {
        // Returns null when no group is active.
        return getConferenceByGid(getActivedConferenceID());
    }

    public static long getSpeakingConferenceID() {
        return gSpeakingGId;
    }

    public static Conference getSpeakingConference() {
        return getConferenceByGid(getSpeakingConferenceID());
    }

    /**
     * Returns null for INVALID_GID. Any other id gets a cached or newly created Conference.
     */
    public static Conference getConferenceByGid(long gId) {

        if (INVALID_GID == gId)
            return null;
        else
            return getConference(gId);
    }

    /**
     * Returns the smallest parsed id, with INVALID_GID as the starting value. For example,
     * ["30","12","45"] gives 12.
     */
    private long getFirstGroupId(String[] enterGroups) {
        long fristGroupId = INVALID_GID;
        for (String gIdStr : enterGroups) {
            long eachId = Utils.string2Long(gIdStr);
            if (fristGroupId == INVALID_GID) {
                fristGroupId = eachId;
            } else {
                if (fristGroupId > eachId) {
                    fristGroupId = eachId;
                }
            }
        }
        return fristGroupId;
    }

    /**
     * Creates on demand. A new entry triggers a rebuild of mAllConferencesList in map order and a
     * rebuild of the joined subset, all under the map lock. It returns null only for INVALID_GID.
     */
    public static Conference getConference(long groupId) {

        if (INVALID_GID != groupId) {

            synchronized (mAllConferencesMap) {

                /*增加数据到队列中*/
                Conference targetConf = mAllConferencesMap.get(groupId);
                if (null == targetConf) {
                    targetConf = new Conference(groupId);
                    mAllConferencesMap.put(groupId, targetConf);

                    // 更新会议的LinkedList队列
                    mAllConferencesList.clear();
                    mAllConferencesList.addAll(mAllConferencesMap.values());
                    //需要提前建立有效的Conference对象列表
                    mValidConferencesList.clear();
                    for (Conference conference : mAllConferencesList) {
                        if (conference.isJoined()) {
                            mValidConferencesList.add(conference);
                        }
                    }
                }

                /*返回目标对象*/
                return targetConf;
            }
        } else {
            return null;
        }
    }


    /**
     * Returns a new list, so callers can iterate while enterGroupFinish replaces the shared one.
     */
    public static ArrayList<Conference> getEnteredConferenceList() {
        ArrayList<Conference> entList = new ArrayList<Conference>();
        entList.addAll(mEnterGroupConferenceList);
        return entList;
    }

    /**
     * Iterates a copy, so removing from the shared list does not disturb the loop. Every entry
     * with the matching group id is removed.
     */
    public static void removeEnteredConference(long cid) {
        List<Conference> backupList = new ArrayList<Conference>(mEnterGroupConferenceList);
        if (backupList.size() > 0) {
            synchronized (mEnterGroupConferenceList) {
                for (Conference conference : backupList) {
                    if (conference.groupId == cid) {
                        mEnterGroupConferenceList.remove(conference);
                    }
                }
            }
        }
    }

    /**
     * 更新组呼列表
     *
     * @param context 上下文对象
     */
    public static void updateConferencesList(Context context) {
        if (getInstance(context) != null) {
            getInstance(context).loadConferencesList(context);
        }
    }

    /**
     * 加载组呼列表
     *
     * @param context 上下文对象
     */
    private void loadConferencesList(Context context) {
        // Merges the current group list into the map. New groups get a Conference built with their
        // ChatGroup, and existing ones get the fresh ChatGroup. Entries whose group is gone stay
        // cached. The list is rebuilt only when at least one group exists.
        synchronized (mAllConferencesMap) {

            List<ChatGroup> groups = GroupsHodler.getGroupsList();
            // The copy lets the loop run while the source list changes.
            List<ChatGroup> groups_temp = new ArrayList<ChatGroup>(groups);//避免并发修改的异常

            if (groups_temp.size() > 0) {
                for (ChatGroup group : groups_temp) {
                    Conference conference = mAllConferencesMap.get(group.getGid());
                    if (conference == null) {
                        mAllConferencesMap.put(group.getGid(), new Conference(group.getGid(), group));
                    } else {
                        conference.setGroup(group);
                    }
                }

                updateConferenceLinkedList();
            }

        }

        Tracer.i(TAG, "load Conf list - total:" + mAllConferencesMap.size());
    }


    /**
     * Called under the map lock. It builds a new list and swaps the reference. The old list is
     * cleared afterwards, so anyone still holding it sees it empty.
     */
    private static void updateConferenceLinkedList() {

        List<Conference> confs = new ArrayList<Conference>();
        confs.addAll(mAllConferencesMap.values());

        // For one channel value the list keeps map order instead of ascending group id.
        if (!"170.paki".equals(GlobalDefine.getChannel())){
            Collections.sort(confs, mComparator);
        }

        // The new list is published before the joined subset is rebuilt from it.
        List<Conference> confsTemp = ConferencesHolder.mAllConferencesList;
        ConferencesHolder.mAllConferencesList = confs;


        //需要更新有效的Conference对象列表
        mValidConferencesList.clear();

        for (Conference conference : ConferencesHolder.mAllConferencesList) {
            if (conference.isJoined()) {
                mValidConferencesList.add(conference);
            }
        }

        confsTemp.clear();
    }

    /**
     * Expects exactly six comma-separated fields: path, talk time, call id, start time, chat type
     * and gid. For example, "p,5,77,1000,1,12" records 5 units of talk for group 12. Any other
     * field count is ignored, and a non-numeric field makes the parse calls throw.
     */
    public static void savaTalkRecord(String record) {
        String[] recordParams = record.split(",");
        String path;
        long gid;
        int talkTime;
        long startTime;
        int chatType;
        long callId;
        if (recordParams.length == 6) {
            path = recordParams[0];
            talkTime = Integer.parseInt(recordParams[1]);
            callId = Long.parseLong(recordParams[2]);
            startTime = Long.parseLong(recordParams[3]);
            chatType = Integer.parseInt(recordParams[4]);
            gid = Long.parseLong(recordParams[5]);
            Tracer.d(TAG, "Path = " + path + "gid =" + gid + ", talkTime =" + talkTime + ", startTime =" + startTime + " ,chatType: " + chatType + " ,callId: " + callId);
        } else {
            return;
        }

        /*绑定需要记录的数据对象*/
        ChatHistory record_ = new ChatHistory(path, gid, callId, chatType, 0, startTime, talkTime, 0, 0, "", path);

        // Action code 1 carries the ChatHistory in obj. It is posted only when the holder instance
        // exists.
        ConferencesOpMsg opMsg = new ConferencesOpMsg(1, gid, 0, ConferencesOpMsg.RESULT_SUCCESS, null);
        opMsg.obj = record_;

        ConferencesHolder holder = getInstance(BaseApplication.getContext());
        if (null != holder) {
            EventBus.getDefault().post(opMsg);
            Tracer.i(TAG, "start speak done! - gid " + gid);
        } else {
            Tracer.w(TAG, "savaTalkRecord holder is null.");
        }
    }

    //进入指定组，退出当前组（进入全呼组的情况也属这种情况）
    public static void enterSingleGroup(long gid) {
        // Records the clicked group so enterGroupFinish activates it. For all-call, activation
        // comes first, then entry. Otherwise a different previous active group is left, the switch
        // may be announced, and an already-entered group is just activated. Any other group is
        // entered on its own.
        mLastActionGroup = gid;
        //单群模式
        if (gid == GroupsHodler.ALL_CALL_GID) {
            Tracer.i(TAG,"enterSingleGroup 点击的是全呼群。");
            MediaOp.enterActiveGroup(GroupsHodler.ALL_CALL_GID);
            MediaOp.enterGroups(new String[]{gid + ""});
        } else {
            long actGid = getActivedConferenceID();//当前活动组

            if (actGid != gid && actGid != INVALID_GID) {
                MediaOp.leaveGroups(actGid);//离开上一个活动组
            }
            //避免进入无效组
            if (gid != INVALID_GID) {
                //播报将要进入的组
                if (ModelManager.speakSwitchGroupMode()) {
                    // Announces the target's name when switching. On P14 phones, clicking the
                    // current group announces leaving switch-group mode instead.
                    Conference conference = getConference(gid);

                    if(conference!=null && !TextUtils.isEmpty(conference.group.getGroupName())){
                        if (actGid != gid) {
                            SpeechMgr.getInstance(BaseApplication.getContext()).speakText(String.format(Locale.US,BaseApplication.getContext().getString(R.string.voice_switch_group), conference.group.getGroupName()));
                        } else if (P14ReceiverManager.isP14Phone()) {
                            SpeechMgr.getInstance(BaseApplication.getContext()).speakText(BaseApplication.getContext().getResources().getString(R.string.voice_exit_switch_group_mode));
                        }
                    }
                }

                List<Conference> entered = ConferencesHolder.getEnteredConferenceList();
                boolean isGroupEntered = false;
                if (entered != null && entered.size() > 0) {
                    for (Conference c : entered) {
                        if (c.groupId == gid) {
                            isGroupEntered = true;
                            break;
                        }
                    }
                }
                if (isGroupEntered) {
                    MediaOp.enterActiveGroup(gid);
                } else {
                    MediaOp.enterGroups(new String[]{gid + ""});
                }
            }
        }

    }

    /**
     * groups is the current listen set, gid is the clicked group, and canExit means the click
     * toggles listening. The three paths are: all-call, an already-listened group, and a
     * not-yet-listened group. mLastActionGroup is set first so enterGroupFinish can activate gid.
     */
    public void enterManyGroups(List<Long> groups, long gid, boolean canExit) {
        mLastActionGroup = gid;
        Tracer.e(TAG, "开始进入多群，curGid: " + gid + " canExit: " + canExit);
        // The all-call group is made active while the current listen set is re-entered. With no
        // listen set it sends [""], which enterConferenceInternal reduces to an empty request.
        if (gid == GroupsHodler.ALL_CALL_GID) {
            Tracer.i(TAG,"enterManyGroups 点击的是全呼群。");
            MediaOp.enterActiveGroup(GroupsHodler.ALL_CALL_GID);
            String[] secList = new String[]{""};

            if (groups != null && groups.size() > 0) {
                secList = new String[groups.size()];
                for (int i = 0; i < secList.length; i++) {
                    secList[i] = groups.get(i) + "";
                }
            }

            enterConference(mContext, secList);
            return;
        }
        long actGid = getActivedConferenceID();//当前活动组

        // For a group already listened to, canExit removes it: forced-listen groups are refused,
        // it is dropped from clicked groups, left, and the remaining set is re-entered. Without
        // canExit, the click only switches the active group.
        if (groups.contains(gid)) {
            Tracer.e(TAG, "该群已被监听。canExit: " + canExit + " actGid: " + actGid + " curGid: " + gid);
            if (canExit) {
                Tracer.e(TAG, "该群已被监听。canExit: " + canExit + " actGid: " + actGid + " curGid: " + gid);
                //判断是否是强制监听的组
                List<Long> fArrays = new ArrayList<Long>();
                fArrays.addAll(GroupsHodler.getForceListenList());
                if (fArrays.contains(gid)){
                    Tracer.i(TAG,"此群组为强制监听群组，不允许操作");
                    return;
                }
                if (canExit) {
                    Tracer.e(TAG, "退出该群。curGid: " + gid);
                    List<Long> clickGroups = SPGroup.loadClickListenGroups();

                    if (clickGroups != null && clickGroups.contains(gid)) {
                        clickGroups.remove(Long.valueOf(gid));
                        SPGroup.saveClickListenGroups(clickGroups);
                    }

                    List<Long> copy = new ArrayList<Long>();
                    copy.addAll(groups);

                    // len is the number of groups left after removal. A value of 0 or less means
                    // the last group was removed, and [""] leaves them all.
                    int len = copy.size() - 1;
                    String[] secList = new String[]{""};

                    MediaOp.leaveGroups(gid);

                    if (len <= 0) { //退出的是最后一个监听组
                        enterConference(mContext, secList);
                    } else {
                        secList = new String[len];
                        int index = 0;
                        for (int i = 0; i < copy.size(); i++) {
                            if (gid != copy.get(i)) {
                                secList[index] = "" + copy.get(i);
                                index++;
                            }

                        }
                        // If the removed group was active, the first remaining group becomes
                        // active. For example, groups [4,7,9] with 7 removed activate 4 and
                        // re-enter ["4","9"].
                        if (actGid == gid && copy.size() > 0) {
                            Log.i(TAG, "-----firstGroup-->" + secList[0] + " ---size-->" + secList.length);
                            MediaOp.enterActiveGroup(Utils.string2Long(secList[0] + ""));
                        }
                        enterConference(mContext, secList);
                    }
                }

            } else {
                //判断当前的激活组
                if (actGid != gid) {
                    // When switching from all-call, activation is immediate. Otherwise
                    // exitLastActGroupIfNeed may drop the old active group, and enterGroupFinish
                    // then activates gid through mLastActionGroup.
                    if (actGid == GroupsHodler.ALL_CALL_GID) {
                        MediaOp.enterActiveGroup(gid);
                    } else {
                        exitLastActGroupIfNeed(groups, actGid);
                    }
                }
            }

        } else {
            Tracer.e(TAG, "该群未被监听,oldActGid: " + actGid + " canExit: " + canExit);
            // The clicked group is appended to the listen set. All-call ids are skipped, and the
            // old active group is dropped when it was never clicked-listened and canExit is false.
            // Skipped slots stay null, and enterConferenceInternal filters them out. For example,
            // groups [4], active 4 not clicked, gid 8 gives ["8", null].
            List<Long> newGroups = new ArrayList<Long>();
            newGroups.addAll(groups);
            newGroups.add(gid);
            String[] secList = new String[newGroups.size()];

            // 无屏机型且没有强制监听群时，清空保存的监听记录
            if (ModelManager.isNoscreen() && !GroupsHodler.existForceListenGroup()) {
                SPGroup.saveClickListenGroups(null);
                SPGroup.saveListenGroups(null);
            }

            List<Long> clickGroups = SPGroup.loadClickListenGroups();

            int index = 0;
            for (int i = 0; i < secList.length; i++) {

                if (newGroups.get(i) != GroupsHodler.ALL_CALL_GID) {
                    if (actGid == newGroups.get(i)) {
                        Tracer.e(TAG, "将上次未点击监听的活跃群过滤,oldActGid: " + actGid + " clickListenGroups: "
                                + (clickGroups == null ? "null" : clickGroups.size()));
                        //未点击监听过的旧活跃群不再监听
                        if (!canExit && actGid != INVALID_GID && (clickGroups == null || !clickGroups.contains(actGid))) {
                            continue;
                        }
                    }
                    secList[index] = "" + newGroups.get(i);
                    index++;

                }

            }

            // An explicit listen click records gid as clicked. It also clears mLastActionGroup so
            // enterGroupFinish does not force gid to become active.
            if (canExit) {
                mLastActionGroup = INVALID_GID;
                if (clickGroups == null) {
                    clickGroups = new ArrayList<>();
                }

                if (!clickGroups.contains(gid)) {
                    clickGroups.add(gid);
                }
            }

            SPGroup.saveClickListenGroups(clickGroups);

            enterConference(mContext, secList);
        }
    }

    /**
     * The old active group is dropped only when the user never clicked-listened it. The array
     * keeps the full size, so its last slot stays null and is filtered later. For example, groups
     * [3,5] with old 3 sends ["5", null].
     */
    private void exitLastActGroupIfNeed(List<Long> groups, long oldActGId) {
        //只有未点击监听过的旧活跃群才退出
        List<Long> clickGroups = SPGroup.loadClickListenGroups();
        Tracer.i(TAG,"exitLastActGroupIfNeed 过滤上一个活跃群，oldActGId: " + oldActGId + " clickListenGroups: " + (clickGroups == null ? "null" : clickGroups.size()));

        if (clickGroups == null || !clickGroups.contains(oldActGId)) {
            List<Long> tempOld = new ArrayList<Long>();
            tempOld.addAll(groups);
            int len = tempOld.size() - 1;
            String[] secList = new String[]{""};
            MediaOp.leaveGroups(oldActGId);
            if (len <= 0) {
                Tracer.i(TAG,"exitLastActGroupIfNeed 说明最后是一个群被取消监听 ");
                enterConference(mContext, secList);
            } else {
                secList = new String[tempOld.size()];
                int index = 0;
                for (int i = 0; i < tempOld.size(); i++) {
                    if (oldActGId != tempOld.get(i)) {
                        secList[index] = "" + tempOld.get(i);
                        index++;
                    }
                }
                enterConference(mContext, secList);
            }
        }
    }

    /**
     * Only fence groups change saved state. If the new default equals the saved active group, it
     * is saved as the sole listen group only when missing from the listen list. Otherwise it
     * becomes the saved active group and the sole listen group.
     */
    public static void updateDefGroup(String newDefaultGid) {
        long tempGid = Utils.string2Long(newDefaultGid);
        if (TextUtils.isEmpty(newDefaultGid) || tempGid == INVALID_GID) {
            Tracer.i(TAG,"defGroup invaild," + newDefaultGid);
            return;
        }
        long lastActGid = SPGroup.loadLastActiveGid();
        List<Long> listens = SPGroup.loadLastListenGroups();
        Tracer.i(TAG,"newDefGroup: " + tempGid + " lastActGid: " + lastActGid);
        if (lastActGid != INVALID_GID) {
            if (tempGid == lastActGid) {
                if (listens == null || !listens.contains(tempGid)) {
                    boolean isFenceGroup = isFenceGroup(newDefaultGid);
                    if (isFenceGroup){
                        SPGroup.saveListenGroups(new String[]{newDefaultGid});
                    }
                }
            } else {
                boolean isFenceGroup = isFenceGroup(newDefaultGid);
                if (isFenceGroup){
                    SPGroup.saveActiveGid(tempGid);
                    SPGroup.saveListenGroups(new String[]{newDefaultGid});
                }
            }
        } else {
            boolean isFenceGroup = isFenceGroup(newDefaultGid);
            if (isFenceGroup){
                SPGroup.saveActiveGid(tempGid);
                SPGroup.saveListenGroups(new String[]{newDefaultGid});
            }
        }
    }

    /**
     * A kick is handled as a toggle-off through enterManyGroups with canExit true. If the kicked
     * group was active, enterActiveGroup is then called for every other entered group in list
     * order. Nothing happens when no group is entered.
     */
    public static void dealForceKickoutGroup(long kickGroupId) {
        Tracer.i(TAG,"dealForceKickoutGroup=====" + kickGroupId);
        ArrayList<Conference> list = getEnteredConferenceList();
        List<Long> groups = new ArrayList<Long>();
        // 当前处于监听组
        if (list != null && list.size() > 0) {

            for (Conference con : list) {
                groups.add(con.groupId);
            }

            ConferencesHolder.getInstance(BaseApplication.getContext()).enterManyGroups(groups, kickGroupId, true);

            long actId = getActivedConferenceID();
            if (actId == kickGroupId) {
                if (groups.size() > 0) {
                    for (long gid : groups) {
                        if (gid != kickGroupId) {
                            Tracer.i(TAG,"set the new act gid.--" + gid +" kickout-->" + kickGroupId);
                            MediaOp.enterActiveGroup(gid);
                        }
                    }
                }
            }

        } else {
            Tracer.i(TAG,"dealForcePullGroup current no listen's groups.");
        }
    }

    /**
     * Does nothing when the group is already entered. Otherwise it joins as a single group or adds
     * to the listen set, depending on whether group scan is supported.
     */
    public static void dealForcePullGroup(int fGid) {
        Tracer.i(TAG,"dealForcePullGroup=====" + fGid);
        ArrayList<Conference> list = getEnteredConferenceList();
        List<Long> groups = new ArrayList<Long>();
        //当前处于监听组
        boolean isListenerForced = false;
        if (list != null && list.size() > 0) {
            for (Conference con : list) {
                if (con.groupId == fGid) {
                    isListenerForced = true;
                }
                groups.add(con.groupId);
            }
        }

        if (isListenerForced) {
            Tracer.i(TAG,"dealForcePullGroup this group has been listened.--" + fGid);
        } else {
            if (!ModelManager.isSupportGroupScan()) { //只支持单加的情况
                ConferencesHolder.enterSingleGroup(fGid);
            } else {
                ConferencesHolder.getInstance(BaseApplication.getContext()).enterManyGroups(groups, fGid, true);
            }
        }

    }

    /**
     * Returns false when no fence groups are known.
     */
    public static boolean isFenceGroup(String gIdStr) {
        boolean isFenceGroup = false;
        List<Long> fArrays = FenceHodler.getInstance().getFenceGroupIds();
        if (fArrays != null && fArrays.size() > 0){
            isFenceGroup = fArrays.contains(Utils.string2Long(gIdStr));
        }

        return isFenceGroup;
    }

    /**
     * Returns true, and warns, only when the account may not speak while it is neither destroyed
     * nor stopped.
     */
    public static boolean warnForbidCallOut(Context context){
        //判断该账号是否被禁止发言
        RemoteCtrlManager manager = RemoteCtrlManager.getInstance();
        if (!manager.hadRemoteDead() && !manager.hadRemoteStop()) { //没有停用和销毁账号
            if (manager.canProhibitSpeak()) {
                warnFunctionDisable(context, context.getString(R.string.str_your_account_forbid_callout));
                return true;
            }
        }

        return false;
    }
    /** Speaks and shows that the account is disabled or paused: at once when the server set it (isDead), else once a minute. */
    public static void warnAccountStop(Context context, boolean isDead){
        RemoteCtrlManager manager = RemoteCtrlManager.getInstance();
        long now = System.currentTimeMillis();
        // For example, with the account stopped, a call at 0 s speaks, one at 30 s returns, and
        // one at 61 s speaks again. Passing isDead skips the minute check.
        if ((!manager.hadRemoteDead() && !manager.hadRemoteStop()) || (!isDead && now - mLastSpeakAccountStopTime < 60 * 1000)) {
            return;
        }
        mLastSpeakAccountStopTime = now;
        String speakText = context.getString(manager.hadRemoteDead() ? R.string.str_your_account_disable : R.string.str_your_account_pause);
        SpeechMgr.getInstance(context).speakLoopText(speakText);
        ToastUtils.getInstance(context).showToast(speakText);
    }

    /**
     * Empty text falls back to the generic disabled message. The spoken warning follows the same
     * 500 ms throttle used for the no-network prompt.
     */
    public static void warnFunctionDisable(Context context, String speakText) {
        if (ConferencesHolder.getInstance(context) == null) {
            return;
        }

        if (TextUtils.isEmpty(speakText)) {
            speakText = context.getString(R.string.str_function_disabled);
        }

        if (mCanSpeakFunctionDisable) {
            mCanSpeakFunctionDisable = false;
            SpeechMgr.getInstance(context).speakLoopText(speakText);
            ToastUtils.getInstance(context).showToast(speakText);
        }

        ConferencesHolder.getInstance(context).getParseHandler().removeMessages(HANDLER_ALLOW_SPEAK_FUNCTION_DISABLE);
        ConferencesHolder.getInstance(context).getParseHandler().sendEmptyMessageDelayed(HANDLER_ALLOW_SPEAK_FUNCTION_DISABLE, 500);
    }

    private static long mLastSpeakAccountStopTime = 0;

    /**
     * A media heartbeat timeout gets the same cleanup as an offline event: the entered groups and
     * active id are cleared, and the talk UI is closed.
     */
    public static void mediaHeartBeatTimeOut() {
        Tracer.w(TAG,"mediaHeartBeatTimeOut 语音心跳超时啦，清除入群状态。");
        ConferencesHolder holder = getInstance(BaseApplication.getContext());
        if (holder == null){
            return;
        }

        holder.clearEnterGroupListIfOffline();

        closePttUiIfOffline();
    }

    /**
     * Under the entered-list lock it empties the list and clears the active id. It then posts
     * ConferencesOpMsg with action 3 and result RESULT_SUCCESS so listeners refresh.
     */
    private void clearEnterGroupListIfOffline() {

        synchronized (mEnterGroupConferenceList) {
            Tracer.i(TAG,"本机已离线，清除群组的入群状态。");
            mEnterGroupConferenceList.clear();
            gActiveGId = INVALID_GID;
            ConferencesOpMsg confMsg = new ConferencesOpMsg(3, 0);
            EventBus.getDefault().post(confMsg);
        }
    }

    /**
     * Stops talk with STOP_TALK, which resets only idle conferences. It posts an all-zero
     * PttIntercomStatus for the UI, then ends any current call through dealTempGroupCall.
     */
    public static void closePttUiIfOffline(){
        Tracer.i(TAG,"与服务器断开连接，关闭ptt讲话弹框。");

        //停止讲话并通知界面关闭ptt讲话状态
        ConferencesHolder.stopTalkNew(BaseApplication.getContext(), Intercom.EN_STATUS_TALK.STOP_TALK);
        PttIntercomStatus status = new PttIntercomStatus(0,0,0,0,0,"0",false,0,0);
        EventBus.getDefault().post(status);

        //单呼中断
        Conversation mCurrentCall = ConversationsHolder.getCurCall();
        if (mCurrentCall != null ){
            ConversationStatus callStatus = new ConversationStatus(2, mCurrentCall.getCallType(), 4, 0L, 0L);
            ConversationsHolder.getInstance(BaseApplication.getContext()).dealTempGroupCall(callStatus, "");
        }

    }

    /**
     * 从配置中重新加载快捷呼叫列表
     */
    public static List<QuicklyCallBean> getQuickCallList() {

        // Each call clears the shared list and reloads slots keyed "1" to "9". Every caller gets
        // the same list object, so earlier references change as well.
        if (null == mQuickCallList) {
            mQuickCallList = new ArrayList<QuicklyCallBean>();
        }

        if (mQuickCallList.size() > 0) {

            mQuickCallList.clear();
        }

        for (int i = 0; i < 9; i++) {


            mQuickCallList.add(SPQuickCallBeanUtil.getQuicklyCallBean(BaseApplication.getContext(), String.valueOf(i + 1)));


        }


        return mQuickCallList;

    }

    /**
     * 更新快捷呼叫配置
     *
     * @param num
     * @param bean
     */
    public static void updateQuickCallList(int num, QuicklyCallBean bean) {

        // Reloads the slots, then saves bean under the slot string index+1 of each entry whose key
        // equals num.
        synchronized (mQuickCallList) {

            List<QuicklyCallBean> list = getQuickCallList();
            for (int i = 0; i < list.size(); i++) {

                QuicklyCallBean quicklyCallBean = list.get(i);
                if (null != quicklyCallBean) {

                    if (quicklyCallBean.getKey() == num) {

                        SPQuickCallBeanUtil.saveQuickCallBean(BaseApplication.getContext(), "" + (i + 1), bean);

                    }
                }
            }

        }
    }


    public static boolean isWireHeadsetOpen() {


        // Reports whether a wired headset is plugged in, as the platform AudioManager sees it.
        AudioManager audioManager = (AudioManager) BaseApplication.getContext().getSystemService(Context.AUDIO_SERVICE);

        return audioManager.isWiredHeadsetOn();

    }

    /**
     * SOS talk gets SOS vibration. Ordinary talk gets PTT vibration, which follows user settings.
     */
    public static void startVibrator(Context context, boolean listener) {
        if (JNIMediaManager.mIsSosStatus) {
            getInstance(context).startSosVibrator(context, listener);
        } else {
            getInstance(context).startPttVibrator(context, listener);
        }

    }

    /**
     * listener selects the background-listen vibration setting, otherwise the general setting. A
     * reset task is posted on every call, so calls at 0 and 100 ms vibrate once and the next
     * vibration is allowed from 300 ms.
     */
    private void startPttVibrator(Context context, boolean listener) {
        //后台监听振动 没开启 后台监听 不振动
        if (listener) {
            boolean isOpenListenVibrator = SPSettingsUtils.loadListenVibrator();
            if (!isOpenListenVibrator) {
                return;
            }
        } else {

            boolean isVibrator = SPSettingsUtils.loadVibrator(); //是否开启振动
            if (!isVibrator) {
                return;
            }
        }

        if (mAllowStartVibrator) {
            VibratorUtil.startVibrator(context);
            mAllowStartVibrator = false;
        }

        if (getInstance(context) != null) {
            getInstance(context).getParseHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mAllowStartVibrator = true;
                }
            }, 300);
        }


    }

    /**
     * Vibrates for 3000 ms only while listening and only when remote control allows SOS vibration.
     */
    private void startSosVibrator(Context context, boolean b) {
        if (RemoteCtrlManager.getInstance().canSosVibrator()) {
            if (b)
                VibratorUtil.startVibrator(context, (long) 3000); // SOS 发言就持续振动
        }
        //SOS对讲时，界面震动，提醒提示已经按下了SOS
    }

    /**
     * Stops vibration only while SOS is active and SOS vibration is allowed.
     */
    public static void stopSosVibrator() {
        if (RemoteCtrlManager.getInstance().canSosVibrator() && JNIMediaManager.mIsSosStatus) {
            VibratorUtil.stopVibrator();
        }
    }

    @Override
    public void onMasterChange(boolean b) {
        // Posts an ActiveModeBean so listeners re-read which mode is master.
        Tracer.d(TAG,"模式优先切换。b: " + b);
        ActiveModeBean bean = new ActiveModeBean();
        EventBus.getDefault().post(bean);
    }

    @Override
    public void onIntercomStatusChange(PocBridgeManager.INTERCOM_STATUS status) {
        // While DMR is busy, MediaOp.startPlayRecordFile is called with an empty string, then
        // listeners are told the mode may have changed.
        Tracer.d(TAG, "公网 收到DMR状态改变的回调，通知so库做相应处理。status: " + status);
        if (PocBridgeManager.isDmrBusy()) {
            MediaOp.startPlayRecordFile("");
        }
        ActiveModeBean bean = new ActiveModeBean();
        EventBus.getDefault().post(bean);
    }

    @Override
    public void onTtyMT0UseChange(boolean isUsed) {
        Tracer.d(TAG, "串口ttyMT0 DMR占用情况变化，" + isUsed);
        // B04 is shut down while DMR holds ttyMT0 and re-initialised when it is released, but only
        // if start has set a context.
        if (isUsed) {
            B04Holder.deInit();
        } else {
            if (null != mContext) {
                B04Holder.init(mContext);
            }
        }
    }

    /**
     * Orders conferences by ascending group id, with null before any conference.
     */
    private static class ConferenceComparator implements Comparator<Conference> {

        @Override
        public int compare(Conference conf1, Conference conf2) {

            if (null == conf1 && null == conf2) {
                return 0;
            } else if (null == conf1) {
                return -1;
            } else if (null == conf2) {
                return 1;
            }

            // The sign of the difference decides the order.
            long diffValue = conf1.groupId - conf2.groupId;
            if (diffValue > 0) {
                return 1;

            } else if (diffValue < 0) {
                return -1;
            }

            return 0;
        }
    }


    /**
     * 组呼操作消息
     */
    public static class ConferencesOpMsg {
        /* 状态码 */
        public static final int RESULT_SUCCESS = 0;
        public static final int RESULT_TIMEOUT = 1;
        public static final int RESULT_ERROR = 2;

        /* 组对应信息 */
        public long gId;     /* 本组所对应的Gid或者PhoneID */
        public long uId;     /* 本组所对应的uid */

        //源对应信息
        public int ssrc;

        /* 操作码 */
        public int action;

        /* 结果信息码 */
        public int result = RESULT_SUCCESS;

        /* 错误时的相关信息 */
        public String errMsg = null;

        /* 要传递的附加参数 */
        public Object obj;

        public ConferencesOpMsg() {
            super();
        }

        public ConferencesOpMsg(int actionCode) {
            this();

            action = actionCode;
        }

        public ConferencesOpMsg(int actionCode, int resultCode) {
            this(actionCode);

            result = resultCode;
        }

        /**
         * Chains through the action and result constructors, so all identifying fields are set in
         * one call.
         */
        public ConferencesOpMsg(int actionCode, long gid, long uid, int resultCode, String errMessage) {
            this(actionCode, resultCode);

            gId = gid;
            uId = uid;
            errMsg = errMessage;
        }
    }


    /**
     * Runs on the background handler thread and handles the retry and flag-reset messages.
     */
    private class ConferenceHandler extends Handler {
        public ConferenceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_ENTER_GROUP_TIME_OUT:
                    Tracer.d(TAG,"进群超时啦，重新进群。mCurEnterGroups: "+mCurEnterGroups);
                    // Retries stop when the network check fails or the account was remotely
                    // stopped or destroyed. The pending request is dropped as well.
                    boolean forceLogOut = RemoteCtrlManager.getInstance().hadRemoteStop() || RemoteCtrlManager.getInstance().hadRemoteDead();
                    if ( !ConnectionMonitor.networkCheck(mContext) || forceLogOut) {
                        mCurEnterGroups = null;
                        Tracer.d(TAG,"无网络或已掉线，不再重试入群。");
                        return;
                    }

                    // Shows a toast and re-sends the same groups. groupAction re-arms the next 5 s
                    // timeout.
                    if(null != mCurEnterGroups && mCurEnterGroups.length > 0) {
                        ToastUtils.getInstance(mContext).showToast("Enter group time out.");
                        groupAction(mCurEnterGroups);
                    }
                    break;
                case HANDLER_ONLINE_STATUS_CHANGE:
                    OnlineStatusBean s = OnlineStatusBean.class.cast(msg.obj);
                    // A status of 0 means offline. Other values are ignored here.
                    if (s.status == 0){ //离线
                        clearEnterGroupListIfOffline();
                        closePttUiIfOffline();
                    }
                    break;
                case HANDLER_ALLOW_SPEAK_FUNCTION_DISABLE:
                    mCanSpeakFunctionDisable = true;
                    break;
                case HANDLER_SPEAK_NO_NETWORK:
                    mCanSpeakNoNetWork = true;
                    break;
            }
        }
    }

    /**
     * 判断当前是否开启语音加密
     */
    public static boolean isVolEncryptOn(Context context) {
        // Returns false when there is no instance or the remote switch is off. With an enabled
        // bean, idType 1 means encryption always applies. Otherwise it applies only when the
        // bean's id equals the active group id.
        boolean volEncryptOn = false;

        if (null == sInstance) {
            Tracer.i(TAG, "isVolEncryptOn but instance is null.");
            return volEncryptOn;
        }

        boolean isOn = RemoteCtrlManager.getInstance().isVolEncryptOn();
        if (isOn) {
            VolEncryptBean bean = getVolEncryptBean();
            if (null != bean && bean.volEncryptOn()) {
                if (bean.idType == 1) { //号码类型
                    volEncryptOn = true;
                } else {
                    volEncryptOn = (bean.id == ConferencesHolder.getActivedConferenceID()); //判断当前的激活群组是否为加密的群组
                }
            }
        }

        return volEncryptOn;
    }


    /**
     * 获取当前语音加密的对象
     *
     * @return
     */
    public static VolEncryptBean getVolEncryptBean() {
        // Reads the instance field, so an instance must exist.
        return sInstance.mVolEncryptBean;
    }

    public void updateVolEncryptBean(VolEncryptBean volEncryptBean) {
        // Replaces the whole bean, then posts it so screens show the new encryption state.
        this.mVolEncryptBean = volEncryptBean;
        /**
         * 通知界面语音加密的状态
         */
        EventBus.getDefault().post(volEncryptBean);
        Tracer.i(TAG, "updateVolEncryptBean volEncryptBean: " + volEncryptBean);
    }

    /**
     * Returns the group request awaiting confirmation, or null when none is pending.
     */
    public String[] getCurEnterGroups() {
        return mCurEnterGroups;
    }
}
