package com.zenbeza.network.strategy.nio.http.api;

/**
 * 
 * @Title:  HttpEndOfContent.java   
 * @Description: just a flag
 */
public class HttpEndOfContent {
	/**
	 * Carries no data; only its type marks that the content has ended.
	 */
	public String toString(){
		return "HttpEndOfContent"; 
	}
}
