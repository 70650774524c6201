/*
 * Holds a plain text message body in one string that buildContent replaces and getContent returns;
 * getPersistentable returns that string as is, not the Base64 JSON the base class builds.
 */
package com.lordatia.iconvnet.pd01.chat.content;

public class PD01ContentRichText extends PD01RTContentMessage {
	public static final String typeName = "text";
	private String content = "";

	public PD01ContentRichText() {
	}

	public PD01ContentRichText(String content) {
		super();
		this.content = content;
	}

	@Override
	public String getContent() {
		return content;
	}

	@Override
	public void buildContent(String content) {
		setContent(content);
	}

	public void setContent(String mContent) {
		this.content = mContent;
	}

	@Override
	public String getSimpleContent() {
		return null;
	}

	@Override
	public long getSize() {
		// Text reports a size of 0.
		return 0;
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
	public String getTypeName() {
		return typeName;
	}
}
