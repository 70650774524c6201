/*
 * Maps one device model's key broadcasts to PTT and SOS. PTT down and up start and stop talking
 * through ConferencesHolder. The emergency key sends an SOS only when it was held for at least two
 * seconds. mSOSDownTime keeps the down time between the two broadcasts, so both must reach the
 * same instance, which getInstance shares.
 */
package com.lordatia.iconvnet.global.keyreceiver;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.lordatia.iconvnet.controller.account.HelperHolder;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.zenbeza.tracer.Tracer;

public class MotorolaReceiverManager extends BaseReceiverManager{
    private static final String TAG = "MotorolaReceiverManager";
    private static MotorolaReceiverManager sInstance = null;

    public static MotorolaReceiverManager getInstance(){
        if (sInstance == null){
            sInstance = new MotorolaReceiverManager();
        }
        return sInstance;
    }

    /**
     * 验证当前手机是否是MOTOROLA
     */
    public static boolean isMotorolaPhone(){
        // The model must match exactly, and the comparison is case-sensitive.
        return "LEX C10".equals(Build.MODEL);
    }

    // motorola
    public final static String MOTOROLA_PTT_DOWN = "com.xinwei.sdc.ue.ptt.down";
    public final static String MOTOROLA_PTT_UP = "com.xinwei.sdc.ue.ptt.up";
    public final static String MOTOROLA_SOS_UP = "com.xinwei.sdc.ue.emergency.up";
    public final static String MOTOROLA_SOS_DOWN = "com.xinwei.sdc.ue.emergency.down";

    /**
     * This starts at 0. An emergency up that arrives before any down therefore gives a difference
     * far above 2000 and sends an SOS.
     */
    private long mSOSDownTime = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String acation = intent.getAction();

        Tracer.d(TAG,"-----acation-----"+acation);

        // A broadcast with no action is dropped before any comparison.
        if(acation == null){
            return;
        }
        if(MOTOROLA_PTT_DOWN.contentEquals(acation)){
            ConferencesHolder.startPtt(context, 0, "0");
        }else if(MOTOROLA_PTT_UP.contentEquals(acation)){
            ConferencesHolder.stopPtt(context);
        }else if(MOTOROLA_SOS_DOWN.contentEquals(acation)){
            mSOSDownTime = System.currentTimeMillis();
        }else if(MOTOROLA_SOS_UP.contentEquals(acation)){
            // For example, down at 10000 ms and up at 11500 ms gives 1500, so no SOS is sent. Up
            // at 12000 ms gives exactly 2000, which sends.
            if(System.currentTimeMillis() - mSOSDownTime >= 2000){
                Tracer.d(TAG,"send sos");
                // 发送SOS
                HelperHolder.sendSOS(ConferencesHolder.getActivedConferenceID());
            }
        }
    }
}
