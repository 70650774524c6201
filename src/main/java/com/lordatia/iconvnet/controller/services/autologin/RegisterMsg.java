/*
 * Event object posted on EventBus that pairs a registration step with its outcome and an integer
 * error code.
 */
package com.lordatia.iconvnet.controller.services.autologin;

public class RegisterMsg {
	public enum REGISTER_TYPE {
		CHECK_SERVER,
		GETIP,
		GETLOGIN,
		/**
		 * 是否注册成功
		 */
		LOGIN, 
		DONE
	}

	public enum REGISTER_STATE {
		SUCCEED,
		FAILURE,
		TIMEOUT
	}

	public REGISTER_TYPE type;
	public REGISTER_STATE state;
	/**
	 * 错误码
	 */
	public int error = 1;

	public RegisterMsg(REGISTER_TYPE type, REGISTER_STATE state) {
		this.type = type;
		this.state = state;
	}

	public RegisterMsg(REGISTER_TYPE type, REGISTER_STATE state, int error) {
		this.type = type;
		this.state = state;
		this.error = error;
	}
}
