package com.lordatia.iconvnet.duplex.core;

import com.lordatia.iconvnet.duplex.SipLoginManager;
import com.lordatia.iconvnet.global.BaseApplication;
import com.zenbeza.adapter.NetworkEvent;
import com.zenbeza.tracer.Tracer;

/**
 * Keeps the SIP registration alive across network changes: once registered, a network that
 * comes back or is switched (wifi to mobile, ...) makes the account register again.
 */
public class SipReconnectionManager {

    private static final String TAG = "SipReconnectionManager";
    private static final int TYPE_NONE = -1;

    private static SipReconnectionManager sInstance;

    private boolean mMonitoring = false;
    private Integer mLastType = null;

    public static synchronized SipReconnectionManager getInstance() {
        if (sInstance == null) {
            sInstance = new SipReconnectionManager();
        }
        return sInstance;
    }

    /** Called when the registration succeeded. */
    public synchronized void startConnectMonitor() {
        mMonitoring = true;
    }

    public void networkChange(NetworkEvent event) {
        boolean reconnect;
        synchronized (this) {
            if (!mMonitoring) {
                return;
            }
            reconnect = event.type != TYPE_NONE && mLastType != null && event.type != mLastType;
            mLastType = event.type;
            if (reconnect) {
                mMonitoring = false;
            }
        }
        if (reconnect) {
            Tracer.i(TAG, "network changed to " + event.type + ", register sip again.");
            SipLoginManager.getInstance(BaseApplication.getContext()).startRequest(true);
        }
    }
}
