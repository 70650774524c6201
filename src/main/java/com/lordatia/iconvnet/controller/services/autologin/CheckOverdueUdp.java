/*
 * Sends the account-days request through MediaOp and passes on the reply. rcvAccountDays stores
 * the error and day count on the singleton and posts that singleton on the EventBus, where
 * CheckOverdue reads them.
 */
package com.lordatia.iconvnet.controller.services.autologin;

import com.zenbeza.controller.media.MediaOp;

import de.greenrobot.event.EventBus;

public class CheckOverdueUdp {
    private final static String TAG = "CheckOverdueUdp";

    /**
     * volatile together with the double-checked lock in getInstance, so only one instance is
     * created when threads race.
     */
    private static volatile CheckOverdueUdp sInstance;


    public int days;
    public int error;

    public static CheckOverdueUdp getInstance(){
        if(sInstance ==null){
            synchronized (CheckOverdueUdp.class) {
                if (sInstance == null)
                    sInstance = new CheckOverdueUdp();
            }
        }
        return sInstance;
    }

    public void startRequest() {
        MediaOp.reqAccountDays();
    }

    public void rcvAccountDays(final int error,final int days){
        this.error = error;
        this.days = days;
        EventBus.getDefault().post(CheckOverdueUdp.getInstance());
    }
}
