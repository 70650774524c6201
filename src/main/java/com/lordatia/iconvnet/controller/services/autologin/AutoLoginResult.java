/*
 * Holds an auto-login outcome: a success flag and any error text.
 */
package com.lordatia.iconvnet.controller.services.autologin;

public class AutoLoginResult {
	
	public boolean isSuccess;
	public String errorText;
	
	public AutoLoginResult(boolean isSuccess,String errorText){
		this.isSuccess = isSuccess;
		this.errorText = errorText;
	}
}
