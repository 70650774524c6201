package com.lordatia.iconvnet.bean;

/**
 * Content of the new-message notification: text, sender name and time of the message.
 */
public class NotificationBean {
    private String content;
    private String userName;
    private long time;

    public NotificationBean(String content, String userName, long time) {
        this.content = content;
        this.userName = userName;
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public String getUserName() {
        return userName;
    }

    public long getTime() {
        return time;
    }
}
