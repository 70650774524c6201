/*
 * Serializable friend record holding uin, type, verify message, stamp, location status, name,
 * avatar, phone and status, with identity resting on uin alone.
 */
package com.lordatia.iconvnet.controller.friends;

import java.io.Serializable;

public class FriendsInfoBean implements Serializable{
	private static final long serialVersionUID = -1586002401872512335L;
    public   int   type;
	public   long  uin;
	public   int   stamp;
	public   int   locStatus;
	public   String  verifymsg;
	public   String  userName;
	public   String  userAvatar;
	public   String  phone;
	public   int status;

	public FriendsInfoBean() {
	}

	public FriendsInfoBean(long uin, int type, String verifymsg, int stamp, int locStatus, String userName, String userAvatar, String phone, int status) {
		this.uin = uin;
		this.type = type;
		this.verifymsg = verifymsg;
		this.stamp = stamp;
		this.locStatus = locStatus;
		this.userName = userName;
		this.userAvatar = userAvatar;
		this.phone = phone;
		this.status = status;
	}
	
	/**
	 * Beans with the same uin are equal whatever their other fields, so list lookups such as
	 * contains or indexOf match on uin; null or another type gives false.
	 */
	@Override
	public boolean equals(Object o) {
		boolean bol=false;
		if(o!=null&&o instanceof FriendsInfoBean){
			FriendsInfoBean tfb=(FriendsInfoBean)o;
			if(this.uin == tfb.uin)
				bol=true;
		}
		return bol;
	}

	public long getUin() {
		return uin;
	}

	public void setUin(long uin) {
		this.uin = uin;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
