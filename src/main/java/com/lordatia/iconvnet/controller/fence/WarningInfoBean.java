package com.lordatia.iconvnet.controller.fence;

import java.io.Serializable;

/**
 * Server-pushed fence warning. It is dropped when title or content is empty.
 */
public class WarningInfoBean implements Serializable {
	private static final long serialVersionUID = 8107631283639965955L;
	public int uin;	// 被触发人
	public int trigger_time;		// 触发时间
	public int gps_lon;				// 围栏触发时的 GPS经度
	public int gps_lat;				// 围栏触发时的 GPS纬度
	public int trigger_type;	// 触发围栏类型
	/**
	 * Values can combine, for example "ac", since each letter is checked with contains.
	 */
	public String show_type;	// 显示类型：a：通知栏
							//				b：会话框
							//				c：首页展现  
	public String title;		// 标题
	public String content;		// 内容
}
