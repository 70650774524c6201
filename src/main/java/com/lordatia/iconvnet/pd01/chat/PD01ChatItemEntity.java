/*
 * Plain holder of the values one PD01 chat bubble shows, with no logic: callers fill it through
 * the setters and read it back through the getters.
 */
package com.lordatia.iconvnet.pd01.chat;

import com.lordatia.iconvnet.controller.chat.ChatItemStatus;

import java.util.Date;

/**
 * One PD01 chat bubble's data: sender name and portrait, time, status, text and ids.
 */
public class PD01ChatItemEntity {

	private String content;
	private ChatItemStatus status;
	/**
	 * Stays 0 until setMsgId runs, and a new instance returns null from every getter that returns
	 * an object.
	 */
	private long msgId;
	private String userName;
	private String portraitDesc;
	private Date time;

	public String getPortrait() {
		return portraitDesc;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public Date getTime() {
		return time;
	}

	public void setTime(Date date) {
		time = date;
	}

	public ChatItemStatus getChatItemStatus() {
		return status;
	}

	public void setContent(String c) {
		content = c;
	}

	public String getContent() {
		return content;
	}

	public long getMsgId() {
		return msgId;
	}

	public void setMsgId(long msgId) {
		this.msgId = msgId;
	}
}
