/*
 * Registers one broadcast receiver for the platform's volume-changed broadcast and, for each
 * broadcast, posts a new empty VolumeChangeObserver on the default EventBus, so subscribers treat
 * the event type itself as the signal. The receiver is held statically and is never unregistered.
 */
package com.lordatia.iconvnet.global;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import de.greenrobot.event.EventBus;

/**
 * Posted on EventBus each time the system volume changes. register starts watching.
 */
public class VolumeChangeObserver {
    private static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";

    private static BroadcastReceiver sReceiver;

    public static synchronized void register(Context context) {
        // Repeat calls return here, so only one receiver exists and each change is posted once.
        if (sReceiver != null) {
            return;
        }
        sReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (VOLUME_CHANGED_ACTION.equals(intent.getAction())) {
                    EventBus.getDefault().post(new VolumeChangeObserver());
                }
            }
        };
        // Registered on the application context, so the receiver is not tied to the caller's
        // lifetime.
        context.getApplicationContext().registerReceiver(sReceiver, new IntentFilter(VOLUME_CHANGED_ACTION));
    }
}
