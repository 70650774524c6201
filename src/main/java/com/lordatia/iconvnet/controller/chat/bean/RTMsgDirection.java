/*
 * Two message directions converted to their declaration index and back; fromInt returns null for
 * any value outside 0 and 1, so callers must check.
 */
package com.lordatia.iconvnet.controller.chat.bean;

/**
 * 实时消息方向
 */
public enum RTMsgDirection
{
	/**
	 * 发送
	 */
	OUTGOING,

	/**
	 * 接收
	 */
	INCOMING;

	public int toInt()
	{
		return ordinal();
	}

	/**
	 * 从整数类型转换
	 * 
	 * @param type
	 * @return null/typeItem
	 */
	public static RTMsgDirection fromInt(int type)
	{
		RTMsgDirection[] types = values();

		if (type < 0 || type >= types.length) { return null; }

		return types[type];
	}
	


}
