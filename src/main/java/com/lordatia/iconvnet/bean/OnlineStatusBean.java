package com.lordatia.iconvnet.bean;

/**
 * status is expected to hold one of the values 0 to 3 listed above; nothing enforces this.
 */
public class OnlineStatusBean {

    /** 状态定义
	STATUS_OFFLINE=0,			//离线
	STATUS_ONLINE=1,			//在线
	STATUS_BUSY=2,				//忙碌-通讯中
	STATUS_HOLDING=3,			//静默 */
	public int status;
}
