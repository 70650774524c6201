/*
 * Extends the shared message view with request data: the method, the request path, the raw query
 * string, and parameters, where each name maps to a list of values.
 */
package com.zenbeza.network.strategy.nio.http.api;

import java.util.List;
import java.util.Map;

/**
 * 
 * @Title:  HttpRequest.java   
 * @Description:HttpRequest
 */
public abstract interface HttpRequest extends HttpMessage{
	public abstract HttpMethod getMethod();

	public abstract String getParameter(String paramString);

	public abstract Map<String, List<String>> getParameters();

	public abstract boolean containsParameter(String paramString);

	public abstract String getRequestPath();

	public abstract String getQueryString();
}
