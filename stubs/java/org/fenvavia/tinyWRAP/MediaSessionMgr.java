// Stand-in for the SIP stack's native wrapper (tinyWRAP): the native media core these defaults
// tune (echo, noise, FEC, video size, fps, bandwidth) can't be had or run here. No audio is
// processed, so the audio defaults have nothing to apply to; the video defaults (size, fps, upload
// bandwidth) are kept, and a call's video is set up from them (NgnAVSession).
package org.fenvavia.tinyWRAP;

public class MediaSessionMgr {

    private static tmedia_pref_video_size_t sPrefVideoSize = tmedia_pref_video_size_t.tmedia_pref_video_size_vga;
    private static int sVideoFps = 15;
    /** kbps; -1 for no cap. */
    private static int sBandwidthVideoUploadMax = -1;

    public static boolean defaultsSetEchoSuppEnabled(boolean enabled) {
        return true;
    }

    public static boolean defaultsSetEchoTail(int tail) {
        return true;
    }

    public static synchronized boolean defaultsSetVideoFps(int fps) {
        sVideoFps = fps;
        return true;
    }

    public static synchronized int defaultsGetVideoFps() {
        return sVideoFps;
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

    public static synchronized boolean defaultsSetBandwidthVideoUploadMax(int max) {
        sBandwidthVideoUploadMax = max;
        return true;
    }

    public static synchronized int defaultsGetBandwidthVideoUploadMax() {
        return sBandwidthVideoUploadMax;
    }

    /** No video is received, so the download cap has nothing to apply to. */
    public static boolean defaultsSetBandwidthVideoDownloadMax(int max) {
        return true;
    }

    public static synchronized boolean defaultsSetPrefVideoSize(tmedia_pref_video_size_t size) {
        sPrefVideoSize = size;
        return true;
    }

    public static synchronized tmedia_pref_video_size_t defaultsGetPrefVideoSize() {
        return sPrefVideoSize;
    }
}
