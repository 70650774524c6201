/*
 * Turns hardware key broadcasts (PTT, F1–F3, SOS, OK, left, right, back, knob) into push-to-talk,
 * hangup, chat-mode switching, group or member selection, spoken announcements, SOS alarms and
 * screen launches. onReceive runs the base class handling first and then switches on the intent
 * action, so one action picks one case. Within most cases, Build.MODEL checks such as isT310 or
 * isSJ1Phone pick what the key does. The cases share global state: NoscreenKeyManager.chatType
 * (CROWD or PERSON), BaseCompatActivity.sLock, the SJ1 work mode and KeyFunManager key
 * customizations, which stop the default action when a key has one.
 */
package com.lordatia.iconvnet.global.keyreceiver;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.BaseCompatActivity;
import com.lordatia.iconvnet.activity.GroupMembersActivity;
import com.lordatia.iconvnet.activity.GroupsActivity;
import com.lordatia.iconvnet.activity.NearestCallLogActivity;
import com.lordatia.iconvnet.activity.SettingsActivity;
import com.lordatia.iconvnet.bean.KeyLockBean;
import com.lordatia.iconvnet.controller.account.HelperHolder;
import com.lordatia.iconvnet.controller.conference.Conference;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.controller.conference.ConversationsHolder;
import com.lordatia.iconvnet.controller.conference.NoscreenKeyHolder;
import com.lordatia.iconvnet.controller.conference.NoscreenKeyManager;
import com.lordatia.iconvnet.controller.data.RemoteCtrlManager;
import com.lordatia.iconvnet.controller.services.autologin.CheckOverdue;
import com.lordatia.iconvnet.global.KeyFunManager;
import com.lordatia.iconvnet.global.ShortcutManager;
import com.lordatia.iconvnet.global.SpeechMgr;
import com.lordatia.iconvnet.tetra.sj.SJWorkModeManager;
import com.lordatia.iconvnet.utils.ToastUtils;
import com.zenbeza.controller.media.MediaOp;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.util.Locale;

/**
 * Singleton broadcast receiver whose onReceive holds all the key routing; getInstance hands out
 * the one shared object.
 */
public class GlobalReceiverManager extends BaseReceiverManager {

    private final static String TAG = "GlobalReceiverManager";
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static GlobalReceiverManager sInstance;

    // PTT
    public static final String ACTION_PTT_DOWN = "android.intent.action.PTT.down";
    /**
     * In onReceive each family's down action shares one case and each up action shares another, so
     * any down starts talking and any up stops it.
     */
    public static final String ACTION_PTT_UP = "android.intent.action.PTT.up";
    public static final String ACTION_PTT_LONGPRESS = "android.intent.action.PTT.longpress";

    // LEX PTT
    public static final String ACTION_MOTO_LEX_PTT_DOWN = "com.motorolasolutions.intent.action.ACTION_PTT_BUTTON_DOWN";
    public static final String ACTION_MOTO_LEX_PTT_UP = "com.motorolasolutions.intent.action.ACTION_PTT_BUTTON_UP";

    // MOTO_LEX755 PTT
    public static final String ACTION_MOTO_LEX755_PTT_DOWN = "android.intent.action.ACTION_PTT_BUTTON_DOWN";
    public static final String ACTION_MOTO_LEX755_PTT_UP = "android.intent.action.ACTION_PTT_BUTTON_UP";

    //三键
    public static final String ACTION_F1_DOWN = "com.android.extKey.one.down";
    public static final String ACTION_F1_UP = "com.android.extKey.one.up";
    //三键长按相关
    public static final String ACTION_F1_LONGPRESS = "com.android.extKey.one.longpress";
    /**
     * onReceive reacts only to the long and short press actions of F1–F3; down and up broadcasts
     * for these keys match no case and do nothing here.
     */
    public static final String ACTION_F1_SHORTPRESS = "com.android.extKey.one.shortpress";

    public static final String ACTION_F2_DOWN = "com.android.extKey.two.down";
    public static final String ACTION_F2_UP = "com.android.extKey.two.up";
    //三键长按相关
    public static final String ACTION_F2_LONGPRESS = "com.android.extKey.two.longpress";
    public static final String ACTION_F2_SHORTPRESS = "com.android.extKey.two.shortpress";

    public static final String ACTION_F3_DOWN = "com.android.extKey.three.down";
    public static final String ACTION_F3_UP = "com.android.extKey.three.up";
    //三键长按相关
    public static final String ACTION_F3_LONGPRESS = "com.android.extKey.three.longpress";
    public static final String ACTION_F3_SHORTPRESS = "com.android.extKey.three.shortpress";

    //SOS键
    public static final String ACTION_SOS_DOWN = "android.intent.action.SOS.down";
    public static final String ACTION_SOS_UP = "android.intent.action.SOS.up";
    public static final String ACTION_SOS_LONGPRESS = "android.intent.action.SOS.longpress";
    /**
     * ACTION_DM_SOS shares the long-press case, so that broadcast raises an SOS just like a long
     * SOS press.
     */
    public static final String ACTION_SOS_SHORTPRESS = "android.intent.action.SOS.shortpress";

    //D1 PTT
    public static final String ACTION_D1_PTT_DOWN = "com.android.common.PTT.down";
    public static final String ACTION_D1_PTT_UP = "com.android.common.PTT.up";

    public static final String ACTION_OK_DOWN = "android.intent.action.ok.down";
    public static final String ACTION_OK_UP = "android.intent.action.ok.down";
    public static final String ACTION_OK_LONGPRESS = "android.intent.action.ok.longpress";
    /**
     * For the OK key only the long and short press actions are handled, and only on isSJ1Phone
     * does a long press do anything.
     */
    public static final String ACTION_OK_SHORTPRESS = "android.intent.action.ok.shortpress";

    public static final String ACTION_LEFT_DOWN = "android.intent.action.left.down";
    public static final String ACTION_LEFT_UP = "android.intent.action.left.up";
    public static final String ACTION_LEFT_LONGPRESS = "android.intent.action.left.longpress";
    public static final String ACTION_LEFT_SHORTPRESS = "android.intent.action.left.shortpress";

    public static final String ACTION_RIGHT_DOWN = "android.intent.action.right.down";
    public static final String ACTION_RIGHT_UP = "android.intent.action.right.up";
    public static final String ACTION_RIGHT_LONGPRESS = "android.intent.action.right.longpress";
    public static final String ACTION_RIGHT_SHORTPRESS = "android.intent.action.right.shortpress";

    public static final String ACTION_BACK_DOWN = "android.intent.action.back.down";
    public static final String ACTION_BACK_UP = "android.intent.action.back.up";
    public static final String ACTION_BACK_LONGPRESS = "android.intent.action.back.longpress";
    /**
     * The left, right and back handlers below return early in SJ1 Zhongji mode and also respect
     * the key lock in BaseCompatActivity.sLock.
     */
    public static final String ACTION_BACK_SHORTPRESS = "android.intent.action.back.shortpress";

    //通道增加，减少
    public static final String ACTION_CHANNEL_ADD = "com.android.knob.add";
    /**
     * The knob steps to the next or previous group, but only while chatType is CROWD.
     */
    public static final String ACTION_CHANNEL_SUB = "com.android.knob.sub";

    //切换组
    public static final String ACTION_CHANGE_GROUP = "com.dfl.knob";
    /**
     * Extra names read by the ACTION_CHANGE_GROUP case: the frequency number is tried first and
     * the key code is the fallback.
     */
    private static String mFrequenceNum = "frequencyNum";
    private static String mKeyCode = "keycode";

    //屏幕状态改变广播
    public static final String ACTION_SCREEN_CHANGE = "com.action.screen.status.change";

    //SOS键
    public static final String ACTION_DM_SOS = "com.android.PTT.SOS_DOWN";

    //PTT
    public static final String ACTION_D2_PTT_DOWN = "com.android.PTT.ACTION_DOWN";
    public static final String ACTION_D2_PTT_UP = "com.android.PTT.ACTION_UP";

    // 开关广播
    public static final String GPS_ENABLE = "com.action.gps.enable";
    public static final String INSTALL_ENABLE = "com.action.install.enable";
    public static final String INSTALL_UNKNOW_ENABLE = "com.action.installUnknow.enable";
    public static final String WLAN_HOTSPOT_ENABLE = "com.action.wlanHotspot.enable";
    public static final String WIFI_ENABLE = "com.action.wifi.enable";

    //GPS开启闭开关
    public static final String GPS_SETTING_SWITCH_OFF = "com.dfl.gps.turnOff";
    public static final String GPS_SETTING_SWITCH_ON = "com.dfl.gps.turnOn";

    /**
     * The first model is compared case-sensitively and the other two ignoring case. A device can
     * pass more than one of these checks: the second and third models here also pass isPM1Phone.
     */
    public static boolean isM20EM30() {
        return "M20-EM30".equals(Build.MODEL)
                || "M20-PM1".equalsIgnoreCase(Build.MODEL)
                || "T640A".equalsIgnoreCase(Build.MODEL);
    }

    public static boolean isPM1Phone() {
        return "M20-PM1".equalsIgnoreCase(Build.MODEL)
                || isM21PM1Phone()
                || "T640A".equalsIgnoreCase(Build.MODEL);
    }

    /**
     * On these models the F1 and F2 long and short press handlers skip all their key logic. Only
     * the checkToWriteCode and checkToDebugMode calls still run.
     */
    public static boolean isM21PM1Phone() {
        return "T710A".equals(Build.MODEL) || "M21".equals(Build.MODEL);
    }

    public static boolean isSJ1Phone() {
        return "SJ1".equals(Build.MODEL);
    }

    /**
     * Model check used to give the F1, F2 and F3 keys their behaviour on these three models.
     */
    public static boolean isT310() {
        if ("T310".equals(android.os.Build.MODEL)
                || "ST-300R".equals(android.os.Build.MODEL)
                || "HV-W100".equals(Build.MODEL)) {
            return true;
        }
        return false;
    }

    public static boolean isP29Phone() {
        return "P29".equals(Build.MODEL);
    }

    public static boolean isHuaBaoPhone() {
        return "DM6e".equals(Build.MODEL)
                || "D24".equals(Build.MODEL)
                || "PoC-D24".equals(Build.MODEL);
    }

    /**
     * The first call creates the instance and later calls return it.
     */
    public static GlobalReceiverManager getInstance() {
        if (sInstance == null) {
            sInstance = new GlobalReceiverManager();
        }
        return sInstance;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class sees every broadcast, even one with a null action, before any routing
        // here.
        super.onReceive(context, intent);
        String action = intent.getAction();
        Tracer.d(TAG, "--action--" + action);
        // A switch on a null String throws NullPointerException, so a null action has to return
        // first.
        if (action == null) return;
        switch (action) {
            case ACTION_MOTO_LEX_PTT_DOWN:
            case ACTION_PTT_DOWN:
            case ACTION_D1_PTT_DOWN:
            case ACTION_D2_PTT_DOWN:
            case ACTION_MOTO_LEX755_PTT_DOWN:
                // On non-SJ1 models any PTT down starts PTT at once. On SJ1 the screen is woken
                // first, Zhongji mode drops the key, and in PERSON chat with no conversation
                // running the press starts a single call instead of PTT.
                if (!isSJ1Phone()) {
                    ConferencesHolder.startPtt(context, 0, null);
                } else {
                    ConferencesHolder.wakeUpScreenIfNeed();
                    if (SJWorkModeManager.getInstance().isSJ1ZhongjiMode()) {
                        Tracer.d(TAG, "SJ1 work mode is ZhongjiMode");
                        return;
                    }
                    if (NoscreenKeyManager.chatType == NoscreenKeyManager.CHAT_TYPE.PERSON
                            && !ConversationsHolder.isOnConversation()) {
                        Tracer.w("cyTest", "--- 收到单呼的消息 ---");
                        NoscreenKeyManager.startChat();
                    } else {
                        ConferencesHolder.startPtt(context, 0, null);
                    }
                }
                break;

            case ACTION_MOTO_LEX_PTT_UP:
            case ACTION_MOTO_LEX755_PTT_UP:
            case ACTION_PTT_UP:
            case ACTION_D1_PTT_UP:
            case ACTION_D2_PTT_UP:
                // Stops PTT on every model, even when the matching down was dropped, for example
                // in SJ1 Zhongji mode.
                ConferencesHolder.stopPtt(context);
                break;

            case ACTION_F1_LONGPRESS:
                // Trace: during a conversation, T310 and SJ1 hang up and other models return.
                // After that, SJ1 does nothing more. A customized f1_long returns. Otherwise T310
                // opens group members and M20EM30 speaks the battery level.
                if (!isM21PM1Phone()) {
                    if (ConversationsHolder.isOnConversation()) {
                        if (isT310() || isSJ1Phone()) {
                            MediaOp.hangup();
                        } else {
                            return;
                        }
                    }
                    // The empty SJ1 branch ends the handling here, so on SJ1 a long F1 press only
                    // hangs up and never checks the f1_long customization.
                    if (isSJ1Phone()) {
                    } else if (KeyFunManager.getInstance().checkKeyFunExist("f1_long")) {
                        return;
                    } else if (isT310()) {
                        Tracer.w(TAG, "--- 收到切换聊天模式的消息 ---");
                        GroupMembersActivity.launchActivity(context, 0, GroupMembersActivity.ACTION_TYPE.ACTION_GROUP);
                    } else if (isM20EM30()) {
                        //播报电池电量
                        Tracer.w(TAG, "--- 播报电量 ---");
                        NoscreenKeyHolder.getInstance(context).playPowerLevel();
                    } else if (isP29Phone()) {
                    }
                }
                break;

            case ACTION_F1_SHORTPRESS:
                // Runs before the model filter, so it is called for every short F1 press on every
                // model.
                checkToWriteCode();
                if (!isM21PM1Phone()) {
                    // SJ1 outside Zhongji mode only switches master and returns. SJ1 in Zhongji
                    // mode falls through to the generic handling below.
                    if (isSJ1Phone() && !SJWorkModeManager.getInstance().isSJ1ZhongjiMode()) {
                        SJWorkModeManager.getInstance().changeMaster();
                        return;
                    }
                    // The branch order matters. A conversation is hung up and the chat mode
                    // switched. Otherwise CROWD mode plays voice history unless f1_short is
                    // customized. Only in PERSON mode does T310 move the member selection up.
                    if (ConversationsHolder.isOnConversation()) {
                        MediaOp.hangup();
                        Tracer.w(TAG, "--- 收到切换聊天模式的消息 ---");
                        NoscreenKeyManager.changeChatMode();
                    } else if (NoscreenKeyManager.chatType == NoscreenKeyManager.CHAT_TYPE.CROWD) {
                        if (!KeyFunManager.getInstance().checkKeyFunExist("f1_short")) {
                            // 收到播放历史语音记录的消息
                            Tracer.w(TAG, "--- 收到播报历史语音记录的消息 ---");
                            NoscreenKeyHolder.getInstance(context).playHistory();
                        }
                    } else if (isT310()) {
                        Tracer.w(TAG, "--- 收到向上选择单呼对象的消息 ---");
                        NoscreenKeyManager.selectMemberUp();
                    }
                }
                break;

            case ACTION_F2_LONGPRESS:
                // Any running conversation cancels the long F2 press before the customization
                // check.
                if (!isM21PM1Phone()) {
                    if (ConversationsHolder.isOnConversation()) {
                        return;
                    }
                    // A customized f2_long suppresses all three model branches below.
                    if (!KeyFunManager.getInstance().checkKeyFunExist("f2_long")) {
                        if (isT310()) {
                            //SOS告警
                            HelperHolder.sendSOS(ConferencesHolder.getActivedConferenceID());
                        } else if (isM20EM30()) {
                            //查询账户有效期
                            Conference conference = ConferencesHolder.getActivedConference();
                            // The expiry announcement is spoken only when there is an active
                            // conference that is neither listening nor talking.
                            if (conference == null || conference.isOnListen() || conference.isOnTalk()) {
                                return;
                            }
                            Tracer.w(TAG, "--- 播报账号有效期 ---");
                            // Fills the warning string with CheckOverdue.sValidDay, using
                            // Locale.US so the number is formatted the same whatever the device
                            // locale.
                            SpeechMgr.getInstance(context).speakText(String.format(Locale.US, context.getString(R.string.str_account_expired_warning_msg), CheckOverdue.sValidDay));
                        } else if (isSJ1Phone()) {
                            if (SJWorkModeManager.getInstance().isSJ1ZhongjiMode()) {
                                return;
                            }
                            if (ConversationsHolder.isOnConversation()) {
                                MediaOp.hangup();
                            }
                            if (!KeyFunManager.getInstance().checkKeyFunExist("f1_long")) {
                                NoscreenKeyManager.changeChatMode();
                                Tracer.w("cyTest", "--- 收到切换聊天模式的消息 ---");
                            }
                        }
                    }
                }
                break;
            case ACTION_F2_SHORTPRESS:
                // Runs on every model for a short F2 press, before the model, conversation and
                // customization checks.
                checkToDebugMode(context);
                // The order of checks means a conversation or a customized f2_short returns before
                // the screen is woken or any shortcut is run.
                if (!isM21PM1Phone() && !isSJ1Phone()) {
                    if (ConversationsHolder.isOnConversation()) {
                        return;
                    }
                    if (KeyFunManager.getInstance().checkKeyFunExist("f2_short")) {
                        return;
                    }
                    ConferencesHolder.wakeUpScreenIfNeed();
                    Tracer.w(TAG, "--- 快捷键 ---");
                    if (isM20EM30()) {
                        // The shortcut setup runs before the stored index is read.
                        ShortcutManager.getInstance().initShortcut(context);
                        int shortcutIndex = StringUtil.loadPreferenceInt(context, "pref_shortcut", "checked");
                        // The index picks the screen: -1 or 0 opens group members, 1 the group
                        // list, 2 the recent call log and 3 settings. For example, a stored 2
                        // opens NearestCallLogActivity. Any other value opens nothing.
                        switch (shortcutIndex) {
                            case -1:
                            case 0:
                                GroupMembersActivity.launchActivity(context, 0, GroupMembersActivity.ACTION_TYPE.ACTION_GROUP);
                                break;
                            case 1:
                                GroupsActivity.launchActivity(context);
                                break;
                            case 2:
                                NearestCallLogActivity.launchActivity(context);
                                break;
                            case 3:
                                // When remote control disables terminal settings, a toast is shown
                                // instead of opening SettingsActivity.
                                if (RemoteCtrlManager.getInstance().disableTerminalSettings()) {
                                    ToastUtils.getInstance(context).showToast(context.getString(R.string.str_remote_settings_disable));
                                    return;
                                }
                                SettingsActivity.launchActivity(context);
                                break;
                        }
                    }
                }
                break;

            case ACTION_F3_LONGPRESS:
                // No model filter here, so isM21PM1Phone devices also handle a long F3 press,
                // unlike F1 and F2.
                if (ConversationsHolder.isOnConversation()) {
                    return;
                }
                if (!KeyFunManager.getInstance().checkKeyFunExist("f3_long")) {
                    if (isM20EM30()) {
                        //播报版本号
                        Tracer.w(TAG, "--- 播报版本号 ---");
                        NoscreenKeyHolder.getInstance(context).playAppVersion();
                    } else if (isT310()) {
                        Conference conference = ConferencesHolder.getActivedConference();
                        // Same guard as for F2: no announcement without an idle active conference.
                        if (conference == null || conference.isOnListen() || conference.isOnTalk()) {
                            return;
                        }
                        Tracer.w(TAG, "--- 播报账号有效期 ---");
                        SpeechMgr.getInstance(context).speakText(String.format(Locale.US, context.getString(R.string.str_account_expired_warning_msg), CheckOverdue.sValidDay));
                    } else if (isSJ1Phone()) {
                        // In Zhongji mode SJ1 ignores the key. Otherwise changeSingleWait(true)
                        // toggles between single and dual standby.
                        if (SJWorkModeManager.getInstance().isSJ1ZhongjiMode()) {
                            return;
                        }
                        Tracer.w(TAG, "--- 切换单待/双待模式 ---");
                        SJWorkModeManager.getInstance().changeSingleWait(true);
                    }
                } else {
                    // A customized f3_long only logs this warning and skips the default behaviour.
                    Tracer.w(TAG, "WARN:the button has been customized in the background");
                }
                break;
            case ACTION_F3_SHORTPRESS:
                // A short F3 press is ignored on SJ1.
                if (isSJ1Phone()) {
                    return;
                }
                // During a conversation only T310 hangs up, and every model stops here, so no
                // announcement plays over a call.
                if (ConversationsHolder.isOnConversation()) {
                    if (isT310()) {
                        MediaOp.hangup();
                    }
                    return;
                }
                if (KeyFunManager.getInstance().checkKeyFunExist("f3_short")) {
                    return;
                }
                // The screen is woken only after the conversation and customization checks pass.
                ConferencesHolder.wakeUpScreenIfNeed();
                if (isT310()) {
                    Tracer.w(TAG, "--- 收到播报历史语音记录的消息 ---");
                    NoscreenKeyHolder.getInstance(context).playHistory();
                } else if (isM20EM30()) {
                    //播报组名
                    Tracer.w(TAG, "--- 播报群组名 ---");
                    NoscreenKeyHolder.getInstance(context).playGroup();
                }
                break;

            case ACTION_SOS_LONGPRESS:
            case ACTION_DM_SOS:
                // Only SJ1 hangs up a running conversation before raising the SOS. Other models
                // keep the conversation and still send it.
                if (ConversationsHolder.isOnConversation()) {
                    if (isSJ1Phone()) {
                        MediaOp.hangup();
                    }
                }
                if (KeyFunManager.getInstance().checkKeyFunExist("sos_long")) {
                    return;
                }
                // This Zhongji check is not gated on isSJ1Phone, unlike most SJ1 checks in this
                // method.
                if (SJWorkModeManager.getInstance().isSJ1ZhongjiMode()) {
                    return;
                }
                // The SOS is tagged with the active conference ID.
                HelperHolder.sendSOS(ConferencesHolder.getActivedConferenceID());
                break;
            case ACTION_SOS_SHORTPRESS:
                // A customized sos_short or Zhongji mode suppresses the short press. Only SJ1 then
                // replays the voice history.
                if (KeyFunManager.getInstance().checkKeyFunExist("sos_short")) {
                    return;
                }
                if (SJWorkModeManager.getInstance().isSJ1ZhongjiMode()) {
                    return;
                }
                if (isSJ1Phone()) {
                    Tracer.w(TAG, "--- 收到播报历史语音记录的消息 ---");
                    NoscreenKeyHolder.getInstance(context).playHistory();
                }
                break;

            case ACTION_OK_LONGPRESS:
                if (isSJ1Phone()) {
                    // Toggles the global key lock. The left, right and back handlers read sLock,
                    // and the KeyLockBean event posted on the default EventBus passes the new
                    // state to its subscribers.
                    BaseCompatActivity.sLock = !BaseCompatActivity.sLock;
                    Tracer.d(TAG, "keyback long press , sLock = " + BaseCompatActivity.sLock);
                    EventBus.getDefault().post(new KeyLockBean(BaseCompatActivity.sLock));
                    // The toast shows the lock string when locked and the unlock string when
                    // unlocked.
                    ToastUtils.getInstance(context).showToast(BaseCompatActivity.sLock ? context.getString(R.string.str_key_lock) : context.getString(R.string.str_key_unlock));
                }
                break;
            case ACTION_OK_SHORTPRESS:
                // Wakes and unlocks the device on every model. The single-call start below runs
                // only on SJ1.
                StringUtil.wakeUpAndUnlock(context);
                if (isSJ1Phone()) {
                    ConferencesHolder.wakeUpScreenIfNeed();
                    if (NoscreenKeyManager.chatType == NoscreenKeyManager.CHAT_TYPE.PERSON
                            && !ConversationsHolder.isOnConversation()) {
                        Tracer.w("cyTest", "--- 收到单呼的消息 ---");
                        NoscreenKeyManager.startChat();
                    }
                }
                break;

            case ACTION_LEFT_SHORTPRESS:
                if (SJWorkModeManager.getInstance().isSJ1ZhongjiMode()) {
                    return;
                }
                // When unlocked, CROWD mode steps the group down the list (false) on SJ1 only.
                // PERSON mode moves the member selection up on any model.
                if (!BaseCompatActivity.sLock) {
                    if (NoscreenKeyManager.chatType == NoscreenKeyManager.CHAT_TYPE.CROWD) {
                        if (isSJ1Phone()) {
                            Tracer.d(TAG, "SJ1 change group(up)");
                            NoscreenKeyHolder.getInstance(context).changeGroupByNoPolarity(context, false);
                        }
                    } else {
                        Tracer.d(TAG, "单呼模式，成员上翻");
                        NoscreenKeyManager.selectMemberUp();
                    }
                }
                break;
            case ACTION_LEFT_LONGPRESS:
                if (SJWorkModeManager.getInstance().isSJ1ZhongjiMode()) {
                    return;
                }
                if (!BaseCompatActivity.sLock) {
                    if (NoscreenKeyManager.chatType == NoscreenKeyManager.CHAT_TYPE.CROWD) {
                        if (isSJ1Phone()) {
                            // The boolean pair differs from the right key: left passes (true,
                            // false) and right passes (false, true).
                            NoscreenKeyHolder.getInstance(context).changeToGroup(context, true, false);
                        }
                    }
                }
                break;
            case ACTION_RIGHT_SHORTPRESS:
                if (SJWorkModeManager.getInstance().isSJ1ZhongjiMode()) {
                    return;
                }
                if (!BaseCompatActivity.sLock) {
                    // Mirrors the left short press: CROWD mode on SJ1 steps the group with true,
                    // and PERSON mode moves the member selection down on any model.
                    if (NoscreenKeyManager.chatType == NoscreenKeyManager.CHAT_TYPE.CROWD) {
                        if (isSJ1Phone()) {
                            Tracer.d(TAG, "SJ1 change group(down)");
                            NoscreenKeyHolder.getInstance(context).changeGroupByNoPolarity(context, true);
                        }
                    } else {
                        Tracer.d(TAG, "单呼模式，成员下翻");
                        NoscreenKeyManager.selectMemberDwon();
                    }
                }
                break;
            case ACTION_RIGHT_LONGPRESS:
                if (SJWorkModeManager.getInstance().isSJ1ZhongjiMode()) {
                    return;
                }
                if (!BaseCompatActivity.sLock) {
                    if (NoscreenKeyManager.chatType == NoscreenKeyManager.CHAT_TYPE.CROWD) {
                        if (isSJ1Phone()) {
                            NoscreenKeyHolder.getInstance(context).changeToGroup(context, false, true);
                        }
                    }
                }
                break;
            case ACTION_BACK_SHORTPRESS:
                if (SJWorkModeManager.getInstance().isSJ1ZhongjiMode()) {
                    return;
                }
                // SJ1 ignores the key lock for the back key, while other models act only when
                // unlocked.
                if (isSJ1Phone() || !BaseCompatActivity.sLock) {
                    if (ConversationsHolder.isOnConversation()) {
                        MediaOp.hangup();
                        Tracer.w(TAG, "--- 收到切换聊天模式的消息 ---");
                        NoscreenKeyManager.changeChatMode();
                    }
                    if (isSJ1Phone()) {
                        // On SJ1 the idle timer is reset after any hangup and chat-mode switch,
                        // whether or not a conversation was running.
                        SJWorkModeManager.getInstance().resetActiveIdleRightNow();
                    }
                }
                break;
            case ACTION_BACK_LONGPRESS:
                if (SJWorkModeManager.getInstance().isSJ1ZhongjiMode()) {
                    return;
                }
                if (isSJ1Phone() || !BaseCompatActivity.sLock) {
                    Conference conference = ConferencesHolder.getActivedConference();
                    // Speaks the account expiry only when the active conference is idle. Otherwise
                    // the long press does nothing.
                    if (conference != null && !conference.isOnListen() && !conference.isOnTalk()) {
                        Tracer.w(TAG, "--- 播报账号有效期 ---");
                        SpeechMgr.getInstance(context).speakText(String.format(Locale.US, context.getString(R.string.str_account_expired_warning_msg), CheckOverdue.sValidDay));
                    }
                }
                break;

            case ACTION_CHANNEL_ADD:
                // The knob is not gated on model or key lock. In PERSON mode it does nothing.
                if (NoscreenKeyManager.chatType == NoscreenKeyManager.CHAT_TYPE.CROWD) {
                    NoscreenKeyHolder.getInstance(context).changeGroupByNoPolarity(context, true);
                }
                break;
            case ACTION_CHANNEL_SUB:
                if (NoscreenKeyManager.chatType == NoscreenKeyManager.CHAT_TYPE.CROWD) {
                    NoscreenKeyHolder.getInstance(context).changeGroupByNoPolarity(context, false);
                }
                break;
            case ACTION_CHANGE_GROUP:
                Tracer.i(TAG, "change group");
                // Both extras use -1 when absent. For example, an intent with only keycode 5
                // passes 5 to changeKnobGroup, and an intent with neither extra passes -1.
                int frequency = intent.getIntExtra(mFrequenceNum, -1);
                if (frequency == -1) {
                    // 通过按键值切换组
                    frequency = intent.getIntExtra(mKeyCode, -1);
                }
                NoscreenKeyHolder.getInstance(context).changeKnobGroup(frequency);
                break;
        }
    }

}
