/*
 * Holds one set of SOS settings as a mutable value object: an SMS phone and a call phone, switches
 * for sending and receiving a tone, flags for email, group message and video, an integer call
 * mode, and a group id with its name. The constructor sets all ten fields at once, and each field
 * also has its own getter and setter, so callers can build the object whole or change one setting
 * later.
 */
package com.lordatia.iconvnet.bean;

public class RemoteSetSosBean {
	String smsPhone;
	boolean sendSosToneEnable;
	boolean sendEmail;
	boolean sendGroupMsg;
	boolean rcvSosToneEnable;
	int sosCallMode;
	long pocSosGid;
	String sosGroupName;
	String callPhone;
	boolean sendSosVideo;

	/**
	 * Arguments come in field order and are stored without checks, so null strings and any int or
	 * long values pass through unchanged.
	 */
	public RemoteSetSosBean(String smsPhone, boolean sendSosToneEnable,
			boolean sendEmail, boolean sendGroupMsg, boolean rcvSosToneEnable,
			int sosCallMode, long pocSosGid, String sosGroupName,
			String callPhone, boolean sendSosVideo) {
		this.smsPhone = smsPhone;
		this.sendSosToneEnable = sendSosToneEnable;
		this.sendEmail = sendEmail;
		this.sendGroupMsg = sendGroupMsg;
		this.rcvSosToneEnable = rcvSosToneEnable;
		this.sosCallMode = sosCallMode;
		this.pocSosGid = pocSosGid;
		this.sosGroupName = sosGroupName;
		this.callPhone = callPhone;
		this.sendSosVideo = sendSosVideo;
	}

	public String getSmsPhone() {
		return smsPhone;
	}

	public void setSmsPhone(String smsPhone) {
		this.smsPhone = smsPhone;
	}

	public boolean isSendSosToneEnable() {
		return sendSosToneEnable;
	}

	public void setSendSosToneEnable(boolean sendSosToneEnable) {
		this.sendSosToneEnable = sendSosToneEnable;
	}

	/**
	 * The email, group-message and video flags are read through need-prefixed getters rather than
	 * is-prefixed ones, so tools that expect JavaBean boolean accessors will not find these three.
	 */
	public boolean needSendEmail() {
		return sendEmail;
	}

	public void setSendEmail(boolean sendEmail) {
		this.sendEmail = sendEmail;
	}

	public boolean needSendGroupMsg() {
		return sendGroupMsg;
	}

	public void setSendGroupMsg(boolean sendGroupMsg) {
		this.sendGroupMsg = sendGroupMsg;
	}

	public boolean isRcvSosToneEnable() {
		return rcvSosToneEnable;
	}

	public void setRcvSosToneEnable(boolean rcvSosToneEnable) {
		this.rcvSosToneEnable = rcvSosToneEnable;
	}

	public int getSosCallMode() {
		return sosCallMode;
	}

	public void setSosCallMode(int sosCallMode) {
		this.sosCallMode = sosCallMode;
	}

	public long getPocSosGid() {
		return pocSosGid;
	}

	public void setPocSosGid(long pocSosGid) {
		this.pocSosGid = pocSosGid;
	}

	public String getSosGroupName() {
		return sosGroupName;
	}

	public void setSosGroupName(String sosGroupName) {
		this.sosGroupName = sosGroupName;
	}

	public String getCallPhone() {
		return callPhone;
	}

	public void setCallPhone(String callPhone) {
		this.callPhone = callPhone;
	}

	public boolean needSendSosVideo() {
		return sendSosVideo;
	}

	public void setSendSosVideo(boolean sendSosVideo) {
		this.sendSosVideo = sendSosVideo;
	}

	@Override
	public String toString() {
		// Wraps the three string fields in single quotes, so an empty string prints as '' and null
		// prints as 'null'.
		return "RemoteSetSosBean{" +
				"smsPhone='" + smsPhone + '\'' +
				", sendSosToneEnable=" + sendSosToneEnable +
				", sendEmail=" + sendEmail +
				", sendGroupMsg=" + sendGroupMsg +
				", rcvSosToneEnable=" + rcvSosToneEnable +
				", sosCallMode=" + sosCallMode +
				", pocSosGid=" + pocSosGid +
				", sosGroupName='" + sosGroupName + '\'' +
				", callPhone='" + callPhone + '\'' +
				", sendSosVideo=" + sendSosVideo +
				'}';
	}
}
