/*
 * Installs a callback with the key monitor system service so that hardware PTT and SOS keys drive
 * the app, on models where ModelManager's isGH820 or isGH880 is true. initial creates the single
 * instance only on those models. The constructor fetches the service by name and registers the
 * callback. The callback starts and stops PTT, sends SOS on a long SOS press unless a key function
 * is bound, and only logs every other key.
 */
package com.lordatia.iconvnet.global.keyreceiver;

import android.app.IGotaKeyHandler;
import android.app.IGotaKeyMonitor;
import android.content.Context;
import android.os.RemoteException;

import com.lordatia.iconvnet.controller.account.HelperHolder;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.global.KeyFunManager;
import com.lordatia.iconvnet.global.ModelManager;
import com.zenbeza.tracer.Tracer;

public class GH820ZXKeyManager {

    private final static String TAG = "GH820ZXKeyManager";
    private static GH820ZXKeyManager sInstance;

    /**
     * Creates the instance, which registers the callback, only when either model check is true; on
     * other models nothing is created.
     */
    public static void initial(Context context) {
        if (ModelManager.isGH820() || ModelManager.isGH880())
            GH820ZXKeyManager.getInstance(context);
    }

    public static GH820ZXKeyManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GH820ZXKeyManager(context);
        }
        return sInstance;
    }

    /**
     * Clears any existing handler before setting a new one. A RemoteException from either call is
     * printed and not rethrown, and a missing service is only logged.
     */
    private GH820ZXKeyManager(Context context) {
        IGotaKeyMonitor keyMonitor = (IGotaKeyMonitor) context.getSystemService("gotakeymonitor");
        if (keyMonitor != null) {
            try {
                Tracer.i(TAG, "setHandler ");
                keyMonitor.setHandler(null);
                keyMonitor.setHandler(new GotaKeyHandler());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Tracer.i(TAG, "keyMonitor is null.");
        }
    }

    /**
     * Runs as the binder stub called by the key monitor service; it uses the application context
     * because it holds none of its own.
     */
    private class GotaKeyHandler extends IGotaKeyHandler.Stub {

        @Override
        public void onPTTKeyDown() throws RemoteException {
            Tracer.i(TAG, "onPTTKeyDown");
            // PTT press starts talking with the fixed arguments 0 and "0"; the matching release
            // below stops it.
            ConferencesHolder.startPtt(BaseApplication.getContext(), 0, "0");
        }

        @Override
        public void onPTTKeyUp() throws RemoteException {
            Tracer.i(TAG, "onPTTKeyUp");
            ConferencesHolder.stopPtt(BaseApplication.getContext());
        }

        @Override
        public void onSOSKeyDown() throws RemoteException {
            Tracer.i(TAG, "onSOSKeyDown");
        }

        @Override
        public void onSOSKeyUp() throws RemoteException {
            Tracer.i(TAG, "onSOSKeyUp");
        }

        @Override
        public void onSOSKeyLong() throws RemoteException {
            Tracer.i(TAG, "onSOSKeyLong ");
            // Sends SOS for the active conference only when KeyFunManager reports no function
            // bound to "sos_long".
            if (!KeyFunManager.getInstance().checkKeyFunExist("sos_long")) {
                HelperHolder.sendSOS(ConferencesHolder.getActivedConferenceID());
            }
        }

        @Override
        public void onKeyDown(int keycode) throws RemoteException {
            Tracer.i(TAG, "onKeyDown keycode" + keycode);
        }

        @Override
        public void onKeyUp(int keycode) throws RemoteException {
            Tracer.i(TAG, "onKeyUp keycode" + keycode);
        }

        @Override
        public void onKeyLong(int keycode) throws RemoteException {
            Tracer.i(TAG, "onKeyLong keycode" + keycode);
        }

    }
}
