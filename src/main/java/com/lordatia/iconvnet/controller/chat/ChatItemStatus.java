/*
 * Chat item lifecycle states, converted to and from their declaration position as ints.
 */
package com.lordatia.iconvnet.controller.chat;

public enum ChatItemStatus
{ 
	/**
	 * toInt returns the ordinal, so reordering or inserting constants changes every int value.
	 */
	CREATED, COMPOSING, COMPOSED, DELIVERING, FAILED,DONE; 

	public int toInt() {
		return this.ordinal();
	}
	
	/**
	 * Returns null instead of throwing for k outside 0..5, such as -1 or 6.
	 */
	public static ChatItemStatus fromInt(int k) {
		ChatItemStatus[] ary = ChatItemStatus.values();
		if((k>=0) && (k < ary.length)) {
			return ary[k];
		}
		else {
			return null;
		}
	}
}
