/*
 * Handles broadcasts from one handset model with PTT, SOS and FUN keys and a rotary knob. PTT down
 * is routed in priority order to a private call start, a group-selection confirmation, or normal
 * PTT. The FUN key's down, longpress and up sequence uses isFunLongPress, so a long press (power
 * announcement) does not also run the short-press actions on release. Turning the knob steps
 * through groups via NoscreenKeyHolder in either direction.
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
import com.zenbeza.controller.media.MediaOp;
import com.zenbeza.tracer.Tracer;

public class TE300ReceiverManager extends BaseReceiverManager {
    private static final String TAG = "TE300ReceiverManager";

    public static final String TE300_PTT_DOWN = "android.intent.action.PTT.down";
    public static final String TE300_PTT_UP = "android.intent.action.PTT.up";
    public static final String TE300_SOS_LONGPRESS = "android.intent.action.sos.longpress";
    public static final String TE300_SOS_UP = "android.intent.action.SOS.up";
    public static final String TE300_SOS_DOWN = "android.intent.action.SOS.down";
    public static final String TE300_FUN_LONGPRESS = "android.intent.action.FUN.longpress";
    public static final String TE300_FUN_UP = "android.intent.action.FUN.up";
    public static final String TE300_FUN_DOWN = "android.intent.action.FUN.down";

    /**
     * Clockwise passes true and counter-clockwise passes false to changeGroupByNoPolarity.
     */
    public static final String TE300_KNOB_CLOCKWISE = "com.android.action.KEYCODE_FORWARD_NEW";
    public static final String TE300_KNOB_COUNTERCLOCKWISE = "com.android.action.KEYCODE_BACKWARD";

    /**
     * An instance field, not static; state carries from down to up because getInstance hands out
     * one shared instance.
     */
    private boolean isFunLongPress = false;
    private static TE300ReceiverManager sInstance;

    public static TE300ReceiverManager getInstance() {
        if (sInstance == null) {
            sInstance = new TE300ReceiverManager();
        }
        return sInstance;
    }

    public static boolean isTE300Phone() {
        return "TE300".equals(Build.MODEL);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        Tracer.i(TAG, "action = " + action);
        switch (action) {
            case TE300_PTT_DOWN:
                // A private call takes priority: in PERSON mode with no conversation, PTT starts a
                // call and the other branches are skipped.
                if (NoscreenKeyManager.chatType == NoscreenKeyManager.CHAT_TYPE.PERSON) {
                    if (!ConversationsHolder.isOnConversation()) {
                        Tracer.w("cyTest", "--- 收到单呼的消息 ---");
                        NoscreenKeyManager.getInstance(context).startChat();
                        return;
                    }
                }
                // In change-group mode, PTT confirms the selected group and broadcasts
                // com.android.action.changemodel; the return keeps talk from starting.
                if (NoscreenKeyHolder.mChangeGroupMode) {
                    NoscreenKeyHolder.getInstance(context).enterSelectGroup();
                    // 同步状态后退出换组模式
                    Intent changeModel = new Intent("com.android.action.changemodel");
                    context.sendBroadcast(changeModel);
                    return;
                }
                ConferencesHolder.startPtt(context, 0, "0");
                break;
            case TE300_PTT_UP:
                ConferencesHolder.stopPtt(context);
                break;
            case TE300_SOS_LONGPRESS:
                // The SOS long press is governed by the sos_long slot, and SOS is sent only when
                // that slot has no function.
                boolean sosLong = KeyFunManager.getInstance().checkKeyFunExist("sos_long");
                if (sosLong) return;
                HelperHolder.sendSOS(ConferencesHolder.getActivedConferenceID());
                break;
            // SOS up and down are matched only so they fall into explicit no-ops.
            case TE300_SOS_UP:
                break;
            case TE300_SOS_DOWN:
                break;
            case TE300_KNOB_CLOCKWISE:
                NoscreenKeyHolder.getInstance(context).changeGroupByNoPolarity(context, true);
                break;
            case TE300_KNOB_COUNTERCLOCKWISE:
                NoscreenKeyHolder.getInstance(context).changeGroupByNoPolarity(context, false);
                break;
            case TE300_FUN_DOWN:
                // Each new press clears the marker before a possible longpress sets it.
                isFunLongPress = false;
                break;
            case TE300_FUN_LONGPRESS:
                // Set before the custom-function check, so release is suppressed even when an
                // f2_long function handles the long press.
                isFunLongPress = true;
                // 播报电量
                boolean funLong = KeyFunManager.getInstance().checkKeyFunExist("f2_long");
                if (funLong) return;
                NoscreenKeyHolder.getInstance(context).playPowerLevel();
                break;
            case TE300_FUN_UP:
                if (isFunLongPress) return;//长按触发了以后,短按不执行
                // Runs on every short release, before the conversation check can return.
                checkToWriteCode();
                if (ConversationsHolder.isOnConversation()) {
                    // 挂断当前会话
                    MediaOp.hangup();
                    Tracer.w(TAG, "--- Switching to group call mode ---");
                    NoscreenKeyManager.getInstance(context).changeChatMode();
                    return;
                }
                // CROWD mode replays history unless an f1_short function exists; PERSON mode moves
                // member selection up.
                if (NoscreenKeyManager.chatType == NoscreenKeyManager.CHAT_TYPE.CROWD) {
                    // 播放历史语音记录
                    boolean f1 = KeyFunManager.getInstance().checkKeyFunExist("f1_short");
                    if (f1) return;
                    Tracer.w(TAG, "---Group call mode, play group record ---");
                    NoscreenKeyHolder.getInstance(context).playHistory();
                } else {
                    Tracer.w(TAG, "---Private call mode, select member up ---");
                    NoscreenKeyManager.getInstance(context).selectMemberUp();
                }
                break;
        }
    }
}
