// Stand-in for the SIP stack's native wrapper (tinyWRAP): the native media core these defaults
// tune can't be had or run here. The defaults are kept by name, as the core would keep them for
// the next media session; no audio or video is processed.
package org.fenvavia.tinyWRAP;

import java.util.HashMap;
import java.util.Map;

public class MediaSessionMgr {

    private static final Map<String, Object> sDefaults = new HashMap<>();

    private static boolean set(String name, Object value) {
        synchronized (sDefaults) {
            sDefaults.put(name, value);
        }
        return true;
    }

    public static boolean defaultsSetEchoSuppEnabled(boolean enabled) {
        return set("echo_supp_enabled", enabled);
    }

    public static boolean defaultsSetEchoTail(int tail) {
        return set("echo_tail", tail);
    }

    public static boolean defaultsSetVideoFps(int fps) {
        return set("video_fps", fps);
    }

    public static boolean defaults_set_aecm_nlp_level(int level) {
        return set("aecm_nlp_level", level);
    }

    public static boolean defaults_set_aecm_level(int level) {
        return set("aecm_level", level);
    }

    public static boolean defaults_set_ns_level(int level) {
        return set("ns_level", level);
    }

    public static boolean defaultsSetVideoFECSenderN(int n) {
        return set("video_fec_sender_n", n);
    }

    public static boolean defaultsSetSenderFecEnabled(boolean enabled) {
        return set("sender_fec_enabled", enabled);
    }

    public static boolean defaultsSetBandwidthVideoUploadMax(int max) {
        return set("bandwidth_video_upload_max", max);
    }

    public static boolean defaultsSetBandwidthVideoDownloadMax(int max) {
        return set("bandwidth_video_download_max", max);
    }

    public static boolean defaultsSetPrefVideoSize(tmedia_pref_video_size_t size) {
        return set("pref_video_size", size);
    }
}
