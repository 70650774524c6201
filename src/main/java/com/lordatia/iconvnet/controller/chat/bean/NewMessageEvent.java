/*
 * Carries no data, so only its type tells it apart from other events.
 */
package com.lordatia.iconvnet.controller.chat.bean;

public class NewMessageEvent {
	public NewMessageEvent() {

	}

}
