/*
 * Serializable snapshot of one location fix. FenceHodler divides du_lon and du_lat by one million;
 * toString and loadString round-trip all seven ints.
 */
package com.lordatia.iconvnet.controller.fence;

import java.io.Serializable;

public class LocationInfoBean implements Serializable {
	private static final long serialVersionUID = -2174452492648980044L;
	public int up_time; // 上报的GPS时间
	public int longitude; // 上报的GPS经度
	public int latitude; // 上报的GPS纬度
	public int du_lon; // 上报的经度（×10^6）
	public int du_lat; // 上报的纬度（×10^6）
	public int loc_type; // 定位结果类型
	public int accuracy; // 精度
	
	/**
	 * Reads fields in the order toString writes them. Fewer than seven parts throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void loadString(String value){
		String[] strs=value.split(";");
		up_time=Integer.valueOf(strs[0]);
		longitude=Integer.valueOf(strs[1]);
		latitude=Integer.valueOf(strs[2]);
		du_lon=Integer.valueOf(strs[3]);
		du_lat=Integer.valueOf(strs[4]);
		loc_type=Integer.valueOf(strs[5]);
		accuracy=Integer.valueOf(strs[6]);
	}
	@Override
	public String toString(){
		return up_time+";"+longitude+";"+latitude+";"+du_lon+";"+du_lat+";"
	+loc_type+";"+accuracy;
	}
	
}
