/*
 * Holds the call state for one user id, or for a group call when the flag is set, through a status
 * enum driven by call-control callbacks. An outgoing call goes from DIALING to CALLING, or to
 * CLOSED through onCallFailed. An incoming call becomes INCOMING, and onConnected sets CONNECTED
 * only while the call is still valid. startRefuse and startClose both end in onClosed, which sets
 * CLOSED and records an error code. State changes hold mObj, while getters such as isRinging and
 * isValid read without it.
 */
package com.lordatia.iconvnet.controller.conference;

import android.content.Context;

import com.lordatia.iconvnet.database.entity.CompanyMember;
import com.zenbeza.tracer.Tracer;

/**
 * Telephone conversation（terminal and individual calls, including individual group terminals）
 *
 */
public class Conversation extends Intercom {
	private static final String THIS_FILE = "Conversation";

	private static final long serialVersionUID = -7181346552925857392L;

	public static enum EN_STATUS_CONVERSATION {
		DIALING, CALLING, INCOMING, ACCEPTING, CONNECTED, CLOSING, CLOSED
	}
	
	/**
	 * Call type codes stored by setCallType. The default of -1 means no call type has been set.
	 */
	public static final int CALL_TYPE_IDLE = -1;
	
	public static final int CALL_TYPE_SINGLE_CALL = 0;
	
	public static final int CALL_TYPE_GROUP_CALL = 1;
	
	public static final int CALL_TYPE_TEMP_TEAM_CALL = 2;
	
	public static final int CALL_TYPE_ALL_CALL = 3;
	
	public static final int CALL_TYPE_VIDEO_SINGLE_CALL = 4;
	
	public static final int CALL_TYPE_TEMP_GROUP_CALL = 5;
	
	public static final int CALL_TYPE_AUDIO_SINGLE_CALL = 6;
	
	public static final int CALL_TYPE_TEMP_GROUP_ADD_MEMBER = 50;
	
	protected long uin = 0;
	protected CompanyMember userInfo = null;
	
	private EN_STATUS_CONVERSATION convStatus = EN_STATUS_CONVERSATION.CLOSED;

	private Object mObj = new Object();
	
	private int mCallType = CALL_TYPE_IDLE;
	
	/**
	 * Set only by onIncoming, and cleared by resetStatus and onClosed.
	 */
	private boolean isIncall = false;
	private boolean isLoged = false;
	private boolean isMissed = false;
	public boolean isIncome = false;

	private int errCode = 0;
	
	private boolean mIsGroupCall = false;
	
	public long caller;
	
	public long called;
	 
	private TempGroupMemberStatus mTempGroupMemberStatus;
	
	protected Conversation(long uin,boolean isGroupCall) {
		super(0, uin);

		this.uin = uin;
		this.mIsGroupCall = isGroupCall;
	}

	protected Conversation(long uin) {
		super(0, uin);

		this.uin = uin;
	}

	@Override
	public void release() {
		super.release();

		synchronized (mObj) {
			convStatus = EN_STATUS_CONVERSATION.CLOSED;
		}
		
		Tracer.d(THIS_FILE, "release done.");
	}

	private void resetStatus() {
		// Run at the start of each new outgoing or incoming call, so flags and the error code from
		// an earlier call don't carry over.
		isIncall = false;
		isMissed = false;
		isLoged = false;
		errCode = 0;
	}
	
	public boolean isInGroupCall(){
		return this.mIsGroupCall;
	}
	
	public boolean isIncome(){
		return this.isIncome;
	}
	
	public long getUin(){
		return uin;
	}
	
	public CompanyMember getUserInfo(Context context){
		return userInfo;
	}
	
	public EN_STATUS_CONVERSATION getConversationStatus(){
		return convStatus;
	}
	
	public boolean isConnected(){
		return EN_STATUS_CONVERSATION.CONNECTED == convStatus;
	}
	
	
	/**
	 * Determine whether there is an incoming call ringing
	 * @return
	 */
	public boolean isRinging(){
		return EN_STATUS_CONVERSATION.INCOMING == convStatus;
	}
	/**
	 * Determine whether the individual call
	 * @return
	 */
	public boolean isInCall() {
		// Stays true from onIncoming until onClosed, even after the call connects.
		return isIncall || isRinging();
	}
	
	/**
	 * Set up calls and the called user id
	 * @param caller
	 * @param called
	 */
	public void setCallUid(long caller,long called){
		this.caller = caller;
		this.called = called;
	}
	
	/**
	 * Determine whether the terminal connection is valid
	 * @return
	 */
	public boolean isValid(){
		// DIALING, CALLING, INCOMING, ACCEPTING and CONNECTED all count as valid.
		return EN_STATUS_CONVERSATION.CLOSING != convStatus && EN_STATUS_CONVERSATION.CLOSED != convStatus;
	}

	public boolean isMissed(){
		return isMissed;
	}
	
	public int getErrCode(){
		return errCode;
	}
	
	/**
	 * Set call type
	 * @param callType 0:single call ;1:group call;2:temporary group call;3:all call;4:video single call
	 
	 */
	public void setCallType(int callType){
		mCallType = callType;
	}
	
	/**
	 * Get the call type
	 * @return
	 */
	public int getCallType(){
		return mCallType;
	}
	
	public void setTempGroupMemberStatus(TempGroupMemberStatus status){
		this.mTempGroupMemberStatus = status;
	}
	
	public TempGroupMemberStatus getTempGroupMemberStatus(){
		return mTempGroupMemberStatus;
	}
	
	public boolean startCall() {
		synchronized (mObj) {
			convStatus = EN_STATUS_CONVERSATION.DIALING;
			resetStatus();
		}
		return true;
	}

	public boolean onCalling(Context context, int whichLine, int callId) {
		synchronized (mObj) {
			// Only moves forward from DIALING. A late callback after the call has closed leaves
			// the status unchanged.
			if (EN_STATUS_CONVERSATION.DIALING == convStatus) {
				convStatus = EN_STATUS_CONVERSATION.CALLING;
			}
		}
		return true;
	}

	public boolean onCallFailed(int errCode) {
		synchronized (mObj) {
			// The error code is recorded even when the status was not DIALING.
			if (EN_STATUS_CONVERSATION.DIALING == convStatus) {
				convStatus = EN_STATUS_CONVERSATION.CLOSED;
			}
			
			this.errCode = errCode;
		}
		
		return true;
	}

	public boolean onIncoming(Context context, int flag, int whichLine, int callId, int status) {
		synchronized (mObj) {
			resetStatus();
			
			isIncall = true;
			
			convStatus = EN_STATUS_CONVERSATION.INCOMING;
		}
		return true;
	}

	public boolean startRefuse(boolean isMissed) {
		synchronized (mObj) {
			// Refusing only applies to a ringing call. Otherwise it returns false and changes
			// nothing.
			if (!isRinging()) {
				return false;
			}

			this.isMissed = isMissed;
		}

		return startClose();
	}
	
	public boolean onConnected() {
		synchronized (mObj) {
			// A call that is CLOSING or CLOSED cannot be moved back to CONNECTED.
			if (!isValid()) {
				return false;
			}

			convStatus = EN_STATUS_CONVERSATION.CONNECTED;
		}
		
		return true;
	}

	
	/**
	 * Turn off the connection
	 * @return
	 */
	public boolean startClose() {
		synchronized (mObj) {
			// onClosedOk follows at once and sets CLOSED, so CLOSING is visible only briefly.
			convStatus = EN_STATUS_CONVERSATION.CLOSING;
		}
		
		onClosedOk();
		
		return true;
	}

	/**
	 * 关闭连接
	 */
	public boolean onClosed(int errCode) {
		synchronized (mObj) {
			convStatus = EN_STATUS_CONVERSATION.CLOSED;
			isIncall = false;

			this.errCode = errCode;
		}
			
		return true;
	}

	public boolean onClosedOk() {
		// A normal close records error code 0.
		return onClosed(0);
	}

}
