/*
 * Starts an outgoing DMR call to a contact and tracks it until the DMR service answers. callUser
 * checks the channel and the conversation, stores the call type and contact id, asks
 * PD01DmrManager to place the call and arms a 500 ms timeout on mHandler. The listener registered
 * in the constructor handles what comes back. A call-state change cancels all tracking. A
 * successful result shows the overlay in a kept-link state and arms a 3 s wait that resets it to
 * idle. isCallUser, mCallType and mContactId are shared by callUser, the handler and the listener.
 */
package com.lordatia.iconvnet.pd01.services;

import android.os.Handler;
import android.os.Message;

import com.lordatia.iconvnet.utils.Utils;
import com.lordatia.pd01dmrlib.data.Channel;
import com.lordatia.pd01dmrlib.data.Conversation;
import com.lordatia.pd01dmrlib.service.PD01DmrManager;
import com.zenbeza.tracer.Tracer;

public class PD01CallUserManager {

    private static final String TAG = "PD01CallUserManager";
    /**
     * volatile is needed for the double-checked locking in getInstance, so another thread never
     * sees a partly built instance.
     */
    private volatile static PD01CallUserManager sInstance;

    /**
     * The constructor runs only inside getInstance's locked null check, so the listener is
     * registered once for the singleton's lifetime.
     */
    private PD01CallUserManager() {
        PD01DmrManager.getInstance().addDmrCallStateListener(new MyDmrCallStateListener());
    }

    public static PD01CallUserManager getInstance() {
        if (sInstance == null) {
            synchronized (PD01CallUserManager.class) {
                if (sInstance == null) {
                    sInstance = new PD01CallUserManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Guards callUser against re-entry; it is cleared by the timeout, the no-speech wait, a failed
     * result or any call-state change.
     */
    private boolean isCallUser = false; //是否在发起呼叫
    private int mCallType = 0;
    /**
     * Zero means no pending contact; onCallUserResult shows the overlay only when this is
     * non-zero.
     */
    private long mContactId = 0;

    /**
     * Returns silently if a call is already pending, if the channel is missing or not digital
     * (chType other than 1), or if a conversation exists whose channel or call state is not IDLE;
     * a null conversation counts as idle.
     */
    public void callUser(int callType, String srcId) {
        if (isCallUser) {
            return;
        }
        Channel curChannel = PD01DmrManager.getCurrentChannel();
        if (curChannel == null || curChannel.chType != 1) {
            if (curChannel == null) {
                Tracer.w(TAG, "dmr信道不存在。");
            } else {
                Tracer.w(TAG, "此信道非数字信道，无法发起呼叫。");
            }
            return;
        }
        Conversation curConv = PD01DmrManager.getInstance().getConversation();
        if (curConv != null && (curConv.channelState != Conversation.CHANNEL_STATE.IDLE || curConv.callState != Conversation.CALL_STATE.IDLE)) {
            Tracer.i(TAG, "当前信道非空闲状态，无法发起呼叫。");
            return;
        }
        mCallType = callType;
        mContactId = Utils.string2Long(srcId);
        isCallUser = true;
        PD01DmrManager.callUser(mCallType, mContactId);
        // Removing first leaves only one timeout pending; if no result comes within 500 ms, the
        // handler clears the pending flag so callUser works again.
        mHandler.removeMessages(HANDLER_CALL_USER_TIMEOUT);
        mHandler.sendEmptyMessageDelayed(HANDLER_CALL_USER_TIMEOUT, 500);
    }

    private static final int HANDLER_CALL_USER_TIMEOUT = 1;
    private static final int HANDLER_CALL_USER_SUCC_WAIT_PTT = 2;
    /**
     * Created without a looper, so it binds to the looper of the thread that first calls
     * getInstance, and its messages run there.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_CALL_USER_TIMEOUT: {
                    Tracer.i(TAG, "呼叫超时。");
                    isCallUser = false;
                    mContactId = 0;
                    break;
                }
                case HANDLER_CALL_USER_SUCC_WAIT_PTT: {
                    Tracer.i(TAG, "发起呼叫3秒内都无人讲话，退出呼叫状态。");
                    // Rebuilds the success-path conversation with an IDLE channel state, so the
                    // overlay drops back to idle when nobody spoke within 3000 ms.
                    Conversation conv = new Conversation(Conversation.CHANNEL_STATE.IDLE, Conversation.CALL_STATE.IDLE, mCallType, 1, mContactId);
                    PD01NotifyFloatSpeakManager.getInstance().forceShowNotifyFloatView(conv);
                    mContactId = 0;
                    isCallUser = false;
                    break;
                }
            }
        }
    };

    class MyDmrCallStateListener implements PD01DmrManager.IDmrCallStateListener {
        @Override
        public void onCallStateChange(Conversation conv) {
            // Any call-state report ends the tracking; cancelling the 3 s wait keeps it from later
            // resetting an overlay that the DMR state now drives.
            mHandler.removeMessages(HANDLER_CALL_USER_TIMEOUT);
            mHandler.removeMessages(HANDLER_CALL_USER_SUCC_WAIT_PTT);
            mContactId = 0;
            isCallUser = false;
        }

        @Override
        public void onCallUserResult(boolean result) {
            // A result that arrives after the 500 ms timeout or after a state change finds
            // isCallUser false and is only logged.
            if (isCallUser) {
                mHandler.removeMessages(HANDLER_CALL_USER_TIMEOUT);
                mHandler.removeMessages(HANDLER_CALL_USER_SUCC_WAIT_PTT);
                // On success isCallUser stays true while the 3000 ms wait runs, so further
                // callUser requests are ignored until the wait expires or a state change arrives.
                if (result) {
                    Tracer.i(TAG, "发起呼叫成功。" + mContactId);
                    if (mContactId != 0) {
                        Conversation conv = new Conversation(Conversation.CHANNEL_STATE.KEEP_LINK, Conversation.CALL_STATE.IDLE, mCallType, 1, mContactId);
                        PD01NotifyFloatSpeakManager.getInstance().forceShowNotifyFloatView(conv);
                        mHandler.sendEmptyMessageDelayed(HANDLER_CALL_USER_SUCC_WAIT_PTT, 3000);
                    }
                } else {
                    Tracer.i(TAG, "发起呼叫失败。");
                    mContactId = 0;
                    isCallUser = false;
                }
            } else {
                Tracer.i(TAG, "错误的通话状态，忽略。");
            }
        }

        @Override
        public void onVoiceDataCallback(String s) {

        }
    }
}
