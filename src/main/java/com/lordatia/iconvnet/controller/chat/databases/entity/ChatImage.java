/*
 * Holds an image message's side row in memory, with every field set by the constructor and
 * replaceable through plain setters that do no checks and derive nothing. Java serialization
 * computes a version from the class shape when none is declared, so adding or renaming a field
 * changes that version.
 */
package com.lordatia.iconvnet.controller.chat.databases.entity;

import java.io.Serializable;

/**
 * An image message's side row: local and resized paths and URLs, and its read confirmation.
 */
public class ChatImage implements Serializable {

    /**
     * Boxed, so a row can be held with a null id; confirmTime and isConfirm are primitives and
     * always hold a number.
     */
    private Long id;
    private String localPath;
    private String localResz;
    private String url;
    private String urlResz;
    private String description;
    /**
     * Nothing here fixes a unit or an epoch; the value is stored and returned exactly as given.
     */
    private long confirmTime;
    /**
     * An int rather than a boolean; this class gives its values no meaning and checks no range.
     */
    private int isConfirm;

    public ChatImage(Long id, String localPath, String localResz, String url, String urlResz, String description, long confirmTime, int isConfirm) {
        this.id = id;
        this.localPath = localPath;
        this.localResz = localResz;
        this.url = url;
        this.urlResz = urlResz;
        this.description = description;
        this.confirmTime = confirmTime;
        this.isConfirm = isConfirm;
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

    public String getLocalResz() {
        return localResz;
    }

    public void setLocalResz(String localResz) {
        this.localResz = localResz;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrlResz() {
        return urlResz;
    }

    public void setUrlResz(String urlResz) {
        this.urlResz = urlResz;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getConfirmTime() {
        return confirmTime;
    }

    public void setConfirmTime(long confirmTime) {
        this.confirmTime = confirmTime;
    }

    public int getIsConfirm() {
        return isConfirm;
    }

    public void setIsConfirm(int isConfirm) {
        this.isConfirm = isConfirm;
    }
}
