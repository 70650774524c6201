package com.lordatia.iconvnet.views.map;

/**
 * Reply to a member position query: uin, result code, the packed fields as the server sends
 * them (longitude: speed, latitude: altitude and bearing, loc_type, location: scatter and
 * battery), report time and the coordinates in millionths of a degree. isSucces tells whether
 * a reply came.
 */
public class GPSInfoRepBean {
    public long uin;
    public int ret;
    public int longitude;
    public int latitude;
    public int up_time;
    public int du_lon;
    public int du_lat;
    public int loc_type;
    public int location;
    public boolean isSucces;

    public GPSInfoRepBean() {
    }

    public GPSInfoRepBean(long uin, int ret, int longitude, int latitude, int up_time, int du_lon,
                          int du_lat, int loc_type, int location) {
        this.uin = uin;
        this.ret = ret;
        this.longitude = longitude;
        this.latitude = latitude;
        this.up_time = up_time;
        this.du_lon = du_lon;
        this.du_lat = du_lat;
        this.loc_type = loc_type;
        this.location = location;
    }
}
