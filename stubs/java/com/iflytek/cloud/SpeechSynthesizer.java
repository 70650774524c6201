// Stand-in for the iFlytek speech SDK (com.iflytek.cloud), a closed native engine that is not
// served from a public registry and cannot run here. No audio is produced: a speak request reports
// its start and completion to the listener on the main looper, so the speech queue moves on.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> mParams = new HashMap<>();
    private Runnable mPending;

    private SpeechSynthesizer() {
    }

    /** Creates the engine and reports a successful init to the listener on the main looper. */
    public static SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        if (listener != null) {
            synthesizer.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(ErrorCode.SUCCESS);
                }
            });
        }
        return synthesizer;
    }

    public boolean setParameter(String key, String value) {
        mParams.put(key, value);
        return true;
    }

    public String getParameter(String key) {
        return mParams.get(key);
    }

    /** Begins and completes the utterance (silently) on the main looper; returns ErrorCode.SUCCESS. */
    public synchronized int startSpeaking(String text, final SynthesizerListener listener) {
        stopSpeaking();
        // No audio plays and no progress or buffer callbacks come; the listener gets only
        // onSpeakBegin and then onCompleted(null), posted to the main looper instead of following
        // real playback.
        final Runnable speak = new Runnable() {
            @Override
            public void run() {
                synchronized (SpeechSynthesizer.this) {
                    if (mPending != this) {
                        return;
                    }
                    mPending = null;
                }
                listener.onSpeakBegin();
                listener.onCompleted(null);
            }
        };
        mPending = speak;
        mHandler.post(speak);
        return ErrorCode.SUCCESS;
    }

    public synchronized boolean isSpeaking() {
        return mPending != null;
    }

    public synchronized void stopSpeaking() {
        if (mPending != null) {
            mHandler.removeCallbacks(mPending);
            mPending = null;
        }
    }
}
