package com.lordatia.iconvnet.bean;

import java.io.Serializable;

/**
 * Local video or audio file: path, duration (ms) and file name. Passed in intents as a list.
 */
public class LocalMediaBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String path;
    private int duration;
    private String name;

    public LocalMediaBean(String path, int duration, String name) {
        this.path = path;
        this.duration = duration;
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public int getDuration() {
        return duration;
    }

    public String getName() {
        return name;
    }
}
