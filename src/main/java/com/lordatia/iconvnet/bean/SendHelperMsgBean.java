/*
 * Gathers an outgoing message's data as public strings, covering contact, device, system, network
 * and app details, the content with an image link and title. It also has an encrypt flag that
 * starts false.
 */
package com.lordatia.iconvnet.bean;

public class SendHelperMsgBean {
	public String tel;
	public String email;
	public String device;
	public String os;
	public String ver;
	public String country;
	public String network;
	public String lang;
	public String apptype;
	public String content;
	public String imageurl;
	public String urltitle;
	public String appname;
	public String appurl;
	public String chanel;
	public boolean encrypt = false;
}
