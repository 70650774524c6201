// Stand-in for the iFlytek speech SDK (com.iflytek.cloud), a closed native engine that is not
// served from a public registry and cannot run here. No audio is produced: a speak request reports
// its start and completion to the listener on the main looper, so the speech queue moves on.
package com.iflytek.cloud;

import android.os.Bundle;

public interface SynthesizerListener {

    void onSpeakBegin();

    void onSpeakPaused();

    void onSpeakResumed();

    void onBufferProgress(int percent, int beginPos, int endPos, String info);

    void onSpeakProgress(int percent, int beginPos, int endPos);

    void onCompleted(SpeechError error);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
