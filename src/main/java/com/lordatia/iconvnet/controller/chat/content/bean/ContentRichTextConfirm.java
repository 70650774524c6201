/*
 * Text message content that also tracks whether it has been confirmed and when. The text is sent
 * and persisted unchanged. The confirmation state lives only in the object and is set through its
 * constructor or setters.
 */
package com.lordatia.iconvnet.controller.chat.content.bean;

import com.lordatia.iconvnet.controller.chat.bean.MessageContentGson;

public class ContentRichTextConfirm extends RTContentMessage {

	public static final String typeName = "textConfirm";
	/**
	 * isConfirm() is true only for CONFIRM_OK; new instances start at CONFIRM_NO with confirmTime
	 * 0.
	 */
	public static final int CONFIRM_OK = 0;     //已经确认
	public static final int CONFIRM_NO = 1;     //待确认
	public static final int CONFIRM_ING = 2; //确认中
	private String content = "";
	private long confirmTime = 0;
	private int isConfirm = CONFIRM_NO;

	public ContentRichTextConfirm() {
		super();
	}

	/**
	 * The arguments come in the order time, state, text; the state is stored without checking that
	 * it is one of the three constants.
	 */
	public ContentRichTextConfirm(long confirmTime,int isConfirm,String content) {
		super();
		this.content = content;
		this.isConfirm = isConfirm;
		this.confirmTime = confirmTime;
	}

	public long getConfirmTime() {
		return confirmTime;
	}

	public void setConfirmTime(long confirmTime) {
		this.confirmTime = confirmTime;
	}

	public int getIsConfirm() {
		return isConfirm;
	}

	public void setIsConfirm(int isConfirm) {
		this.isConfirm = isConfirm;
	}

	public boolean isConfirm(){
		return isConfirm == CONFIRM_OK;
	}

	@Override
	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	@Override
	public String getPersistentable() {
		return content;

	}

	@Override
	public String toString() {
		return "RTContentRichText [mContent=" + content + "]";
	}

	@Override
	public long getSize() {
		return 0;
	}

	@Override
	public String getTypeName() {
		return typeName;
	}

	@Override
	public String getSimpleContent() {
		return null;
	}

	/**
	 * Only the text is rebuilt; the confirmation fields keep their current values.
	 */
	@Override
	public void buildContent(MessageContentGson mgson) {
		setContent(mgson.content);
	}

	@Override
	public void setDescription(String description) {
		
	}

	@Override
	public String getDescription() {
		return null;
	}
}
