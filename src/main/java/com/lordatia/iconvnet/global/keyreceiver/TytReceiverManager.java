/*
 * Maps named broadcast actions from ZX, A-193 and T-321 radios to PTT, settings, battery, SOS and
 * voice-history actions. onReceive matches each action string. PTT down and up start and stop
 * talk. The sos and vb buttons store the down time in static fields and treat a release within 800
 * ms as a short press, while long presses arrive as their own actions. Before a default action
 * runs, KeyFunManager is asked whether a key function is set for that slot (f1_short, f1_long,
 * f2_short, f2_long), and the default runs only when it reports none.
 */
package com.lordatia.iconvnet.global.keyreceiver;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import com.lordatia.iconvnet.activity.TytSystemSettingsActivity;
import com.lordatia.iconvnet.controller.account.HelperHolder;
import com.lordatia.iconvnet.controller.account.SipLoginAccountInfo;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.controller.conference.NoscreenKeyHolder;
import com.lordatia.iconvnet.global.KeyFunManager;
import com.lordatia.iconvnet.global.SpeechMgr;
import com.zenbeza.tracer.Tracer;

/**
 * Tyt 对讲机系列按键处理，型号 ZX、A-193、T-321
 * <p>
 * 侧边2个按钮
 * 【F1】sos键：短按打开系统设置，长按播放电量
 * 【F2】vb键：短按播报历史语音记录，长按呼叫应急
 */
public class TytReceiverManager extends BaseReceiverManager {
    public static final String TYT_PTT_DOWN = "unipro.hotkey.ptt.down";
    public static final String TYT_PTT_UP = "unipro.hotkey.ptt.up";

    //sos键
    public static final String TYT_BUTTON1_DOWN = "unipro.hotkey.sos.down";
    public static final String TYT_BUTTON1_UP = "unipro.hotkey.sos.up";
    public static final String TYT_BUTTON1_LONGPRESS = "unipro.hotkey.sos.long";
    //vb键 ,短按播报历史语音记录
    public static final String TYT_BUTTON2_DOWN = "unipro.hotkey.vb.down";
    public static final String TYT_BUTTON2_UP = "unipro.hotkey.vb.up";
    public static final String TYT_BUTTON2_LONGPRESS = "unipro.hotkey.vb.long";

    private static final String TAG = "TytReceiverManager";

    public static final String TYT_BUTTON_P1_DOWN = "unipro.hotkey.p1.down";
    public static final String TYT_BUTTON_P1_UP = "unipro.hotkey.p1.up";
    public static final String TYT_BUTTON_P2_DOWN = "unipro.hotkey.p2.down";
    public static final String TYT_BUTTON_P2_UP = "unipro.hotkey.p2.up";
    public static final String TYT_BUTTON_P3_DOWN = "unipro.hotkey.p3.down";
    public static final String TYT_BUTTON_P3_UP = "unipro.hotkey.p3.up";
    public static final String TYT_BUTTON_MENU_DOWN = "unipro.hotkey.menu.down";
    public static final String TYT_BUTTON_MENU_UP = "unipro.hotkey.menu.up";

    /**
     * Press timestamps in milliseconds, where zero means no press is pending. A release without a
     * matching down is therefore never short, because the elapsed time is the full clock value.
     */
    private static long sClickBtn1Time = 0;
    private static long sClickBtn2Time = 0;
    /**
     * Exclusive upper bound, in milliseconds, for a short press.
     */
    private static long SHORT_CLICK_TIME = 800;

    private static TytReceiverManager sInstance;

    /**
     * Lazily creates one shared instance on the first call.
     */
    public static TytReceiverManager getInstance() {
        if (sInstance == null) {
            sInstance = new TytReceiverManager();
        }
        return sInstance;
    }

    /**
     * 是否为该系列对讲机
     */
    public static boolean isTytPhone() {
        // Exact, case-sensitive match against the three listed models.
        return "ZX".equals(Build.MODEL) || "A-193".equals(Build.MODEL) || "T-321".equals(Build.MODEL);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        // Actions not listed as cases fall through without effect.
        switch (action) {
            case TYT_PTT_DOWN: {
                Tracer.w(TAG, "--- 发起ptt ---");
                ConferencesHolder.startPtt(context, 0, "0");
                break;
            }
            case TYT_PTT_UP: {
                ConferencesHolder.stopPtt(context);
                break;
            }
            case TYT_BUTTON1_LONGPRESS: {
                if (!KeyFunManager.getInstance().checkKeyFunExist("f1_long")) {
                    // Stops any current speech before announcing the battery level, and announces
                    // only when the SIP login account is valid.
                    SpeechMgr.getInstance(context).stopTts();
                    if (SipLoginAccountInfo.isValid()) {
                        NoscreenKeyHolder.getInstance(context).playPowerLevel();
                    }
                }
                break;
            }
            case TYT_BUTTON1_UP: {
                // Example: a down at 10000 ms and an up at 10500 ms gives 500 < 800, a short
                // press; an up at 11000 ms gives 1000, which is ignored.
                if (System.currentTimeMillis() - sClickBtn1Time < SHORT_CLICK_TIME) {
                    // The inherited checkToDebugMode is called on every short press, whether or
                    // not a key function is set.
                    checkToDebugMode(context);
                    if (!KeyFunManager.getInstance().checkKeyFunExist("f1_short")) {
                        // 短按打开系统设置
                        TytSystemSettingsActivity.launchActivity(context);
                    }
                }
                // Reset so that the next release needs a fresh down.
                sClickBtn1Time = 0;
                break;
            }
            case TYT_BUTTON1_DOWN: {
                sClickBtn1Time = System.currentTimeMillis();
                break;
            }
            case TYT_BUTTON2_LONGPRESS: {
                if (!KeyFunManager.getInstance().checkKeyFunExist("f2_long")) {
                    if (SipLoginAccountInfo.isValid()) {
                        // Sends the SOS for the currently active conference ID, and only with a
                        // valid login.
                        HelperHolder.sendSOS(ConferencesHolder.getActivedConferenceID());
                    }
                }
                break;
            }
            case TYT_BUTTON2_DOWN: {
                sClickBtn2Time = System.currentTimeMillis();
                break;
            }
            case TYT_BUTTON2_UP: {
                if (System.currentTimeMillis() - sClickBtn2Time < SHORT_CLICK_TIME) {
                    // The inherited checkToWriteCode runs on each short press of this key, before
                    // the key-function check.
                    checkToWriteCode();
                    if (!KeyFunManager.getInstance().checkKeyFunExist("f2_short")) {
                        Tracer.w(TAG, "--- 收到播报历史语音记录的消息 ---");
                        NoscreenKeyHolder.getInstance(context).playHistory();
                    }
                }
                // Reset so that a later release without a new down is not taken as short.
                sClickBtn2Time = 0;
                break;
            }
            case TYT_BUTTON_P1_DOWN: {
                break;
            }
            case TYT_BUTTON_P1_UP: {
                break;
            }
            case TYT_BUTTON_P2_DOWN: {
                if (SipLoginAccountInfo.isValid()) {
                }
                break;
            }
            case TYT_BUTTON_P2_UP: {
                break;
            }
            case TYT_BUTTON_P3_DOWN: {
                break;
            }
            case TYT_BUTTON_P3_UP: {
                break;
            }
            case TYT_BUTTON_MENU_DOWN: {
                break;
            }
            case TYT_BUTTON_MENU_UP: {
                break;
            }
        }
    }

    /**
     * Starts the system Settings screen; an ActivityNotFoundException is caught and only its stack
     * trace is printed.
     */
    private void openSystemSettings(Context context) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_SETTINGS);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
