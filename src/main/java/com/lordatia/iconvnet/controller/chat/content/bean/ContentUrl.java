/*
 * Holds a link chat message: the text, the link and its title, plus an id that defaults to -1.
 * buildContent fills it from a received MessageContentGson. It inherits the zero-returning compose
 * steps from RTContentMessage, so nothing is uploaded or downloaded before it is sent or shown.
 */
package com.lordatia.iconvnet.controller.chat.content.bean;

import com.lordatia.iconvnet.controller.chat.bean.MessageContentGson;

public class ContentUrl extends RTContentMessage {

	public static final String typeName = "url";

	private String content = "";// 要传输的信息

	private String url = "";// 链接
	private String urlTitle = "";// 链接标题
	private Long id = -1L;

	public ContentUrl() {

	}

	public ContentUrl(String content) {
		this.content = content;
	}
	public ContentUrl(String content, String url, String urlTitle, Long id) {
		this.content = content;

		this.url = url;
		this.urlTitle = urlTitle;
		this.id = id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrlTitle() {
		return urlTitle;
	}

	public void setUrlTitle(String urlTitle) {
		this.urlTitle = urlTitle;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Override
	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	@Override
	public long getSize() {
		return 0;
	}

	@Override
	public void setDescription(String description) {

	}

	@Override
	public String getDescription() {
		return null;
	}

	@Override
	public String getSimpleContent() {
		return null;
	}

	@Override
	public void buildContent(MessageContentGson mContentGson) {
		// Only content, url and title are read; id keeps its current value, and the title is taken
		// from the simpleContent field.
		setContent(mContentGson.content);
		setUrl(mContentGson.url);
		setUrlTitle(mContentGson.simpleContent);
	}

	@Override
	public String getTypeName() {
		return ContentUrl.typeName;
	}


	@Override
	public String toString() {
		return "RTContentRichText [mContent=" + this.content + "]";
	}

	@Override
	public String getPersistentable() {
		// Returns the raw text rather than the Base64 JSON that RTContent.getPersistentable
		// builds.
		return content;
	}

}
