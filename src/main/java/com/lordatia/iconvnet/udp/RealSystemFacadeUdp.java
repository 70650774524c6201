/*
 * Implements SystemFacadeUdp on the Android framework. It supplies wall-clock time, the active
 * network type, roaming state from ConnectivityManager and TelephonyManager, fixed mobile-data
 * byte limits, broadcasts, package ownership checks and thread start. Notification calls go to the
 * NotificationManager fetched once in the constructor. They always use
 * DownloadNotification.notificationBaseId, whatever id is passed in.
 */
package com.lordatia.iconvnet.udp;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.lordatia.iconvnet.update.provider.downloads.Constants;
import com.lordatia.iconvnet.update.provider.downloads.DownloadNotification;
import com.zenbeza.tracer.Tracer;

public class RealSystemFacadeUdp implements SystemFacadeUdp {

    /**
     * 100 MiB, which is 104,857,600 bytes; the recommended limit below is half that, 50 MiB.
     */
    private static final long DOWNLOAD_MAX_BYTES_OVER_MOBILE = 100 * 1024 * 1024;
    private static final long DOWNLOAD_RECOMMENDED_MAX_BYTES_OVER_MOBILE = 50 * 1024 * 1024;

    private Context mContext;


    private NotificationManager mNotificationManager;

    public RealSystemFacadeUdp(Context context) {
        mContext = context;
        mNotificationManager = (NotificationManager) mContext.getSystemService(
                Context.NOTIFICATION_SERVICE);
    }

    @Override
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    @Override
    public Integer getActiveNetworkType() {
        ConnectivityManager connectivity = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            Tracer.w("DownloadManager", "couldn't get connectivity manager");
            return null;
        }

        NetworkInfo activeInfo = connectivity.getActiveNetworkInfo();
        if (activeInfo == null) {
            if (Constants.LOGVV) {
                Tracer.v("DownloadManager", "network is not available");
            }
            return null;
        }
        return activeInfo.getType();
    }

    @Override
    public boolean isNetworkRoaming() {
        ConnectivityManager connectivity = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            Tracer.w("DownloadManager", "couldn't get connectivity manager");
            return false;
        }

        // Roaming counts only on a mobile network; on any other active network type this returns
        // false.
        boolean isMobile = false;
        NetworkInfo activeInfo = connectivity.getActiveNetworkInfo();
        if (activeInfo != null && activeInfo.getType() == ConnectivityManager.TYPE_MOBILE)
        {
            isMobile = true;
        }
        TelephonyManager telephonyManager = (TelephonyManager) mContext
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Short-circuit evaluation means the telephony roaming flag is read only when the active
        // network is mobile.
        boolean isRoaming = isMobile && telephonyManager.isNetworkRoaming();
        if (Constants.LOGVV && isRoaming) {
            Tracer.v("DownloadManager", "network is roaming");
        }
        return isRoaming;
    }

    @Override
    public Long getMaxBytesOverMobile() {
        return DOWNLOAD_MAX_BYTES_OVER_MOBILE;
    }

    @Override
    public Long getRecommendedMaxBytesOverMobile() {
        return DOWNLOAD_RECOMMENDED_MAX_BYTES_OVER_MOBILE;
    }

    @Override
    public void sendBroadcast(Intent intent) {
        mContext.sendBroadcast(intent);
    }


    @Override
    public boolean userOwnsPackage(int uid, String packageName) throws PackageManager.NameNotFoundException {
        // Throws NameNotFoundException if packageName is not installed; otherwise compares the
        // installed app's uid with uid.
        return mContext.getPackageManager().getApplicationInfo(packageName, 0).uid == uid;
    }

    @Override
    public void postNotification(long id, Notification notification) {
        // The id argument is not used; every post goes to one shared notification slot.
        mNotificationManager.notify(DownloadNotification.notificationBaseId, notification);
    }

    @Override
    public void cancelNotification(long id) {
        mNotificationManager.cancel(DownloadNotification.notificationBaseId);
    }

    /**
     * Cancels that single shared slot, which is the only one postNotification uses.
     */
    @Override
    public void cancelAllNotifications() {
        mNotificationManager.cancel(DownloadNotification.notificationBaseId);
    }

    @Override
    public void startThread(Thread thread) {
        thread.start();
    }

}
