/*
 * Two chat kinds whose int form is the declaration index. toString prints that number, and fromInt
 * returns null for anything outside 0–1.
 */
package com.lordatia.iconvnet.controller.chat.bean;

public enum ChatType
{
	/**
	 * 单人会话
	 */
	SINGLE,

	/**
	 * 多人会话
	 */
	MULTI;

	public int toInt()
	{
		return ordinal();
	}

	@Override
	public String toString()
	{
		return "" + toInt();
	}

	public static ChatType fromInt(int type)
	{
		ChatType[] types = values();

		if (type < 0 || type >= types.length) { return null; }

		return types[type];
	}

}
