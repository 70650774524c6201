/*
 * Holds a recording playback status, one of the success, failure, start or stop codes 0 to 3,
 * together with its file path and a time string.
 */
package com.lordatia.iconvnet.bean;

public class RecordPlayStatus {

    public static final int STATUS_PLAY_RECORD_SUCCESS = 0x0000;

    public static final int STATUS_PLAY_RECORD_FAIL = 0x0001;

    // 记录播放的开始
    public static final int STATUS_PLAY_RECORD_START = 0x0002;

    // 记录播放的停止
    public static final int STATUS_PLAY_RECORD_STOP = 0x0003;
    public int status;
    public String path;
    public String time;
}
