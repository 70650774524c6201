/*
 * Called by PD01CachedMsgDirector, on the notifying thread, for each item it shows.
 */
package com.lordatia.iconvnet.pd01.chat;

/**
 * Callback receiving each new PD01 chat item.
 */
public interface IPD01NewMessageHandler {
	public void handleNewMessage(PD01ChatItem chatItem);
}
