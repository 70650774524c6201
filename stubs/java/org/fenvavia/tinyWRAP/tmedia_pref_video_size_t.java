// Stand-in for the SIP stack's native wrapper (tinyWRAP): the native media core that negotiates
// these video sizes can't be had or run here. Each size with its frame width and height.
package org.fenvavia.tinyWRAP;

public enum tmedia_pref_video_size_t {
    tmedia_pref_video_size_qvga(320, 240),
    tmedia_pref_video_size_vga(640, 480),
    tmedia_pref_video_size_720p(1280, 720);

    public final int width;
    public final int height;

    tmedia_pref_video_size_t(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
