/*
 * Puts the clock, network checks, broadcasts, package ownership, notifications and starting
 * threads behind one interface, so download code reaches them through the implementation it is
 * given rather than through the platform directly.
 */
package com.lordatia.iconvnet.udp;

import android.app.Notification;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * The system services a download needs: time, network state and limits, broadcasts,
 * notifications and threads.
 */
public interface SystemFacadeUdp {

    long currentTimeMillis();

    /** Type of the active network (ConnectivityManager.TYPE_*), null without one. */
    Integer getActiveNetworkType();

    boolean isNetworkRoaming();

    /** Largest download allowed over mobile data, in bytes. */
    Long getMaxBytesOverMobile();

    /** Size above which a download over mobile data should ask first, in bytes. */
    Long getRecommendedMaxBytesOverMobile();

    void sendBroadcast(Intent intent);

    /**
     * Declares NameNotFoundException, so every caller must handle a package name that cannot be
     * resolved.
     */
    boolean userOwnsPackage(int uid, String pckg) throws PackageManager.NameNotFoundException;

    void postNotification(long id, Notification notification);

    void cancelNotification(long id);

    void cancelAllNotifications();

    void startThread(Thread thread);
}
