/*
 * Builds and posts the status-bar notification for a UDP download. updateNotification rebuilds a
 * NotificationItem from one DownloadCallback and creates the low-importance channel on first use
 * on Android O+. It fills a custom RemoteViews layout with title, progress bar and percentage, and
 * posts it through SystemFacadeUdp. Every post uses notificationBaseId, so each update replaces
 * the previous notification. Tapping it opens LoadingActivity with a download-list action, while
 * the finished-state builder sends open, list or hide broadcasts to DownloadReceiver.
 */
package com.lordatia.iconvnet.udp;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.LoadingActivity;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.global.GlobalDefine;
import com.lordatia.iconvnet.global.LogoForChannelManager;
import com.lordatia.iconvnet.update.provider.downloads.DownloadReceiver;
import com.lordatia.iconvnet.update.provider.downloads.Downloads;
import com.zenbeza.tracer.Tracer;

public class DownloadNotificationUdp{
    private static final String TAG = "DownloadNotificationUdp";

    /**
     * One fixed id for every post from this class, so all updates share a single notification.
     */
    public static int notificationBaseId = GlobalDefine.NOTIFICATIONS_ID_UPDATE_DOWNLOAD_STATUS;
    private static String channelId = "Download_ID";
    private static String channelName = "Download_Name";
    private static String channelDescription = "Download_Description";

    // Extra put on the notification intents to mark them as this app's download notifications
    private static String NotificationFlagName = "vkl_flag";
    private static String NotificationFlagValue = "zenbeza_download";

    Context mContext;
    private SystemFacadeUdp mSystemFacade;

    /**
     * Aggregates progress for the notification. mTotalTotal becomes -1 (unknown) once any added
     * item lacks a positive size, and then stays -1.
     */
    static class NotificationItem {
        int mId;
        String mDescription;
        String mPackageName;
        long mTotalCurrent = 0;
        long mTotalTotal = 0;
        int mTitleCount = 0;
        String[] mTitles = new String[2]; // download titles.
        String mPausedText = null;

        /**
         * Example: addItem("x", 300, 1000) on a fresh item gives current 300 and total 1000; a
         * following addItem with fileSize 0 sets the total to -1.
         */
        void addItem(String title, long dlSize, long fileSize) {
            mTotalCurrent += dlSize;
            if (fileSize > 0 && mTotalTotal != -1) {
                mTotalTotal += fileSize;
            } else {
                mTotalTotal = -1;
            }

            // Only the first two titles are kept, but mTitleCount counts every call, and it drives
            // the "multiple" extra.
            if (mTitleCount < 2) {
                mTitles[mTitleCount] = title;
            }
            mTitleCount++;
        }
    }

    private NotificationItem mNotificationItem;
    private NotificationManager mNotificationsMgr;
    private NotificationChannel mChannel;

    public DownloadNotificationUdp(Context context, SystemFacadeUdp systemFacade) {
        this.mContext = context;
        this.mSystemFacade = systemFacade;

        this.mNotificationItem = new NotificationItem();
    }

    /**
     * Channels exist only on API 26+. On older versions this does nothing and mChannel stays null,
     * so updateActiveNotification calls it again on every update.
     */
    private void createChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the notification mChannel, but only on API 26+ because
            // the NotificationChannel class is new and not in the support library

            Tracer.d("DownloadNotification", "sdk int > 26, use notification mChannel");

            mChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.setShowBadge(true);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            mChannel.setDescription(channelDescription);
            mChannel.setBypassDnd(true);

            // Falls back to the application context's manager if none is cached; Android accepts
            // creating a channel whose id already exists.
            if (mNotificationsMgr == null) mNotificationsMgr = (NotificationManager) BaseApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            if (mNotificationsMgr != null) {
                mNotificationsMgr.createNotificationChannel(mChannel);
            }
        }
    }


    public void updateNotification(DownloadCallback downloadCallback) {
        updateActiveNotification(downloadCallback);
        Tracer.d(TAG, "updateNotification -- " + downloadCallback);
    }

    private void updateActiveNotification(DownloadCallback downloadCallback) {

        // Collate the notifications
        mNotificationItem = new NotificationItem();
        mNotificationItem.mPackageName = mContext.getPackageName();
        mNotificationItem.mDescription = "";

        long fileSize = downloadCallback.fileSize;
        long dlSize = downloadCallback.dlSize;
        String title = mContext.getString(R.string.app_name);
        mNotificationItem.addItem(title, dlSize, fileSize);

        if (mChannel == null) {
            createChannel();
        }
        // Build the notification object

        Notification n;
        // On O+ the notification is built with channelId so it lands in the channel; icon, flags
        // and contentView are then set directly on the built object.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {// use channel
            n = new NotificationCompat.Builder(mContext, channelId).build();
        } else {
            n = new Notification();
        }

        // The item was just created and mPausedText is not set on it here, so the progress branch
        // below is the one taken.
        boolean isPaused = false;
        if (mNotificationItem.mPausedText != null) {
            isPaused = true;
        }

        n.icon = LogoForChannelManager.getNotificatinIcon(GlobalDefine.getChannel());
        // FLAG_ONGOING_EVENT keeps the notification from being swiped away while the download
        // runs.
        n.flags |= Notification.FLAG_ONGOING_EVENT;

        RemoteViews expandedView = new RemoteViews(mContext.getPackageName(),
                R.layout.status_bar_ongoing_event_progress_bar);

        String label = mContext.getString(R.string.app_name);

        expandedView.setTextViewText(R.id.description, mNotificationItem.mDescription);
        expandedView.setTextViewText(R.id.title, label);
        if (isPaused) {
            expandedView.setViewVisibility(R.id.progress_bar, View.GONE);
            expandedView.setTextViewText(R.id.paused_text, mNotificationItem.mPausedText);
        } else {
            expandedView.setViewVisibility(R.id.paused_text, View.GONE);
            // RemoteViews takes int values; a total of -1 switches the bar to indeterminate mode.
            expandedView.setProgressBar(R.id.progress_bar, (int) mNotificationItem.mTotalTotal,
                    (int) mNotificationItem.mTotalCurrent, mNotificationItem.mTotalTotal == -1);
        }
        // Percentage text, e.g. 250 of 1000 bytes shows "25%"; it is empty when the total is
        // unknown or zero.
        expandedView.setTextViewText(R.id.progress_text, getDownloadingText(
                mNotificationItem.mTotalTotal, mNotificationItem.mTotalCurrent));
        expandedView.setImageViewResource(R.id.appIcon, n.icon);

        n.contentView = expandedView;

        Intent intent = new Intent(mContext, LoadingActivity.class);
        intent.setAction("iconvnet.intent.action.DOWNLOAD_LIST");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The data URI carries mNotificationItem.mId, which is 0 on the fresh item.
        intent.setData(ContentUris.withAppendedId(Downloads.ALL_DOWNLOADS_CONTENT_URI,
                mNotificationItem.mId));
        intent.putExtra("multiple", mNotificationItem.mTitleCount > 1);
        intent.putExtra(NotificationFlagName, NotificationFlagValue);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
        // extras on each update.
        n.contentIntent = PendingIntent.getActivity(mContext, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // The same intent is attached to each clickable region of the custom layout, so a tap
        // anywhere opens the activity.
        expandedView.setOnClickPendingIntent(R.id.ll_main, n.contentIntent);
        expandedView.setOnClickPendingIntent(R.id.ll_left, n.contentIntent);
        expandedView.setOnClickPendingIntent(R.id.rl_right, n.contentIntent);
        expandedView.setOnClickPendingIntent(R.id.ll_right, n.contentIntent);
        expandedView.setOnClickPendingIntent(R.id.progress_bar, n.contentIntent);
        expandedView.setOnClickPendingIntent(R.id.appIcon, n.contentIntent);

        // RealSystemFacadeUdp does not use this id argument; it posts under
        // DownloadNotification.notificationBaseId.
        mSystemFacade.postNotification(notificationBaseId, n);

        Tracer.d(TAG, "updateActiveNotification: packageName -- " + mContext.getPackageName());
    }

    /**
     * Builds the finished notification: failure links to the download list and success to opening
     * the download. Both are delivered as broadcasts to DownloadReceiver.
     */
    private void updateCompletedNotification(DownloadCallback downloadCallback) {
        createChannel();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, channelId);
        builder.setSmallIcon(android.R.drawable.stat_sys_download_done);

        String title = mContext.getResources().getString(R.string.download_unknown_title);
        String caption;
        Intent intent;
        // A content URI with id 0, shared by the tap intent and the delete intent.
        Uri contentUri = ContentUris
                .withAppendedId(Downloads.ALL_DOWNLOADS_CONTENT_URI, 0);


        if (downloadCallback.state == DownloadCallback.DOWNLONAD_ERR) {
            caption = mContext.getResources().getString(R.string.notification_download_failed);

            intent = new Intent("iconvnet.intent.action.DOWNLOAD_LIST");
        } else {
            caption = mContext.getResources().getString(R.string.notification_download_complete);

            intent = new Intent("iconvnet.intent.action.DOWNLOAD_OPEN");
        }

        // Explicit component, so the broadcast is delivered to DownloadReceiver in this package.
        intent.setClassName(mContext.getPackageName(), DownloadReceiver.class.getName());
        intent.setData(contentUri);
        intent.putExtra(NotificationFlagName, NotificationFlagValue);



        builder.setContentTitle(title);
        builder.setContentText(caption);
        builder.setContentIntent(PendingIntent.getBroadcast(mContext, 0, intent, 0));

        // The delete intent fires when the user dismisses the notification and sends the hide
        // action.
        intent = new Intent("iconvnet.intent.action.DOWNLOAD_HIDE");
        intent.setClassName(mContext.getPackageName(), DownloadReceiver.class.getName());
        intent.setData(contentUri);
        intent.putExtra(NotificationFlagName, NotificationFlagValue);


        builder.setDeleteIntent(PendingIntent.getBroadcast(mContext, 0, intent, 0));

        long notificationId = notificationBaseId;
        Notification notification = builder.build();
        mSystemFacade.postNotification(notificationId, notification);
    }

    /**
     * Integer percent by multiplying before dividing, e.g. current 1 and total 3 give 33. Any
     * total <= 0, including the -1 unknown marker, returns an empty string.
     */
    private String getDownloadingText(long totalBytes, long currentBytes) {
        if (totalBytes <= 0) {
            return "";
        }
        long progress = currentBytes * 100 / totalBytes;
        StringBuilder sb = new StringBuilder();
        sb.append(progress);
        sb.append('%');
        return sb.toString();
    }
}
