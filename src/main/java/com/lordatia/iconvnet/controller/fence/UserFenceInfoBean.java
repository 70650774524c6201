/*
 * Holds one fence's dates, weekday flag, daily trigger windows, centre, radius and trigger type.
 */
package com.lordatia.iconvnet.controller.fence;

import java.util.ArrayList;

public class UserFenceInfoBean {
	public int fid;  // 围栏ID 
	public int effect_start; // 围栏生效开始日期
	public int effect_end; // 围栏生效结束日期  
	public int effect_weekflag;   // 围栏生效的周日期标志
	
	/** 一天中的多个触发时间段 */
	public ArrayList<FenceStamp> timestamps=new ArrayList<FenceStamp>(); 
	
	public int gps_lon; // GPS 经度
	public int gps_lat; // GPS 纬度
	public int gps_raduis; // GPS 半径
	public  int gps_flag; // GPS 标志
	
	public int trigger_type;   // 触发类型
	
	
	/**
	 * Equality is by fid alone, so list lookups match any bean with the same fid.
	 */
	@Override
	public boolean equals(Object o) {
		 if (o instanceof UserFenceInfoBean) {
			 UserFenceInfoBean other=(UserFenceInfoBean)o;
	            return this.fid == other.fid;
	        }
	        return super.equals(o);
	}
	
	/**
	 * Non-static inner class, so each instance needs an enclosing bean (outer.new FenceStamp()).
	 */
	public class FenceStamp{
		public int trigger_time_begin;
		public int trigger_time_end;
	}
}
