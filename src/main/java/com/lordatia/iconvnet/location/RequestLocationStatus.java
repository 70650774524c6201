/*
 * Value object carrying a location request's type (once or timer), its message id and its
 * reporting interval, all in public fields.
 */
package com.lordatia.iconvnet.location;

public class RequestLocationStatus
{
	// 立即上报位置
	public static final int REQUEST_LOCATION_TYPE_ONCE = 0;
	
	// 定时上报位置
	public static final int REQUEST_LOCATION_TYPE_TIMER = 1;
	
	// 请求位置类型
	public int requestType = REQUEST_LOCATION_TYPE_ONCE;
	
	// 位置定位消息ID
	public int msgId = 0; 
	
	// 上报位置的时间间隔
	public int intervalTime = 0;

	public RequestLocationStatus(int type, int id, int interval) {
		this.requestType = type;
		this.msgId = id;
		this.intervalTime = interval;
	}
}
