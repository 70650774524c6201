/*
 * Reacts to the intents that DownloadNotification builds and reads the download id from their data
 * URI. Every action ends by cancelling notificationBaseId, so HIDE needs no branch of its own.
 */
package com.lordatia.iconvnet.update.provider.downloads;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;

import com.lordatia.iconvnet.activity.LoadingActivity;
import com.zenbeza.tracer.Tracer;

/**
 * Taps on the download notification: OPEN hands the downloaded file to the installer again
 * (as a new ACTION_DOWNLOAD_COMPLETE), LIST opens the app, HIDE removes the notification.
 */
public class DownloadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Tracer.i(Constants.TAG, "DownloadReceiver " + action + " " + intent.getData());
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Downloads.ACTION_OPEN.equals(action)) {
            // A missing data URI gives id 0, which Downloads.get treats as the latest download.
            // The item must still be in the in-memory list and its file must still be on disk, or
            // nothing is sent.
            Downloads.Item item = Downloads.get(intent.getData() != null ? ContentUris.parseId(intent.getData()) : 0);
            if (item != null && item.file.exists()) {
                Intent done = new Intent(Downloads.ACTION_DOWNLOAD_COMPLETE);
                done.setPackage(context.getPackageName());
                done.putExtra(Downloads.EXTRA_FILE, item.file.getPath());
                done.putExtra(Downloads.EXTRA_FILE_TYPE, Downloads.MIME_APK);
                // Always reported as a success here, while the item's own status code travels in
                // EXTRA_STATUS_CODE.
                done.putExtra(Downloads.EXTRA_STATUS, true);
                done.putExtra(Downloads.EXTRA_STATUS_CODE, item.status);
                context.sendBroadcast(done);
            }
        } else if (Downloads.ACTION_LIST.equals(action)) {
            Intent list = new Intent(context, LoadingActivity.class);
            list.setAction(Downloads.ACTION_LIST);
            // A receiver has no activity task to join, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            list.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(list);
        }
        nm.cancel(DownloadNotification.notificationBaseId);
    }
}
