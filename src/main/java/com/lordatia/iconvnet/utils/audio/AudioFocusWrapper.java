/*
 * Keeps one shared focus state for the app. focus asks the AudioManager for transient focus on the
 * chosen stream, and unFocus gives it back. A flag lets only the first focus after an unFocus
 * reach the AudioManager, and lets only the first unFocus after a focus reach it. init must give
 * the AudioManager first, or both calls do nothing.
 */
package com.lordatia.iconvnet.utils.audio;

import android.content.Context;
import android.media.AudioManager;

import com.zenbeza.tracer.Tracer;

/**
 * Takes the audio focus while the app talks or plays a record, on the voice call stream (or
 * the Bluetooth SCO stream when a Bluetooth headset is in use), and gives it back after.
 */
public class AudioFocusWrapper {

    private static final String THIS_FILE = "AudioFocusWrapper";
    /** AudioManager.STREAM_BLUETOOTH_SCO, hidden in the SDK. */
    private static final int STREAM_BLUETOOTH_SCO = 6;

    private static AudioFocusWrapper sInstance;

    /**
     * Set only through init; while it is null, focus and unFocus return at once.
     */
    private AudioManager audioManager;
    /**
     * True from a focus request until unFocus. Focus changes reported by the listener do not clear
     * it.
     */
    private boolean isFocused = false;

    /**
     * Only logs the change; losing focus to another app leaves isFocused untouched.
     */
    private final AudioManager.OnAudioFocusChangeListener focusChangedListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            Tracer.d(THIS_FILE, "Focus changed: " + focusChange);
        }
    };

    public static synchronized AudioFocusWrapper getInstance() {
        if (sInstance == null) {
            sInstance = new AudioFocusWrapper();
        }
        return sInstance;
    }

    /**
     * The Context is not kept; only the manager is stored.
     */
    public void init(Context context, AudioManager manager) {
        audioManager = manager;
    }

    public synchronized void focus(boolean userWantsBT) {
        if (audioManager == null || isFocused) {
            return;
        }
        int stream = userWantsBT ? STREAM_BLUETOOTH_SCO : AudioManager.STREAM_VOICE_CALL;
        audioManager.requestAudioFocus(focusChangedListener, stream, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        // Set whatever requestAudioFocus returns, so the next unFocus always abandons once.
        isFocused = true;
    }

    public synchronized void unFocus() {
        if (audioManager == null || !isFocused) {
            return;
        }
        audioManager.abandonAudioFocus(focusChangedListener);
        isFocused = false;
    }
}
