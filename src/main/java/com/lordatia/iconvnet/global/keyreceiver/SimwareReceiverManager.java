/*
 * Turns the hardware key broadcasts of one handset model into push-to-talk, SOS and spoken
 * prompts, and sends broadcasts back to that handset's display. getInstance() hands out one shared
 * receiver, and onReceive passes each intent to the base class before switching on its action
 * string. The two programmable keys are timed: each DOWN broadcast stores a timestamp in a static
 * field, and the matching UP measures the hold against 1500 ms, so DOWN must arrive first.
 * setGroupName and setTalker are static helpers that broadcast only when isSimwarePhone() matches
 * the device model.
 */
package com.lordatia.iconvnet.global.keyreceiver;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.lordatia.iconvnet.controller.account.HelperHolder;
import com.lordatia.iconvnet.controller.account.SipLoginAccountInfo;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.controller.conference.NoscreenKeyHolder;
import com.lordatia.iconvnet.global.KeyFunManager;
import com.zenbeza.tracer.Tracer;

public class SimwareReceiverManager extends BaseReceiverManager {

    private static SimwareReceiverManager sInstance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static SimwareReceiverManager getInstance() {
        if (sInstance == null) {
            sInstance = new SimwareReceiverManager();
        }

        return sInstance;
    }

    private static final String TAG = "SimwareReceiverManager";

    /**
     * True only when Build.MODEL equals the single model string checked here; both outgoing
     * broadcast helpers depend on it.
     */
    public static boolean isSimwarePhone() {
        return Build.MODEL.equals("SC2_H2");
    }

    /**
     * 按键广播动作
     */
    private static final String SW_ACTION1_UP = "com.simware.action.KEY_UP_F2";
    private static final String SW_ACTION2_UP = "com.simware.action.KEY_UP_F3";
    private static final String SW_ACTION1_DOWN = "com.simware.action.KEY_DOWN_F2";
    private static final String SW_ACTION2_DOWN = "com.simware.action.KEY_DOWN_F3";
    /**
     * Millisecond timestamps from System.currentTimeMillis(), written on each key's DOWN and read
     * on its UP; because they start at 0, an UP with no earlier DOWN gives a very large duration
     * and takes the long-hold branch.
     */
    private static long mActionOneDownTime = 0;
    private static long mActionTwoDownTime = 0;

    private static final String SW_PTT_UP = "com.simware.action.KEY_UP_F1";
    private static final String SW_PTT_DOWN = "com.simware.action.KEY_DOWN_F1";

    private static final String SW_SOS_SHORTPRESS = "com.simware.action.SOS_SINGLE_PRESS";
    private static final String SW_SOS_LONGPRESS = "com.simware.action.SOS_LONG_PRESS";

    private static final String SW_CHANNEL_LEFT = "com.simware.action.CHANNEL_LEFT";
    private static final String SW_CHANNEL_RIGHT = "com.simware.action.CHANNEL_RIGHT";

    /**
     * 显示通话成员
     */
    private static final String SW_TALKER_DISPLAY = "com.corget.talker";
    private static final String SW_USER_INFO_DISPLAY = "com.corget.user.info";

    /**
     * GPS　标志
     */
    public static final String SW_GPS_CTRL = "com.rchat.gpscontrol";
    public static final String SW_GPS_CTRL_KEY = "flag";

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);

        String action = intent.getAction();

        Tracer.i(TAG, "action = " + action);

        // Actions with no case here, such as the SOS single press and channel-right constants, do
        // nothing beyond the log line.
        switch (action) {
            case SW_PTT_UP:
                ConferencesHolder.stopPtt(context);
                break;

            case SW_PTT_DOWN:
                Tracer.w(TAG, "--- 发起ptt ---");
                // Starts push-to-talk with 0 and "0" as its arguments; the PTT UP case above stops
                // it.
                ConferencesHolder.startPtt(context, 0, "0");
                break;

            case SW_ACTION1_DOWN:
                Tracer.w(TAG, "--- action1 down ---");
                mActionOneDownTime = System.currentTimeMillis();
                break;

            case SW_ACTION1_UP: {
                // The hold time picks the branch: pressed at 10000 ms and released at 11200 ms
                // gives 1200, which is below 1500, so the short branch runs, and a configured
                // "f1_short" function replaces the default history playback.
                long duration = System.currentTimeMillis() - mActionOneDownTime;
                if (duration >= 1500L) {
                    Tracer.w(TAG, "--- action1 up no action ---");
                    // A long hold only runs the "f1_long" lookup and has no default action.
                    KeyFunManager.getInstance().checkKeyFunExist("f1_long");
                } else {
                    Tracer.w(TAG, "--- action1 up play history---");
                    boolean isHasFun = KeyFunManager.getInstance().checkKeyFunExist("f1_short");
                    if (!isHasFun) {
                        NoscreenKeyHolder.getInstance(context).playHistory();
                    }
                }
            }
            break;

            case SW_ACTION2_DOWN:
                Tracer.w(TAG, "--- action2 down ---");
                mActionTwoDownTime = System.currentTimeMillis();
                break;

            case SW_ACTION2_UP: {
                // Uses the same 1500 ms split as the first key; the short branch also calls
                // checkToDebugMode before the lookup.
                long duration = System.currentTimeMillis() - mActionTwoDownTime;

                if (duration < 1500L) {
                    checkToDebugMode(context);
                    boolean isHasFun = KeyFunManager.getInstance().checkKeyFunExist("f2_short");
                    // Here the group name is spoken only when the lookup returns true, the
                    // opposite test from the first key's short press.
                    if (isHasFun) {
                        Tracer.w(TAG, "--- action2 up play group name---");
                        NoscreenKeyHolder.getInstance(context).playGroup();
                    }
                } else {
                    boolean isHasFun = KeyFunManager.getInstance().checkKeyFunExist("f2_long");
                    if (isHasFun) {
                        Tracer.w(TAG, "--- action2 up play power level---");
                        NoscreenKeyHolder.getInstance(context).playPowerLevel();
                    }
                }
            }
            break;

            case SW_CHANNEL_LEFT:
                Tracer.w(TAG, "--- action3 down ---");
                break;

            case SW_SOS_LONGPRESS:
                Tracer.w(TAG, "--- sos ---");
                // Sends SOS tagged with the ID of the currently active conference.
                HelperHolder.sendSOS(ConferencesHolder.getActivedConferenceID());
                break;
        }
    }

    /**
     * Broadcasts the logged-in account name and the given group name under "account" and "group";
     * on other models it does nothing.
     */
    public static void setGroupName(Context context, String groupName) {
        // 设置ptt机器群组
        if (isSimwarePhone()) {
            Intent intent = new Intent();
            intent.setAction(SW_USER_INFO_DISPLAY);
            intent.putExtra("account", SipLoginAccountInfo.getUserName());
            intent.putExtra("group", groupName);
            context.sendBroadcast(intent);
        }
    }

    /**
     * Broadcasts the current talker name under the "talker" extra; on other models it does
     * nothing.
     */
    public static void setTalker(Context context, String talker) {
        if (isSimwarePhone()) {
            Intent intent = new Intent();
            intent.setAction(SW_TALKER_DISPLAY);
            intent.putExtra("talker", talker);
            context.sendBroadcast(intent);
        }
    }
}
