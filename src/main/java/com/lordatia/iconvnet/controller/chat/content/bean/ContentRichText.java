/*
 * Plain text message content: a single string that serves both as the sent content and as the
 * persisted form.
 */
package com.lordatia.iconvnet.controller.chat.content.bean;

import com.lordatia.iconvnet.controller.chat.bean.MessageContentGson;

public class ContentRichText extends RTContentMessage {

	public static final String typeName = "text";
	private String content = "";

	public ContentRichText() {
		super();
	}

	public ContentRichText(String content) {
		super();
		this.content = content;
	}

	@Override
	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Persists the text unchanged, the same string that getContent returns.
	 */
	@Override
	public String getPersistentable() {
		return content;

	}

	@Override
	public String toString() {
		return "RTContentRichText [mContent=" + content + "]";
	}

	/**
	 * Text carries no attachment, so the size is 0 and the description accessors do nothing.
	 */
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
	 * Copies the received content as it is; null content leaves the field null rather than the
	 * empty default.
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
