/*
 * Maps key broadcasts from T199C-class handsets to radio actions, using many of the same action
 * strings as T196ReceiverManager. onReceive switches on the action. PTT press and release start
 * and stop talk, and the knob changes group. The two side buttons act on their own short- and
 * long-press broadcasts instead of timing a press against its release. No press state is kept
 * between broadcasts; each action reads conversation, conference and chat mode state when it
 * arrives, and default button actions are skipped when KeyFunManager reports a configured function
 * for the key.
 */
package com.lordatia.iconvnet.global.keyreceiver;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.controller.account.SipLoginAccountInfo;
import com.lordatia.iconvnet.controller.conference.Conference;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.controller.conference.ConversationsHolder;
import com.lordatia.iconvnet.controller.conference.NoscreenKeyHolder;
import com.lordatia.iconvnet.controller.conference.NoscreenKeyManager;
import com.lordatia.iconvnet.global.KeyFunManager;
import com.lordatia.iconvnet.global.SpeechMgr;
import com.zenbeza.controller.media.MediaOp;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

public class T199CReceiverManager extends BaseReceiverManager {
    private static final java.lang.String TAG = "T199CReceiverManager";
    public static final String T199C_PTT_DOWN = "com.dfl.a9.camdown";//按下去ptt点击事件
    public static final String T199C_PTT_UP = "com.dfl.a9.camup";//按下去ptt抬起事件

    public static final String T199C_CHANGE_GROUP = "com.dfl.knob";//切换频道旋钮
    public static final String T199C_BUTTON1_LONGPRESS = "com.dfl.voice.longpress";
    public static final String T199C_BUTTON1_SHORTPRESS = "com.dfl.voice.shortpress";
    public static final String T199C_BUTTON1_DOWN = "com.android.extKey.voice.down";
    public static final String T199C_BUTTON1_UP = "com.android.extKey.voice.up";

    public static final String T199C_BUTTON2_LONGPRESS = "com.android.extKey.one.longpress";
    public static final String T199C_BUTTON2_SHORTPRESS = "com.android.extKey.one.shortpress";
    public static final String T199C_BUTTON2_DOWN = "com.android.extKey.one.down";
    public static final String T199C_BUTTON2_UP = "com.android.extKey.one.up";

    /**
     * 按机型判断是否为T199类设备
     */
    public static boolean isAboutT199Phone() {
        // True for either of two exact Build.MODEL values; isT199CPhone accepts only the first of
        // them.
        if ("h605a".equals(Build.MODEL) || "T199-EM30".equals(Build.MODEL)) {
            return true;
        }
        return false;
    }

    /**
     * 是否是T199C
     */
    public static boolean isT199CPhone() {
        if ("h605a".equals(Build.MODEL)) {
            return true;
        }
        return false;
    }

    private static T199CReceiverManager sInstance = null;

    /**
     * Creates one shared instance on the first call and reuses it afterwards.
     */
    public static T199CReceiverManager getInstance() {
        if (sInstance == null) {
            sInstance = new T199CReceiverManager();
        }
        return sInstance;
    }

    /**
     * Intent extra names for the knob broadcast; frequencyNum is read first and keycode is the
     * fallback.
     */
    private static String mKeyCode = "keycode";
    private static String mFrequenceNum = "frequencyNum";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Base handling runs first. A null action then ends handling, and actions without a case,
        // such as the button 2 press and release, do nothing here.
        super.onReceive(context, intent);
        String action = intent.getAction();

        Tracer.w(TAG, "--- action ---" + action);
        if (action == null)
            return;
        switch (action) {
            case T199C_PTT_DOWN:
                // Speech is stopped before talking. In person mode with no conversation, the key
                // starts a private call and returns; in every other case it starts PTT.
                SpeechMgr.getInstance(context).stopTts();
                Tracer.i(TAG, NoscreenKeyManager.getCHAT_TYPE() + ", " + ConversationsHolder.isOnConversation());
                if (NoscreenKeyManager.getCHAT_TYPE() == NoscreenKeyManager.CHAT_TYPE.PERSON && !ConversationsHolder.isOnConversation()) {//如果是个人通话
                    Tracer.i(TAG, "private call start");
                    NoscreenKeyManager.getInstance(context);
                    NoscreenKeyManager.startChat();//开始通话
                    return;
                }

                Tracer.w(TAG, "--- 发起ptt ---");

                ConferencesHolder.startPtt(context, 0, "0");
                break;
            case T199C_PTT_UP:
                ConferencesHolder.stopPtt(context);
                break;
            case T199C_CHANGE_GROUP:
                // If neither extra is present, -1 is passed to changeKnobGroup.
                int frequenceIndex = intent.getIntExtra(mFrequenceNum, -1);
                Tracer.i(TAG, "change group , group key = " + frequenceIndex);
                if (frequenceIndex == -1) {
                    int keyCode = intent.getIntExtra(mKeyCode, -1);
                    frequenceIndex = keyCode;
                }
                NoscreenKeyHolder.getInstance(context).changeKnobGroup(frequenceIndex);
                break;
            case T199C_BUTTON1_LONGPRESS:
            {
                // Any conversation is hung up first, and that happens even when f1_long is
                // configured; only the chat mode switch depends on that check.
                if (ConversationsHolder.isOnConversation()) {
                    MediaOp.hangup();
                }
                if (!KeyFunManager.getInstance().checkKeyFunExist("f1_long")) {
                    Tracer.i(TAG, "--- 收到切换聊天模式的消息 ---");
                    NoscreenKeyManager.getInstance(context);
                    NoscreenKeyManager.changeChatMode();
                }
            }
            break;
            case T199C_BUTTON1_SHORTPRESS:
            {
                Tracer.e(TAG, "收到广播" + action);
                // Handled straight from the short-press broadcast, with no timing. A conversation
                // is hung up, returning to group mode if in person mode. With no conversation,
                // crowd mode plays history unless f1_short is configured, and any other mode
                // selects the previous member.
                checkToWriteCode();
                if (ConversationsHolder.isOnConversation()) {//正在通话
                    MediaOp.hangup();
                    Tracer.i(TAG, "挂断通话--- ");
                    if (NoscreenKeyManager.chatType == NoscreenKeyManager.CHAT_TYPE.PERSON) {//单呼模式
                        Tracer.i(TAG, "--- 收到切换聊天模式的消息81 ---");
                        NoscreenKeyManager.getInstance(context);
                        NoscreenKeyManager.changeChatMode();//切换到群模式
                    }
                }else if (NoscreenKeyManager.chatType == NoscreenKeyManager.CHAT_TYPE.CROWD) {
                    if (!KeyFunManager.getInstance().checkKeyFunExist("f1_short")) {
                        Tracer.i(TAG, "--- 收到播报历史语音记录的消息 ---");
                        NoscreenKeyHolder.getInstance(context).playHistory();
                    }
                } else {
                    Tracer.i(TAG, "--- 收到向上选择单呼对象的消息 ---");
                    NoscreenKeyManager.getInstance(context);
                    NoscreenKeyManager.selectMemberUp();//选择人向上选择
                }
            }
            break;
            case T199C_BUTTON1_DOWN:
                // The button 1 press only stops speech; the button's action comes with the later
                // short- or long-press broadcast.
                SpeechMgr.getInstance(context).stopTts();
                break;
            case T199C_BUTTON2_LONGPRESS:
                //播报电量和APP版本号
                Tracer.i(TAG, "--- 播报电量和APP版本号 ---");
                Conference activedConference = ConferencesHolder.getActivedConference();
                // Acts only when an active conference exists and is neither talking nor listening.
                // In person mode it hangs up and switches chat mode during a conversation, or else
                // selects the next member down. Other modes play the power level and version
                // unless f2_long is configured.
                if (activedConference != null && !activedConference.isOnTalk() && !activedConference.isOnListen()) {
                    if (NoscreenKeyManager.chatType == NoscreenKeyManager.CHAT_TYPE.PERSON) {
                        if (ConversationsHolder.isOnConversation()) {
                            MediaOp.hangup();
                            Tracer.i(TAG, "挂断通话--- ");
                            Tracer.i(TAG, "--- 收到切换聊天模式的消息81 ---");
                            NoscreenKeyManager.getInstance(context);
                            NoscreenKeyManager.changeChatMode();
                        } else {
                            Tracer.i(TAG, "--- 收到向下选择单呼对象的消息 ---");
                            NoscreenKeyManager.getInstance(context);
                            NoscreenKeyManager.selectMemberDwon();
                        }
                    } else {
                        if (KeyFunManager.getInstance().checkKeyFunExist("f2_long")) {
                            return;
                        } else {
                            // The version text gets three leading commas before it is passed to
                            // playPowerLevelAnd.
                            String strInfo = ",,," + context.getString(R.string.str_version_code) + StringUtil.getVersionCode(context);
                            NoscreenKeyHolder.getInstance(context).playPowerLevelAnd(strInfo);
                        }
                    }
                }
                break;
            case T199C_BUTTON2_SHORTPRESS:
            {
                // Runs on every short press before the f2_short check, so a configured function
                // does not skip it.
                checkToDebugMode(context);

                // Unlike the T196 handler there is no person-mode branch: with f2_short
                // unconfigured, the press always tries to announce the group and user.
                if (!KeyFunManager.getInstance().checkKeyFunExist("f2_short")) {
                    //播报群组
                    Tracer.i(TAG, "--- 播报群组名和用户名 ---");
                    Conference activedConferenceShort = ConferencesHolder.getActivedConference();
                    // Stops silently when there is no active conference, while it is talking or
                    // listening, or during a conversation.
                    if (activedConferenceShort == null || activedConferenceShort.isOnTalk() || activedConferenceShort.isOnListen()) {
                        return;
                    }
                    if (ConversationsHolder.isOnConversation()) {
                        Tracer.w(TAG, "正在通话。");
                        return;
                    }
                    // Without a group or a valid login, a fixed string resource is spoken instead
                    // of the names.
                    if (activedConferenceShort.group == null || !SipLoginAccountInfo.isValid()) {
                        SpeechMgr.getInstance(context).speakText(context.getString(R.string.voice_ptt_data_initing));
                        return;
                    }else {
                        String strGroup = activedConferenceShort.group.getGroupName();
                        String strUserName = SipLoginAccountInfo.getUserName();
                        Tracer.i(TAG, "groupName:" + strGroup + ", userName = " + strUserName);
                        // Speaks as long as one of the two names is non-empty; the text is group
                        // label, ": ", group, ",", user label, ":", user.
                        if (StringUtil.isEmpty(strGroup) && StringUtil.isEmpty(strUserName)) {
                            return;
                        }
                        SpeechMgr.getInstance(context).speakText(context.getString(R.string.str_voice_group_name) + ": " + strGroup + "," + context.getString(R.string.str_voice_username) + ":" + strUserName);
                    }
                }
            }
            break;
        }
    }

}
