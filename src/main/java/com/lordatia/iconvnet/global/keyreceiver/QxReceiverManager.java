/*
 * Maps hotkey broadcasts from handsets whose Build.BOARD is DJ027, DJ036 or DJ051 to PTT, SOS,
 * spoken prompts, chat-mode changes and screen launches; several keys act differently on each
 * board. Each key sends separate down, long and up broadcasts. A static flag per key is cleared on
 * down and set on long, and it is checked on up, so the short-press action runs only when no long
 * press came in between. This relies on the broadcasts for one press arriving in the order down,
 * long, up. As in the other key managers, a true result from KeyFunManager.checkKeyFunExist for a
 * key name skips the default action.
 */
package com.lordatia.iconvnet.global.keyreceiver;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.ContactsActivity;
import com.lordatia.iconvnet.activity.GroupsActivity;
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

public class QxReceiverManager extends BaseReceiverManager {

    private static final String TAG = "QxReceiverManager";

    /**
     * Action strings for each key's down, up and long broadcasts; only the P3 actions are public,
     * and no case here handles P3.
     */
    public static final String QX_P3_LONGPRESS = "unipro.hotkey.p3.long";
    private static final String QX_P2_LONGPRESS = "unipro.hotkey.p2.long";

    public static final String QX_P3_DOWN = "unipro.hotkey.p3.down";
    public static final String QX_P3_UP = "unipro.hotkey.p3.up";
    private static final String QX_P2_DOWN = "unipro.hotkey.p2.down";
    private static final String QX_P2_UP = "unipro.hotkey.p2.up";

    private static final String QX_VB_LONGPRESS = "unipro.hotkey.vb.long";
    private static final String QX_VB_DOWN = "unipro.hotkey.vb.down";
    private static final String QX_VB_UP = "unipro.hotkey.vb.up";
    private static final String QX_HELP_LONG = "unipro.hotkey.help.long";

    private static final String QX_HELP_DOWN = "unipro.hotkey.help.down";
    private static final String QX_HELP_UP = "unipro.hotkey.help.up";

    private static final String QX_SOS_DOWN = "unipro.hotkey.sos.down";
    private static final String QX_SOS_UP = "unipro.hotkey.sos.up";

    private static final String QX_SOS_LONGPRESS = "unipro.hotkey.sos.long";
    private static final String QX_PTT_DOWN = "unipro.hotkey.ptt.down";
    private static final String QX_PTT_UP = "unipro.hotkey.ptt.up";

    private static QxReceiverManager sInstance;

    /**
     * isButton3LongPress is driven by the P2 key's broadcasts, isButton2LongPress by the SOS
     * key's, isButton1LongPress by the VB key's, and isButtonHelpLongPress by the help key's.
     */
    private static boolean isButton3LongPress;
    private static boolean isButton2LongPress;
    private static boolean isButton1LongPress;
    private static boolean isButtonHelpLongPress;

    /**
     * Returns the shared instance, creating it on the first call.
     */
    public static QxReceiverManager getInstance() {
        if (sInstance == null) {
            sInstance = new QxReceiverManager();
        }
        return sInstance;
    }

    /**
     * 是否是QX的手台
     *
     * @return true 是QX的手台，false不是QX的手台
     */
    public static boolean isQxPhone() {
        // Compares Build.BOARD exactly, case included; calling equals on the literal means a null
        // BOARD yields false.
        return "DJ027".equals(Build.BOARD) || "DJ036".equals(Build.BOARD) || "DJ051".equals(Build.BOARD);
    }

    /**
     * 是否是QXDJ027
     */
    public static boolean isQXDJ027() {
        return "DJ027".equals(Build.BOARD);
    }

    /**
     * 是否是QXDJ036
     */
    public static boolean isQXDJ036() {
        return "DJ036".equals(Build.BOARD);
    }

    /**
     * 是否是QXDJ051
     */
    public static boolean isQXDJ051() {
        return "DJ051".equals(Build.BOARD);
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        super.onReceive(context, intent);

        String action = intent.getAction();
        switch (action) {
            case QX_PTT_DOWN:            //对讲按钮按下
                Tracer.w(TAG, "--- 发起ptt ---");
                // In one-to-one chat mode, when no conversation is open, PTT starts a single call
                // instead of group PTT and returns.
                if (NoscreenKeyManager.chatType == NoscreenKeyManager.CHAT_TYPE.PERSON && !ConversationsHolder.isOnConversation()) {
                    Tracer.w("cyTest", "--- 收到单呼的消息 ---");
                    NoscreenKeyManager.getInstance(context);
                    NoscreenKeyManager.startChat();
                    return;
                }
                ConferencesHolder.startPtt(context, 0, "0");


                break;
            case QX_PTT_UP:            //对讲按钮抬起
                // Release always calls stopPtt, however the press began.
                ConferencesHolder.stopPtt(context);
                break;

            case QX_HELP_LONG: //广播长按
                // Marks the help key as long-pressed so the coming up event skips its short
                // action; only DJ051 sends SOS here.
                isButtonHelpLongPress = true;

                if (QxReceiverManager.isQXDJ051()) {
                    HelperHolder.sendSOS(ConferencesHolder.getActivedConferenceID());
                }
                break;

            case QX_HELP_DOWN://广播按下
                isButtonHelpLongPress = false;
                break;
            case QX_HELP_UP://广播抬起
                // Short help press, on DJ051 only. During a conversation it hangs up and toggles
                // the chat mode. Otherwise it plays voice history in CROWD mode, or steps up to
                // the previous member in one-to-one mode.
                if (!isButtonHelpLongPress && QxReceiverManager.isQXDJ051()) {
                    Tracer.d(TAG, "收到广播" + action);
                    if (ConversationsHolder.isOnConversation()) {
                        MediaOp.hangup();
                        Tracer.w(TAG, "--- 收到切换聊天模式的消息 ---");
                        NoscreenKeyManager.changeChatMode();
                        return;
                    }
                    if (NoscreenKeyManager.chatType == NoscreenKeyManager.CHAT_TYPE.CROWD) {
                        Tracer.w(TAG, "--- 收到播报历史语音记录的消息 ---");
                        NoscreenKeyHolder.getInstance(context).playHistory();
                    } else {
                        Tracer.w(TAG, "--- 收到向上选择单呼对象的消息 ---");
                        NoscreenKeyManager.selectMemberUp();
                    }

                }
                break;

            case QX_P2_DOWN:
                isButton3LongPress = false;
                break;

            case QX_P2_UP:
                // Short P2 press, on DJ027 only, speaks the account-expiry days. It is skipped
                // while there is no active conference or it is busy, and when "f1_short" is
                // mapped.
                if (!isButton3LongPress && QxReceiverManager.isQXDJ027()) {
                    //提示账号过期
                    Conference activedConference = ConferencesHolder.getActivedConference();
                    if (activedConference == null || activedConference.isOnListen() || activedConference.isOnTalk()) {
                        break;
                    }
                    if (!KeyFunManager.getInstance().checkKeyFunExist("f1_short")) {
                        SpeechMgr.getInstance(context).speakText(String.format(Locale.US, context.getString(R.string.str_account_expired_warning_msg),
                                CheckOverdue.sValidDay));
                    }
                }
                break;

            case QX_P2_LONGPRESS:
                // Long P2 press sends SOS on DJ027 unless "f1_long" is mapped; the flag is set
                // whatever the board.
                isButton3LongPress = true;
                //短者：上键 播报账号剩余的天数 长者：sos
                if (!KeyFunManager.getInstance().checkKeyFunExist("f1_long")) {
                    if (isQXDJ027()) {
                        HelperHolder.sendSOS(ConferencesHolder.getActivedConferenceID());
                    }
                }
                break;

            case QX_SOS_DOWN:
                isButton2LongPress = false;
                break;
            case QX_SOS_UP:
                // Short SOS press: on DJ027 and DJ036 it opens the group list. On other boards it
                // goes through the checks for an idle conference, a valid login, an open
                // conversation and the chat type, then announces the group. Both return and break
                // end handling here, since nothing follows the switch.
                if (!isButton2LongPress && !KeyFunManager.getInstance().checkKeyFunExist("f2_short")) {
                    if (QxReceiverManager.isQXDJ027() || QxReceiverManager.isQXDJ036()) {
                        GroupsActivity.launchActivityNewTask(context);
                        break;
                    }

                    // 提示本机群组
                    Conference activedConference = ConferencesHolder.getActivedConference();
                    if (activedConference == null || activedConference.isOnTalk() || activedConference.isOnListen()) {
                        return;
                    }

                    if (!SipLoginAccountInfo.isValid()) {
                        break;
                    }

                    if (ConversationsHolder.isOnConversation()) {
                        Tracer.w(TAG, "--- 收到切换聊天模式的消息 ---");
                        MediaOp.hangup();
                        NoscreenKeyManager.changeChatMode();
                        break;
                    }

                    // 单呼模式中,向下选择单呼对象
                    if (NoscreenKeyManager.chatType == NoscreenKeyManager.CHAT_TYPE.PERSON) {
                        Tracer.w(TAG, "--- 收到向下选择单呼对象的消息 ---");
                        NoscreenKeyManager.selectMemberDwon();
                        break;
                    }
                    Tracer.w(TAG, "--- 收到提示本机群组的消息 ----");

                    // 当前的群组组名
                    if (activedConference.group != null) {
                        String groupName = activedConference.group.getGroupName();
                        String selfName = SipLoginAccountInfo.getUserName();

                        if (!StringUtil.emptyString(groupName) && !StringUtil.emptyString(selfName)) {
                            SpeechMgr.getInstance(context).speakText(context.getString(R.string.str_voice_group_name) + ": " + groupName);
                        }

                    } else {
                        SpeechMgr.getInstance(context).speakText(context.getString(R.string.voice_ptt_data_initing));
                    }
                }
                break;

            case QX_SOS_LONGPRESS: //SOS长按
                // Long SOS press stops any speech first. On DJ051 it hangs up any conversation and
                // toggles the chat mode unless "f1_long" is mapped. On DJ036 it sends SOS, and on
                // DJ027 it does nothing more.
                isButton2LongPress = true;
                if (!KeyFunManager.getInstance().checkKeyFunExist("f2_long")) {
                    SpeechMgr.getInstance(context).stopTts();
                    if (QxReceiverManager.isQXDJ051()) {
                        if (ConversationsHolder.isOnConversation()) {
                            MediaOp.hangup();
                        }
                        if (!KeyFunManager.getInstance().checkKeyFunExist("f1_long")) {
                            NoscreenKeyManager.changeChatMode();
                            Tracer.w("cyTest", "--- 收到切换聊天模式的消息 ---");
                        }
                        return;
                    }
                    if (QxReceiverManager.isQXDJ036()) {
                        HelperHolder.sendSOS(ConferencesHolder.getActivedConferenceID());
                    }
                }
                break;

            // 短者，频道增加  长者：查看电池电量
            case QX_VB_LONGPRESS:
                // Long VB press stops any current speech, then speaks the battery level if the
                // board is a QX one and the login is valid.
                isButton1LongPress = true;
                if (!KeyFunManager.getInstance().checkKeyFunExist("f3_long")) {
                    SpeechMgr.getInstance(context).stopTts();
                    if (QxReceiverManager.isQxPhone() && SipLoginAccountInfo.isValid()) {
                        NoscreenKeyHolder.getInstance(context).playPowerLevel();
                    }
                }
                break;
            case QX_VB_DOWN:
                isButton1LongPress = false;
                break;
            case QX_VB_UP:
                // Short VB press always calls checkToDebugMode, even when "f3_short" is mapped.
                // After that it opens contacts on DJ027 and DJ036, or switches to the next group
                // on other boards.
                if (!isButton1LongPress) {
                    checkToDebugMode(context);

                    if (!KeyFunManager.getInstance().checkKeyFunExist("f3_short")) {
                        if (QxReceiverManager.isQXDJ027() || QxReceiverManager.isQXDJ036()) {
                            ContactsActivity.launchActivity(context, null);
                        } else {
                            NoscreenKeyHolder.getInstance(context).dealChangeGroupBroadcast(true);
                        }
                    }
                }
                break;

            default:
                break;
        }
    }
}
