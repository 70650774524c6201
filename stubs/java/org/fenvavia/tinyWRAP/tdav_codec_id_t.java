// Stand-in for the SIP stack's native wrapper (tinyWRAP): the real codec ids belong to the native
// media core, which can't be had or run here. Each codec is one bit, so ids OR into a codec mask.
package org.fenvavia.tinyWRAP;

public enum tdav_codec_id_t {
    tdav_codec_id_pcmu(1 << 2),
    tdav_codec_id_g7221(1 << 15),
    tdav_codec_id_opus(1 << 17),
    tdav_codec_id_h264_bp(1 << 20);

    private final int swigValue;

    tdav_codec_id_t(int swigValue) {
        this.swigValue = swigValue;
    }

    public final int swigValue() {
        return swigValue;
    }
}
