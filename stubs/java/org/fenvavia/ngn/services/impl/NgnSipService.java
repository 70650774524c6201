// Stand-in for the SIP stack (org.fenvavia.ngn): the real user agent runs on a native SIP core that
// can't be had or run here. The SIP user agent's registration with the configured account
// (IDENTITY_IMPI / IDENTITY_PASSWORD / NETWORK_REALM / NETWORK_PCSCF_HOST) at StandInSipServer.
// Each step is broadcast with NgnRegistrationEventArgs.ACTION_REGISTRATION_EVENT (args under
// NgnEventArgs.EXTRA_EMBEDDED): REGISTRATION_INPROGRESS, then REGISTRATION_OK or REGISTRATION_NOK;
// UNREGISTRATION_INPROGRESS, then UNREGISTRATION_OK. A register also sets the calls' video defaults
// (MediaSessionMgr) from the configured QOS_* entries, so the settings of an earlier run apply.
package org.fenvavia.ngn.services.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.fenvavia.ngn.NgnApplication;
import org.fenvavia.ngn.events.NgnRegistrationEventArgs;
import org.fenvavia.ngn.events.NgnRegistrationEventTypes;
import org.fenvavia.ngn.services.INgnConfigurationService;
import org.fenvavia.ngn.services.INgnSipService;
import org.fenvavia.ngn.sip.NgnSipSession.ConnectionState;
import org.fenvavia.ngn.sip.StandInSipServer;
import org.fenvavia.ngn.utils.NgnConfigurationEntry;
import org.fenvavia.tinyWRAP.MediaSessionMgr;
import org.fenvavia.tinyWRAP.SipStack;
import org.fenvavia.tinyWRAP.tmedia_pref_video_size_t;

public class NgnSipService implements INgnSipService {

    /** Told when the stack cannot be set up for a register (incomplete configuration). */
    public interface OnSipRegisterInitErrorListener {
        void onError(String message);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private volatile ConnectionState mRegistrationState = ConnectionState.NONE;
    private SipStack mSipStack;
    private String mRegisteredNumber;
    private OnSipRegisterInitErrorListener mInitErrorListener;

    public void setOnSipRegisterInitErrorListener(OnSipRegisterInitErrorListener listener) {
        mInitErrorListener = listener;
    }

    @Override
    public synchronized boolean register(Context context) {
        INgnConfigurationService config = NgnConfigurationService.getInstance();
        final String number = config.getString(NgnConfigurationEntry.IDENTITY_IMPI, "");
        final String password = config.getString(NgnConfigurationEntry.IDENTITY_PASSWORD, "");
        final String realm = config.getString(NgnConfigurationEntry.NETWORK_REALM, "");
        String host = config.getString(NgnConfigurationEntry.NETWORK_PCSCF_HOST, "");
        if (number.isEmpty() || realm.isEmpty() || host.isEmpty()) {
            if (mInitErrorListener != null) {
                mInitErrorListener.onError("incomplete SIP configuration: impi, realm and proxy host are needed");
            }
            return false;
        }
        mSipStack = new SipStack();
        // 700 kbps when none is set, as the video settings screen shows it
        MediaSessionMgr.defaultsSetPrefVideoSize(tmedia_pref_video_size_t.valueOf(config.getString(
                NgnConfigurationEntry.QOS_PREF_VIDEO_SIZE, NgnConfigurationEntry.DEFAULT_QOS_PREF_VIDEO_SIZE)));
        MediaSessionMgr.defaultsSetVideoFps(config.getInt(NgnConfigurationEntry.QOS_VIDEO_FPS, 15));
        MediaSessionMgr.defaultsSetBandwidthVideoUploadMax(config.getInt(NgnConfigurationEntry.QOS_VIDEO_BITERATE, 700));
        mRegistrationState = ConnectionState.CONNECTING;
        broadcast(NgnRegistrationEventTypes.REGISTRATION_INPROGRESS, (short) 100, "Trying");
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                synchronized (NgnSipService.this) {
                    if (mRegistrationState != ConnectionState.CONNECTING) {
                        return;
                    }
                    if (StandInSipServer.register(number, password, realm)) {
                        mRegisteredNumber = number;
                        mRegistrationState = ConnectionState.CONNECTED;
                        broadcast(NgnRegistrationEventTypes.REGISTRATION_OK, (short) 200, "OK");
                    } else {
                        mRegistrationState = ConnectionState.TERMINATED;
                        broadcast(NgnRegistrationEventTypes.REGISTRATION_NOK, (short) 403, "Forbidden");
                    }
                }
            }
        }, StandInSipServer.RESPONSE_DELAY_MS);
        return true;
    }

    @Override
    public synchronized boolean unRegister() {
        if (mRegistrationState != ConnectionState.CONNECTED && mRegistrationState != ConnectionState.CONNECTING) {
            return false;
        }
        mRegistrationState = ConnectionState.TERMINATING;
        broadcast(NgnRegistrationEventTypes.UNREGISTRATION_INPROGRESS, (short) 100, "Trying");
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                synchronized (NgnSipService.this) {
                    if (mRegistrationState != ConnectionState.TERMINATING) {
                        return;
                    }
                    if (mRegisteredNumber != null) {
                        StandInSipServer.unregister(mRegisteredNumber);
                        mRegisteredNumber = null;
                    }
                    mRegistrationState = ConnectionState.TERMINATED;
                    broadcast(NgnRegistrationEventTypes.UNREGISTRATION_OK, (short) 200, "OK");
                }
            }
        }, StandInSipServer.RESPONSE_DELAY_MS);
        return true;
    }

    /** Stops the stack; a registration still up is taken down first. */
    public synchronized void clearStack() {
        unRegister();
        mSipStack = null;
    }

    @Override
    public boolean isRegistered() {
        return mRegistrationState == ConnectionState.CONNECTED;
    }

    @Override
    public ConnectionState getRegistrationState() {
        return mRegistrationState;
    }

    @Override
    public synchronized SipStack getSipStack() {
        return mSipStack;
    }

    private void broadcast(NgnRegistrationEventTypes type, short sipCode, String phrase) {
        Intent intent = new Intent(NgnRegistrationEventArgs.ACTION_REGISTRATION_EVENT);
        intent.putExtra(NgnRegistrationEventArgs.EXTRA_EMBEDDED, new NgnRegistrationEventArgs(type, sipCode, phrase));
        NgnApplication.getContext().sendBroadcast(intent);
    }
}
