/*
 * Holds one track point in public fields that LocatePointDao reads and writes directly; only five
 * of those fields have setters. generalKey joins uid and time with an underscore, so uid 1024 and
 * time 1500000000 give "1024_1500000000".
 */
package com.lordatia.iconvnet.controller.mapdata.database.entity;

/**
 * One track point of a member, as the track query (GetGpsRoute) returns it and as LocatePointDao
 * stores it. The field names are the JSON keys of the reply: j and w are the longitude and
 * latitude as decimal degree text, time_str the time; location packs the satellite count (high
 * bits) and battery level (low 7 bits). bd_longitude and bd_latitude are millionths of a degree.
 */
public class LocatePoint {

    public String id;
    public long uid;
    public long time;
    public String time_str;
    public long bd_longitude;
    public long bd_latitude;
    public int type;
    public int location;
    public float range;
    public String j;
    public String w;

    public void setId(String id) {
        this.id = id;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setBd_longitude(long bd_longitude) {
        this.bd_longitude = bd_longitude;
    }

    public void setBd_latitude(long bd_latitude) {
        this.bd_latitude = bd_latitude;
    }

    /**
     * The point's key in the route caches and map markers: uid and time.
     */
    public String generalKey() {
        // The string is not padded, so keys compare as text and not in time order: "5_900" sorts
        // after "5_1000".
        return uid + "_" + time;
    }
}
