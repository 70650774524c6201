/*
 * Bundles a Context, a ChatGroup and a long caller value into one mutable holder with a getter and
 * setter for each.
 */
package com.lordatia.iconvnet.bean;

import android.content.Context;

import com.lordatia.iconvnet.database.entity.ChatGroup;

public class VideoShowBean {
    Context context;
    ChatGroup chatGroup;
    long caller;

    /**
     * Keeps the Context reference as given, so whoever holds this object also holds that Context.
     * All three values are stored without checks.
     */
    public VideoShowBean(Context context, ChatGroup chatGroup, long caller) {
        this.context = context;
        this.chatGroup = chatGroup;
        this.caller = caller;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public ChatGroup getChatGroup() {
        return chatGroup;
    }

    public void setChatGroup(ChatGroup chatGroup) {
        this.chatGroup = chatGroup;
    }

    public long getCaller() {
        return caller;
    }

    public void setCaller(long caller) {
        this.caller = caller;
    }
}
