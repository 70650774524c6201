/*
 * Event carrying one finished batch of member position results.
 */
package com.lordatia.iconvnet.controller.mapdata;

import com.lordatia.iconvnet.views.map.GPSInfoRepBean;

import java.util.List;

//用户实时位置。
public class MapMsgBean {

    public List<GPSInfoRepBean> gpsInfoRepBeans;

}
