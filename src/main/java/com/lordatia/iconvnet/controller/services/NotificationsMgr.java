/*
 * Keeps a single ongoing notification that shows the logged-in user name. onServiceCreate must run
 * first: it fetches the NotificationManager and, on Android 8 and later, registers the
 * low-importance channel, and notifyRegisteredAccount does nothing until then. The notification
 * always uses the same id, so each call replaces the previous one and cancelAll removes it.
 */
package com.lordatia.iconvnet.controller.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.controller.account.SipLoginAccountInfo;
import com.lordatia.iconvnet.global.GlobalDefine;
import com.lordatia.iconvnet.global.LogoForChannelManager;

/**
 * The service's notification of the logged-in account.
 */
public class NotificationsMgr {

    private static final String CHANNEL_ID = "accountChannelId";
    /**
     * Shared by notify and cancel; changing one without the other would leave the notification on
     * screen.
     */
    private static final int REGISTER_NOTIF_ID = 11;

    private final Service mService;
    private NotificationManager mNotificationManager;

    public NotificationsMgr(Service service) {
        mService = service;
    }

    public void onServiceCreate() {
        mNotificationManager = (NotificationManager) mService.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26; creating a channel whose id already exists updates its
        // name but keeps the user's settings for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    mService.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
    }

    public void onServiceDestroy() {
        cancelAll();
    }

    /**
     * Shows the account that is logged in; tapping it opens the app.
     */
    public void notifyRegisteredAccount() {
        if (mNotificationManager == null) {
            return;
        }
        Intent intent = mService.getPackageManager().getLaunchIntentForPackage(mService.getPackageName());
        // FLAG_IMMUTABLE is required for PendingIntents when targeting Android 12 and later;
        // request code 0 with an equal intent yields the same PendingIntent on each call.
        PendingIntent pi = PendingIntent.getActivity(mService, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder = new Notification.Builder(mService)
                .setSmallIcon(LogoForChannelManager.getNotificatinIcon(GlobalDefine.getChannel()))
                .setContentTitle(mService.getString(R.string.app_name))
                .setContentText(SipLoginAccountInfo.getUserName())
                .setOngoing(true)
                .setContentIntent(pi);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(CHANNEL_ID);
        }
        mNotificationManager.notify(REGISTER_NOTIF_ID, builder.build());
    }

    public void cancelAll() {
        if (mNotificationManager != null) {
            mNotificationManager.cancel(REGISTER_NOTIF_ID);
        }
    }
}
