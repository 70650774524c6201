/*
 * Carries a text message's content together with its read-confirmation state, set through the
 * constructor or the setters with no checks.
 */
package com.lordatia.iconvnet.controller.chat.databases.entity;

import java.io.Serializable;

/**
 * A text message that asks for a read confirmation.
 */
public class ChatTextConfirm implements Serializable {

    /**
     * Boxed, so it is the only field here that can be null.
     */
    private Long id;
    /**
     * Paired with isConfirm in the same way as in ChatImage; both are primitives, so they always
     * hold a number.
     */
    private long confirmTime;
    private int isConfirm;
    private String content;

    public ChatTextConfirm(Long id, long confirmTime, int isConfirm, String content) {
        this.id = id;
        this.confirmTime = confirmTime;
        this.isConfirm = isConfirm;
        this.content = content;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
