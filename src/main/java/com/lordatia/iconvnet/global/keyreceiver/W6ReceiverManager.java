/*
 * Handles W6 radio key broadcasts for PTT, SOS and the channel knob. onReceive maps each known
 * action string to an internal code from 0 to 5 and then switches on that code; unknown actions
 * keep -1 and do nothing. PTT down starts a one-to-one chat when the no-screen chat type is PERSON
 * and no conversation is active, and otherwise starts group PTT. SOS is sent on release after a
 * hold of at least two seconds, and knob turns change group, with repeats within 100 ms dropped.
 */
package com.lordatia.iconvnet.global.keyreceiver;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.lordatia.iconvnet.controller.account.HelperHolder;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.controller.conference.ConversationsHolder;
import com.lordatia.iconvnet.controller.conference.NoscreenKeyHolder;
import com.lordatia.iconvnet.controller.conference.NoscreenKeyManager;
import com.lordatia.iconvnet.global.KeyFunManager;
import com.zenbeza.tracer.Tracer;

/**
 * W6 对讲机系列按键处理
 */
public class W6ReceiverManager extends BaseReceiverManager {

    public static final String W6_PTT_DOWN = "android.intent.action.PTT.down";
    public static final String W6_PTT_UP = "android.intent.action.PTT.up";
    public static final String W6_ACTION_SOS_DOWN = "android.intent.action.SOS.down";
    public static final String W6_ACTION_SOS_UP = "android.intent.action.SOS.up";
    public static final String W6_KNOB_LEFT = "android.intent.action.CHANNELDOWN.down";
    public static final String W6_KNOB_RIGHT = "android.intent.action.CHANNELUP.up";

    /**
     * Static timestamps in milliseconds; zero means no SOS press is pending or no knob turn has
     * been handled yet.
     */
    private static long mSosDownTime;
    private static long mLastKnobRightTime;
    private static long mLastKnobLeftTime;

    private static W6ReceiverManager sInstance;

    private static final String TAG = "W6ReceiverManager";

    /**
     * Creates the single instance once, checking again under the class lock.
     */
    public static W6ReceiverManager getInstance() {
        if (sInstance == null) {
            synchronized (W6ReceiverManager.class) {
                if (sInstance == null) {
                    sInstance = new W6ReceiverManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 是否为 w6
     */
    public static boolean isW6Phone() {
        return "W6".equals(Build.MODEL);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        Tracer.i(TAG, "action = " + action);
        // The action is logged first and then ignored when null.
        if (action == null) {
            return;
        }
        int keyInt = -1;
        switch (action) {
            case W6_PTT_DOWN:
                keyInt = 2;
                break;
            case W6_PTT_UP:
                keyInt = 3;
                break;
            case W6_KNOB_LEFT:
                keyInt = 4;
                break;
            case W6_KNOB_RIGHT:
                keyInt = 5;
                break;
            case W6_ACTION_SOS_DOWN:
                keyInt = 0;
                break;
            case W6_ACTION_SOS_UP:
                keyInt = 1;
                break;
        }
        switch (keyInt) {
            case 2:
                // PTT 按下
                if (NoscreenKeyManager.chatType == NoscreenKeyManager.CHAT_TYPE.PERSON
                        && !ConversationsHolder.isOnConversation()) {
                    Tracer.w("cyTest", "--- 收到单呼的消息 ---");
                    NoscreenKeyManager.startChat();
                    // Returns so that group PTT is not also started.
                    return;
                }
                ConferencesHolder.startPtt(context, 0, "0");
                break;
            case 3:
                // PTT 抬起
                ConferencesHolder.stopPtt(context);
                break;
            case 0:
                // SOS 按下
                mSosDownTime = System.currentTimeMillis();
                break;
            case 1:
                // SOS 按住2秒以上抬起时呼叫应急
                if (mSosDownTime != 0 && System.currentTimeMillis() - mSosDownTime >= 2000
                        && !KeyFunManager.getInstance().checkKeyFunExist("sos_long")) {
                    // Example: a down at 5000 ms and an up at 7500 ms gives 2500 ≥ 2000, so the
                    // SOS is sent. A release with no recorded down is skipped because mSosDownTime
                    // is zero, and a configured sos_long key function also suppresses it.
                    HelperHolder.sendSOS(ConferencesHolder.getActivedConferenceID());
                }
                // Cleared on every release, so a later stray release cannot reuse an old press.
                mSosDownTime = 0;
                break;
            case 4:
                // 旋钮左转，100毫秒内的重复事件忽略
                if (mLastKnobLeftTime == 0 ||
                        System.currentTimeMillis() - mLastKnobLeftTime > 100) {
                    Tracer.i(TAG, "channel down");
                    NoscreenKeyHolder.getInstance(context).changeGroupByNoPolarity(context, false);
                    // The timestamp moves only when a turn is handled: turns at 1000, 1050 and
                    // 1120 ms run the first and third, since 50 ≤ 100 and 120 > 100.
                    mLastKnobLeftTime = System.currentTimeMillis();
                }
                break;
            case 5:
                // 旋钮右转，100毫秒内的重复事件忽略
                if (mLastKnobRightTime == 0 ||
                        System.currentTimeMillis() - mLastKnobRightTime > 100) {
                    Tracer.i(TAG, "channel up");
                    // A right turn passes true where a left turn passes false, and it keeps its
                    // own timer separate from the left turn's.
                    NoscreenKeyHolder.getInstance(context).changeGroupByNoPolarity(context, true);
                    mLastKnobRightTime = System.currentTimeMillis();
                }
                break;
        }
    }
}
