/*
 * HTTP status codes with their reason phrases, covering only 200, 400, 404 and 500.
 */
package com.zenbeza.network.strategy.nio.http.api;

/**
 * 
 * @Title:  HttpStatus.java   
 * @Description:HTTP response status
 */
public enum HttpStatus {
	SUCCESS_OK(200, "OK"),
	CLIENT_ERROR_BAD_REQUEST(400, "Bad Request"),
	CLIENT_ERROR_NOT_FOUND(404, "Not Found"),
	SERVER_ERROR_INTERNAL_SERVER_ERROR(500, "Internal Server Error");

	private final int code;
	/**
	 * Reason phrase that follows the code in a status line.
	 */
	private final String reason;

	private HttpStatus(int code, String reason) {
		this.code = code;
		this.reason = reason;
	}

	/**
	 * The status line text after the version, e.g. "200 OK".
	 */
	public String toString() {
		// For example, CLIENT_ERROR_NOT_FOUND gives "404 Not Found".
		return code + " " + reason;
	}
}
