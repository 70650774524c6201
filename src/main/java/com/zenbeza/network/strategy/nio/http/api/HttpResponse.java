/*
 * Response side of the message view, adding only the status.
 */
package com.zenbeza.network.strategy.nio.http.api;

/**
 * 
 * @Title:  HttpResponse.java   
 */
public abstract interface HttpResponse extends HttpMessage {
	public abstract HttpStatus getStatus();
}
