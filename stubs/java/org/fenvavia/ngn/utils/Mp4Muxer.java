// Stand-in for the SIP stack (org.fenvavia.ngn): the real user agent runs on a native SIP core that
// can't be had or run here. The MP4 writer a hardware video consumer records into; recording is not
// part of this stand-in (frames are not encoded), so it holds nothing.
package org.fenvavia.ngn.utils;

public class Mp4Muxer {
}
