/*
 * Receives the hardware key broadcasts of P14-family handsets and turns each one into a
 * push-to-talk, call-mode, group-selection, voice-prompt or SOS action. One lazily created
 * instance handles every intent in onReceive, which first passes it to the base receiver and then
 * switches on the action string. Most keys first ask KeyFunManager whether a custom function is
 * mapped to a key name such as "f1_short", and the built-in behavior runs only when that check
 * returns false. Down, long-press and up broadcasts of one key share a flag, so a release after a
 * long press does not also fire the short action. Chat mode and group-selection mode are read from
 * static fields of NoscreenKeyManager and NoscreenKeyHolder.
 */
package com.lordatia.iconvnet.global.keyreceiver;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.controller.account.HelperHolder;
import com.lordatia.iconvnet.controller.account.SipLoginAccountInfo;
import com.lordatia.iconvnet.controller.conference.Conference;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.controller.conference.ConversationsHolder;
import com.lordatia.iconvnet.controller.conference.NoscreenKeyHolder;
import com.lordatia.iconvnet.controller.conference.NoscreenKeyManager;
import com.lordatia.iconvnet.controller.data.GroupsHodler;
import com.lordatia.iconvnet.controller.services.autologin.CheckOverdue;
import com.lordatia.iconvnet.database.entity.CompanyMember;
import com.lordatia.iconvnet.global.KeyFunManager;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.global.SpeechMgr;
import com.lordatia.iconvnet.utils.sharedpreference.SPSettingsUtils;
import com.zenbeza.controller.media.MediaOp;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import java.util.Locale;

/**
 * P14 机器全局消息接收与处理
 */

public class P14ReceiverManager extends BaseReceiverManager {
    /**
     * SOS key actions; the down, long-press and up broadcasts together decide whether a release
     * counts as a short press.
     */
    public static final String P14_ACTION_SOS_DOWN = "android.intent.action.SOS.down";
    public static final String P14_ACTION_SOS_LONGPRESS = "android.intent.action.SOS.longpress";
    public static final String P14_ACTION_SOS_SHORTPRESS = "android.intent.action.SOS.shortpress";
    public static final String P14_ACTION_SOS_UP = "android.intent.action.SOS.up";
    /**
     * Outgoing action sent after the SOS short press toggles the talk tones, carrying a "switch"
     * extra of "on" or "off".
     */
    private static final String P14_ACTION_TONE_SWITCH = "android.intent.action.tone";
    /**
     * Side button actions (voice, one, two); in the code below, button 2 maps to the "f1" key
     * names, button 3 to "f2" and button 1 to "f3".
     */
    public static final String P14_BUTTON1_DOWN = "com.android.extKey.voice.down";
    public static final String P14_BUTTON1_LONGPRESS = "com.dfl.voice.longpress";
    public static final String P14_BUTTON1_SHORTPRESS = "com.dfl.voice.shortpress";
    public static final String P14_BUTTON1_UP = "com.android.extKey.voice.up";
    public static final String P14_BUTTON2_DOWN = "com.android.extKey.one.down";
    public static final String P14_BUTTON2_LONGPRESS = "com.android.extKey.one.longpress";
    public static final String P14_BUTTON2_SHORTPRESS = "com.android.extKey.one.shortpress";
    public static final String P14_BUTTON2_UP = "com.android.extKey.one.up";
    public static final String P14_BUTTON3_DOWN = "com.android.extKey.two.down";
    public static final String P14_BUTTON3_LONGPRESS = "com.android.extKey.two.longpress";
    public static final String P14_BUTTON3_SHORTPRESS = "com.android.extKey.two.shortpress";
    public static final String P14_BUTTON3_UP = "com.android.extKey.two.up";
    /**
     * Rotary knob actions: left and right step through channels, and the press starts or confirms
     * group selection.
     */
    public static final String P14_KNOB_DOWN = "android.intent.action.knob.down";
    public static final String P14_KNOB_LEFT = "android.intent.action.knob.left";
    public static final String P14_KNOB_LONGPRESS = "android.intent.action.knob.longpress";
    public static final String P14_KNOB_RIGHT = "android.intent.action.knob.right";
    public static final String P14_KNOB_SHORTPRESS = "android.intent.action.knob.shortpress";
    public static final String P14_KNOB_UP = "android.intent.action.knob.up";
    /**
     * Push-to-talk press and release; only these two actions start and stop talking.
     */
    public static final String P14_PTT_DOWN = "com.dfl.a9.camdown";
    public static final String P14_PTT_UP = "com.dfl.a9.camup";

    private static P14ReceiverManager sInstance;
    /**
     * Set by the SOS long press and cleared by the SOS down, so the SOS up skips the short-press
     * lookup after a long press; held in a static field, unlike the button 3 flag.
     */
    private static boolean isSosLongPress = false;
    /**
     * Same pattern for button 3: down clears it, long press sets it, and up acts only while it is
     * still false.
     */
    private boolean isButton3LongPress = false;

    /**
     * Created on first call and reused for every later broadcast.
     */
    public static P14ReceiverManager getInstance() {
        if (null == sInstance) {
            sInstance = new P14ReceiverManager();
        }
        return sInstance;
    }

    private static final String TAG = "P14ReceiverManager";


    /**
     * Matches the device model against a fixed list of model strings; isP14EM30Phone checks a
     * subset of the same list.
     */
    public static boolean isP14Phone() {
        return "T620".equals(Build.MODEL) || "T520".equals(Build.MODEL) || "P14-EM30".equals(Build.MODEL)
                || "".equals(Build.MODEL) || "HV-W300".equals(Build.MODEL);
    }

    /**
     * Decides which knob broadcast drives group selection and whether the button 1 long press
     * announces the app version.
     */
    public static boolean isP14EM30Phone() {
        return "P14-EM30".equals(Build.MODEL) || "HV-W300".equals(Build.MODEL);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Runs the base receiver for every intent first, including one with no action, before the
        // null check below returns.
        super.onReceive(context, intent);
        String action = intent.getAction();
        Tracer.d(TAG, "---action---" + action);
        if (action == null) {
            return;
        }
        switch (action) {
            case P14_PTT_DOWN://对讲
                // In person mode with no call in progress the press starts a one-to-one chat; in
                // every other case it falls through to group handling.
                if (NoscreenKeyManager.chatType == NoscreenKeyManager.CHAT_TYPE.PERSON && !ConversationsHolder.isOnConversation()) {
                    Tracer.w("cyTest", "--- 收到单呼的消息 ---");
                    // The instance returned here is discarded, so the call is made only for its
                    // side effect before the static startChat.
                    NoscreenKeyManager.getInstance(context);
                    NoscreenKeyManager.startChat();
                } else {
                    // While group-selection mode is on, the talk key confirms the chosen group and
                    // broadcasts a mode change instead of talking.
                    if (NoscreenKeyHolder.mChangeGroupMode) {//收到切换模式
                        NoscreenKeyHolder.getInstance(context).enterSelectGroup();
                        Intent intent1 = new Intent("com.android.action.changemodel");
                        context.sendBroadcast(intent1);
                    } else {
                        ConferencesHolder.startPtt(context, 0, "0");
                    }
                }
                break;
            case P14_PTT_UP://结束对讲
                ConferencesHolder.stopPtt(context);
                break;
            case P14_BUTTON2_SHORTPRESS:
                // Runs the inherited code check before any mode test, so it happens on every short
                // press of button 2.
                checkToWriteCode();
                Tracer.d(TAG, "收到广播" + action);
                // During a call the press hangs up before switching chat mode; hangup comes first
                // so the mode change does not happen mid-call.
                if (ConversationsHolder.isOnConversation()) {
                    MediaOp.hangup();
                    Tracer.w(TAG, "--- 收到切换聊天模式的消息 ---");
                    NoscreenKeyManager.getInstance(context);
                    NoscreenKeyManager.changeChatMode();
                } else if (NoscreenKeyManager.chatType == NoscreenKeyManager.CHAT_TYPE.CROWD) {
                    if (!KeyFunManager.getInstance().checkKeyFunExist("f1_short")) {
                        Tracer.w(TAG, "--- 收到播报历史语音记录的消息 ---");
                        NoscreenKeyHolder.getInstance(context).playHistory();
                    }
                } else {
                    Tracer.w(TAG, "--- 收到向上选择单呼对象的消息 ---");
                    NoscreenKeyManager.getInstance(context);
                    NoscreenKeyManager.selectMemberUp();
                }
                break;
            case P14_BUTTON2_LONGPRESS:
                // Hangs up an ongoing call even when "f1_long" is custom-mapped; only the mode
                // switch is skipped in that case.
                if (ConversationsHolder.isOnConversation()) {
                    MediaOp.hangup();
                }
                if (!KeyFunManager.getInstance().checkKeyFunExist("f1_long")) {
                    NoscreenKeyManager.getInstance(context);
                    NoscreenKeyManager.changeChatMode();
                }
                Tracer.w("cyTest", "--- 收到切换聊天模式的消息 ---");
                break;
            case P14_BUTTON3_LONGPRESS:
                if (!KeyFunManager.getInstance().checkKeyFunExist("f2_long")) {
                    NoscreenKeyHolder.getInstance(context).playPowerLevel();
                }
                // Set after the power prompt so the following up event skips the short-press
                // handling.
                isButton3LongPress = true;
                break;
            case P14_BUTTON3_UP:
                // Example: down, long press, up sets the flag, so this block is skipped; a plain
                // down then up leaves it false and runs the short action.
                if (!isButton3LongPress) {
                    checkToDebugMode(context);
                    Conference conference = ConferencesHolder.getActivedConference();
                    // Acts only on an active conference that is neither talking nor listening;
                    // otherwise the else branch just queries "f2_short".
                    if (conference != null && !conference.isOnTalk() && !conference.isOnListen()) {//收到提示本机群组的消息
                        Tracer.w(TAG, "--- 收到提示本机群组的消息 ----");
                        if (SipLoginAccountInfo.isValid()) {//已经登录上
                            // During a call the press only logs; person mode moves the call target
                            // down; crowd mode announces the group and user unless "f2_short" is
                            // mapped.
                            if (ConversationsHolder.isOnConversation()) {
                                Tracer.w(TAG, "--- 收到切换聊天模式的消息 ---");
                            } else if (NoscreenKeyManager.chatType == NoscreenKeyManager.CHAT_TYPE.PERSON) {
                                Tracer.w(TAG, "--- 收到向下选择单呼对象的消息 ---");
                                NoscreenKeyManager.getInstance(context);
                                NoscreenKeyManager.selectMemberDwon();
                            } else if (!KeyFunManager.getInstance().checkKeyFunExist("f2_short")) {
                                // The member lookup can return null, which is handled before
                                // getUserName is called.
                                CompanyMember member = GroupsHodler.getCompanyMember(SipLoginAccountInfo.getUinNum());
                                String userName = member == null ? "" : member.getUserName();
                                if (conference != null && conference.group != null) {
                                    String groupName = conference.group.getGroupName();
                                    // Speaks the group name followed by the user name only when
                                    // the group name is non-empty; a conference without a group
                                    // gets the initializing prompt.
                                    if (!StringUtil.emptyString(groupName)) {
                                        SpeechMgr.getInstance(context).speakText(groupName + ",        ," + userName);
                                    }
                                } else {
                                    SpeechMgr.getInstance(context).speakText(context.getString(R.string.voice_ptt_data_initing));
                                }
                            }
                        }
                    } else {
                        KeyFunManager.getInstance().checkKeyFunExist("f2_short");
                    }
                }
                break;
            case P14_BUTTON1_LONGPRESS:
                // Only EM30 models announce the app version here; other models do nothing on this
                // long press.
                if (isP14EM30Phone() && !KeyFunManager.getInstance().checkKeyFunExist("f3_long")) {
                    NoscreenKeyHolder.getInstance(context).playAppVersion();
                }
                break;
            case P14_BUTTON1_SHORTPRESS:
                if (!KeyFunManager.getInstance().checkKeyFunExist("f3_short")) {
                    Conference activedConference = ConferencesHolder.getActivedConference();
                    // Speaks the remaining valid days only while the active conference is idle, so
                    // the prompt never overlaps talking or listening.
                    if (activedConference != null && !activedConference.isOnListen() && !activedConference.isOnTalk()) {
                        // 播报账号剩余有效天数
                        SpeechMgr.getInstance(context).speakText(String.format(Locale.US,
                                context.getString(R.string.str_account_expired_warning_msg),
                                CheckOverdue.sValidDay));
                    }
                }
                break;
            case P14_BUTTON3_DOWN:
                isButton3LongPress = false;
                break;
            case P14_KNOB_RIGHT://旋钮右旋
                Tracer.w("cyTest", "频道＋ mChangeGroupMode: " + NoscreenKeyHolder.mChangeGroupMode);
                // Passing true steps to the next channel; the knob left branch passes false to
                // step back.
                NoscreenKeyHolder.getInstance(context).selectGroupByChannel(context,true);
                break;
            case P14_KNOB_UP:
                // EM30 models drive group selection from the knob up event, others from the knob
                // short press, so one turn of the knob never triggers both.
                if (isP14EM30Phone()) {
                    if (NoscreenKeyManager.chatType == NoscreenKeyManager.CHAT_TYPE.CROWD) {//遥控模式群呼
                        if (NoscreenKeyHolder.mChangeGroupMode) {
                            NoscreenKeyHolder.getInstance(context).enterSelectGroup();
                            Intent intent1 = new Intent("com.android.action.changemodel");
                            context.sendBroadcast(intent1);
                        } else {
                            // In this branch the mode flag is false, so the negation always
                            // switches group-selection mode on; the next press then confirms
                            // through the branch above.
                            NoscreenKeyHolder.getInstance(context).setChangeGroupMode(!NoscreenKeyHolder.mChangeGroupMode);
                        }
                    }
                }
                Tracer.w("cyTest", "旋钮按下，切群模式 mChangeGroupMode: " + NoscreenKeyHolder.mChangeGroupMode);
                break;
            case P14_KNOB_LEFT://旋钮左旋
                Tracer.w("cyTest", "频道- mChangeGroupMode: " + NoscreenKeyHolder.mChangeGroupMode);
                NoscreenKeyHolder.getInstance(context).selectGroupByChannel(context,false);
                break;
            case P14_KNOB_SHORTPRESS://旋钮短按
                // Mirror of the knob up handling for non-EM30 models.
                if (!isP14EM30Phone()) {
                    if (NoscreenKeyManager.chatType == NoscreenKeyManager.CHAT_TYPE.CROWD) {//遥控模式群呼
                        if (NoscreenKeyHolder.mChangeGroupMode) {
                            NoscreenKeyHolder.getInstance(context).enterSelectGroup();
                            Intent intent1 = new Intent("com.android.action.changemodel");
                            context.sendBroadcast(intent1);
                        } else {
                            NoscreenKeyHolder.getInstance(context).setChangeGroupMode(!NoscreenKeyHolder.mChangeGroupMode);
                        }
                    }
                    Tracer.w("cyTest", "旋钮按下，切群模式 mChangeGroupMode: " + NoscreenKeyHolder.mChangeGroupMode);
                }
                break;
            case P14_ACTION_SOS_DOWN:
                isSosLongPress = false;
                break;
            case P14_ACTION_SOS_UP:
                // Only a release not preceded by a long press consults the "sos_short" mapping.
                if (!isSosLongPress) {
                    KeyFunManager.getInstance().checkKeyFunExist("sos_short");
                }
                break;
            case P14_ACTION_SOS_LONGPRESS:
                isSosLongPress = true;
                if (!KeyFunManager.getInstance().checkKeyFunExist("sos_long")) {
                    // Sends SOS for the currently active conference unless "sos_long" is
                    // custom-mapped.
                    HelperHolder.sendSOS(ConferencesHolder.getActivedConferenceID());
                }
                break;
            case P14_ACTION_SOS_SHORTPRESS:
                // Tone toggling works only in horizontal full-screen mode and when "sos_short" has
                // no custom mapping.
                if (ModelManager.isHoriFullScreen() && !KeyFunManager.getInstance().checkKeyFunExist("sos_short")) {
                    //sos短按切换对讲提示音
                    Intent expekeyintent = new Intent();
                    expekeyintent.setAction(P14_ACTION_TONE_SWITCH);
                    // The start tone setting alone decides the new state; start and end tones are
                    // then saved to the same opposite value, e.g. on becomes both off.
                    boolean isToneOn = SPSettingsUtils.loadPttStartTone(true);
                    if (isToneOn) {
                        Tracer.d(TAG, "turn off the ptt tone");
                        SPSettingsUtils.savePttStartTone(false);
                        SPSettingsUtils.savePttEndTone(false);
                        expekeyintent.putExtra("switch", "off");
                    } else {
                        Tracer.d(TAG, "turn on the ptt tone");
                        SPSettingsUtils.savePttStartTone(true);
                        SPSettingsUtils.savePttEndTone(true);
                        expekeyintent.putExtra("switch", "on");
                    }
                    context.sendBroadcast(expekeyintent);
                    // Called after both preferences are saved and the broadcast is sent, so it
                    // runs once the new tone state is stored.
                    MediaOp.setAllToneToJni();
                }
                break;
            default:
                break;
        }
    }

}
