/*
 * Carries an int direction code and a chat item together as one event object.
 */
package com.lordatia.iconvnet.controller.chat.bean;

import com.lordatia.iconvnet.controller.chat.ChatItem;

public class ReLoadMsgEvent {
	public int direction;
	public ChatItem item;

	public ReLoadMsgEvent(int direction, ChatItem item) {
		super();
		this.direction = direction;
		this.item = item;

	}

}
