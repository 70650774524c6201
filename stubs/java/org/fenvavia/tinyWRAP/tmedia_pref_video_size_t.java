// Stand-in for the SIP stack's native wrapper (tinyWRAP): the native media core that negotiates
// these video sizes can't be had or run here.
package org.fenvavia.tinyWRAP;

public enum tmedia_pref_video_size_t {
    tmedia_pref_video_size_qvga,
    tmedia_pref_video_size_vga,
    tmedia_pref_video_size_720p
}
