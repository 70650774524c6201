/*
 * Common read-only view of an HTTP message shared by requests and responses: protocol version,
 * content type, keep-alive flag, and header lookup by name or as a whole map.
 */
package com.zenbeza.network.strategy.nio.http.api;

import java.util.Map;

/**
 * 
 * @Title:  HttpMessage.java   
 * @Description:HttpMessage public common thing
 */
public abstract interface HttpMessage {

	public abstract HttpVersion getProtocolVersion();

	public abstract String getContentType();

	public abstract boolean isKeepAlive();

	public abstract String getHeader(String paramString);

	public abstract Map<String, String> getHeaders();

	public abstract boolean containsHeader(String paramString);
}
