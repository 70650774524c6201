/*
 * A serializable record of one chat entry as a plain bean: a key, a friend id and a crowd id,
 * direction, chat and content types, the content text, a time, a status and three flags. Each
 * field is set through the full constructor or its setter, and read through its getter.
 */
package com.lordatia.iconvnet.pd01.chat.database.entity;

import java.io.Serializable;

public class PD01ChatGroupTable implements Serializable {
	
	/**
	 * Builds a one-line debug string from every field except type, with the two string fields
	 * quoted.
	 */
	@Override
	public String toString() {
		return "ChatGroupTable{" +
				"key='" + key + '\'' +
				", friendId=" + friendId +
				", direction=" + direction +
				", chatType=" + chatType +
				", content_type='" + content_type + '\'' +
				", content='" + content + '\'' +
				", crowdId=" + crowdId +
				", time=" + time +
				", status=" + status +
				", unreaded=" + unreaded +
				", isShown=" + isShown +
				", isTop=" + isTop +
				'}';
	}

	private String key;
	private int type;
	private long friendId;
	private int direction;
	private int chatType;
	private String content_type;
	private String content;
	private long crowdId;
	private long time;
	private int status;
	private boolean unreaded;
	private boolean isShown;
	private boolean isTop;

	/**
	 * Takes the arguments in the same order as the fields are declared, and stores each one
	 * without checking it.
	 */
	public PD01ChatGroupTable(String key, int type, long friendId,
							  int direction, int chatType, String content_type, String content,
							  long crowdId, long time, int status, boolean unreaded,
							  boolean isShown, boolean isTop) {
		this.key = key;
		this.type = type;
		this.friendId = friendId;
		this.direction = direction;
		this.chatType = chatType;
		this.content_type = content_type;
		this.content = content;
		this.crowdId = crowdId;
		this.time = time;
		this.status = status;
		this.unreaded = unreaded;
		this.isShown = isShown;
		this.isTop = isTop;
	}

	/**
	 * Leaves the strings null, the numbers zero and the flags false until the setters fill them
	 * in.
	 */
	public PD01ChatGroupTable() {
	}

	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public long getFriendId() {
		return friendId;
	}
	public void setFriendId(long friendId) {
		this.friendId = friendId;
	}
	public int getDirection() {
		return direction;
	}
	public void setDirection(int direction) {
		this.direction = direction;
	}
	public int getChatType() {
		return chatType;
	}
	public void setChatType(int chatType) {
		this.chatType = chatType;
	}
	public String getContent_type() {
		return content_type;
	}
	public void setContent_type(String content_type) {
		this.content_type = content_type;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public long getCrowdId() {
		return crowdId;
	}
	public void setCrowdId(long crowdId) {
		this.crowdId = crowdId;
	}
	public long getTime() {
		return time;
	}
	public void setTime(long time) {
		this.time = time;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public boolean isUnreaded() {
		return unreaded;
	}
	public void setUnreaded(boolean unreaded) {
		this.unreaded = unreaded;
	}
	/**
	 * The accessor pair for isShown is named isShown/setShown, so bean-style tools see the
	 * property as "shown". The same holds for isTop, which they see as "top".
	 */
	public boolean isShown() {
		return isShown;
	}
	public void setShown(boolean isShown) {
		this.isShown = isShown;
	}
	public boolean isTop() {
		return isTop;
	}
	public void setTop(boolean isTop) {
		this.isTop = isTop;
	}

	
}
