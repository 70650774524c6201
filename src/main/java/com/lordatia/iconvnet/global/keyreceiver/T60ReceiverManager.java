/*
 * Maps key broadcasts from another handset family to conference, SOS, chat-mode and group-change
 * actions. The firmware sends separate actions for short and long presses, so no press-state flags
 * are kept. What the two side buttons do depends on NoscreenKeyManager.chatType (CROWD or PERSON)
 * and on whether a conversation is active. A knob broadcast carries the target group number as an
 * int extra, which is read under either of two keys.
 */
package com.lordatia.iconvnet.global.keyreceiver;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.lordatia.iconvnet.controller.account.HelperHolder;
import com.lordatia.iconvnet.controller.account.SipLoginAccountInfo;
import com.lordatia.iconvnet.controller.conference.Conference;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.controller.conference.ConversationsHolder;
import com.lordatia.iconvnet.controller.conference.NoscreenKeyHolder;
import com.lordatia.iconvnet.controller.conference.NoscreenKeyManager;
import com.lordatia.iconvnet.global.KeyFunManager;
import com.zenbeza.controller.media.MediaOp;
import com.zenbeza.tracer.Tracer;

public class T60ReceiverManager extends BaseReceiverManager {
    private static final String TAG = "T60ReceiverManager";

    public static final String T60_SOS_LONGPRESS = "android.intent.action.sos";
    public static final String T60_BUTTON1_SHORTPRESS = "android.intent.action.custom.group";
    public static final String T60_BUTTON1_LONGPRESS = "android.intent.action.custom.battery";
    public static final String T60_BUTTON2_SHORTPRESS = "android.intent.action.custom.user";
    public static final String T60_BUTTON2_LONGPRESS = "android.intent.action.custom.contacts";

    public static final String T60_SOS_SHORTPRESS = "android.intent.action.custom.record";

    public static final String T60_PTT_UP = "android.intent.action.EXT_PTT.up";
    public static final String T60_PTT_DOWN = "android.intent.action.EXT_PTT.down";
    // 换组的intent
    public static final String TKRI_CHANGE_GROUP = "com.dfl.knob";
    /**
     * Extra keys read by the knob case: frequencyNum is tried first, keycode is the fallback.
     */
    private static String mKeyCode = "keycode";
    private static String mFrequenceNum = "frequencyNum";
    private static T60ReceiverManager sInstance;

    public static T60ReceiverManager getInstance() {
        if (sInstance == null) {
            sInstance = new T60ReceiverManager();
        }
        return sInstance;
    }

    /**
     * Case-insensitive match against two model names; every model isW60Phone accepts is also
     * accepted here.
     */
    public static boolean isT60Phone() {
        return "KirisunT60".equalsIgnoreCase(Build.MODEL)
                || "kirisun W60".equalsIgnoreCase(Build.MODEL);
    }
    public static boolean isW60Phone(){
        return "kirisun W60".equalsIgnoreCase(Build.MODEL);
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        if (action == null) return;
        switch (action) {
            // With no active conference, or while talking or listening, this press stops after the
            // f1_short lookup and no built-in action runs.
            case T60_BUTTON2_SHORTPRESS:
                checkToDebugMode(context);
                Conference c = ConferencesHolder.getActivedConference();
                if (c == null || c.isOnTalk() || c.isOnListen()) {
                    boolean f1 = KeyFunManager.getInstance().checkKeyFunExist("f1_short");
                    return;
                }
                Tracer.w(TAG, "--- 收到提示本机群组的消息 ----");
                // Nothing further happens without a valid SIP login. The checks then run in order:
                // an active conversation returns, PERSON mode steps member selection down,
                // f1_short can take over, and otherwise the power level is announced.
                if (SipLoginAccountInfo.isValid()) {
                    if (ConversationsHolder.isOnConversation()) {
                        Tracer.w(TAG, "--- 收到切换聊天模式的消息 ---");
                        return;
                    }
                    if (NoscreenKeyManager.chatType == NoscreenKeyManager.CHAT_TYPE.PERSON) {
                        Tracer.w(TAG, "--- 收到向下选择单呼对象的消息 ---");
                        NoscreenKeyManager.getInstance(context).selectMemberDwon();
                        return;
                    }
                    boolean f1 = KeyFunManager.getInstance().checkKeyFunExist("f1_short");
                    if (f1) return;

                    NoscreenKeyHolder.getInstance(context).playPowerLevel();
                }

                break;
            // This long press is governed by the f1_long key-function slot; when none exists it
            // toggles chat mode.
            case T60_BUTTON2_LONGPRESS:
                Tracer.i(TAG, "--- 播报电量和APP版本号2 ---");
                boolean f2Long = KeyFunManager.getInstance().checkKeyFunExist("f1_long");
                if (f2Long) return;
                NoscreenKeyManager.getInstance(context).changeChatMode();
                break;
            case T60_BUTTON1_SHORTPRESS:
                checkToWriteCode();
                Tracer.d(TAG, "收到广播" + action);
                // During a conversation, this press hangs up and switches chat mode before any
                // custom-function lookup.
                if (ConversationsHolder.isOnConversation()) {
                    MediaOp.hangup();
                    Tracer.w(TAG, "--- 收到切换聊天模式的消息 ---");
                    NoscreenKeyManager.getInstance(context).changeChatMode();
                    return;
                }

                // f3_short is checked first and, in CROWD mode, f1_short as well. For example,
                // with no f3_short but an f1_short present, history playback is still skipped.
                boolean f3 = KeyFunManager.getInstance().checkKeyFunExist("f3_short");
                if (f3) return;
                if (NoscreenKeyManager.chatType == NoscreenKeyManager.CHAT_TYPE.CROWD) {
                    // 播放历史语音记录
                    boolean f1 = KeyFunManager.getInstance().checkKeyFunExist("f1_short");
                    if (f1) return;
                    Tracer.w(TAG, "--- 收到播报历史语音记录的消息 ---");
                    NoscreenKeyHolder.getInstance(context).playHistory();
                } else {
                    Tracer.w(TAG, "--- 收到向上选择单呼对象的消息 ---");
                    NoscreenKeyManager.getInstance(context).selectMemberUp();
                }
                break;
            case T60_BUTTON1_LONGPRESS:
                // Any active conversation is hung up even when a custom f3_long function exists;
                // SOS is sent only when no such function is configured.
                if (ConversationsHolder.isOnConversation()) {
                    MediaOp.hangup();
                }
                boolean f3_long = KeyFunManager.getInstance().checkKeyFunExist("f3_long");
                if (!f3_long) {
                    HelperHolder.sendSOS(ConferencesHolder.getActivedConferenceID());
                }
                Tracer.w("cyTest", "--- 收到切换聊天模式的消息 ---");
                break;
            case T60_SOS_SHORTPRESS:
                // 跳转到系统的settings
                Intent intent1 = new Intent();
                intent1.setAction("android.settings.SETTINGS");
                // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a receiver
                // context rather than an Activity.
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent1);
                break;
            case T60_SOS_LONGPRESS:
                // Sends SOS without consulting KeyFunManager.
                HelperHolder.sendSOS(ConferencesHolder.getActivedConferenceID());
                break;
            case T60_PTT_DOWN:
                // In PERSON mode with no conversation, PTT starts a private call and returns. In
                // CROWD mode, or when a conversation is already active, it starts group PTT.
                if (NoscreenKeyManager.chatType == NoscreenKeyManager.CHAT_TYPE.PERSON) {
                    if (!ConversationsHolder.isOnConversation()) {
                        Tracer.w("cyTest", "--- 收到单呼的消息 ---");
                        NoscreenKeyManager.getInstance(context).startChat();
                        return;
                    }
                }
                ConferencesHolder.startPtt(context, 0, "0");
                break;
            case T60_PTT_UP:
                ConferencesHolder.stopPtt(context);
                break;
            case T60ReceiverManager.TKRI_CHANGE_GROUP:
                Tracer.i(TAG, "change group");
                // -1 is the "absent" default for both lookups. An intent with keycode=3 and no
                // frequencyNum yields 3; with neither extra, -1 is passed to changeKnobGroup.
                int changeGroupNumber = intent.getIntExtra(mFrequenceNum, -1);
                if (changeGroupNumber == -1) {
                    changeGroupNumber = intent.getIntExtra(mKeyCode, -1);
                }
                // 换组业务处理
                NoscreenKeyHolder.getInstance(context).changeKnobGroup(changeGroupNumber);
                break;
        }
    }
}
