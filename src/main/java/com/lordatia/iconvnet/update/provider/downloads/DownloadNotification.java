/*
 * Posts the update download's notification: DownloadService calls showProgress as bytes arrive and
 * showCompleted once at the end. Both post under notificationBaseId, so the finished notification
 * replaces the progress one, and DownloadReceiver cancels it by the same id. Its tap and its
 * dismissal come back to DownloadReceiver as broadcasts that carry the download's URI.
 */
package com.lordatia.iconvnet.update.provider.downloads;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.lordatia.iconvnet.R;

/**
 * The notification of the update download: progress while it runs, then done or failed.
 * All of it uses notificationBaseId, so each post replaces the one before.
 */
public class DownloadNotification {

    /**
     * Public so DownloadReceiver can read it when cancelling; changing it here also changes which
     * notification that cancel removes.
     */
    public static int notificationBaseId = 3001;
    private static final String CHANNEL_ID = "Update_Download_ID";

    private final Context mContext;
    private final NotificationManager mNotificationManager;

    public DownloadNotification(Context context) {
        mContext = context;
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O; creating one again with an existing id does not add
        // a second, so every new instance can make this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
    }

    public void showProgress(Downloads.Item item, int current) {
        // With totalBytes 1000 and current 250 the bar is a quarter full, and a totalBytes of 0 or
        // less shows an indeterminate bar. Ongoing stops it from being swiped away, and alert-once
        // keeps the updates silent.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(item.title)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setProgress(item.totalBytes, current, item.totalBytes <= 0);
        mNotificationManager.notify(notificationBaseId, builder.build());
    }

    /**
     * A tap opens the downloaded file (or the list after a failure), dismissing hides it.
     */
    public void showCompleted(Downloads.Item item, boolean success) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentTitle(item.title)
                .setContentText(mContext.getString(success ? R.string.notification_download_complete
                        : R.string.notification_download_failed))
                .setContentIntent(receiverIntent(success ? Downloads.ACTION_OPEN : Downloads.ACTION_LIST, item.id))
                .setDeleteIntent(receiverIntent(Downloads.ACTION_HIDE, item.id));
        mNotificationManager.notify(notificationBaseId, builder.build());
    }

    private PendingIntent receiverIntent(String action, long id) {
        Intent intent = new Intent(action);
        intent.setClassName(mContext.getPackageName(), DownloadReceiver.class.getName());
        intent.setData(ContentUris.withAppendedId(Downloads.ALL_DOWNLOADS_CONTENT_URI, id));
        // PendingIntents with request code 0 are told apart by action and data, so for one id the
        // OPEN or LIST intent and the HIDE intent do not replace each other.
        return PendingIntent.getBroadcast(mContext, 0, intent, PendingIntent.FLAG_IMMUTABLE);
    }
}
