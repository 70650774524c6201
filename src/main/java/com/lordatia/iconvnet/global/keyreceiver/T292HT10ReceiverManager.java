/*
 * Maps the hardware-key broadcasts of several device models to PTT, SOS, spoken status and
 * chat-mode changes. onReceive lets the base class see the intent, then switches on the action.
 * Most cases ask KeyFunManager.checkKeyFunExist first and fall back to a built-in action only when
 * it returns false. Each of the three programmable keys has a static long-press flag. The key's
 * down broadcast clears it, its long broadcast sets it, and its up broadcast is ignored while it
 * is set. This depends on down, long and up arriving in that order. Some branches also differ by
 * model through isAbellDigiX, isHFPhone and Build.DEVICE.
 */
package com.lordatia.iconvnet.global.keyreceiver;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.home.P177HomeContentView;
import com.lordatia.iconvnet.controller.account.HelperHolder;
import com.lordatia.iconvnet.controller.account.SipLoginAccountInfo;
import com.lordatia.iconvnet.controller.conference.Conference;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.controller.conference.ConversationsHolder;
import com.lordatia.iconvnet.controller.conference.NoscreenKeyHolder;
import com.lordatia.iconvnet.controller.conference.NoscreenKeyManager;
import com.lordatia.iconvnet.controller.services.autologin.CheckOverdue;
import com.lordatia.iconvnet.global.KeyFunManager;
import com.lordatia.iconvnet.global.SpeechMgr;
import com.zenbeza.controller.media.MediaOp;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import java.util.Locale;

public class T292HT10ReceiverManager extends BaseReceiverManager {

    private static final String TAG = "T292HT10ReceiverManager";

    private static T292HT10ReceiverManager sInstance;

    /**
     * Lazily creates the single shared instance on the first call; later calls return the same
     * object.
     */
    public static T292HT10ReceiverManager getInstance() {
        if (sInstance == null) {
            sInstance = new T292HT10ReceiverManager();
        }
        return sInstance;
    }

    /**
     * Actions are matched exactly by the switch in onReceive, so these strings must equal the
     * device's broadcasts.
     */
    public static final String T292HT10_PTT_DOWN = "unipro.hotkey.ptt.down";
    public static final String T292HT10_PTT_UP = "unipro.hotkey.ptt.up";

    /**
     * This action and T292HT10_ACTION_SOS_LONG both lead to the same SOS case below.
     */
    public static final String T292HT10_ACTION_SOS_LONGPRESS =
        "android.intent.action.SOS.longpress";
    public static final String T292HT10_ACTION_SOS_DOWN = "unipro.hotkey.sos.down";
    public static final String T292HT10_ACTION_SOS_UP = "unipro.hotkey.sos.up";
    public static final String T292HT10_ACTION_SOS_LONG = "unipro.hotkey.sos.long";

    public static final String T292HT10_BUTTON0_LONG = "unipro.hotkey.p1.long";
    public static final String T292HT10_BUTTON0_DOWN = "unipro.hotkey.p1.down";
    public static final String T292HT10_BUTTON0_UP = "unipro.hotkey.p1.up";

    public static final String T292HT10_BUTTON1_LONG = "unipro.hotkey.p2.long";
    public static final String T292HT10_BUTTON1_LONGPRESS = "unipro.hotkey.p2.longpress";
    public static final String T292HT10_BUTTON1_SHORTPRESS = "unipro.hotkey.p2.shortpress";
    public static final String T292HT10_BUTTON1_DOWN = "unipro.hotkey.p2.down";
    public static final String T292HT10_BUTTON1_UP = "unipro.hotkey.p2.up";

    public static final String T292HT10_BUTTON2_LONG = "unipro.hotkey.p3.long";
    public static final String T292HT10_BUTTON2_LONGPRESS = "unipro.hotkey.p3.longpress";
    public static final String T292HT10_BUTTON2_SHORTPRESS = "unipro.hotkey.p3.shortpress";
    public static final String T292HT10_BUTTON2_DOWN = "unipro.hotkey.p3.down";
    public static final String T292HT10_BUTTON2_UP = "unipro.hotkey.p3.up";

    public static final String BINQI_ACTION_MENU_DOWN = "unipro.hotkey.menu.down";
    public static final String BINQI_ACTION_MENU_UP = "unipro.hotkey.menu.up";

    public static final String UNIPRO_GPS_SWITCH = "unipro.gps.set";
    public static final String UNIPRO_GPS_SWITCH_KEY = "gps_mode";

    //标记P1键是否是长按
    private static boolean mIsP1LongPress;
    //标记P2键是否是长按
    private static boolean mIsP2LongPress;
    //标记P3键是否是长按
    private static boolean mIsP3LongPress;

    /**
     * True for either of two exact, case-sensitive Build.MODEL values.
     */
    public static boolean isHFPhone() {
        return "HF".equals(Build.MODEL) || "T292_HT10".equals(Build.MODEL);
    }

    /**
     * Decides several model-specific branches in onReceive: the SOS repeat guard, the P2
     * long-press mode toggle, and the P3 announcements.
     */
    public static boolean isAbellDigiX() {
        return "A760L".equals(Build.MODEL)||"A790L".equals(Build.MODEL);
    }

    public static boolean isBinQiPhone() {
        return "6022".equals(Build.MODEL);
    }

    /**
     * 广播过滤，和特定的机型
     *
     * @param context
     * @param intent
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class sees every intent, including one with no action, before the null check.
        super.onReceive(context, intent);

        String action = intent.getAction();
        Tracer.w(TAG, "--- action ---" + action);
        // A null action would make the string switch throw NullPointerException, so the broadcast
        // is dropped.
        if (action == null) {
            return;
        }
        switch (action) {
            case T292HT10_PTT_UP://PTT UP
                ConferencesHolder.stopPtt(context);
                break;
            case T292HT10_PTT_DOWN://PTT DOWN
                Tracer.w(TAG, "--- 发起ptt ---");
                // Mode 0 and id "0" are fixed arguments for every PTT press.
                ConferencesHolder.startPtt(context, 0, "0");
                break;
            case T292HT10_ACTION_SOS_LONGPRESS:
            case T292HT10_ACTION_SOS_LONG://SOS long press
                // The repeat guard below applies only when no sos_long function is configured and
                // the model matches. Everywhere else, each long-press broadcast calls sendSOS.
                if (!KeyFunManager.getInstance()
                        .checkKeyFunExist("sos_long")) {
                    //A760L SOS键连续触发策略处理。
                    if (isAbellDigiX() && P177HomeContentView.sP177sos){
                        Tracer.d(TAG, "正在sos,避免频繁触发SOS");
                        return;
                    }
                    HelperHolder.sendSOS(ConferencesHolder
                            .getActivedConferenceID());
                }
                break;
            //P1键
            case T292HT10_BUTTON0_DOWN:
                // Cleared at the start of each press, so a previous long press cannot suppress
                // this press's up.
                mIsP1LongPress = false;
                break;
            case T292HT10_BUTTON0_UP:
                //长按后抬起不再按短按处理
                if (mIsP1LongPress) {
                    break;
                }
                // Reached only for a press with no P1 long broadcast between its down and up.
                if (!KeyFunManager.getInstance()
                        .checkKeyFunExist("f1_short")) {
                    Tracer.d(TAG, "播报账号有效期");
                    // The day count is formatted with Locale.US, so its digits stay ASCII whatever
                    // the device locale.
                    SpeechMgr.getInstance(context).speakText(
                            String.format(Locale.US, context.getString(R.string.str_account_expired_warning_msg), CheckOverdue.sValidDay));
                }
                break;
            case T292HT10_BUTTON0_LONG:
                // The flag is set before the f1_long lookup, so the coming up broadcast is skipped
                // even when nothing is announced.
                mIsP1LongPress = true;

                if (!KeyFunManager.getInstance().checkKeyFunExist("f1_long")){
                    // The version is announced only in CROWD chat mode; in any other mode this
                    // long press has no built-in effect.
                    if (NoscreenKeyManager.chatType == NoscreenKeyManager.CHAT_TYPE.CROWD) {
                        Tracer.d(TAG, "播报版本号");
                        NoscreenKeyHolder.getInstance(context).playAppVersion();
                    }
                }
                break;
            //P2键
            case T292HT10_BUTTON1_DOWN:
                mIsP2LongPress = false;
                break;
            case T292HT10_BUTTON1_UP:
                //长按后抬起不再按短按处理
                if (mIsP2LongPress) {
                    // return ends onReceive. Nothing follows the switch, so it acts like break.
                    return;
                }
                // checkToWriteCode runs on every short release, before the branch below.
                checkToWriteCode();
                // Three-way choice. During a conversation the call is hung up and the chat mode
                // toggled, without the f2_short lookup. Otherwise CROWD mode plays history unless
                // f2_short is configured, and any other mode moves the member selection up.
                if (ConversationsHolder.isOnConversation()) {
                    MediaOp.hangup();
                    Tracer.w(TAG, "--- 收到切换聊天模式的消息 ---");
                    NoscreenKeyManager.changeChatMode();
                } else if (NoscreenKeyManager.chatType == NoscreenKeyManager.CHAT_TYPE.CROWD) {
                    //播报历史语音
                    if (!KeyFunManager.getInstance()
                            .checkKeyFunExist("f2_short")) {
                        Tracer.w(TAG, "--- 收到播报历史语音记录的消息 ---");
                        NoscreenKeyHolder.getInstance(context).playHistory();
                    }
                } else {
                    Tracer.w(TAG, "--- 收到向上选择单呼对象的消息 ---");
                    NoscreenKeyManager.selectMemberUp();
                }
                break;
            case T292HT10_BUTTON1_SHORTPRESS:
                checkToWriteCode();
                // Unlike the up case, this broadcast never hangs up and does nothing outside CROWD
                // mode.
                if (NoscreenKeyManager.chatType == NoscreenKeyManager.CHAT_TYPE.CROWD) {
                    //播报历史语音
                    if (!KeyFunManager.getInstance()
                            .checkKeyFunExist("f2_short")) {
                        Tracer.w(TAG, "--- 收到播报历史语音记录的消息 ---");
                        NoscreenKeyHolder.getInstance(context).playHistory();
                    }
                }
                break;
            case T292HT10_BUTTON1_LONGPRESS:
            case T292HT10_BUTTON1_LONG:
                // The flag is set before the f2_long lookup, so the matching up broadcast is
                // ignored.
                mIsP2LongPress = true;
                if (!KeyFunManager.getInstance()
                        .checkKeyFunExist("f2_long")){
                    //HX88S_ZRK长按发送SOS
                    if (Build.DEVICE.equals("HX88S_ZRK")) {
                        // On this device a long press sends SOS, and the break skips the model
                        // check below.
                        HelperHolder.sendSOS(ConferencesHolder.getActivedConferenceID());
                        break;
                    }
                    //切换对讲与电话
                    if (isAbellDigiX()) {
                        // The call is hung up only if a conversation is active; the chat mode is
                        // toggled either way.
                        if (ConversationsHolder.isOnConversation()) {
                            MediaOp.hangup();
                        }
                        NoscreenKeyManager.changeChatMode();
                        Tracer.w("cyTest", "--- 收到切换聊天模式的消息 ---");
                        // return acts like break here because nothing follows the switch.
                        return;
                    }
                }
                break;
            //P3键
            case T292HT10_BUTTON2_DOWN:
                // Cleared per press, so an earlier P3 long press cannot suppress this press's up.
                mIsP3LongPress = false;
                break;
            case T292HT10_BUTTON2_UP:
                //长按后抬起不再按短按处理
                if (mIsP3LongPress) {
                    return;
                }
                // checkToDebugMode runs before the f3_short lookup on every short release, even
                // when a function is configured.
                checkToDebugMode(context);
                if (!KeyFunManager.getInstance()
                        .checkKeyFunExist("f3_short")) {
                    // The fallback depends on the model: isAbellDigiX models hear the power level,
                    // and all others hear the group name.
                    if (isAbellDigiX()) {
                        Tracer.d(TAG, "播报电量");
                        NoscreenKeyHolder.getInstance(context).playPowerLevel();
                    } else {
                        Tracer.d(TAG, "播报群组名");
                        NoscreenKeyHolder.getInstance(context).playGroup();
                    }
                }
                break;
            case T292HT10_BUTTON2_SHORTPRESS:
                checkToDebugMode(context);
                if (!KeyFunManager.getInstance()
                        .checkKeyFunExist("f3_short")) {
                    // Always the group name here, without the model-based choice made in the up
                    // case.
                    NoscreenKeyHolder.getInstance(context).playGroup();
                }
                break;
            case T292HT10_BUTTON2_LONGPRESS:
            case T292HT10_BUTTON2_LONG:
                // Set before any lookup, so the following up broadcast is skipped whichever branch
                // runs below.
                mIsP3LongPress = true;

                if (!KeyFunManager.getInstance()
                        .checkKeyFunExist("f3_long")) {
                    // The model picks the fallback. isAbellDigiX models go through the conference
                    // checks below, other isHFPhone models hear the user name, and all remaining
                    // models hear the power level.
                    if (isHFPhone() || isAbellDigiX()) {
                        if (isAbellDigiX()) {
                            Conference activedConference = ConferencesHolder.getActivedConference();
                            // With no active conference, or one that is talking or listening, only
                            // the f3_short lookup runs, its result unused, and nothing is
                            // announced.
                            if (activedConference == null || activedConference.isOnTalk() || activedConference.isOnListen()) {
                                KeyFunManager.getInstance().checkKeyFunExist("f3_short");
                                return;
                            }
                            // If the SIP login is not valid, nothing further happens for this
                            // press.
                            if (SipLoginAccountInfo.isValid()) {
                                if (ConversationsHolder.isOnConversation()) {
                                    Tracer.w(TAG, "--- 收到切换聊天模式的消息 ---");
                                    // During a conversation this branch only logs and leaves; it
                                    // does not change the chat mode.
                                    return;
                                }
                                //单呼模式下向下选择单呼对象
                                if (NoscreenKeyManager.chatType == NoscreenKeyManager.CHAT_TYPE.PERSON) {
                                    Tracer.w(TAG, "--- 收到向下选择单呼对象的消息 ---");
                                    NoscreenKeyManager.selectMemberDwon();
                                    return;
                                }
                                //播报当前群组名和用户名
                                if (activedConference.group != null) {
                                    String groupName = activedConference.group.getGroupName();
                                    String userName = SipLoginAccountInfo.getUserName();
                                    if (!StringUtil.emptyString(groupName) && !StringUtil.emptyString(userName)) {
                                        // For example, group "A" and user "u1" give the group
                                        // label, then ": A,", then the user label, then ":u1", as
                                        // one utterance.
                                        SpeechMgr.getInstance(context).speakText(context.getString(R.string.str_voice_group_name) + ": " + groupName + "," + context.getString(R.string.str_voice_username) + ":" + userName);
                                    }
                                } else {
                                    SpeechMgr.getInstance(context).speakText(context.getString(R.string.voice_ptt_data_initing));
                                }

                            }
                        } else {
                            //播报用户名
                            Tracer.d(TAG, "用户名");
                            NoscreenKeyHolder.getInstance(context).playUserName();
                        }
                    } else {
                        NoscreenKeyHolder.getInstance(context).playPowerLevel();
                    }
                }
            default:
                break;
        }
    }
}
