/*
 * Pairs a SIP number and a name with an NgnMediaType from the SIP media library, in a mutable
 * holder with getters, setters and a debug string.
 */
package com.lordatia.iconvnet.bean;

import org.fenvavia.ngn.media.NgnMediaType;

public class RemoteSipMemberBean {
	String sipNum;
	String name;
	NgnMediaType type;

	/**
	 * Stores the three values as given, with no null checks.
	 */
	public RemoteSipMemberBean(String sipNum, String name, NgnMediaType type) {
		this.sipNum = sipNum;
		this.name = name;
		this.type = type;
	}

	public String getSipNum() {
		return sipNum;
	}

	public void setSipNum(String sipNum) {
		this.sipNum = sipNum;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public NgnMediaType getType() {
		return type;
	}

	public void setType(NgnMediaType type) {
		this.type = type;
	}

	@Override
	public String toString() {
		return "RemoteSipMemberBean{" +
				"sipNum='" + sipNum + '\'' +
				", name='" + name + '\'' +
				", type=" + type +
				'}';
	}
}
