/*
 * Adds the PTT key broadcasts sent on A7 handsets to the shared broadcast handling. Every intent
 * first goes through the base handler. A key-down action then starts talking in the conference
 * layer, and a key-up action stops it.
 */
package com.lordatia.iconvnet.global.keyreceiver;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.zenbeza.tracer.Tracer;

public class A7ReceiverManager extends BaseReceiverManager {

    private static final String TAG = "A7ReceiverManager";

    private static A7ReceiverManager sInstance;

    public static final String PTT_DOWN = "com.ptt.key.down";
    public static final String PTT_UP = "com.ptt.key.up";

    public static A7ReceiverManager getInstance() {
        if (sInstance == null) {
            sInstance = new A7ReceiverManager();
        }
        return sInstance;
    }

    /**
     * Compares the device model case-insensitively, so "a7" also matches.
     */
    public static boolean isA7Phone() {
        return (Build.MODEL.equalsIgnoreCase("A7"));
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        // Runs first so the IP, host, Wi-Fi and login-page actions still work on this device.
        super.onReceive(context, intent);

        String action = intent.getAction();
        Tracer.d(TAG, "---action---" + action);
        if (action != null) {
            switch (action) {
                case PTT_DOWN:
                    ConferencesHolder.startPtt(context, 0, "0");
                    break;
                case PTT_UP:
                    ConferencesHolder.stopPtt(context);
                    break;
            }
        }
    }


}
