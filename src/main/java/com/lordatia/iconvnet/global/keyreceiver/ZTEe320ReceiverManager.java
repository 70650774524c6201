/*
 * Turns a device family's hot-key broadcasts into conference and prompt actions. PTT down and up
 * start and stop talking; P1 and P2 each have a short and a long press, and each default action
 * runs only when KeyFunManager reports no function assigned to that key and press; the long SOS
 * press sends an SOS to the active conference. The rotary knob's press plays the group and its
 * turns pick a group. mIsLongPress pairs each long press with the release that follows it, so that
 * release does nothing else.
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

/**
 * Hot keys of the E320 family (E320, E360): PTT, P1, P2, SOS and a rotary knob.
 */
public class ZTEe320ReceiverManager extends BaseReceiverManager {
    private static final String TAG = "ZTEe320ReceiverManager";

    public static final String E320_PTT_DOWN = "alk.hotkey.ptt.down";
    public static final String E320_PTT_UP = "alk.hotkey.ptt.up";
    public static final String E320_P1_UP = "alk.hotkey.p1.up";
    public static final String E320_P1_LONG = "alk.hotkey.p1.long";
    public static final String E320_P2_UP = "alk.hotkey.p2.up";
    public static final String E320_P2_LONG = "alk.hotkey.p2.long";
    public static final String E320_SOS_LONG = "alk.hotkey.sos.long";
    public static final String E320_ROTARY_UP = "alk.hotkey.rotary.up";
    public static final String E320_ROTARY_LEFT = "alk.hotkey.rotary.left";
    public static final String E320_ROTARY_RIGHT = "alk.hotkey.rotary.right";

    private static ZTEe320ReceiverManager sInstance;

    /**
     * A key released after its long press does not run the short-press action too.
     */
    private boolean mIsLongPress = false;

    /**
     * The long-press flag lives in this one instance, so broadcasts must reach the object returned
     * here for a long press to be paired with its release.
     */
    public static ZTEe320ReceiverManager getInstance() {
        if (sInstance == null) {
            sInstance = new ZTEe320ReceiverManager();
        }
        return sInstance;
    }

    /**
     * The E320 family; isE360 picks out the E360 within it.
     */
    public static boolean isE320() {
        // Case-insensitive match on Build.MODEL; true for either model string.
        return "E320".equalsIgnoreCase(Build.MODEL) || isE360();
    }

    public static boolean isE360() {
        return "E360".equalsIgnoreCase(Build.MODEL);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        Tracer.d(TAG, "--- action ---" + action);
        // A string switch on null would throw NullPointerException, so an action-less broadcast
        // ends here.
        if (action == null) {
            return;
        }
        switch (action) {
            case E320_PTT_DOWN:
                ConferencesHolder.startPtt(context, 0, "0");
                break;
            case E320_PTT_UP:
                ConferencesHolder.stopPtt(context);
                break;
            case E320_P1_UP:
                // Release after a long press: holding P1 sends P1_LONG, which sets the flag, then
                // P1_UP clears it and skips the short action.
                if (mIsLongPress) {
                    mIsLongPress = false;
                    break;
                }
                // checkToWriteCode comes from the base class and runs on every short P1 press,
                // whatever function is assigned.
                checkToWriteCode();
                // NoscreenKeyHolder.playHistory is the fallback only when no function is assigned
                // to "f1_short".
                if (!KeyFunManager.getInstance().checkKeyFunExist("f1_short")) {
                    NoscreenKeyHolder.getInstance(context).playHistory();
                }
                break;
            case E320_P1_LONG:
                // Set first, so the P1_UP that follows this long press is swallowed.
                mIsLongPress = true;
                if (!KeyFunManager.getInstance().checkKeyFunExist("f1_long")) {
                    NoscreenKeyHolder.getInstance(context).playPowerLevel();
                }
                break;
            case E320_P2_UP:
                if (mIsLongPress) {
                    mIsLongPress = false;
                    break;
                }
                // checkToDebugMode comes from the base class and runs on every short P2 press,
                // whatever function is assigned.
                checkToDebugMode(context);
                if (!KeyFunManager.getInstance().checkKeyFunExist("f2_short")) {
                    NoscreenKeyHolder.getInstance(context).playGroup();
                }
                break;
            case E320_P2_LONG:
                mIsLongPress = true;
                if (!KeyFunManager.getInstance().checkKeyFunExist("f2_long")) {
                    NoscreenKeyHolder.getInstance(context).playUserName();
                }
                break;
            case E320_SOS_LONG:
                // The SOS goes to the conference ConferencesHolder reports as active; no
                // long-press flag is set, since no SOS release is handled.
                if (!KeyFunManager.getInstance().checkKeyFunExist("sos_long")) {
                    HelperHolder.sendSOS(ConferencesHolder.getActivedConferenceID());
                }
                break;
            // The rotary keys have no assignable function check and always run their default
            // action.
            case E320_ROTARY_UP:
                NoscreenKeyHolder.getInstance(context).playGroup();
                break;
            case E320_ROTARY_RIGHT:
                // true for a right turn and false for a left turn select groups in opposite
                // directions.
                NoscreenKeyHolder.getInstance(context).selectGroupByChannel(context, true);
                break;
            case E320_ROTARY_LEFT:
                NoscreenKeyHolder.getInstance(context).selectGroupByChannel(context, false);
                break;
            default:
                break;
        }
    }
}
