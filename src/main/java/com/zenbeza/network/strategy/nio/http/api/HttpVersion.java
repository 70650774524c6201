/*
 * Two HTTP protocol versions, each holding its wire text such as "HTTP/1.0"; toString returns that
 * text and fromString maps the text back to a constant.
 */
package com.zenbeza.network.strategy.nio.http.api;

/**
 * 
 * @Title:  HttpVersion.java   
 * @Description:Http Version
 */
public enum HttpVersion {
	HTTP_1_1("HTTP/1.1"), HTTP_1_0("HTTP/1.0");

	private final String value;

	private HttpVersion(String value) {
		this.value = value;
	}

	/**
	 * Matching ignores case, so "http/1.1" gives HTTP_1_1; any other input, null included, gives
	 * null.
	 */
	public static HttpVersion fromString(String value) {
		if (HTTP_1_1.toString().equalsIgnoreCase(value))
			return HTTP_1_1;
		if (HTTP_1_0.toString().equalsIgnoreCase(value)) {
			return HTTP_1_0;
		}
		return null;
	}

	public String toString() {
		return this.value;
	}
}
