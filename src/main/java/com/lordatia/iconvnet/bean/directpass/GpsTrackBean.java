package com.lordatia.iconvnet.bean.directpass;

/**
 * Track request passed through from the dispatcher (event 100): report interval and how long
 * to keep tracking, both in seconds. Fields are the JSON keys.
 */
public class GpsTrackBean {
    private int interval;
    private int expire;

    public int getInterval() {
        return interval;
    }

    public int getExpire() {
        return expire;
    }

    @Override
    public String toString() {
        return "GpsTrackBean{interval=" + interval + ", expire=" + expire + '}';
    }
}
