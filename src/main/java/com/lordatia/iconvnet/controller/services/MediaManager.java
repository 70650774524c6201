/*
 * Tracks the user's microphone mute choice and sends ACTION_MEDIA_CHANGED whenever mute or
 * Bluetooth state changes. IntercomService creates it and calls startService(), which registers
 * this object as the Bluetooth listener and sets up audio focus. stopService() undoes only the
 * Bluetooth registration. Broadcasts are sent with a receiver permission, so only holders of that
 * permission get them.
 */
package com.lordatia.iconvnet.controller.services;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.lordatia.iconvnet.utils.accessibility.AccessibilityWrapper;
import com.lordatia.iconvnet.utils.audio.AudioFocusWrapper;
import com.lordatia.iconvnet.utils.bluetooth.BluetoothWrapper;
import com.zenbeza.tracer.Tracer;

public class MediaManager implements BluetoothWrapper.BluetoothChangeListener {

    public static final String ACTION_MEDIA_CHANGED = "com.zenbeza.conference.service.MEDIA_CHANGED";

    private static final String THIS_FILE = "MediaManager";

    private BluetoothWrapper bluetoothWrapper;
    private Context context;
    private AudioManager audioManager;
    private IntercomService service;
    private AccessibilityWrapper accessibilityManager;
    private AudioFocusWrapper audioFocusWrapper;
    private Intent mediaStateChangedIntent;

    /**
     * The last mute value set through this class, not read back from AudioManager. A mute change
     * made elsewhere is not reflected here.
     */
    private boolean userWantMicrophoneMute = false;

    public MediaManager(Context aContext, IntercomService aService) {
        context = aContext;
        service = aService;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        /**
         * Get accessibility manager
         */
        accessibilityManager = AccessibilityWrapper.getInstance();
        accessibilityManager.init(aContext);
        // A single intent with no extras is reused for every broadcast.
        mediaStateChangedIntent = new Intent(ACTION_MEDIA_CHANGED);
    }


    /**
     * The null checks make repeated calls harmless: Bluetooth registration and audio focus setup
     * each happen once per instance.
     */
    public void startService() {
        if (bluetoothWrapper == null) {
            bluetoothWrapper = BluetoothWrapper.getInstance(context);
            bluetoothWrapper.setBluetoothChangeListener(this);
            bluetoothWrapper.register();
        }
        if (audioFocusWrapper == null) {
            audioFocusWrapper = AudioFocusWrapper.getInstance();
            audioFocusWrapper.init(context, audioManager);
        }

    }

    /**
     * Nulls the field after unregistering, so a later startService() gets and registers the
     * wrapper again.
     */
    public void stopService() {

        if (bluetoothWrapper != null) {
            Tracer.d(THIS_FILE, "Remove media manager....");
            bluetoothWrapper.unregister();
            bluetoothWrapper.setBluetoothChangeListener(null);
            bluetoothWrapper = null;
        }

    }

    public void toggleMute() {
        setMicrophoneMute(!userWantMicrophoneMute);
    }
    /**
     * Acts only on a real change, so calling setMicrophoneMute(true) twice mutes once and
     * broadcasts once. Example: the state is false, toggleMute() calls setMicrophoneMute(true),
     * which mutes and broadcasts, and a second toggleMute() sets it back to false.
     */
    public void setMicrophoneMute(boolean mute) {
        if(mute!=userWantMicrophoneMute)
        {
            userWantMicrophoneMute=mute;
            audioManager.setMicrophoneMute(mute);
            broadcastMediaChanged();
        }
    }


    public void broadcastMediaChanged()
    {
        context.sendBroadcast(mediaStateChangedIntent, "android.permission.CONFIGURE_MOVNOW_CONFERENCE");
    }


    /**
     * The infos value is ignored. Receivers get only the change signal and must query the state
     * themselves.
     */
    @Override
    public void onBluetoothStateChanged(int infos) {
        broadcastMediaChanged();
    }


}
