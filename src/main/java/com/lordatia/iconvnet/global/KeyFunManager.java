/*
 * Maps hardware key codes to configurable function codes and runs the matching action when a key
 * fires. updateKeyFun records or overwrites the function for a key. checkKeyFunExist looks the key
 * up and passes the stored KeyFunConst to excuKeyFun, which switches on its function code and
 * calls out to speech, conference, Bluetooth, Wi-Fi, alarm and dispatcher helpers. The private
 * helpers each perform one toggle, call or announcement, and several of them read and write
 * persisted settings through SPSettingsUtils. One lazily created instance is shared through
 * getInstance, so mappings stored through it are seen by every caller of getInstance.
 */
package com.lordatia.iconvnet.global;

import android.app.KeyguardManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;
import android.util.ArrayMap;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.DispatcherActivity;
import com.lordatia.iconvnet.bean.AlarmSwitchStatusChangeBean;
import com.lordatia.iconvnet.controller.account.HelperHolder;
import com.lordatia.iconvnet.controller.account.SipLoginAccountInfo;
import com.lordatia.iconvnet.controller.chat.databases.op.ChatDBOperate;
import com.lordatia.iconvnet.controller.conference.Conference;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.controller.conference.ConversationsHolder;
import com.lordatia.iconvnet.controller.conference.NoscreenKeyHolder;
import com.lordatia.iconvnet.controller.conference.NoscreenKeyManager;
import com.lordatia.iconvnet.controller.data.FunctionSetManager;
import com.lordatia.iconvnet.controller.data.GroupsHodler;
import com.lordatia.iconvnet.controller.services.autologin.CheckOverdue;
import com.lordatia.iconvnet.database.entity.CompanyMember;
import com.lordatia.iconvnet.duplex.util.SipCallUtil;
import com.lordatia.iconvnet.global.keyreceiver.WifiStateReceiverManager;
import com.lordatia.iconvnet.utils.Utils;
import com.lordatia.iconvnet.utils.sharedpreference.SPGroup;
import com.lordatia.iconvnet.utils.sharedpreference.SPSettingsUtils;
import com.zenbeza.controller.media.JNIMediaManager;
import com.zenbeza.controller.media.MediaOp;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.fenvavia.ngn.media.NgnMediaType;

/**
 * 按键功能管理器
 */

public class KeyFunManager {

    private static final String TAG = "KeyFunManager";

    /**
     * Key code to its KeyFunConst entry. When a key is reassigned, its entry is reused and changed
     * in place, and nothing in this class removes entries.
     */
    private Map<String, KeyFunConst> mKeyFunMap;

    private static KeyFunManager sInstance;

    /**
     * Creates the shared instance on the first call and returns that same instance afterwards. The
     * constructor is public, so an instance built directly keeps its own separate map.
     */
    public static KeyFunManager getInstance(){
        if(sInstance == null){
            sInstance = new KeyFunManager();
        }
        return sInstance;
    }

    public KeyFunManager() {
        // android.util.ArrayMap exists only from API 19 (KitKat), so older devices fall back to
        // HashMap with the same get/put behaviour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mKeyFunMap = new ArrayMap<String, KeyFunConst>();
        } else {
            mKeyFunMap = new HashMap<String, KeyFunConst>();
        }
    }

    /**
     * An existing entry has its fun field overwritten in place; otherwise a new KeyFunConst is
     * created. The lookup and the field change happen outside the lock, and only the put is
     * synchronized on the map. For example, assigning key "F1" to 2 and then to 5 leaves one entry
     * whose fun is 5.
     */
    public void updateKeyFun(String key_code, int function_code) {
        KeyFunConst old_key_fun = mKeyFunMap.get(key_code);
        if (old_key_fun == null) {
            old_key_fun = new KeyFunConst(key_code, function_code);
        } else {
            old_key_fun.fun = function_code;
        }

        synchronized (mKeyFunMap) {
            mKeyFunMap.put(key_code, old_key_fun);
        }
    }

    /**
     * Returns false when the key has no mapping. Otherwise it returns the result of running the
     * key's function, which is false only when the stored function code matches no case in
     * excuKeyFun.
     */
    public boolean checkKeyFunExist(String key_code) {
        KeyFunConst old_key_fun = mKeyFunMap.get(key_code);
        if (old_key_fun != null) {
            return excuKeyFun(old_key_fun);
        }
        return false;
    }

    /**
     * Every listed case yields true, whether it returns directly or breaks to the final return.
     * This includes codes whose case does nothing (8, 12, 13, 15, 16) and FUN_DEFAULT, which only
     * logs a warning. Only an unlisted code reaches default and yields false, so the caller can
     * treat that key as unhandled.
     */
    private boolean excuKeyFun(KeyFunConst old_key_fun) {
        Context context = BaseApplication.getContext();
        Tracer.i(TAG, "excuKeyFun fun: " + old_key_fun.fun);
        switch (old_key_fun.fun) {
            case KeyFunConst.FUN_PATROL:
                // 巡更
                Utils.wakeUpScreen(BaseApplication.getContext());
                SpeechMgr.getInstance(context).speakText(context.getString(R.string.key_fun_patrol_please));
                return true;
            case KeyFunConst.FUN_SOS:
                // 一键求救
                HelperHolder.sendSOS(ConferencesHolder.getActivedConferenceID());
                return true;
            case KeyFunConst.FUN_CALLLOG:
                // 播放历史告警记录
                NoscreenKeyHolder.getInstance(context).playHistory();
                return true;
            case KeyFunConst.FUN_SINGLE_CALL:
                // 哑屏模式，按键切换聊天模式(对讲机、多群组)
                if (ConversationsHolder.isOnConversation()) {
                    MediaOp.hangup();
                }
                {
                    // The returned instance is discarded; getInstance is still called with the
                    // application context before the static changeChatMode call.
                    NoscreenKeyManager.getInstance(BaseApplication.getContext());
                    NoscreenKeyManager.changeChatMode();
                }

                break;
            case KeyFunConst.FUN_PLAY_USERINFO:
                // [功能]哑屏模式，播放群组、用户名称
                playUserGroupName();
                return true;
            case KeyFunConst.FUN_PLAY_BATTERY:
                // 哑屏模式，播放电池电量
                NoscreenKeyHolder.getInstance(context).playPowerLevel();
                return true;
            case KeyFunConst.FUN_PLAY_VERSION:
                // 哑屏模式，播放程序版本
                NoscreenKeyHolder.getInstance(context).playAppVersion();
                return true;
            case 8:
                // Wifi开关
                break;
            case KeyFunConst.FUN_OPEN_WIFI:
                // Wifi开关
                WifiStateReceiverManager.getInstance().changeWifiEnable();
                break;
            case KeyFunConst.FUN_OPEN_BLUETOOTH:
                // 蓝牙模式
                changeBluetoothState();
                return true;
            case KeyFunConst.FUN_SCAN:
                // 多群组扫描模式切换
                dealScanGroups();
                return true;
            case 12:
                // 哑屏模式，播放GPS信号强度（未实现）
                break;
            case 13:
                // 哑屏模式，播放手机信号强度（未实现）
                break;
            case KeyFunConst.FUN_REPLAY_BROADCAST:
                // 哑屏模式，播放最近一条最新的全员播报
                String msg = ChatDBOperate.getInstance().getLatestBroadcastMsg();
                SpeechMgr.getInstance(context).speakText(msg);
                break;
            case 15:
                // 切换通信模式（job模式/广播模式）
                break;
            case 16:
                // 切换码率
                break;
            case 17:
                // 播放账号过期日期提醒
                SpeechMgr.getInstance(context).speakText(String.format(Locale.US, context.getString(R.string.str_account_expired_warning_msg), CheckOverdue.sValidDay));
                break;
            case KeyFunConst.FUN_CHANGE_GROUP_UP:
                // 下一群组
                NoscreenKeyHolder.getInstance(context).changeGroupByNoPolarity(context, true);
                return true;
            case KeyFunConst.FUN_CHANGE_GROUP_DOWN:
                // 上一群组，播放群组名
                NoscreenKeyHolder.getInstance(context).changeGroupByNoPolarity(context, false);
                return true;
            case KeyFunConst.FUN_CHANGE_PIC_REPORT:
                // 呼叫调度中心集群
                DispatcherActivity.launchActivity(context, 1);
                return true;
            case KeyFunConst.FUN_CHANGE_VID_REPORT:
                // 呼叫调度中心单呼
                DispatcherActivity.launchActivity(context, 2);
                return true;
            case KeyFunConst.FUN_CHANGE_VID_RETURN:
                // Unlike the two launchActivity cases above, this starts the dispatcher call
                // directly with audio and video, without opening an activity.
                SipCallUtil.callDispatcher(null, NgnMediaType.AudioVideo);
                return true;
            case KeyFunConst.FUN_MANDOWN_SWITCH:
                dealManDownSwitch();
                return true;
            case KeyFunConst.FUN_STATIC_ALARM_SWITCH:
                dealStaticAlarmSwitch();
                return true;
            case KeyFunConst.FUN_UNLOCK_BRIGHT_SCREEN:
                dealUnlockBrightScreen();
                return true;
            case KeyFunConst.FUN_DEFAULT:
                // 未设置按键功能
                Tracer.w(TAG, "Not set any function...  Please set key function");
                return true;
            default:
                return false;
        }
        return true;
    }

    /**
     * 播放当前群组名及用户昵称
     */
    private void playUserGroupName() {
        Context context = BaseApplication.getContext();
        Conference conference = ConferencesHolder.getActivedConference();
        // Nothing is spoken when there is no active conference, or while that conference is
        // talking or listening.
        if (conference == null || conference.isOnTalk() || conference.isOnListen()) return;
        CompanyMember member = GroupsHodler.getCompanyMember(SipLoginAccountInfo.getUinNum());
        // A missing member record gives an empty nickname, so only the group name and the
        // separator are spoken.
        String nick = member == null ? "" : member.getUserName();
        // When a conference exists but has no group attached yet, the data-initialising prompt is
        // spoken instead.
        if (conference == null || conference.group == null) {
            SpeechMgr.getInstance(context).speakText(context.getString(R.string.voice_ptt_data_initing));
            return;
        }
        // 播放当前组名字、昵称
        String groupName = conference.group.getGroupName();
        // An empty group name ends the method silently, even when a nickname is available.
        if (StringUtil.emptyString(groupName)) return;
        // The group name and nickname are joined with a comma, spaces and a second comma. For
        // example, group "A1" and nick "N" become "A1,        ,N".
        groupName = groupName + ",        ," + nick;
        SpeechMgr.getInstance(context).speakText(groupName);
    }

    /**
     * 变更蓝牙状态
     */
    private void changeBluetoothState() {
        Context context = BaseApplication.getContext();
        BluetoothAdapter bluetoothAdapter;
        // BluetoothManager arrived in API 18, so earlier releases get the adapter from
        // BluetoothAdapter.getDefaultAdapter().
        if (Build.VERSION.SDK_INT < 18) {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        } else {
            BluetoothManager bluetoothManager = (BluetoothManager) BaseApplication.getContext().getSystemService(Context.BLUETOOTH_SERVICE);
            if (null != bluetoothManager) {
                bluetoothAdapter = bluetoothManager.getAdapter();
            } else {
                bluetoothAdapter = null;
            }
        }
        // The adapter's current state sets the direction: enabled turns it off and disabled turns
        // it on. The prompt is spoken before the disable or enable request is made. A null
        // adapter, from a missing manager or missing Bluetooth, is only logged.
        if (bluetoothAdapter != null) {
            if (bluetoothAdapter.isEnabled()) {
                Tracer.i(TAG, "蓝牙已打开，准备关闭蓝牙。");
                SpeechMgr.getInstance(context).speakLoopText(context.getString(R.string.str_close_bluetooth));
                bluetoothAdapter.disable();
            } else {
                Tracer.i(TAG, "蓝牙已关闭，准备打开蓝牙。");
                SpeechMgr.getInstance(context).speakLoopText(context.getString(R.string.str_open_bluetooth));
                bluetoothAdapter.enable();
            }
        } else {
            Tracer.i(TAG, "获取蓝牙服务失败，请查看是否有蓝牙权限。");
        }
    }

    /**
     * 切换多群组扫描模式，仅在网络在线且空闲时允许
     */
    private void dealScanGroups() {
        Context context = BaseApplication.getContext();
        // The checks run in this order: network and media socket connected, then idle (no
        // conversation and no talk or listen on the active conference), then group-monitor
        // permission. Failing any of them leaves the scan flag unchanged, and only the permission
        // failure is announced.
        if ((!ConnectionMonitor.isNetWorkConnected()) || !JNIMediaManager.mIsSocketConnected) {
            Tracer.i(TAG, "网络不可用或者离线。");
            return;
        }
        Conference conference = ConferencesHolder.getActivedConference();
        if (ConversationsHolder.isOnConversation() || (conference != null && (conference.isOnTalk() || conference.isOnListen()))) {
            Tracer.i(TAG, "非空闲状态，不允许切换扫描模式。");
            return;
        } else {
            if (!FunctionSetManager.canGroupMonitor()) {
                Tracer.i(TAG, "无多群组监听权限。");
                SpeechMgr.getInstance(context).speakLoopText(context.getString(R.string.str_no_scan_permission));
                return;
            } else {
                // The persisted flag is flipped first and read back below to choose the branch;
                // for example, a stored false becomes true, so the enter branch runs. The flip
                // happens even when confHolder turns out to be null, and in that case no mode
                // change follows.
                SPSettingsUtils.saveGroupScan(!SPSettingsUtils.loadGroupScan());
                ConferencesHolder confHolder = ConferencesHolder.getInstance(BaseApplication.getContext());
                if (ModelManager.isNoscreen()) {
                    //哑屏模式：切换扫描模式并语音提示
                    if (confHolder != null) {
                        if (SPSettingsUtils.loadGroupScan()) {
                            Tracer.i(TAG, "进入群组扫描模式。");
                            SpeechMgr.getInstance(context).speakLoopText(context.getString(R.string.str_enter_group_scan));
                            confHolder.enterScanMode();
                        } else {
                            Tracer.i(TAG, "退出群组扫描模式。");
                            SpeechMgr.getInstance(context).speakLoopText(context.getString(R.string.str_exit_group_scan));
                            SPGroup.saveClickListenGroups(null);
                            confHolder.exitScanMode();
                        }
                    }
                } else {
                    //全屏模式：开启时恢复上次监听的群组
                    if (confHolder != null) {
                        // In full-screen mode, enabling only copies the last listened groups into
                        // the click-listen list and does not call enterScanMode. Disabling clears
                        // the list and exits scan mode, as in no-screen mode.
                        if (SPSettingsUtils.loadGroupScan()) {
                            SPGroup.saveClickListenGroups(SPGroup.loadLastListenGroups());
                        } else {
                            SPGroup.saveClickListenGroups(null);
                            confHolder.exitScanMode();
                        }
                    }
                }
            }
        }
    }

    /**
     * 人员跌倒告警开关
     */
    private void dealManDownSwitch() {
        Context context = BaseApplication.getContext();
        // The previous value is read once and drives both the saved inverse and the branch. If it
        // was off, the alarm is initialised and the turn-on prompt is spoken; if it was on, the
        // man-down alarm is de-initialised.
        boolean isManDownOpen = SPSettingsUtils.loadManDownSwitchStatus();
        SPSettingsUtils.saveManDownSwitchStatus(!isManDownOpen);
        if (!isManDownOpen) {
            ManDownManager.initial(context);
            SpeechMgr.getInstance(context).speakText(context.getString(R.string.str_turn_on_man_down_alarm));
        } else {
            ManDownManager.deInitManDownAlarm();
            SpeechMgr.getInstance(context).speakText(context.getString(R.string.str_turn_off_man_down_alarm));
        }
        // Listeners receive type 4 with the value reloaded from settings, which is the state just
        // saved.
        EventBus.getDefault().post(new AlarmSwitchStatusChangeBean(4, SPSettingsUtils.loadManDownSwitchStatus()));
    }

    /**
     * 静止告警开关
     */
    private void dealStaticAlarmSwitch() {
        Context context = BaseApplication.getContext();
        // Same toggle pattern as dealManDownSwitch, but on the static-alarm setting. Enabling also
        // goes through ManDownManager.initial, while disabling calls only deInitStaticAlarm.
        boolean isManDownOpen = SPSettingsUtils.loadStaticAlarmSwitchStatus();
        SPSettingsUtils.saveStaticAlarmSwitchStatus(!isManDownOpen);
        if (!isManDownOpen) {
            ManDownManager.initial(context);
            SpeechMgr.getInstance(context).speakText(context.getString(R.string.str_turn_on_static_alarm));
        } else {
            ManDownManager.deInitStaticAlarm();
            SpeechMgr.getInstance(context).speakText(context.getString(R.string.str_turn_off_static_alarm));
        }
        // Posted with type 5 and the newly saved static-alarm state.
        EventBus.getDefault().post(new AlarmSwitchStatusChangeBean(5, SPSettingsUtils.loadStaticAlarmSwitchStatus()));
    }

    /**
     * Asks for unlock and screen-on by broadcasting the com.action.unlockbright action. The work
     * is left to whichever receiver handles that action, and nothing is returned or awaited.
     */
    private void dealUnlockBrightScreen() {
        Tracer.i(TAG, "dealUnlockBrightScreen---------------");
        Intent intent = new Intent();
        intent.addFlags(0x01000000);
        intent.setAction("com.action.unlockbright");
        BaseApplication.getContext().sendBroadcast(intent);
    }


    /**
     * Disables the keyguard through a KeyguardLock, then acquires a wake lock whose
     * ACQUIRE_CAUSES_WAKEUP flag turns the screen on. The wake lock is released at once, so it
     * does not keep the screen on afterwards, and the keyguard lock is not re-enabled here.
     */
    public static void wakeUpAndUnlock(Context context) {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock kl = km.newKeyguardLock("unLock");
        //解锁
        kl.disableKeyguard();
        //获取电源管理器对象
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_DIM_WAKE_LOCK, "bright");
        //点亮屏幕
        if (null != wl) {
            wl.acquire();
            wl.release();
        }

    }
}
