/*
 * Status codes 0 to 5 for one member of a temporary group call, wrapped around a single mutable
 * int.
 */
package com.lordatia.iconvnet.controller.conference;

/**
 * 
 * 临时群呼成员的呼叫状态
 * 
 */
public class TempGroupMemberStatus {

	/**
	 * 等待对方同意
	 */
	public static final int TEMP_GROUPCALL_WAITING_ANSWER = 0;

	/**
	 * 对方同意
	 */
	public static final int TEMP_GROUPCALL_BEEN_ANSWER = 1;

	/**
	 * 退出群组
	 */
	public static final int TEMP_GROUPCALL_EXIT_GROUP = 2;

	/**
	 * 拒绝同意
	 */
	public static final int TEMP_GROUPCALL_REFUSE = 3;

	/**
	 * 会议解散
	 */
	public static final int TEMP_GROUPCALL_DISSOLVE = 4;

	/**
	 * 由于对方忙，会议取消
	 */
	public static final int TEMP_GROUPCALL_OTEHR_BUSY = 5;


	/**
	 * Meant to hold one of the constants above, but the constructor stores any int without a range
	 * check.
	 */
	public int memberStatus;

	public TempGroupMemberStatus(int value) {
		memberStatus = value;
	}

}
