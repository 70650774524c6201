/*
 * Holds one chat message for display: its content, delivery status, two ids, time, and the
 * sender's display name and avatar. setUserId fills in the sender details. For the logged-in
 * account's own uin it uses that account's name and avatar. Otherwise it looks the id up among
 * company members, and if none is found it falls back to the numeric id as the name.
 */
package com.lordatia.iconvnet.controller.chat;

import android.content.Context;

import com.lordatia.iconvnet.controller.account.SipLoginAccountInfo;
import com.lordatia.iconvnet.controller.chat.content.bean.RTContentMessage;
import com.lordatia.iconvnet.controller.data.GroupsHodler;
import com.lordatia.iconvnet.database.entity.CompanyMember;

import java.util.Date;

public class ChatItemEntity {

	private RTContentMessage content;
	private ChatItemStatus status;
	private long msgId;
	private long mId;
	private String userName;
	private String portraitDesc;
	private Date time;
	private Context mContext = null;

	public ChatItemEntity(Context context) {
		mContext = context;
	}

	public String getPortrait() {
		return portraitDesc;
	}

	public String getUserName() {
		return userName;
	}

	public Date getTime() {
		return time;
	}

	public void setPortrait(String desc) {
		portraitDesc = desc;
	}

	/**
	 * When no member matches, only userName changes, to the id as text (id 1234 gives "1234"), so
	 * portraitDesc keeps whatever setPortrait or an earlier call stored.
	 */
	public void setUserId(long Id) {
		if (SipLoginAccountInfo.getUinNum() == Id) {
			userName = SipLoginAccountInfo.getUserName();
			portraitDesc = SipLoginAccountInfo.getUserAvatar();
		} else {
			CompanyMember member = GroupsHodler.getCompanyMember(Id);
			if (member != null) {
				userName = member.getUserName();
				portraitDesc = member.getUserAvatar();
			}else {
				userName = String.valueOf(Id);
			}
		}
	}

	private String getPortraitByUserId(long userId) {
		return "";
	}

	public void setTime(Date date) {
		time = date;
	}

	public void setChatItemStatus(ChatItemStatus stat) {
		status = stat;
	}

	public ChatItemStatus getChatItemStatus() {
		return status;
	}

	public void setContent(RTContentMessage c) {
		content = c;
	}

	public RTContentMessage getContent() {
		return content;
	}

	public long getMsgId() {
		return msgId;
	}

	public void setMsgId(long msgId) {
		this.msgId = msgId;
	}

	public long getId() {
		return mId;
	}

	public void setId(long id) {
		this.mId = id;
	}
}
