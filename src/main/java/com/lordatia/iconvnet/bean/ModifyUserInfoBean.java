/*
 * Holds a result code and has no constructor, so the code starts at 0.
 */
package com.lordatia.iconvnet.bean;

public class ModifyUserInfoBean {
	public int ret;
	


}
