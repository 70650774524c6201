/*
 * Carries an error code and an HTTP type value as public fields.
 */
package com.lordatia.iconvnet.controller.services.autologin;

public class CheckHttpsByUdpNetBean {
	public int error;
	public int httpType;
	
	public CheckHttpsByUdpNetBean(int error,int httpType){
		this.error = error;
		this.httpType = httpType;
	}
}
