/*
 * Holds a result code and a message id for a broadcast.
 */
package com.lordatia.iconvnet.bean;

public class BroadcastRetBean {

	public int code;

	public String msgId;

	public BroadcastRetBean(int code, String msgId) {
		super();
		this.code = code;
		this.msgId = msgId;
	}

}
