/*
 * Builds ChatItem objects: outgoing ones from newly composed content, incoming ones from MsgItem
 * records.
 */
package com.lordatia.iconvnet.controller.chat.network;

import com.lordatia.iconvnet.controller.chat.ChatItem;
import com.lordatia.iconvnet.controller.chat.ChatSession;
import com.lordatia.iconvnet.controller.chat.bean.ChatType;
import com.lordatia.iconvnet.controller.chat.bean.MsgItem;
import com.lordatia.iconvnet.controller.chat.bean.RTMsgDirection;
import com.lordatia.iconvnet.controller.chat.content.bean.RTContentMessage;
import com.zenbeza.string.StringUtil;

public class MessageAdapter {

	public static ChatItem genOutChatItem(RTContentMessage msg) {
		
		ChatItem item = null;
		
		// The current ChatSession decides the id slot: single chats pass the target id as the
		// third argument, multi chats as the fourth; any other chat type returns null.
		if (ChatSession.getChat_type() == ChatType.SINGLE.toInt()) {	
			item = new ChatItem(RTMsgDirection.OUTGOING, Long.valueOf(ChatSession.getTargetId()), null, msg);
		} else if (ChatSession.getChat_type() == ChatType.MULTI.toInt()) {
			item = new ChatItem(RTMsgDirection.OUTGOING, null, Long.valueOf(ChatSession.getTargetId()), msg);
		}
		
		return item;
	}
	
	public static ChatItem parseChatItemFromMsgItem(MsgItem msgItem, ChatType ctType) {
		
		ChatItem chatItem = null;
		
		try {
			// parseContent may return null, and the ChatItem is then built with null content; any
			// exception here, including from parseContent or the id parsing, is printed and null
			// is returned.
			RTContentMessage rtMsg = RTContentFactory.parseContent(msgItem.msgContent);
			chatItem = new ChatItem(msgItem.msgId, ctType, RTMsgDirection.INCOMING, StringUtil.parseLongOrThrow(String.valueOf(msgItem.srcUid), -1l), 
					StringUtil.parseLongOrThrow(String.valueOf(msgItem.tarUid), -1l), rtMsg, msgItem.msgTime);
		} catch (Exception e) {
		
			e.printStackTrace();
		}
		
		return chatItem;
	}
	
}
