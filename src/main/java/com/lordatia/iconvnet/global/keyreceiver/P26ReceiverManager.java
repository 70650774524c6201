/*
 * Handles key broadcasts from the models accepted by isP26Phone, covering push-to-talk and SOS.
 * getInstance hands out one lazily created instance, and onReceive passes each broadcast to the
 * base class, then maps the action string to a small index, with -1 for anything unmatched, and a
 * second switch acts on that index. SOS is sent on the button 2 long-press action with no
 * custom-function check, and the down and long-press actions of that key clear and set a static
 * long-press flag.
 */
package com.lordatia.iconvnet.global.keyreceiver;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.lordatia.iconvnet.controller.account.HelperHolder;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.controller.conference.ConversationsHolder;
import com.zenbeza.controller.media.MediaOp;
import com.zenbeza.tracer.Tracer;

/**
 * 处理PTT、SOS及功能键的物理按键事件
 */

public class P26ReceiverManager extends BaseReceiverManager {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static P26ReceiverManager sInstance;

    /**
     * The PTT strings equal the P23 receiver's PTT actions, and button 2 uses the SOS action
     * strings.
     */
    public final static String P26_PTT_DOWN = "android.intent.action.PTT.down";
    public final static String P26_PTT_UP = "android.intent.action.PTT.up";
    public final static String P26_BUTTON1_LONGPRESS = "android.intent.zrk.button1.longpress";
    public final static String P26_BUTTON1_DOWN = "android.intent.zrk.button1.down";
    public final static String P26_BUTTON1_UP = "android.intent.zrk.button1.up";
    public final static String P26_BUTTON2_DOWN = "android.intent.action.SOS.down";
    public final static String P26_BUTTON2_UP = "android.intent.action.SOS.up";
    public final static String P26_BUTTON2_LONGPRESS = "android.intent.action.SOS.longpress";

    /**
     * Static flag: set when the long press sends SOS, cleared on the button 2 down action.
     */
    private static boolean isSosLongpress = false;

    public static P26ReceiverManager getInstance() {
        if (sInstance == null) {
            sInstance = new P26ReceiverManager();
        }
        return sInstance;
    }

    /**
     * 判断此手机是否为支持的机型
     */
    public static boolean isP26Phone() {
        // Exact model match, except one name that is compared ignoring case.
        return "PD7A".equals(Build.MODEL) || "IC300".equalsIgnoreCase(Build.MODEL) || "ST-R32".equals(Build.MODEL) || "S300".equals(Build.MODEL);
    }

    /**
     * 广播接收
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        final String action = intent.getAction();
        if (null == action) {
            return;
        }
        // -1 matches no case in the second switch, so an unknown action does nothing; e.g. the SOS
        // long-press action maps to 2, which sends SOS.
        int index = -1;
        switch (action) {
            case P26_PTT_DOWN:
                index = 0;
                break;
            case P26_PTT_UP:
                index = 1;
                break;
            case P26_BUTTON2_LONGPRESS:
                index = 2;
                break;    //send sos
            case P26_BUTTON2_DOWN:
                index = 3;
                break;          //clean long press
            case P26_BUTTON2_UP:
                index = 4;
                break;
            case P26_BUTTON1_DOWN:
                index = 5;
                break;
            case P26_BUTTON1_UP:
                index = 6;
                break;
            case P26_BUTTON1_LONGPRESS:
                index = 7;
                break;
        }

        switch (index) {
            case 0:
                // PTT down and up start and stop talking in the active group.
                ConferencesHolder.startPtt(context, 0, "0");
                break;
            case 1:
                ConferencesHolder.stopPtt(context);
                break;
            case 2:
                // The SOS carries the active conference's id.
                HelperHolder.sendSOS(ConferencesHolder.getActivedConferenceID());
                isSosLongpress = true;
                break;
            case 3:
                isSosLongpress = false;
                break;
            case 4:
                break;
            case 5:
                // Button 1 down only logs, and only when no conversation is running.
                if (ConversationsHolder.isOnConversation()) {
                    return;
                }
                Tracer.e("cyTest", "--- 收到播报历史语音记录的消息 ---");
                if (ConversationsHolder.isOnConversation()) {
                    MediaOp.hangup();
                    return;
                }
                break;
            case 6:
                break;
            case 7:
                break;
        }


    }


}
