// Stand-in for the SIP stack's native wrapper (tinyWRAP): the native media core these defaults
// tune (echo, noise, FEC, video size, fps, bandwidth) can't be had or run here. No audio or video
// is processed, so the defaults have nothing to apply to; the app keeps them in its configuration.
package org.fenvavia.tinyWRAP;

public class MediaSessionMgr {

    public static boolean defaultsSetEchoSuppEnabled(boolean enabled) {
        return true;
    }

    public static boolean defaultsSetEchoTail(int tail) {
        return true;
    }

    public static boolean defaultsSetVideoFps(int fps) {
        return true;
    }

    public static boolean defaults_set_aecm_nlp_level(int level) {
        return true;
    }

    public static boolean defaults_set_aecm_level(int level) {
        return true;
    }

    public static boolean defaults_set_ns_level(int level) {
        return true;
    }

    public static boolean defaultsSetVideoFECSenderN(int n) {
        return true;
    }

    public static boolean defaultsSetSenderFecEnabled(boolean enabled) {
        return true;
    }

    public static boolean defaultsSetBandwidthVideoUploadMax(int max) {
        return true;
    }

    public static boolean defaultsSetBandwidthVideoDownloadMax(int max) {
        return true;
    }

    public static boolean defaultsSetPrefVideoSize(tmedia_pref_video_size_t size) {
        return true;
    }
}
