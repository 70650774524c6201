// Stand-in for the SIP stack (org.fenvavia.ngn): the real user agent runs on a native SIP core that
// can't be had or run here. Keys of the stack's configuration (kept in SharedPreferences by
// INgnConfigurationService) and their defaults.
package org.fenvavia.ngn.utils;

import org.fenvavia.tinyWRAP.tmedia_pref_video_size_t;

public class NgnConfigurationEntry {

    public static final String IDENTITY_DISPLAY_NAME = "IDENTITY_DISPLAY_NAME";
    public static final String IDENTITY_IMPI = "IDENTITY_IMPI";
    public static final String IDENTITY_IMPU = "IDENTITY_IMPU";
    public static final String IDENTITY_PASSWORD = "IDENTITY_PASSWORD";

    public static final String NETWORK_REALM = "NETWORK_REALM";
    public static final String NETWORK_PCSCF_HOST = "NETWORK_PCSCF_HOST";
    public static final String NETWORK_PCSCF_PORT = "NETWORK_PCSCF_PORT";
    public static final String NETWORK_TRANSPORT = "NETWORK_TRANSPORT";
    public static final String NETWORK_USE_WIFI = "NETWORK_USE_WIFI";
    public static final String NETWORK_USE_3G = "NETWORK_USE_3G";

    public static final String MEDIA_CODECS = "MEDIA_CODECS";

    public static final String GENERAL_AUDIO_PLAY_LEVEL = "GENERAL_AUDIO_PLAY_LEVEL";
    public static final String GENERAL_ECHO_TAIL = "GENERAL_ECHO_TAIL";
    public static final String GENERAL_USE_FFC = "GENERAL_USE_FFC";
    public static final boolean DEFAULT_GENERAL_USE_FFC = false;

    public static final String QOS_PREF_VIDEO_SIZE = "QOS_PREF_VIDEO_SIZE";
    public static final String DEFAULT_QOS_PREF_VIDEO_SIZE = tmedia_pref_video_size_t.tmedia_pref_video_size_vga.toString();
    public static final String QOS_VIDEO_BITERATE = "QOS_VIDEO_BITERATE";
    public static final String QOS_VIDEO_FPS = "QOS_VIDEO_FPS";
    public static final String QOS_FEC_OPEN = "QOS_FEC_OPEN";

    public static final String CALL_SETTING_AUTO_ANSWER = "CALL_SETTING_AUTO_ANSWER";
    public static final String CALL_SETTING_AUTO_ANSWER_DISPACH = "CALL_SETTING_AUTO_ANSWER_DISPACH";
    public static final String CALL_SETTING_ENABLE_HARDWARE_ENCODE = "CALL_SETTING_ENABLE_HARDWARE_ENCODE";
    public static final String CALL_SETTING_AUDIO_AEC_LEVEL = "CALL_SETTING_AUDIO_AEC_LEVEL";
    public static final String CALL_SETTING_AUDIO_NS_LEVEL = "CALL_SETTING_AUDIO_NS_LEVEL";
    public static final String CALL_SETTING_QOS_VIDEO_FEC_RATE = "CALL_SETTING_QOS_VIDEO_FEC_RATE";
}
