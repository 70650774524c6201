/*
 * Holds the sound id for a new message; it is set only in the constructor and has no setter.
 */
package com.lordatia.iconvnet.bean;

/***
 * Desc:通知调度台，接收到新消息（如紧急事件、预设置文本短信、指令信息等）时，应该怎样播放提示音
 *
 */

public class DispatchNewMsgSoundIdBean {
    private int soundId;

    public DispatchNewMsgSoundIdBean(int soundId) {
        this.soundId = soundId;
    }

    public int getSoundId() {
        return soundId;
    }
}
