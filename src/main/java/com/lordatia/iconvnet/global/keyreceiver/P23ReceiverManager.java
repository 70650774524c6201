/*
 * Maps key broadcasts from the models accepted by isP23Phone to push-to-talk, SOS, group stepping,
 * history and power-level playback and a spoken account-expiry warning. getInstance hands out one
 * lazily created instance; onReceive passes each broadcast to the base class, then compares the
 * action against the constants in an if-else chain, and an unmatched action does nothing more.
 * Function keys call KeyFunManager.checkKeyFunExist with a key name first and run their built-in
 * action only when it returns false. No press state is kept between events.
 */
package com.lordatia.iconvnet.global.keyreceiver;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.controller.account.HelperHolder;
import com.lordatia.iconvnet.controller.conference.Conference;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.controller.conference.ConversationsHolder;
import com.lordatia.iconvnet.controller.conference.NoscreenKeyHolder;
import com.lordatia.iconvnet.controller.services.autologin.CheckOverdue;
import com.lordatia.iconvnet.global.KeyFunManager;
import com.lordatia.iconvnet.global.SpeechMgr;
import com.zenbeza.controller.media.MediaOp;
import com.zenbeza.tracer.Tracer;

import java.util.Locale;

/**
 * 处理PTT、SOS及功能键的物理按键事件
 */

public class P23ReceiverManager extends BaseReceiverManager {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static P23ReceiverManager sInstance;

    /**
     * Action strings compared with equals in onReceive's if-else chain.
     */
    public final static String P23_PTT_DOWN = "android.intent.action.PTT.down";
    public final static String P23_PTT_UP = "android.intent.action.PTT.up";

    public final static String P23_SOS_SHORTPRESS = "android.intent.action.SOS.shortpress";
    public final static String P23_SOS_LONGPRESS = "android.intent.action.SOS.longpress";

    public final static String P23_FUN_LEFT_SHORTPRESS = "android.intent.action.left.shortpress";
    public final static String P23_FUN_LEFT_LONGPRESS = "android.intent.action.left.longpress";
    public final static String P23_FUN_LEFT_UP = "android.intent.action.left.up";
    public final static String P23_FUN_LEFT_DOWN = "android.intent.action.left.down";

    public final static String P23_FUN_RIGHT_SHORTPRESS = "android.intent.action.right.shortpress";
    public final static String P23_FUN_RIGHT_LONGPRESS = "android.intent.action.right.longpress";
    public final static String P23_FUN_RIGHT_DOWN = "android.intent.action.right.down";
    public final static String P23_FUN_RIGHT_UP = "android.intent.action.right.up";


    public final static String P23_FUN_ONE_DOWN = "android.intent.zrk.button1.down";
    public final static String P23_FUN_ONE_UP = "android.intent.zrk.button1.up";
    public final static String P23_FUN_ONE_LONGPRESS = "android.intent.zrk.button1.longpress";
    public final static String P23_FUN_ONE_SHORTPRESS = "android.intent.zrk.button1.shortpress";



    public static P23ReceiverManager getInstance() {
        if (sInstance == null) {
            sInstance = new P23ReceiverManager();
        }
        return sInstance;
    }

    /**
     * 判断此手机是否为支持的机型
     */
    public static boolean isP23Phone() {
        // One model name is compared case-sensitively; the others are compared ignoring case.
        return "PU1".equalsIgnoreCase(Build.MODEL) || "IC200".equalsIgnoreCase(Build.MODEL)
                || "S100".equalsIgnoreCase(Build.MODEL) || "HV-W200".equals(Build.MODEL)
                || "PU1Z".equalsIgnoreCase(Build.MODEL);
    }

    /**
     * 广播接收
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        final String action = intent.getAction();
        // A broadcast with no action stops after the base handling.
        if (null == action) {
            return;
        }

        if (P23_PTT_DOWN.equals(action)) {
            // PTT down and up start and stop talking with no custom-function check.
            ConferencesHolder.startPtt(context, 0, "0");
        } else if (P23_PTT_UP.equals(action)) {
            ConferencesHolder.stopPtt(context);
        } else if (P23_SOS_SHORTPRESS.equals(action)) {
            KeyFunManager.getInstance().checkKeyFunExist("sos_short");
        } else if (P23_SOS_LONGPRESS.equals(action)) {
            // Sends an SOS for the active conference unless a custom "sos_long" function handled
            // the press.
            if (!KeyFunManager.getInstance().checkKeyFunExist("sos_long")) {
                HelperHolder.sendSOS(ConferencesHolder.getActivedConferenceID());
            }
        } else if (P23_FUN_ONE_SHORTPRESS.equals(action)) {
            // Button one short press only runs a custom "f3_short" function, if one exists.
            KeyFunManager.getInstance().checkKeyFunExist("f3_short");
        } else if (P23_FUN_LEFT_SHORTPRESS.equals(action)) {
            // Left short press shares the "f3_short" key name with button one; without a custom
            // function it steps groups with false, while the right key passes true.
            boolean hasAddedFunction = KeyFunManager.getInstance().checkKeyFunExist("f3_short");
            if (!hasAddedFunction) {
                NoscreenKeyHolder.getInstance(context).dealChangeGroupBroadcast(false);
            }
        } else if (P23_FUN_LEFT_LONGPRESS.equals(action)) {
            if (ConversationsHolder.isOnConversation()) {
                return;
            }
            Tracer.e("cyTest", "--- 收到播报历史语音记录的消息 ---");
            if (ConversationsHolder.isOnConversation()) {
                MediaOp.hangup();
                return;
            }
            // Outside a conversation, replays voice history unless "f3_long" is customized.
            boolean hasAddedFunction = KeyFunManager.getInstance().checkKeyFunExist("f3_long");
            if (!hasAddedFunction) {
                NoscreenKeyHolder.getInstance(context).playHistory();
            }
        } else if (P23_FUN_RIGHT_SHORTPRESS.equals(action)) {
            boolean hasAddedFunction = KeyFunManager.getInstance().checkKeyFunExist("f2_short");
            if (!hasAddedFunction) {
                NoscreenKeyHolder.getInstance(context).dealChangeGroupBroadcast(true);
            }
        } else if (P23_FUN_RIGHT_LONGPRESS.equals(action)) {
            // Right long press plays the power level unless "f2_long" is customized.
            boolean hasAddedFunction = KeyFunManager.getInstance().checkKeyFunExist("f2_long");
            if (!hasAddedFunction) {
                NoscreenKeyHolder.getInstance(context).playPowerLevel();
            }
        } else if (P23_FUN_ONE_LONGPRESS.equals(action)) {
            // Uses the same "f3_long" key name as left long press; without a custom function the
            // expiry warning is spoken only when an active conference is neither listening nor
            // talking.
            boolean hasAddedFunction = KeyFunManager.getInstance().checkKeyFunExist("f3_long");
            if (hasAddedFunction) {
                return;
            }

            Conference activeConference = ConferencesHolder.getActivedConference();
            if (activeConference == null || activeConference.isOnListen() || activeConference.isOnTalk()) {
                return;
            }

            // Locale.US keeps the day count formatted the same across system languages.
            SpeechMgr.getInstance(context).speakText(String.format(Locale.US,
                    context.getString(R.string.str_account_expired_warning_msg),
                    CheckOverdue.sValidDay));
        }
    }

}
