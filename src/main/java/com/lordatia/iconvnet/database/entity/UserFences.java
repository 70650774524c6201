/*
 * Serializable record for one fence, keyed by a long fid. It holds position and radius values as
 * ints, a trigger type, a timestamps string, an effect start, end and week flag, a GPS flag and a
 * map type. Three constructors build it empty, with fid only, or with every field. Accessors are
 * direct field reads and writes with no validation.
 */
package com.lordatia.iconvnet.database.entity;

import java.io.Serializable;

public class UserFences implements Serializable{
    /**
     * Primitive long, so it can never be null; the no-arg constructor leaves it 0.
     */
    private  long  fid;
    /**
     * gps_lat, gps_lon and gps_raduis are stored as ints exactly as passed; any scaling the caller
     * uses is kept, and no conversion happens here.
     */
    private  int   gps_lat;
    private  int   gps_lon;
    private  int   gps_raduis;
    private  int   trigger_type;
    /**
     * The only reference field; it stays null unless the full constructor or setTimestamps
     * supplies it.
     */
    private  String   timestamps;
    /**
     * No ordering check between effect_start and effect_end, so start may be greater than end.
     */
    private int    effect_start;
    private int    effect_end;
    private int    effect_weekflag;
    private int    gps_flag;
    private int    map_type;

    public UserFences() {
    }

    /**
     * Sets only fid; every int stays 0 and timestamps stays null.
     */
    public UserFences( long fid) {
        this.fid = fid;
    }

    /**
     * Eleven parameters assigned in order. Nine neighbouring values are ints, so swapping gps_lat
     * and gps_lon, for example, compiles silently.
     */
    public UserFences( long fid, int gps_lat, int gps_lon, int gps_raduis, int trigger_type, String timestamps, int effect_start, int effect_end, int effect_weekflag, int gps_flag, int map_type) {
        this.fid = fid;
        this.gps_lat = gps_lat;
        this.gps_lon = gps_lon;
        this.gps_raduis = gps_raduis;
        this.trigger_type = trigger_type;
        this.timestamps = timestamps;
        this.effect_start = effect_start;
        this.effect_end = effect_end;
        this.effect_weekflag = effect_weekflag;
        this.gps_flag = gps_flag;
        this.map_type = map_type;
    }

    public long getFid() {
        return fid;
    }

    public void setFid(long fid) {
        this.fid = fid;
    }

    public int getGps_lat() {
        return gps_lat;
    }

    public void setGps_lat(int gps_lat) {
        this.gps_lat = gps_lat;
    }

    public int getGps_lon() {
        return gps_lon;
    }

    public void setGps_lon(int gps_lon) {
        this.gps_lon = gps_lon;
    }

    public int getGps_raduis() {
        return gps_raduis;
    }

    public void setGps_raduis(int gps_raduis) {
        this.gps_raduis = gps_raduis;
    }

    public int getTrigger_type() {
        return trigger_type;
    }

    public void setTrigger_type(int trigger_type) {
        this.trigger_type = trigger_type;
    }

    public String getTimestamps() {
        return timestamps;
    }

    public void setTimestamps(String timestamps) {
        this.timestamps = timestamps;
    }

    public int getEffect_start() {
        return effect_start;
    }

    public void setEffect_start(int effect_start) {
        this.effect_start = effect_start;
    }

    public int getEffect_end() {
        return effect_end;
    }

    public void setEffect_end(int effect_end) {
        this.effect_end = effect_end;
    }

    public int getEffect_weekflag() {
        return effect_weekflag;
    }

    public void setEffect_weekflag(int effect_weekflag) {
        this.effect_weekflag = effect_weekflag;
    }

    public int getGps_flag() {
        return gps_flag;
    }

    public void setGps_flag(int gps_flag) {
        this.gps_flag = gps_flag;
    }

    public int getMap_type() {
        return map_type;
    }

    public void setMap_type(int map_type) {
        this.map_type = map_type;
    }

    @Override
    public String toString() {
        // Only timestamps is quoted; a null timestamps prints as 'null'.
        return "UserFences{" +
                "fid=" + fid +
                ", gps_lat=" + gps_lat +
                ", gps_lon=" + gps_lon +
                ", gps_raduis=" + gps_raduis +
                ", trigger_type=" + trigger_type +
                ", timestamps='" + timestamps + '\'' +
                ", effect_start=" + effect_start +
                ", effect_end=" + effect_end +
                ", effect_weekflag=" + effect_weekflag +
                ", gps_flag=" + gps_flag +
                ", map_type=" + map_type +
                '}';
    }

}
