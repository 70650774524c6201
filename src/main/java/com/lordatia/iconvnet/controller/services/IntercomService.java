/*
 * Owns the notification and media managers for a hosting Android Service and controls account
 * notifications through a created flag. startService() builds both managers once and sets the
 * flag. stopService() clears the flag and releases them, so the next startService() creates fresh
 * instances. The account callbacks do nothing until the service is started. After that, they show
 * or cancel notifications depending on SipLoginAccountInfo.isValid().
 */
package com.lordatia.iconvnet.controller.services;

import android.app.Service;
import android.content.Context;
import android.os.PowerManager;

import com.lordatia.iconvnet.controller.account.SipLoginAccountInfo;
import com.zenbeza.tracer.Tracer;

import java.io.Serializable;

public class IntercomService {

    private static final String THIS_FILE = "IntercomService";

    private Service service = null;

    /**
     * True only between startService() and stopService(). Callbacks check it because
     * notificationManager is null outside that window.
     */
    private boolean created = false;

    private PowerManager.WakeLock wakeLock = null;

    public NotificationsMgr notificationManager;

    public MediaManager mediaManager;

    public IntercomService(Service aService) {
        service = aService;
        notificationManager = null;
    }

    public void startService() {
        Tracer.d(THIS_FILE, "startService - created:" + created);

        if (created) {
            Tracer.i(THIS_FILE, "startService. is created!");
            return;
        }

        notificationManager = new NotificationsMgr(service);
        notificationManager.onServiceCreate();


        created = true;
        if (mediaManager == null) {
            mediaManager = new MediaManager(service, this);
        }
        mediaManager.startService();
    }

    public void stopService() {
        Tracer.d(THIS_FILE, "stopService - created:" + created);
        // Cleared before teardown, so callbacks that check the flag stop using the managers being
        // released.
        created = false;


        if (notificationManager != null) {
            notificationManager.onServiceDestroy();
            notificationManager = null;
        }

        if (mediaManager != null) {
            mediaManager.stopService();
            mediaManager = null;
        }
    }

    public Context getContext() {
        return service;
    }


    /**
     * The warning payload is never inspected. Any warning only cancels all notifications, and only
     * when the account is invalid.
     */
    public void onWarningNotify(Serializable warning) {
        if (!created) {
            return;
        }

        if (!SipLoginAccountInfo.isValid()) {
            notificationManager.cancelAll();
        }
    }



    public void clearAccountStatus() {
        if (!created) {
            Tracer.d(THIS_FILE, "clearAccountStatus。 created:" + created + "notiMgr:" + notificationManager);
            return;
        }
        notificationManager.cancelAll();

    }

    public void onAccountStatus() {
        if (!created) {
            Tracer.d(THIS_FILE, "onAccountStatus。 created:" + created + "notiMgr:" +notificationManager);
            return;
        }


        // A valid account refreshes the registered-account notification. An invalid one removes
        // every notification.
        if (SipLoginAccountInfo.isValid()) {
            if (notificationManager != null) {
                notificationManager.notifyRegisteredAccount();
            }

        } else {
            notificationManager.cancelAll();
        }

    }

}
