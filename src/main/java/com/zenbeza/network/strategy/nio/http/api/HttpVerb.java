package com.zenbeza.network.strategy.nio.http.api;

/**
 * 
 * @Title:  HttpVerb.java   
 * @Description:This enumeration represents the HTTP verbs which can be used
 */
public enum HttpVerb {
	/**
	 * Same constants as HttpMethod, kept as a separate type.
	 */
	GET, HEAD, POST, PUT, DELETE, OPTIONS, TRACE, CONNECT;
}
