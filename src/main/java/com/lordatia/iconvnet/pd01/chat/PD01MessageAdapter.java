/*
 * Builds PD01ChatItem objects from two sources. Outgoing items are addressed from the current
 * PD01ChatSession, and incoming items are built from DmrMessage objects received through the DMR
 * library.
 */
package com.lordatia.iconvnet.pd01.chat;

import com.lordatia.iconvnet.controller.chat.bean.ChatType;
import com.lordatia.iconvnet.controller.chat.bean.RTMsgDirection;
import com.lordatia.iconvnet.pd01.chat.content.PD01ContentRichText;
import com.lordatia.iconvnet.pd01.chat.content.PD01RTContentMessage;
import com.lordatia.pd01dmrlib.data.DmrMessage;

public class PD01MessageAdapter {

    /**
     * Returns null when the session chat type equals neither the SINGLE nor the MULTI integer
     * value, so callers must check for null. The 0L passed for the unused id is non-positive, so
     * that field stays null in the item.
     */
    public static PD01ChatItem genOutChatItem(PD01RTContentMessage bubbleContMsg) {
        PD01ChatItem outChatItem = null;
        if (PD01ChatSession.getChat_type() == ChatType.SINGLE.toInt()) {
            outChatItem = new PD01ChatItem(RTMsgDirection.OUTGOING, PD01ChatSession.getTargetId(), 0L, bubbleContMsg);
        } else if (PD01ChatSession.getChat_type() == ChatType.MULTI.toInt()) {
            outChatItem = new PD01ChatItem(RTMsgDirection.OUTGOING, 0L, PD01ChatSession.getTargetId(), bubbleContMsg);
        }
        return outChatItem;
    }

    /**
     * Passes a crowd id of 0, so the constructor picks SINGLE, and the next lines then overwrite
     * it with the caller's chatType. Any exception while building the content or the item is
     * printed, and null is returned.
     */
    public static PD01ChatItem parseChatItemFromMsgItem(DmrMessage msgItem, ChatType chatType) {

        PD01ChatItem inChatItem = null;
        try {
            PD01RTContentMessage bubbleContMsg = new PD01ContentRichText(msgItem.getContent());
            inChatItem = new PD01ChatItem(RTMsgDirection.INCOMING, Long.valueOf(msgItem.getSrcId()), 0L, bubbleContMsg);
            inChatItem.chatType = chatType;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return inChatItem;
    }

}
