/*
 * Maps two PTT key broadcasts to talking in the active conference: key down starts PTT through
 * ConferencesHolder and key up stops it. It is a singleton receiver, and isYM258Phone tells by the
 * device model string whether this device is the one that sends these broadcasts.
 */
package com.lordatia.iconvnet.global.keyreceiver;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.zenbeza.tracer.Tracer;

/**
 * PTT key of the YM258.
 */
public class YMReceiverManager extends BaseReceiverManager {
    private static final String TAG = "YMReceiverManager";

    public static final String YM_PTT_DOWN = "qmstar.keyflag.ptt.down";
    public static final String YM_PTT_UP = "qmstar.keyflag.ptt.up";

    private static YMReceiverManager sInstance;

    public static YMReceiverManager getInstance() {
        if (sInstance == null) {
            sInstance = new YMReceiverManager();
        }
        return sInstance;
    }

    public static boolean isYM258Phone() {
        // Case-insensitive match on Build.MODEL, so "ym258" matches too.
        return "YM258".equalsIgnoreCase(Build.MODEL);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        Tracer.d(TAG, "--- action ---" + action);
        if (YM_PTT_DOWN.equals(action)) {
            ConferencesHolder.startPtt(context, 0, "0");
        } else if (YM_PTT_UP.equals(action)) {
            ConferencesHolder.stopPtt(context);
        }
    }
}
