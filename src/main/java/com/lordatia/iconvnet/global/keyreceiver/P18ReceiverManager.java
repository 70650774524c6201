/*
 * Receives key broadcasts from a T330 handset and turns each intent action into push-to-talk, SOS,
 * chat-mode switching, member or group selection, or a spoken prompt. getInstance hands out one
 * lazily created instance, and onReceive first passes each broadcast to the base class, then
 * switches on the action string. Most press handlers first call KeyFunManager.checkKeyFunExist
 * with a key name such as "f1_short"; a true result ends the case, otherwise a built-in action
 * runs. Down events clear a long-press flag and the matching long-press event sets it, so the next
 * up event can tell a short release from the end of a long press.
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
import com.lordatia.iconvnet.global.SpeechMgr;
import com.zenbeza.controller.media.MediaOp;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import java.util.Locale;

/**
 * 处理T330机型上的物理按键事件
 */

public class P18ReceiverManager extends BaseReceiverManager {
    private static final String TAG = "P18ReceiverManager";


    /**
     * Created on the first getInstance call and reused after that.
     */
    private static P18ReceiverManager sInstance;

    /**
     * Intent actions sent for each key; onReceive matches them by exact string in its switch, so
     * any action not listed here does nothing beyond the base handling.
     */
    public final static String P18_PTT_DOWN = "com.dfl.a9.camdown";
    public final static String P18_PTT_UP = "com.dfl.a9.camup";
    public final static String P18_BUTTON1_LONGPRESS = "com.dfl.voice.longpress";
    public final static String P18_BUTTON1_SHORTPRESS = "com.dfl.voice.shortpress";
    public final static String P18_BUTTON1_DOWN = "com.android.extKey.voice.down";
    public final static String P18_BUTTON1_UP = "com.android.extKey.voice.up";

    public final static String P18_BUTTON2_DOWN = "com.android.extKey.one.down";
    public final static String P18_BUTTON2_UP = "com.android.extKey.one.up";
    public final static String P18_BUTTON2_LONGPRESS = "com.android.extKey.one.longpress";
    public final static String P18_BUTTON2_SHORTPRESS = "com.android.extKey.one.shortpress";

    public final static String P18_BUTTON3_DOWN = "com.android.extKey.two.down";
    public final static String P18_BUTTON3_UP = "com.android.extKey.two.up";
    public final static String P18_BUTTON3_LONGPRESS = "com.android.extKey.two.longpress";
    public final static String P18_BUTTON3_SHORTPRESS = "com.android.extKey.two.shortpress";

    //SOS键
    public final static String P18_ACTION_SOS_UP = "android.intent.action.SOS.up";
    public final static String P18_ACTION_SOS_DOWN = "android.intent.action.SOS.down";
    public final static String P18_ACTION_SOS_LONGPRESS = "android.intent.action.SOS.longpress";
    /**
     * Static flag shared by all instances: SOS down clears it and SOS long press sets it, so the
     * SOS up that follows can tell whether a long press fired in between.
     */
    private static boolean isSosLongPress = false;

    //旋钮
    public final static String P18_KNOB_UP = "android.intent.action.knob.up";
    public final static String P18_KNOB_DOWN = "android.intent.action.knob.down";
    public final static String P18_KNOB_LEFT = "android.intent.action.knob.left";
    public final static String P18_KNOB_RIGHT = "android.intent.action.knob.right";
    public final static String P18_KNOB_LONGPRESS = "android.intent.action.knob.longpress";
    public final static String P18_KNOB_SHORTPRESS = "android.intent.action.knob.shortpress";

    /**
     * Per-instance counterpart for button 3: cleared on down, set on long press, and read on up so
     * that a release after a long press skips the short-press handling.
     */
    private boolean isButton3LongPress = false;

    /**
     * Lazily creates the shared instance; every later call returns that same object.
     */
    public static P18ReceiverManager getInstance() {
        if (sInstance == null) {
            sInstance = new P18ReceiverManager();
        }
        return sInstance;
    }

    /**
     * 判断此手机是否为 T330 的手机
     */
    public static boolean isP18Phone() {
        // Exact, case-sensitive match on the device model string.
        if ("T330".equals(Build.MODEL)) {
            return true;
        }
        return false;
    }

    /**
     * 广播接收
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Lets the base receiver see every broadcast before the action is dispatched here.
        super.onReceive(context, intent);
        final String action = intent.getAction();
        // A broadcast without an action gets only the base handling.
        if (null != action) {
            switch (action) {
                case P18_PTT_DOWN:
                    // In one-to-one chat mode with no conversation running, a PTT press starts a
                    // person chat instead of talking in the group; this check runs before the
                    // group-change check, so it wins when both apply.
                    if (NoscreenKeyManager.chatType == NoscreenKeyManager.CHAT_TYPE.PERSON
                            && !ConversationsHolder.isOnConversation()) {
                        Tracer.w("cyTest", "--- 收到单呼的消息 ---");
                        NoscreenKeyManager.getInstance(context);
                        NoscreenKeyManager.startChat();
                        return;
                    }
                    // While group-change mode is on, PTT confirms the chosen group and broadcasts
                    // a model-change intent instead of talking.
                    if (NoscreenKeyHolder.mChangeGroupMode) {
                        NoscreenKeyHolder.getInstance(context).enterSelectGroup();
                        context.sendBroadcast(new Intent("com.android.action.changemodel"));
                        return;
                    }
                    // Default path: start talking in the active group, passing 0 and "0" as they
                    // stand.
                    ConferencesHolder.startPtt(context, 0, "0");
                    break;
                case P18_PTT_UP:
                    // Releasing PTT stops talking unconditionally, because no record is kept of
                    // what the matching press did.
                    ConferencesHolder.stopPtt(context);
                    break;
                case P18_ACTION_SOS_DOWN:
                    isSosLongPress = false;
                    break;
                case P18_ACTION_SOS_UP:
                    if (!isSosLongPress) {
                        if (KeyFunManager.getInstance().checkKeyFunExist("sos_short")) {
                            break;
                        }
                    }
                    break;
                // Sends an SOS for the active conference unless a custom "sos_long" function
                // handled it, then marks the long press for the following SOS up.
                case P18_ACTION_SOS_LONGPRESS:
                    if (!KeyFunManager.getInstance().checkKeyFunExist("sos_long")) {
                        HelperHolder.sendSOS(ConferencesHolder.getActivedConferenceID());
                    }
                    isSosLongPress = true;
                    break;
                case P18_BUTTON1_LONGPRESS: {
                    // Only the custom-function check runs; this long press has no built-in action.
                    KeyFunManager.getInstance().checkKeyFunExist("f3_long");
                    break;
                }
                case P18_BUTTON1_SHORTPRESS: {
                    // 未配置自定义功能时，空闲状态下播报账号到期提示
                    boolean hasAddedFunction = KeyFunManager.getInstance().checkKeyFunExist("f3_short");
                    // A configured "f3_short" function takes the place of the spoken expiry
                    // warning.
                    if (hasAddedFunction) {
                        break;
                    }
                    Conference activeConference = ConferencesHolder.getActivedConference();
                    // The warning is spoken only when a conference is active and idle; with no
                    // conference, or while it is listening or talking, the handler returns
                    // silently.
                    if (activeConference == null || activeConference.isOnListen() || activeConference.isOnTalk()) {
                        return;
                    }

                    // Fills the localized warning text with CheckOverdue.sValidDay using
                    // Locale.US, so the day count is formatted the same whatever the system
                    // language.
                    SpeechMgr.getInstance(context).speakText(String.format(Locale.US,
                            context.getString(R.string.str_account_expired_warning_msg),
                            CheckOverdue.sValidDay));
                    break;
                }
                case P18_BUTTON2_LONGPRESS: {
                    // Any running conversation is hung up first, even when a custom "f1_long"
                    // function exists; only the chat-mode switch depends on that check.
                    if (ConversationsHolder.isOnConversation()) {
                        MediaOp.hangup();
                    }
                    // 切换聊天模式
                    boolean hasAddedFunction = KeyFunManager.getInstance().checkKeyFunExist("f1_long");
                    if (!hasAddedFunction) {
                        NoscreenKeyManager.getInstance(context);
                        NoscreenKeyManager.changeChatMode();
                        Tracer.w("cyTest", "--- 收到切换聊天模式的消息 ---");
                    }
                    break;
                }
                case P18_BUTTON2_SHORTPRESS: {
                    Tracer.d(TAG, "收到广播" + action);
                    // During a conversation a short press hangs up and toggles chat mode, skipping
                    // the custom-function check.
                    if (ConversationsHolder.isOnConversation()) {
                        MediaOp.hangup();
                        Tracer.w(TAG, "--- 收到切换聊天模式的消息 ---");
                        NoscreenKeyManager.getInstance(context);
                        NoscreenKeyManager.changeChatMode();
                        break;
                    }
                    // In group mode the short press replays voice history unless "f1_short" is
                    // customized; in any other mode it moves the one-to-one selection up and
                    // ignores custom functions.
                    if (NoscreenKeyManager.chatType == NoscreenKeyManager.CHAT_TYPE.CROWD) {
                        boolean hasAddedFunction = KeyFunManager.getInstance().checkKeyFunExist("f1_short");
                        if (hasAddedFunction) {
                            break;
                        }
                        Tracer.w(TAG, "--- 收到播报历史语音记录的消息 ---");
                        NoscreenKeyHolder.getInstance(context).playHistory();
                    } else {
                        // 向上选择
                        Tracer.w(TAG, "--- 收到向上选择单呼对象的消息 ---");
                        NoscreenKeyManager.getInstance(context);
                        NoscreenKeyManager.selectMemberUp();
                    }
                    break;
                }
                case P18_BUTTON3_DOWN:
                    // Cleared on each press so a long-press flag from an earlier press cannot
                    // suppress this release.
                    isButton3LongPress = false;
                    break;
                case P18_BUTTON3_UP: {
                    // Only a short release is handled; if a long press fired since the last down,
                    // the release does nothing.
                    if (!isButton3LongPress) {
                        // Runs on each short release before any of the checks below.
                        checkToDebugMode(context);
                        Conference activedConference = ConferencesHolder.getActivedConference();
                        // With no active conference, or one that is talking or listening, the
                        // release ends here after the "f2_short" check.
                        if (activedConference == null || activedConference.isOnTalk() || activedConference.isOnListen()) {
                            boolean hasAddedFunction = KeyFunManager.getInstance().checkKeyFunExist("f2_short");
                            if (hasAddedFunction) {
                                break;
                            }
                            break;
                        }
                        Tracer.w(TAG, "--- 收到提示本机群组的消息 ----");
                        // Nothing is announced unless the SIP login account is valid; during a
                        // conversation the release only logs.
                        if (SipLoginAccountInfo.isValid()) {
                            if (ConversationsHolder.isOnConversation()) {
                                Tracer.w(TAG, "--- 收到切换聊天模式的消息 ---");
                                break;
                            }
                            // Person mode moves the one-to-one selection down; other modes
                            // announce the group and the user's name unless "f2_short" is
                            // customized.
                            if (NoscreenKeyManager.chatType == NoscreenKeyManager.CHAT_TYPE.PERSON) {
                                Tracer.w(TAG, "--- 收到向下选择单呼对象的消息 ---");
                                NoscreenKeyManager.getInstance(context);
                                NoscreenKeyManager.selectMemberDwon();
                            } else {
                                boolean hasAddedFunction = KeyFunManager.getInstance().checkKeyFunExist("f2_short");
                                if (hasAddedFunction) {
                                    break;
                                }
                                // Looks up the logged-in user's member record; if none is found
                                // the name stays empty and only the group name is followed by the
                                // separator.
                                CompanyMember companyMember = GroupsHodler.getCompanyMember(SipLoginAccountInfo.getUinNum());
                                String name = "";
                                if (companyMember != null) {
                                    name = companyMember.getUserName();
                                }
                                // The conference is known to be non-null here, so the else branch
                                // covers a conference whose group is not set yet and speaks the
                                // data-initialising prompt.
                                if (activedConference != null && activedConference.group != null) {
                                    String speakText = activedConference.group.getGroupName();
                                    // An empty group name speaks nothing; otherwise the commas and
                                    // spaces join the two names, e.g. group "A" and user "B" give
                                    // "A,        ,B".
                                    if (!StringUtil.emptyString(speakText)) {
                                        speakText += ",        ," + name;
                                        SpeechMgr.getInstance(context).speakText(speakText);
                                    }
                                } else {
                                    SpeechMgr.getInstance(context).speakText(context.getString(R.string.voice_ptt_data_initing));
                                }
                            }
                        }
                    }
                    break;
                }
                case P18_BUTTON3_LONGPRESS: {

                    // Plays the power level unless "f2_long" is customized, and marks the long
                    // press in both cases so the following button 3 up is skipped.
                    boolean hasAddedFunction = KeyFunManager.getInstance().checkKeyFunExist("f2_long");
                    if (!hasAddedFunction)
                        NoscreenKeyHolder.getInstance(context).playPowerLevel();
                    isButton3LongPress = true;
                    break;
                }
                case P18_KNOB_SHORTPRESS: {  // 旋钮按下，进入切群模式
                    // A knob press toggles group-change mode only in group chat; in other modes
                    // the flag keeps its value and is just logged.
                    if (NoscreenKeyManager.chatType == NoscreenKeyManager.CHAT_TYPE.CROWD) {
                        NoscreenKeyHolder.getInstance(context).setChangeGroupMode(!NoscreenKeyHolder.mChangeGroupMode);
                    }
                    Tracer.w("cyTest", "旋钮按下，切群模式 mChangeGroupMode: " + NoscreenKeyHolder.mChangeGroupMode);
                    break;
                }
                case P18_KNOB_RIGHT: {  //频道 ＋ 操作
                    Tracer.w("cyTest", "频道＋ mChangeGroupMode: " + NoscreenKeyHolder.mChangeGroupMode);
                    // Right turn steps the group channel forward and left turn steps it back; both
                    // run in any chat mode, whatever the group-change flag holds.
                    NoscreenKeyHolder.getInstance(context).selectGroupByChannel(context, true);
                    break;
                }
                case P18_KNOB_LEFT: {   //频道 - 操作
                    Tracer.w("cyTest", "频道- mChangeGroupMode: " + NoscreenKeyHolder.mChangeGroupMode);
                    NoscreenKeyHolder.getInstance(context).selectGroupByChannel(context, false);
                    break;
                }
            }
        }
    }


}
