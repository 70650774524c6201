/*
 * Handles PTT and SOS key broadcasts for RG170 and RG360 handsets. PTT down and up start and stop
 * talking directly. SOS needs the key held for 1600 ms: down schedules a delayed message, up
 * cancels it if it is still pending, and when the message fires an SOS is sent for the active
 * conference.
 */
package com.lordatia.iconvnet.global.keyreceiver;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.lordatia.iconvnet.controller.account.HelperHolder;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;

public class RG170ReceiverManager extends BaseReceiverManager {

    private static final String TAG = "RG170ReceiverManager";

    public static final String ACTION_RG170_PTT_DOWN = "android.intent.action.PTT.down"; // 对讲按钮按下
    public static final String ACTION_RG170_PTT_UP = "android.intent.action.PTT.up"; // 对讲按钮抬起
    public static final String ACTION_RG170_SOS_DOWN = "android.intent.action.SOS.down"; //SOS按钮按下
    public static final String ACTION_RG170_SOS_UP = "android.intent.action.SOS.up"; //SOS按钮抬起


    public static final String ACTION_RG170_SOS = "com.ruggear.intent.action.SOS"; //SOS按钮


    /**
     * Message code for the pending, delayed SOS.
     */
    private static final int HANDLER_SOS =0x1000;

    /**
     * The volatile field and the double-checked lock in getInstance give all threads one fully
     * built instance.
     */
    private static volatile RG170ReceiverManager sInstance;

    private static boolean sIsLangJiePttDown;

    public static RG170ReceiverManager getInstance() {
        if (sInstance == null) {
            synchronized (RG170ReceiverManager.class) {
                if (sInstance == null) {
                    sInstance = new RG170ReceiverManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 判断是否为RG170/RG360对讲机
     */
    public static boolean isRG170Phone() {
        // Matches Build.MODEL exactly, case included.
        if (Build.MODEL.equals("RG170") || "RG360".equals(Build.MODEL)) {
            return true;
        }
        return false;
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        if (action.equals(ACTION_RG170_PTT_DOWN)) {//对讲按钮按下
            // RG170 开始对讲
            ConferencesHolder.startPtt(context, 0, null);
        } else if (action.equals(ACTION_RG170_PTT_UP)) {      // 释放
            // RG170 停止对讲
            ConferencesHolder.stopPtt(context);
        } else if (action.equals(ACTION_RG170_SOS)) {
            // 不处理
        } else if (action.equals(ACTION_RG170_SOS_DOWN)) {// 按住1.6秒后发送SOS
            // Any pending SOS is removed before a new one is scheduled, so a repeated down
            // restarts the 1600 ms wait. For example, down at 0 ms and up at 1000 ms cancels the
            // SOS, while up at 2000 ms comes after it has already been sent.
            handler.removeMessages(HANDLER_SOS);
            handler.sendEmptyMessageDelayed(HANDLER_SOS,1600);
        } else if (action.equals(ACTION_RG170_SOS_UP)&&handler.hasMessages(HANDLER_SOS)) {
            // The hasMessages check only gates this removal; an up event after the SOS has fired
            // does nothing.
            handler.removeMessages(HANDLER_SOS);
        }
    }

    /**
     * The no-argument Handler is bound to the looper of the thread that builds the manager, and
     * the delayed SOS runs on that thread.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == HANDLER_SOS){
                HelperHolder.sendSOS(ConferencesHolder.getActivedConferenceID());
            }
        }
    };
}
