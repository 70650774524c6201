/*
 * Turns one device model's hardware-key broadcasts into PTT talk, SOS and spoken status. onReceive
 * lets the base class see each intent first, then switches on the action string. PTT down and up
 * start and stop talk through ConferencesHolder. The SOS and button cases first ask
 * KeyFunManager.checkKeyFunExist about a key name and run their built-in action only when it
 * returns false. Button 2 times a press with the static mDownTime, so its down broadcast must
 * arrive before its up.
 */
package com.lordatia.iconvnet.global.keyreceiver;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.lordatia.iconvnet.controller.account.HelperHolder;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.controller.conference.NoscreenKeyHolder;
import com.lordatia.iconvnet.global.KeyFunManager;
import com.lordatia.iconvnet.global.SpeechMgr;
import com.zenbeza.tracer.Tracer;

public class T291ReceiverManager extends BaseReceiverManager {

    private static final String TAG = "T291ReceiverManager";

    private static T291ReceiverManager sInstance;

    /**
     * Lazily creates the single shared instance on the first call; every later call returns that
     * same object.
     */
    public static T291ReceiverManager getInstance() {
        if (sInstance == null) {
            sInstance = new T291ReceiverManager();
        }
        return sInstance;
    }

    /**
     * onReceive compares intent actions against these strings exactly, so each one must match the
     * device's broadcast character for character.
     */
    public static final String T291_PTT_DOWN = "com.dfl.a9.camdown";
    public static final String T291_PTT_UP = "com.dfl.a9.camup";

    public static final String T291_ACTION_SOS_LONGPRESS = "android.intent.action.sos.down";
    public static final String T291_ACTION_SOS_UP = "android.intent.action.sos.up";
    public static final String T291_BUTTON1_DOWN = "android.intent.action.ext_ptt_voice.down";
    public static final String T291_BUTTON1_UP = "android.intent.action.ext_ptt_voice.up";
    public static final String T291_BUTTON1_SHORTPRESS = "com.dfl.voice.down";//短按
    public static final String T291_BUTTON1_LONGPRESS = "com.dfl.voice.longpress";//长按
    public static final String T291_BUTTON2_DOWN = "android.intent.action.ext_p1.down";
    public static final String T291_BUTTON2_UP = "android.intent.action.ext_p1.up";
    public static final String T291_BUTTON2_SHORTPRESS =
        "android.intent.action.ext_p1.shortpress";//短按
    public static final String T291_BUTTON2_LONGPRESS =
        "android.intent.action.ext_p1.longpress";//长按

    /**
     * Case-sensitive exact match on Build.MODEL; with the literal on the left, a null model gives
     * false instead of throwing.
     */
    public static boolean isT291Phone() {
        return "T291".equals(Build.MODEL);
    }

    /**
     * Start time of the last button-2 down broadcast, in epoch milliseconds. It is static, so it
     * keeps its value between broadcasts, and it stays 0 until the first down arrives.
     */
    private static long mDownTime;

    /**
     * 广播过滤，和特定的机型
     *
     * @param context
     * @param intent
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class sees every intent, including one with no action, before the null check
        // below.
        super.onReceive(context, intent);
        String action = intent.getAction();
        Tracer.w(TAG, "--- action ---" + action);
        // Switching on a null String throws NullPointerException, so a broadcast without an action
        // is dropped here.
        if (action == null) {
            return;
        }
        switch (action) {
            case T291_PTT_UP://PTT UP
                ConferencesHolder.stopPtt(context);
                break;
            case T291_PTT_DOWN://PTT DOWN
                Tracer.w(TAG, "--- 发起ptt ---");
                // Mode 0 and id "0" are passed as fixed arguments on every PTT press.
                ConferencesHolder.startPtt(context, 0, "0");
                break;
            case T291_ACTION_SOS_LONGPRESS://SOS long press
                // Any speech in progress is stopped before the sos_long lookup, whether or not the
                // built-in SOS then runs.
                SpeechMgr.getInstance(context).stopTts();
                if (!KeyFunManager.getInstance()
                    .checkKeyFunExist("sos_long")) {
                    HelperHolder.sendSOS(ConferencesHolder
                        .getActivedConferenceID());
                }
                break;

            case T291_BUTTON1_SHORTPRESS:
                // checkToWriteCode runs on every short press, before the f1_short lookup and
                // whatever it returns.
                checkToWriteCode();
                if (!KeyFunManager.getInstance()
                    .checkKeyFunExist("f1_short")) {
                    Tracer.w(TAG, "--- 收到播报历史语音记录的消息 ---");
                    NoscreenKeyHolder.getInstance(context).playHistory();
                }
                break;
            case T291_BUTTON1_LONGPRESS:

                // Only the f1_long lookup runs here. Its return value is ignored, so no built-in
                // fallback follows.
                KeyFunManager.getInstance()
                    .checkKeyFunExist("f1_long");
                break;
            case T291_BUTTON2_UP:
                // Elapsed press time. For example, a down at 10_000 and an up at 11_500 gives
                // 1500, which is under 2000, so the group is announced; a 2500 ms hold announces
                // nothing. With no down seen yet, mDownTime is 0 and the result is huge, so
                // nothing plays.
                long curTime = System.currentTimeMillis() - mDownTime;
                Tracer.i(TAG, "mDownTime = " + mDownTime + ", curTime = " + curTime);
                if(curTime<2000) {
                    SpeechMgr.getInstance(context).stopTts();
                    NoscreenKeyHolder.getInstance(context).playGroup();
                }
                break;
            case T291_BUTTON2_DOWN:
                // Records the press start that the up case subtracts.
                mDownTime = System.currentTimeMillis();
                break;
            case T291_BUTTON2_SHORTPRESS:
                // checkToDebugMode runs before the speech stop and the f2_short lookup, on every
                // short press.
                checkToDebugMode(context);
                SpeechMgr.getInstance(context).stopTts();
                if (!KeyFunManager.getInstance()
                    .checkKeyFunExist("f2_short")) {
                    NoscreenKeyHolder.getInstance(context).playGroup();
                }
                break;
            case T291_BUTTON2_LONGPRESS:
                SpeechMgr.getInstance(context).stopTts();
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
