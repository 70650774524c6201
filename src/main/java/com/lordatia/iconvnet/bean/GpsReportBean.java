/*
 * A report record with a uid, an upload time that stays -1 until set, an error code, and nested
 * reports.
 */
package com.lordatia.iconvnet.bean;

import java.util.List;

public class GpsReportBean {

    public long uid;

    public long upTime = -1;

    public int error = 0;
    public List<GpsReportBean> gpsReportBeanList;

}
