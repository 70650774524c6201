/*
 * Runs an asynchronous host-update request and reports its outcome over EventBus. Each start call
 * subscribes this object to UpdateHostGson events and schedules an UpdateHostSession. onEvent then
 * unsubscribes, records the result code in mError and persists the returned user IP on success. It
 * finally posts this object so listeners can read mError.
 */
package com.lordatia.iconvnet.http;

import android.content.Context;

import com.lordatia.iconvnet.http.pojo.UpdateHostGson;
import com.lordatia.iconvnet.http.session.UpdateHostSession;
import com.zenbeza.network.strategy.http.SimpleHttpSchedualer;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

public class UpdateHostUtils {

    private static final String TAG = "UpdateHostUtils";
    private Context mContext = null;
    /**
     * The first getInstance call creates the shared instance, and later calls ignore their
     * context.
     */
    private static UpdateHostUtils sInstance = null;
    
    /**
     * This holds the last result code, 0, -1 or -1000, and it starts at -1.
     */
    public int mError = -1;

    public UpdateHostUtils(Context context) {
        mContext = context.getApplicationContext();
    }

    public static UpdateHostUtils getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UpdateHostUtils(context);
        }
        return sInstance;
    }

    public void startGetUserIP(String imis, int flag) {
        // Unregistering first keeps repeated start calls from subscribing this object more than
        // once.
        EventBus.getDefault().unregister(this, UpdateHostGson.class);
        EventBus.getDefault().register(this, UpdateHostGson.class);

        UpdateHostSession s = new UpdateHostSession(mContext, imis, flag);
        SimpleHttpSchedualer.ansycSchedual(mContext, s);
        Tracer.d(TAG, "startGetUserIP updating ...");
    }

    /**
     * This follows the same flow as the flag overload, but it builds the session with an IP
     * string.
     */
    public void startGetUserIP(String imis, String IP) {
        EventBus.getDefault().unregister(this, UpdateHostGson.class);
        EventBus.getDefault().register(this, UpdateHostGson.class);

        UpdateHostSession s = new UpdateHostSession(mContext, imis, IP);
        SimpleHttpSchedualer.ansycSchedual(mContext, s);
        Tracer.d(TAG, "startGetUserIP updating ...");
    }

    public void stopGetUserIP() {
        EventBus.getDefault().unregister(this, UpdateHostGson.class);
    }

    // Handles the server response, stores the result code and notifies listeners with this instance
    public void onEvent(UpdateHostGson e) {
        Tracer.i(TAG, "updateHostGson error:" + e.error);
        // Dropping the subscription means only one response is handled per start call.
        EventBus.getDefault().unregister(this, UpdateHostGson.class);

        if ("0".equals(e.error)) {
            // The old host preferences are cleared before the new user IP is written.
            HostProperties.getInstance(mContext).clearPreferences();

            HostProperties.getInstance(mContext).persistentUserIP(e);
            mError = 0;
        } else if ("-1".equals(e.error)) {
            mError = -1;
        } else if ("-1000".equals(e.error)) {
            mError = -1000;
        }
        // This is posted for every response, and an unrecognised code leaves mError at its
        // previous value.
        EventBus.getDefault().post(this);
    }
}
