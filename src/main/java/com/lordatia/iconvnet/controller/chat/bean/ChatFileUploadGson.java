/*
 * Gson target for an upload reply; error "0" means success and Ori_file holds the server path.
 */
package com.lordatia.iconvnet.controller.chat.bean;

public class ChatFileUploadGson {
	
	public String error;
	public String Ori_file;
	public String errmsg;

}
