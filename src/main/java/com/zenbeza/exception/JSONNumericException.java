/*
 * Unchecked exception signalling a failure while parsing a network response.
 */
package com.zenbeza.exception;

public class JSONNumericException extends RuntimeException {
	
	

	private static final long serialVersionUID = -5022251260111460027L;

	/**
	 * Embeds detail as the offending field name in the message.
	 */
	public JSONNumericException(String detail){
		super("parse network response error, the field "+detail+" is not numeric");
		
	}
	public JSONNumericException(){
		super("parse network response error");
		
	}

}
