/*
 * Plain value holder for one call event: its direction, call type, status code, and the caller and
 * called ids. All of these are public mutable fields set by the constructor.
 */
package com.lordatia.iconvnet.controller.conference;

public class ConversationStatus {
	
	/**
	 * Direction codes for callAction: 1 for incoming, 2 for outgoing.
	 */
	public static final int CALL_ACTION_TYPE_IN = 1;
	
	public static final int CALL_ACTION_TYPE_OUT = 2;

	/**
	 * Status codes for callStatus, from 0 for idle up to 9.
	 */
	public static final int CALL_STATUS_IDLE = 0;

	public static final int CALL_STATUS_WAIT_ANSWER = 1;
	
	public static final int CALL_STATUS_BEEN_ANSWER = 2;
	
	public static final int CALL_STATUS_REFUSE_ANSWER = 3;
	
	public static final int CALL_STATUS_HANGUP = 4;
	
	public static final int CALL_STATUS_TIMEOUT = 5;

	public static final int CALL_STATUS_ADD_MEMBER = 6;
	
	public static final int CALL_STATUS_UPDATE_MEMBER_STATUS = 7;
	
	public static final int CALL_STATUS_CALL_FAIL = 8;

	public static final int CALL_STATUS_NOT_SUPPORT = 9;

	public int callAction;

	public int callType;
	
	public int callStatus;

	public long caller;
	
	public long called;

	public ConversationStatus(int callAction, int callType, int callStatus, long caller, long called) {
		this.callAction = callAction;
		this.callType = callType;
		this.callStatus = callStatus;
		this.caller = caller;
		this.called = called;
	}
}
