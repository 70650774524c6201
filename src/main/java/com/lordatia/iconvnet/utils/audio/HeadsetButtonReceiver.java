/*
 * Turns wired-headset key events into push-to-talk: a first key-down starts a talk through
 * ConferencesHolder and a key-up stops it. Only media-button broadcasts carrying the hook or
 * play/pause key are handled; everything else is dropped.
 */
package com.lordatia.iconvnet.utils.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.zenbeza.tracer.Tracer;

/**
 * Key of a wired headset (media button): pressed starts talking, released stops.
 */
public class HeadsetButtonReceiver extends BroadcastReceiver {

    private static final String THIS_FILE = "HeadsetButtonReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            return;
        }
        KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        // A missing key event or any other key code ends handling here.
        if (event == null || (event.getKeyCode() != KeyEvent.KEYCODE_HEADSETHOOK
                && event.getKeyCode() != KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)) {
            return;
        }
        Tracer.d(THIS_FILE, "headset key " + event);
        // Holding the key produces repeated ACTION_DOWN events with a rising repeat count, so only
        // the first one, with count 0, starts the talk.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            ConferencesHolder.startPtt(context, 0, "0");
        } else if (event.getAction() == KeyEvent.ACTION_UP) {
            ConferencesHolder.stopPtt(context);
        }
    }
}
