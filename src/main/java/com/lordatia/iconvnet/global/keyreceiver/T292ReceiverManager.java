/*
 * Handles one model's key broadcasts. PTT down and up start and stop talk, SOS long press sends
 * SOS, and three single-event button broadcasts announce voice history, the group name or the
 * power level. onReceive lets the base class see the intent first, then dispatches on the action.
 * Except for PTT, each case runs its built-in action only when KeyFunManager.checkKeyFunExist
 * returns false for the key name. No state is kept between broadcasts, because each button arrives
 * as one event rather than a down/up pair.
 */
package com.lordatia.iconvnet.global.keyreceiver;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.lordatia.iconvnet.controller.account.HelperHolder;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.controller.conference.NoscreenKeyHolder;
import com.lordatia.iconvnet.global.KeyFunManager;
import com.zenbeza.tracer.Tracer;

public class T292ReceiverManager extends BaseReceiverManager {

    private static final String TAG = "T292ReceiverManager";

    private static T292ReceiverManager sInstance;

    /**
     * Lazily creates the single shared instance on the first call; later calls return the same
     * object.
     */
    public static T292ReceiverManager getInstance() {
        if (sInstance == null) {
            sInstance = new T292ReceiverManager();
        }
        return sInstance;
    }

    public static final String T292_PTT_DOWN = "android.intent.action.ptt.down";
    public static final String T292_PTT_UP = "android.intent.action.ptt.up";

    /**
     * Has the same value as T291ReceiverManager.T291_ACTION_SOS_LONGPRESS, so both classes react
     * to that one action string.
     */
    public static final String T292_ACTION_SOS_LONGPRESS =
        "android.intent.action.sos.down";
    public static final String T292_ACTION_SOS_UP = "android.intent.action.sos.up";

    //按键1
    //播报历史语音
    public static final String T292_BUTTON1_VOICEBROADCAST = "android.intent.action.voicebroadcast";

    //按键2
    //切换群组
    public static final String T292_BUTTON2_GROUP = "android.ptt.curr.group";
    //切换电量
    public static final String T292_BUTTON2_BATTERY = "android.ptt.curr.batt.level";

    /**
     * Exact, case-sensitive match on Build.MODEL; with the literal on the left, a null model gives
     * false.
     */
    public static boolean isT292YLPhone() {
        return "zrk_t292".equals(Build.MODEL);
    }

    /**
     * 广播过滤，和特定的机型
     *
     * @param context
     * @param intent
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        Tracer.w(TAG, "--- action ---" + action);
        // A null action would make the string switch throw NullPointerException, so the broadcast
        // is dropped.
        if (action == null) {
            return;
        }
        switch (action) {
            case T292_PTT_UP://PTT UP
                ConferencesHolder.stopPtt(context);
                break;
            case T292_PTT_DOWN://PTT DOWN
                Tracer.w(TAG, "--- 发起ptt ---");
                // Mode 0 and id "0" are fixed arguments for every PTT press.
                ConferencesHolder.startPtt(context, 0, "0");
                break;
            case T292_ACTION_SOS_LONGPRESS://SOS long press
                if (!KeyFunManager.getInstance()
                    .checkKeyFunExist("sos_long")) {
                    HelperHolder.sendSOS(ConferencesHolder
                        .getActivedConferenceID());
                }
                break;
            case T292_BUTTON1_VOICEBROADCAST:
                // checkToWriteCode runs on every history-key broadcast, before the f1_short
                // lookup.
                checkToWriteCode();
                if (!KeyFunManager.getInstance()
                    .checkKeyFunExist("f1_short")) {
                    Tracer.w(TAG, "--- 收到播报历史语音记录的消息 ---");
                    NoscreenKeyHolder.getInstance(context).playHistory();
                }
                break;
            case T292_BUTTON2_GROUP:
                // checkToDebugMode runs on every group-key broadcast, even when f2_short is
                // configured.
                checkToDebugMode(context);
                if (!KeyFunManager.getInstance()
                    .checkKeyFunExist("f2_short")) {
                    NoscreenKeyHolder.getInstance(context).playGroup();
                }
                break;
            case T292_BUTTON2_BATTERY:
                // The battery broadcast is looked up under f2_long, so a function configured for
                // f2_long replaces the power-level announcement.
                if (!KeyFunManager.getInstance()
                    .checkKeyFunExist("f2_long")) {
                    NoscreenKeyHolder.getInstance(context).playPowerLevel();
                }
                break;
            default:
                break;
        }
    }
}
