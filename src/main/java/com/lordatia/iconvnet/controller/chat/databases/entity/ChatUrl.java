/*
 * Holds a link message's title, target address and accompanying text alongside its id; the
 * constructor sets all four and the setters replace them without validation.
 */
package com.lordatia.iconvnet.controller.chat.databases.entity;

import java.io.Serializable;

/**
 * A link message's side row.
 */
public class ChatUrl implements Serializable {

    /**
     * Boxed key; every field in this class is a reference type, so any of them can be null.
     */
    private Long id;
    private String urlTitle;
    private String url;
    private String content;

    public ChatUrl(Long id, String urlTitle, String url, String content) {
        this.id = id;
        this.urlTitle = urlTitle;
        this.url = url;
        this.content = content;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUrlTitle() {
        return urlTitle;
    }

    public void setUrlTitle(String urlTitle) {
        this.urlTitle = urlTitle;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
