/*
 * Describes one voice recording or playback step: action code, user and group ids, start time,
 * file path and recorded time. The fields are public and are also exposed through getters and
 * setters, so both routes change the same values. The class is Serializable, so it can be written
 * whole as one object.
 */
package com.lordatia.iconvnet.bean;

import java.io.Serializable;

public class RecVoiceMsg implements Serializable {

    //state_rec_start = 0  state_rec_stop = 1  state_play_start = 2  state_play_stop = 3
//普通状态（非空中喊话中）下才有开始停止录音功能
    public int action;
    public long uinId;

    public long groupId;

    public long recStartTime;

    public String path;

    public long recTime;
    /**
     * VoiceMsg(0,intuid,ingid,ingstime,recfile)
     *Action-》接口调用先写enum
     *uid-》param1 in type long
     *gid-》param2 in type long
     *recfile-》string
     *ingstime-》typelong
     */
    public RecVoiceMsg(int action, long uinId, long groupId, long recStartTime, String path, long recTime) {
        // Arguments follow the field order; the ids and both times are all long, so swapping them
        // still compiles.
        this.action = action;
        this.uinId = uinId;
        this.groupId = groupId;
        this.recStartTime = recStartTime;
        this.path = path;
        this.recTime = recTime;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public long getUinId() {
        return uinId;
    }

    public void setUinId(long uinId) {
        this.uinId = uinId;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public long getRecStartTime() {
        return recStartTime;
    }

    public void setRecStartTime(long recStartTime) {
        this.recStartTime = recStartTime;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getRecTime() {
        return recTime;
    }

    public void setRecTime(long recTime) {
        this.recTime = recTime;
    }

    @Override
    public String toString() {
        // The path is quoted, so an empty path shows as '' rather than vanishing from the output.
        return "RecVoiceMsg{" +
                "action=" + action +
                ", uinId=" + uinId +
                ", groupId=" + groupId +
                ", recStartTime=" + recStartTime +
                ", path='" + path + '\'' +
                ", recTime=" + recTime +
                '}';
    }
}
