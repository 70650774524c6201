// Stand-in for the iFlytek speech SDK (com.iflytek.cloud), a closed native engine that is not
// served from a public registry and cannot run here. No audio is produced: a speak request reports
// its start and completion to the listener on the main looper, so the speech queue moves on.
package com.iflytek.cloud;

/** Parameter keys and values of SpeechSynthesizer.setParameter. */
public class SpeechConstant {

    public static final String SPEED = "speed";
    public static final String VOLUME = "volume";
    public static final String ENGINE_TYPE = "engine_type";
    public static final String TYPE_LOCAL = "local";
    public static final String VOICE_NAME = "voice_name";
    public static final String STREAM_TYPE = "stream_type";
}
