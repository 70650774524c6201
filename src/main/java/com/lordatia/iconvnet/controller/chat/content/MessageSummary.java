/*
 * Holds a last chat item and an unread count, which start as null and zero.
 */
package com.lordatia.iconvnet.controller.chat.content;

import com.lordatia.iconvnet.controller.chat.ChatItem;

public class MessageSummary {

    public ChatItem lastChatItem = null;

    public int unreadedCount = 0;

    public MessageSummary() {
        super();
    }

}
