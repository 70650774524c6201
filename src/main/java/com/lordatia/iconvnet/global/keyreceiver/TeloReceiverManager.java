/*
 * Handles key broadcasts for two handset models. The FUN and SPK keys replay voice history, PTT
 * starts and stops talk, an SOS key must be held, and channel buttons and a knob step through
 * groups. The device sends no SOS longpress, so SOS down schedules a delayed message on
 * EventHandler and SOS up cancels it; SOS is sent only if the key is still held after 2000 ms.
 * getInstance calls init once when it builds the singleton, so the SOS timer exists only on an
 * instance obtained through getInstance.
 */
package com.lordatia.iconvnet.global.keyreceiver;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.lordatia.iconvnet.controller.account.HelperHolder;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.controller.conference.ConversationsHolder;
import com.lordatia.iconvnet.controller.conference.NoscreenKeyHolder;
import com.zenbeza.tracer.Tracer;

public class TeloReceiverManager extends BaseReceiverManager {
    private static final String TAG = "TeloReceiverManager";
    public static final String TELO_BUTTON1_DOWN = "android.intent.action.FUN.down";
    public static final String TELO_BUTTON1_UP = "android.intent.action.FUN.up";
    public static final String TELO_BUTTON1_LONGPRESS = "android.intent.action.FUN.longpress";

    /**
     * Only the up actions of the left and right buttons are handled; each shares a case with a
     * knob direction.
     */
    public static final String TELO_BTN_LEFT_DOWN = "android.intent.action.CHANNELUP.down";
    public static final String TELO_BTN_RIGHT_DOWN = "android.intent.action.CHANNELDOWN.down";

    public static final String TELO_BTN_LEFT_UP = "android.intent.action.CHANNELUP.up";
    public static final String TELO_BTN_RIGHT_UP = "android.intent.action.CHANNELDOWN.up";

    public static final String TELO_KNOB_UP = "android.intent.action.CHANNELUP";
    public static final String TELO_KNOB_DOWN = "android.intent.action.CHANNELDOWN";

    public static final String TELO_PTT_DOWN = "android.intent.action.PTT.down";
    public static final String TELO_PTT_UP = "android.intent.action.PTT.up";

    public static final String TELO_SOS_DOWN = "android.intent.action.SOS.down";
    public static final String TELO_SOS_UP = "android.intent.action.SOS.up";
    public static final String TELO_MUTE_DOWN = "android.intent.action.SPK.down";
    public static final String TELO_MUTE_UP = "android.intent.action.SPK.up";


    /**
     * Timer for the SOS hold, assigned in init.
     */
    private EventHandler mHandler;
    private static TeloReceiverManager sInstance;
    /**
     * Message code for the pending SOS; onReceive uses it both to schedule and to cancel.
     */
    private final static int HANDLER_START_SOS = 1;

    public static TeloReceiverManager getInstance() {
        if (sInstance == null) {
            sInstance = new TeloReceiverManager();
            // init runs right after construction, so mHandler is set before any broadcast reaches
            // this instance.
            sInstance.init();
        }
        return sInstance;
    }

    public static boolean isTeloPhone() {
        return "TELO_TE590".equals(Build.MODEL) ||
                "TELO_TE580P".equals(Build.MODEL);
    }

    private void init() {
        mHandler = new EventHandler();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        if (action == null) return;
        switch (action) {
            case TELO_BUTTON1_DOWN:
            // FUN down and SPK down both replay history on key press rather than release, and do
            // nothing during a conversation.
            case TELO_MUTE_DOWN:
                if (ConversationsHolder.isOnConversation()) return;
                Tracer.w(TAG, "--- 收到播报历史语音记录的消息 ---");
                NoscreenKeyHolder.getInstance(context).playHistory();
                break;

            case TELO_PTT_DOWN:
                ConferencesHolder.startPtt(context, 0, "0");
                break;
            case TELO_PTT_UP:
                ConferencesHolder.stopPtt(context);
                break;

            case TELO_SOS_DOWN:
                //2s 触发sos
                mHandler.removeMessages(HANDLER_START_SOS);
                mHandler.sendEmptyMessageDelayed(HANDLER_START_SOS, 2000);
                break;
            case TELO_SOS_UP:
                mHandler.removeMessages(HANDLER_START_SOS);
                break;


            case TELO_KNOB_UP:
            // Knob up and the left button both call dealChangeGroupBroadcast(false); knob down and
            // the right button pass true.
            case TELO_BTN_LEFT_UP:
                NoscreenKeyHolder.getInstance(context).dealChangeGroupBroadcast(false);
                break;

            case TELO_KNOB_DOWN:
            case TELO_BTN_RIGHT_UP:
                NoscreenKeyHolder.getInstance(context).dealChangeGroupBroadcast(true);
                break;
        }
    }


    /**
     * handler消息处理
     */
    class EventHandler extends Handler {
        /**
         * A no-argument Handler runs on the Looper of the thread that created it. The conference
         * id is read when the message fires, not when the key was pressed.
         */
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == HANDLER_START_SOS) {
                HelperHolder.sendSOS(ConferencesHolder.getActivedConferenceID());
            }
        }
    }

}
