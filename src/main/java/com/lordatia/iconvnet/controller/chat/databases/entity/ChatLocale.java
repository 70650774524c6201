/*
 * Serializable holder of a location: a nullable Long id, a description, and longitude and latitude
 * stored as Strings. No numeric parsing or range check happens here.
 */
package com.lordatia.iconvnet.controller.chat.databases.entity;

import java.io.Serializable;

public class ChatLocale  implements Serializable{

    private Long id;
    private String desc;
    /**
     * The coordinates are Strings, so callers must parse them before doing any arithmetic. An
     * empty or malformed value is stored unchanged.
     */
    private String lontitute;
    private String latitute;

    public ChatLocale() {
    }

    /**
     * Sets only the id and leaves the other three fields null.
     */
    public ChatLocale(Long id) {
        this.id = id;
    }

    public ChatLocale(Long id, String desc, String lontitute, String latitute) {
        this.id = id;
        this.desc = desc;
        this.lontitute = lontitute;
        this.latitute = latitute;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getLontitute() {
        return lontitute;
    }

    public void setLontitute(String lontitute) {
        this.lontitute = lontitute;
    }

    public String getLatitute() {
        return latitute;
    }

    public void setLatitute(String latitute) {
        this.latitute = latitute;
    }

}
