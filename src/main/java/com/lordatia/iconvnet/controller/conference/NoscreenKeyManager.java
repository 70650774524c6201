/*
 * Runs the key-driven calling and device-status logic for a device without a screen. init
 * registers battery and headset receivers once, and must run before the other static methods,
 * because they all use the stored context. The battery receiver turns each change broadcast into a
 * percentage, then drives the LEDs and low-battery speech. Up/down keys step a 1-based
 * friend_index through a cached online-member list, speaking each choice, and startChat calls the
 * chosen member. Every mode-related action restarts a 10-second main-thread timer whose expiry, in
 * person mode outside a conversation, calls changeChatMode.
 */
package com.lordatia.iconvnet.controller.conference;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.session.MediaSession;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.controller.account.SipLoginAccountInfo;
import com.lordatia.iconvnet.controller.data.FunctionSetManager;
import com.lordatia.iconvnet.controller.data.GroupsHodler;
import com.lordatia.iconvnet.controller.data.PlayVoiceManager;
import com.lordatia.iconvnet.controller.seriaport.B04Holder;
import com.lordatia.iconvnet.database.entity.CompanyMember;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.global.GlobalDefine;
import com.lordatia.iconvnet.global.LedManager;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.global.MotoStatusManager;
import com.lordatia.iconvnet.global.SpeechMgr;
import com.lordatia.iconvnet.global.keyreceiver.CL310ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.T192ReceiverManager;
import com.lordatia.iconvnet.utils.audio.HeadsetButtonReceiver;
import com.lordatia.iconvnet.utils.sharedpreference.SPSettingsUtils;
import com.zenbeza.controller.media.JNIMediaManager;
import com.zenbeza.controller.media.MediaOp;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NoscreenKeyManager {
    /**
     * Online members minus the own account, rebuilt by updateOnlineMembers and read by the
     * selection methods and startChat; the rebuild runs under this list's own monitor.
     */
    private static List<CompanyMember> mOnlineMembersList = new ArrayList<>();

    private static final String TAG = "NoscreenKeyManager";

    private static CompanyMember selectMember = null;

    /**
     * Message code for the person-mode inactivity timeout handled by mHandler.
     */
    private static final int Handler_ModeTimeOut = 0X000D;

    /**
     * Message code for re-reading a zero battery value from the sysfs node, handled by mHandler.
     */
    private static final int Handler_Battery_Zero = 0X000E;

    public static CHAT_TYPE chatType = CHAT_TYPE.CROWD;//默认群呼模式

    /**
     * 1-based position in mOnlineMembersList of the last spoken member; 0 means nothing chosen
     * yet, and startChat then calls the first member.
     */
    public static int friend_index = 0;

    public static NoscreenKeyManager instance = null;

    private static Context mContext;

    private static ComponentName mComponentName;

    private static PendingIntent mPendingIntent;

    public static boolean sHeadsetConnected = false;

    public static CHAT_TYPE getCHAT_TYPE(){
        return chatType;
    }

    /**
     * Creates the instance lazily through init; a non-null instance is returned without touching
     * the stored context.
     */
    public static NoscreenKeyManager getInstance(Context context){
        if(instance==null)
            init(context);

        return instance;
    }

    private static AudioManager mAudioManager;

    /*** 控制是否dormant */
    public static volatile boolean mIsDormant = false;

    /**
     * Cleared by checkStatus on the first network failure and never set back to true in this
     * class.
     */
    private volatile static boolean isFirstSpeech = true;

    /**
     * Each call replaces the stored context, but registerBroadcast skips receivers that already
     * exist, so repeated calls do not register twice.
     */
    public static void init(Context context){
        if(instance==null){
            instance = new NoscreenKeyManager();
        }
        mContext = context;
        instance.registerBroadcast();
    }

    /**
     * 电量广播监听者
     */
    private static BatteryBroadcastReceiver mBatteryBroadcastReceiver = null;
    /**
     * 耳机监听者
     */
    private static HeadSetReceiver mHeadSetReceiver = null;

    /**
     * Receivers are registered on the application context so they outlive the passed-in context,
     * and they are kept in static fields so later init calls see them as already set.
     */
    private void registerBroadcast() {
        if (mBatteryBroadcastReceiver == null) {
            mBatteryBroadcastReceiver = new BatteryBroadcastReceiver();
            //电量变化
            IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            // Only change broadcasts arrive here, so getBatteryStatus reads the current state once
            // to set the LEDs correctly at startup.
            mContext.getApplicationContext().registerReceiver(mBatteryBroadcastReceiver, ifilter);

			//开机充电状态
            getBatteryStatus(ifilter);
        }

        if (mHeadSetReceiver == null) {
            mHeadSetReceiver = new HeadSetReceiver();
            //耳机插拔及按键
            IntentFilter filter = new IntentFilter(
                    AudioManager.ACTION_HEADSET_PLUG);
            filter.addAction(Intent.ACTION_MEDIA_BUTTON);
            mContext.getApplicationContext().registerReceiver(mHeadSetReceiver,filter);
        }

        //耳机按键接收组件，适用于有线耳机
        if(null == mAudioManager && null == mComponentName){
            mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            mComponentName = new ComponentName(mContext.getPackageName(),HeadsetButtonReceiver.class.getName());
        }

    }

    private static MediaSession mMediaSession;

    /**
     * Clears only the instance reference; receivers and static state stay, so a later getInstance
     * makes a new instance whose registerBroadcast skips the existing receivers.
     */
    public void deInit() {
        instance = null;
    }

    private void getBatteryStatus(IntentFilter ifilter){
        // Registering a null receiver returns the current sticky battery intent without
        // subscribing to further updates.
        Intent batteryStatus = mContext.registerReceiver(null, ifilter);
        // Are we charging?
        int status = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1) : 0;
        boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING;
        if (isCharging) {
            Tracer.w(TAG, "开机正在充电");
            LedManager.getInstance().chargingLedLight(mContext);
            BaseApplication.isCharging = true;
        } else {
            Tracer.w(TAG, "开机没有充电");
            BaseApplication.isCharging = false;
            LedManager.getInstance().chargingLedClose(mContext);
        }
    }

    /**
     * Computes percentage as level/scale*100 truncated, e.g. level 7 with scale 50 gives 14.
     */
    static class BatteryBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                int batteryPct = (int) ((level / (float) scale) * 100);
                // On old T192 models (not the new T522A) the percentage comes from the sysfs node
                // instead of the broadcast extras.
                if (T192ReceiverManager.isT192Phone() && (!T192ReceiverManager.isNewT522APhone())) {
                    batteryPct = Integer.parseInt(getPowerFromSysPoint());
                    //过滤无效的电量信息
                    if (batFlag == -1 || batFlag == 0 || batteryPct == 0) {
                        Tracer.d(TAG, "非法电量数据 ，batFlag = " + batFlag + ", batteryPct = " + batteryPct);
                        batFlag = batteryPct;
                        return;
                    } else {
                        batFlag = batteryPct;
                    }
                }
                Tracer.w(TAG, "电量: " + batteryPct + " status: " + status);
                // Are we charging?
                boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING;
                // While charging, the low-power flag is cleared and the LED and speech handling
                // below is skipped.
                if (isCharging) {
                    BaseApplication.isCharging = true;
                    sIsLowPower = false;
                    return;//正在充电，不处理低电
                }

                BaseApplication.isCharging = false;
                // 15 percent or less counts as low power; the low-power LED only starts on models
                // that control LEDs this way.
                if (batteryPct <= 15) {
                    sIsLowPower = true;
                    if (ModelManager.isLowPowerControllLed() || ModelManager.isControlLedByWriteNode() || CL310ReceiverManager.isCL310APhone()) {
                        LedManager.getInstance().startLedLowPower();
                    }
                } else {
                    sIsLowPower = false;
                    LedManager.getInstance().stopLedLowPower();//停止慢闪
                    // Above 15 percent, these models show connection state: breathing light when
                    // the media socket is connected, the login-exception light otherwise.
                    if (ModelManager.isControlLedByWriteNode() || CL310ReceiverManager.isCL310APhone()) {//不低电时根据登录状态点灯
                        if (JNIMediaManager.mIsSocketConnected) {
                            LedManager.getInstance().startBreathLight();
                        } else {
                            LedManager.getInstance().startLoginExcLight();
                        }
                    }
                }
                // For this channel, each 5-percent step at or below 20 (20, 15, 10, 5, 0) is
                // spoken once; mSpeechOnce stops repeats when several broadcasts report the same
                // value.
                if ("170.onecomm".equals(GlobalDefine.getChannel())) {
                    if (batteryPct <= 20 && batteryPct % 5 == 0) {
                        Tracer.d(TAG, "One comm mechine is low power!");
                        if (mSpeechOnce != batteryPct) {
                            mSpeechOnce = batteryPct;
                            NoscreenKeyHolder.getInstance(mContext).playPowerLevel();
                        }
                    }
                } else {
                    // Elsewhere the warning is spoken once at 15 percent or less, then isSpeak
                    // stays false until a reading above 50 re-arms it; e.g. 15 speaks, 14 to 50
                    // stay silent, 51 re-arms.
                    if (batteryPct <= 15 && isSpeak) {
                        //T192旧机型电量为0时稍后重新读取
                        if (T192ReceiverManager.isT192Phone() && (!T192ReceiverManager.isNewT522APhone()) && (batteryPct == 0)) {
                            mHandler.sendEmptyMessageDelayed(Handler_Battery_Zero, 200);
                        } else {
                            SpeechMgr.getInstance(mContext).speakPowerLevelText(mContext.getString(R.string.voice_battery_need_charge));
                            isSpeak = false;
                        }
                    } else {
                        if(batteryPct > 50) {
                            isSpeak = true;
                        }
                    }
                }
            }
        }

    }
    /**
     * Previous sysfs battery reading used by the filter above; -1 before any reading.
     */
    public static int batFlag = -1;

    /**
     * Whether the low-battery warning may still be spoken; also cleared by the zero-retry handler
     * after it speaks.
     */
    private static volatile boolean isSpeak = true;
    public static boolean sIsLowPower = false;

    /**
     * Last percentage spoken on the 170.onecomm channel; -1 means none yet.
     */
    private static int mSpeechOnce = -1;//同一电量只播报一次

    /**
     * The headset plug intent carries a "state" extra: 0 is removal, 1 is insertion; any other
     * value is only logged.
     */
    class HeadSetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(AudioManager.ACTION_HEADSET_PLUG)) {
                int state = intent.getIntExtra("state", -1);
                switch (state) {
                    case 0:
                    case 1:
                        Tracer.e(TAG, state == 0 ? "拔出耳机" : "插入耳机");
                        // On models that need it, prompt tones are re-sent to the native layer on
                        // both insertion and removal.
                        if (ModelManager.isNeedClosePromptTone()) {
                            MediaOp.setAllToneToJni();
                        }
                        if (state == 0) {//拔出情况
                            // Models with their own speech stream mode skip this routing.
                            // Otherwise the saved stream type is restored only when no headset was
                            // flagged as connected and the saved type is not 1, and type 0 is set
                            // in all other cases; after a normal insertion the flag is true, so
                            // removal sets 0.
                            if (!ModelManager.setSpeechStreamMode()) {
                                if (!sHeadsetConnected && SPSettingsUtils.loadMotoStreamType() != 1) {
                                    sHeadsetConnected = false;
                                    MotoStatusManager.getInstance(context).updateStatus(SPSettingsUtils.loadMotoStreamType()); //还原到之前的模式
                                } else {
                                    sHeadsetConnected = false;

                                    MotoStatusManager.getInstance(context).updateStatus(0);
                                }
                            }
                            // Removal drops the media-button receiver that insertion registers
                            // below, so wired-headset keys are only routed while a headset is in.
                            mAudioManager.unregisterMediaButtonEventReceiver(mComponentName);
                        } else if (state == 1) {//插入情况
                            sHeadsetConnected = true;
                            //耳机插入，设置事件接收者，接收数据
                            mAudioManager.registerMediaButtonEventReceiver(mComponentName);

                            if (!ModelManager.setSpeechStreamMode()) {
                                MotoStatusManager.getInstance(context).updateStatus(1);
                            }
                        }

                        //Bluetooth 机型
                        if(ModelManager.supportB04()){
                            Tracer.d(TAG, "耳机操作，state = " + state);
                            if(state == 0){
                                B04Holder.deInit();
                            } else {
                                if(mContext != null) {
                                    B04Holder.init(mContext);
                                }
                            }
                        }
                        break;
                    default:
                        Tracer.d(TAG, "未知状态");
                        break;
                }
            } else if(intent.getAction().equals(Intent.ACTION_MEDIA_BUTTON)){
                Tracer.d(TAG, "接收到有线蓝牙耳机的按键事件");
            }

        }
    }


    /**
     * 在群呼和单呼模式之间切换
     */
    public static void changeChatMode() {
        // The timeout restarts before any check, so even a refused switch pushes the automatic
        // switch-back another 10 seconds out.
        personModeTimeOut();
        if (!checkStatus(mContext)) {
            return;
        }
        // Leaving crowd mode is refused when the backend disallows single calls or an SOS is
        // active; otherwise the prompt plays, the selection is reset to 0 and the member list is
        // refreshed for the keys that follow.
        if (chatType == CHAT_TYPE.CROWD) {
            //正在群呼切换为单呼
            if (!FunctionSetManager.canSingleCall()) {
                Tracer.w(TAG, "后台设置不允许单呼。");
                return;
            }
            if (JNIMediaManager.mIsSosStatus) {
                Tracer.d(TAG, "changeChatMode 当前正在SOS，不允许切换到单呼模式。");
                return;
            }

            Tracer.e(TAG, "切换成单聊模式");
            PlayVoiceManager.playChangeChatMode(mContext, NoscreenKeyManager.CHAT_TYPE.PERSON);
            //界面处理
            friend_index = 0;
            updateOnlineMembers();

        } else {
            // The other branch marks all halls dead, hangs up any active conversation and, on
            // encoder models, re-selects the group for the current knob position.
            Tracer.e(TAG, "切换成群聊模式");
            PlayVoiceManager.playChangeChatMode(mContext, NoscreenKeyManager.CHAT_TYPE.CROWD);

            BaseApplication.getInstance().setHallAllDead();
            if (ConversationsHolder.isOnConversation()) {
                MediaOp.hangup();
            }
            if (ModelManager.changeGroupByEncoder()) {
                NoscreenKeyHolder.getInstance(mContext).changeKnobGroup(NoscreenKeyHolder.mFrequencyNum);
            }
        }
    }

    /**
     * Copies the current online members, skips null entries, and removes only the first entry
     * whose uid as a string equals the own uin.
     */
    public static void updateOnlineMembers() {
        Tracer.w("ctTest", "update");
        synchronized (mOnlineMembersList) {
            mOnlineMembersList.clear();
            mOnlineMembersList.addAll(GroupsHodler.getAllOnlineMembers());
            CompanyMember removeMember = null;
            for (CompanyMember obday : mOnlineMembersList) {
                if (obday == null) {
                    continue;
                }
                String sid = "" + obday.getUid();
                if (SipLoginAccountInfo.getUin().equals(sid)) {
                    removeMember = obday;
                    break;
                }
            }

            if (removeMember != null) {
                Tracer.d(TAG, "移除自己，name: " + removeMember.getUserName() + " uid: " + removeMember.getUid()
                        + " size: " + GroupsHodler.getAllOnlineMembers().size());
                mOnlineMembersList.remove(removeMember);
            }
        }
    }

    /**
     * Wraps forward: an index at or past the end resets to 0 before the increment; e.g. with 3
     * members, index 3 becomes 1, and index 0 becomes 1.
     */
    public static void selectMemberUp() {
        personModeTimeOut();
        if (!checkStatus(mContext)) {
            return;
        }
        if (ConversationsHolder.isOnConversation()) {
            return;
        }
        if (mOnlineMembersList.size() == 0) {
            SpeechMgr.getInstance(mContext).speakPowerLevelText(mContext.getString(R.string.tip_no_online_members));
            return;
        }
        if (friend_index >= mOnlineMembersList.size()) {
            friend_index = 0;
        }
        friend_index += 1;
        try {
            // Exceptions from list access or formatting are caught and printed, so a bad key press
            // only logs.
            selectMember = mOnlineMembersList.get(friend_index - 1);
            String _speechString = selectMember.getUserName();
            // The ";" is appended to the resource pattern before formatting, so the spoken text is
            // the formatted index prompt, then ";", then the member name.
            String mIndexString = String.format(Locale.US, mContext.getString(R.string.change_select_members) + ";", friend_index);
            mIndexString += _speechString;
            SpeechMgr.getInstance(mContext).speakPowerLevelText(mIndexString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps backward: the index is decremented and anything below 1 jumps to the last member; e.g.
     * with 3 members, 1 or 0 becomes 3.
     */
    public static void selectMemberDwon() {
        personModeTimeOut();
        if (!checkStatus(mContext)) {
            return;
        }
        if (ConversationsHolder.isOnConversation()) {
            return;
        }
        if (mOnlineMembersList.size() == 0) {
            SpeechMgr.getInstance(mContext).speakPowerLevelText(mContext.getString(R.string.tip_no_online_members));
            return;
        }
        friend_index -= 1;
        if (friend_index < 1) {
            friend_index = mOnlineMembersList.size();
        }

        try {
            selectMember = mOnlineMembersList.get(friend_index - 1);
            String _speechString = selectMember.getUserName();
            String mIndexString = String.format(Locale.US, mContext.getString(R.string.change_select_members) + ";", friend_index);
            mIndexString += _speechString;
            SpeechMgr.getInstance(mContext).speakPowerLevelText(mIndexString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true for every input, so checkStatus in practice checks only the network.
     */
    private static boolean checkSimCardState(Context context) {
        return true;
	}

    /**
     * 单呼前检查SIM卡和网络状态
     */
    private static boolean checkStatus(Context context) {
        // Used by the mode switch and selection methods; a false result makes them return without
        // speaking anything.
        if (!checkSimCardState(context)) {//检查SIM卡
            return false;
        }
        if (!StringUtil.isNetworkAvailable(context)) {//检查网络
            if (isFirstSpeech) {
                isFirstSpeech = false;
            }
            return false;
        }
        return true;
    }

    /**
     * Does nothing in crowd mode. With no cached members it calls changeChatMode instead of
     * calling anyone.
     */
    public static void startChat() {
        personModeTimeOut();
        if (chatType == CHAT_TYPE.CROWD) {
            return;
        }
        if (mOnlineMembersList == null || mOnlineMembersList.size() <= 0) {
            //没有在线成员，切回群呼
            Tracer.w(TAG, "startChat 单呼失败，找不到单呼成员。");
            changeChatMode();
            return;
        }

        CompanyMember tempMember = null;
        // Index 0 means no member was stepped to since entering person mode, so the first cached
        // member is called.
        if (friend_index == 0) {
            tempMember = mOnlineMembersList.get(0);
        } else if (friend_index - 1 >= mOnlineMembersList.size()) {
            //所选成员已不在在线列表中，播报离线
            SpeechMgr.getInstance(mContext).speakText(selectMember.getUserName() +
                    mContext.getResources().getString(R.string.voice_member_is_offline));
            return;
        } else {
            // The list may have been rebuilt since selection, so the uid at the selected position
            // is compared with selectMember; on a mismatch, the name at that position is spoken
            // with the offline text and no call is made.
            tempMember = mOnlineMembersList.get(friend_index - 1);
            //在线人员当中对应位置不是所选成员，则代表该成员已经离线。
            if (tempMember.getUid() != selectMember.getUid()) {
                SpeechMgr.getInstance(mContext).speakText(tempMember.getUserName() +
                        mContext.getResources().getString(R.string.voice_member_is_offline));
                return;
            }
        }
        // Calls to the own uid are refused with only a log entry; otherwise the target is spoken
        // and the call is made with the own uin and the target uid as strings.
        if (SipLoginAccountInfo.getUinNum() == tempMember.getUid()) {
            Tracer.e(TAG, "startChat,对不起，不能呼叫自己。uid: " + tempMember.getUid() + " name: " + tempMember.getUserName());
        } else {
            Tracer.w(TAG, "startChat 开始呼叫，成员为：" + tempMember.getUserName() + " uid: " + tempMember.getUid());
            SpeechMgr.getInstance(mContext).speakText(mContext.getString(R.string.tip_call) + tempMember.getUserName());
            ConversationsHolder.makeCall(mContext, 5, SipLoginAccountInfo.getUin(), tempMember.getUid() + "");
        }


    }


    /**
     * During a conversation this hangs up instead of selecting. isUp jumps to the first member and
     * isDwon to the last; if both are set, isDwon wins.
     */
    public static void selectMember(boolean isUp, boolean isDwon) {
        personModeTimeOut();
        if (!checkStatus(mContext)) {
            return;
        }
        if (ConversationsHolder.isOnConversation()) {
            //exit conversation
            MediaOp.hangup();
            return;
        }
        if (mOnlineMembersList.size() == 0) {
            SpeechMgr.getInstance(mContext).speakPowerLevelText(mContext.getString(R.string.tip_no_online_members));
            return;
        }

        if (friend_index >= mOnlineMembersList.size()) {
            friend_index = 0;
        }

        if (isUp) {
            friend_index = 1;
        }

        if (isDwon) {
            friend_index = mOnlineMembersList.size();
        }

        try {
            selectMember = mOnlineMembersList.get(friend_index - 1);
            String _speechString = selectMember.getUserName();
            String mIndexString = String.format(Locale.US, mContext.getString(R.string.change_select_members) + ";", friend_index);
            mIndexString += _speechString;
            SpeechMgr.getInstance(mContext).speakPowerLevelText(mIndexString);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Removing before sending keeps at most one pending timeout, which fires 10 * 1000 = 10000 ms
     * after the latest key action.
     */
    public static void personModeTimeOut() {
        StringUtil.removeHandlerMsg(mHandler, Handler_ModeTimeOut);
        StringUtil.sendEmptyMessageDelay(mHandler, Handler_ModeTimeOut, 10 * 1000);
    }

    /**
     * Bound to the main looper, so the timeout and the battery retries run on the main thread.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Handler_ModeTimeOut:
                    // The timeout is ignored in crowd mode or during a conversation; otherwise
                    // changeChatMode runs and takes its branch for non-crowd mode.
                    if (chatType == CHAT_TYPE.CROWD) {
                        Tracer.i(TAG, "chatType = CHAT_TYPE.CROWD");
                        return;
                    }
                    if (ConversationsHolder.isOnConversation()) {
                        Tracer.i(TAG, "p2p onConversation");
                        return;
                    }

                    changeChatMode();
                    break;
                // Schedules the next retry in 2*60*1000 = 120000 ms before parsing. A nonzero
                // reading speaks the low-level text if it is 15 or less and then cancels that
                // retry; a zero reading leaves it queued, so the node is polled every two minutes
                // until it reports a value.
                case Handler_Battery_Zero:
                    String power = getPowerFromSysPoint();
                    Tracer.e(TAG, "battery :" + power);
                    mHandler.sendEmptyMessageDelayed(Handler_Battery_Zero, 2*60*1000);
                    if(Integer.parseInt(power) != 0 && mHandler.hasMessages(Handler_Battery_Zero)){
                        if(Integer.parseInt(power) <= 15){
                            //get battery level info
                            String resources = mContext.getResources().getString(R.string.voice_battery_low_percentage);
                            String speech = String.format(resources, Integer.parseInt(power));
                            SpeechMgr.getInstance(mContext).speakPowerLevelText(speech);
                            isSpeak = false;
                        }
                        mHandler.removeMessages(Handler_Battery_Zero);
                    }
                    break;
            }
        }
    };

    /**
     * Returns the first line of the node, an empty string on an IOException, or null if the file
     * has no line; callers pass the result straight to Integer.parseInt.
     */
    public static String getPowerFromSysPoint() {
        String power = "";
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader("/sys/class/led/bat_percent"));
            String dataStr = br.readLine();
            power = dataStr;
        } catch (IOException e) {
            e.printStackTrace();
            Tracer.d(TAG, "getPowerFromSysPoint error :" + e.getMessage());
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        Tracer.d(TAG, "getPowerFromSysPoint success, power:" + power);
        return power;
    }

    /**
     * PERSON is the single-member call mode driven by the selection keys; CROWD is the default
     * group mode.
     */
    public static enum CHAT_TYPE {
        PERSON,//单聊
        CROWD//群聊
    }
}
