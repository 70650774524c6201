/*
 * Callback for code that receives each newly arrived ChatItem.
 */
package com.lordatia.iconvnet.controller.chat;

public interface INewMessageHandler {
	public void handleNewMessage(ChatItem chatItem);
}
