/*
 * Fixed set of the eight HTTP request methods a request can report.
 */
package com.zenbeza.network.strategy.nio.http.api;

/**
 * 
 * @Title:  HttpMethod.java   
 * @Description:HttpMethod
 */

public enum HttpMethod {
	GET, HEAD, POST, PUT, DELETE, OPTIONS, TRACE, CONNECT;
}
