// Stand-in for the SIP stack's native wrapper (tinyWRAP): the native media core that takes these
// frame layouts can't be had or run here.
package org.fenvavia.tinyWRAP;

public enum tmedia_chroma_t {
    tmedia_chroma_yuv420p,
    tmedia_chroma_nv21
}
