/*
 * Holds a located-points reply: an error string, a list of extra strings, and nested lists of
 * points.
 */
package com.lordatia.iconvnet.http.pojo;

import com.lordatia.iconvnet.controller.mapdata.database.entity.LocatePoint;

import java.util.List;

public class LocatePointGson {

    public String error;
    public List<String> plus;
    public List<List<LocatePoint>> msg;

}
