/*
 * Serializable holder carrying the same fields as ChatLocale (id, description and string
 * coordinates) plus a nullable time and two address strings. Every field is an object type, so any
 * of them may be null, and nothing is validated or derived here.
 */
package com.lordatia.iconvnet.controller.chat.databases.entity;

import java.io.Serializable;

public class ChatLocaleSOS  implements Serializable {

    private Long id;
    private String desc;
    private String lontitute;
    private String latitute;
    /**
     * time is a boxed Long, unlike ChatTable's primitive time, so it can be null. Unboxing a null
     * value into a long throws NullPointerException.
     */
    private Long time;
    /**
     * The two address strings are kept side by side, and neither is computed from the coordinates
     * in this class.
     */
    private String bdAddress;
    private String googleAddress;

    public ChatLocaleSOS() {
    }

    /**
     * The id-only constructor leaves every other field null, including time.
     */
    public ChatLocaleSOS(Long id) {
        this.id = id;
    }

    public ChatLocaleSOS(Long id, String desc, String lontitute, String latitute, Long time, String bdAddress, String googleAddress) {
        this.id = id;
        this.desc = desc;
        this.lontitute = lontitute;
        this.latitute = latitute;
        this.time = time;
        this.bdAddress = bdAddress;
        this.googleAddress = googleAddress;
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

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public String getBdAddress() {
        return bdAddress;
    }

    public void setBdAddress(String bdAddress) {
        this.bdAddress = bdAddress;
    }

    public String getGoogleAddress() {
        return googleAddress;
    }

    public void setGoogleAddress(String googleAddress) {
        this.googleAddress = googleAddress;
    }

}
