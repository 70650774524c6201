/*
 * Describes one voice recording: its id, where the file sits on the device and on the server, a
 * type string, and its length and start time. Unlike the other chat side rows it also has a
 * no-argument constructor, so an empty instance can be made and then filled through setters.
 */
package com.lordatia.iconvnet.controller.chat.databases.entity;

import java.io.Serializable;

/**
 * A voice message's side row; the chat row's content holds its id. duration is the
 * recording length, recStartTime when it began.
 */
public class ChatVoice implements Serializable {

    private Long id;
    private String localPath;
    private String url;
    private String type;
    /**
     * Both times are boxed Long, so either may be null; unboxing one in long arithmetic then
     * throws NullPointerException.
     */
    private Long duration;
    private Long recStartTime;

    public ChatVoice() {
    }

    public ChatVoice(Long id, String localPath, String url, String type, Long duration, Long recStartTime) {
        this.id = id;
        this.localPath = localPath;
        this.url = url;
        this.type = type;
        this.duration = duration;
        this.recStartTime = recStartTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Long getDuration() {
        return duration;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public Long getRecStartTime() {
        return recStartTime;
    }

    public void setRecStartTime(Long recStartTime) {
        this.recStartTime = recStartTime;
    }
}
