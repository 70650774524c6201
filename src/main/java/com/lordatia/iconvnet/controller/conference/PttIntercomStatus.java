/*
 * Holds one push-to-talk intercom event: direction, status and call kind as int codes matching the
 * constants above, plus the local and remote stream ids, the audio source id, an SOS flag, a
 * volume level and a voice-encryption flag. The constructor sets every field, and toString prints
 * them all for logging.
 */
package com.lordatia.iconvnet.controller.conference;

public class PttIntercomStatus {
    /**
     * 发送 (本地推流)
     */
    public static final int PTT_INTERCOM_TALK_TYPE_SEND = 0;
    /**
     * 接收 (远端拉流)
     */
    public static final int PTT_INTERCOM_TALK_TYPE_REV = 1;

    // ------------------------------------------------------------------------

    /**
     * 结束
     */
    public static final int PTT_INTERCOM_STATUS_STOP = 0;
    /**
     * 开始
     */
    public static final int PTT_INTERCOM_STATUS_START = 1;
    /**
     * 更新
     */
    public static final int PTT_INTERCOM_STATUS_UPDATE = 2;

    // ------------------------------------------------------------------------

    /**
     * 单呼
     */
    public static final int PTT_INTERCOM_TYPE_SINGLE = 0;
    /**
     * 群呼
     */
    public static final int PTT_INTERCOM_TYPE_GROUP = 1;

    // ------------------------------------------------------------------------

    /**
     * 0:发送，1:接收
     */
    public int talkType;
    /**
     * 0:结束通话，1:开始通话，2:更新通话
     */
    public int status;
    /**
     * 0:单呼，1:群呼
     */
    public int type;
    /**
     * 本地推流id
     */
    public int sendId;
    /**
     * 远程推流id
     */
    public int revId;
    /**
     * 音频来源的id
     */
    public String ssrc;
    /**
     * sos广播标识
     */
    public boolean alarmSos;
    /**
     * 本地对讲音量表
     */
    public int volumeLevel;
    /**
     * Any nonzero value counts as encryption on; 0 is off.
     */
    public int volEncrypt = 0;

    /**
     * Lets callers test the encryption flag without knowing that only 0 means off.
     */
    public boolean isVolEncryptOn() {
        return volEncrypt != 0;
    }

    // ------------------------------------------------------------------------

    public PttIntercomStatus(int talkType, int status, int type, int sendId, int revId, String ssrc, boolean alarmSos, int volumeLevel, int volEncrypt) {
        this.talkType = talkType;
        this.status = status;
        this.type = type;
        this.sendId = sendId;
        this.revId = revId;
        this.ssrc = ssrc;
        this.alarmSos = alarmSos;
        this.volumeLevel = volumeLevel;
        this.volEncrypt = volEncrypt;
    }

    // ------------------------------------------------------------------------

    @Override
    public String toString() {
        // Quotes ssrc so that an empty or null id stays visible in the log line.
        return "PttIntercomStatus{" +
                "talkType=" + talkType +
                ", status=" + status +
                ", type=" + type +
                ", sendId=" + sendId +
                ", revId=" + revId +
                ", ssrc='" + ssrc + '\'' +
                ", alarmSos=" + alarmSos +
                ", volumeLevel=" + volumeLevel +
                ", volEncrypt=" + volEncrypt +
                '}';
    }
}
