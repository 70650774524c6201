/*
 * Plain holder for a route row: a nullable id plus start and end times, each kept both as a number
 * and as text. The two forms are independent, so a setter on one leaves the other unchanged, and
 * nothing checks that startTime comes before endTime.
 */
package com.lordatia.iconvnet.controller.mapdata.database.entity;

/**
 * The stored track span of one member; id is the member's uid.
 */
public class RoutesTable {

    /**
     * Boxed, so a new route can carry null and take the id SQLite assigns on insert.
     */
    private Long id;
    private long startTime;
    private long endTime;
    private String startTimeStr;
    private String endTimeStr;

    public RoutesTable(Long id, long startTime, long endTime, String startTimeStr, String endTimeStr) {
        this.id = id;
        this.startTime = startTime;
        this.endTime = endTime;
        this.startTimeStr = startTimeStr;
        this.endTimeStr = endTimeStr;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getStartTimeStr() {
        return startTimeStr;
    }

    public void setStartTimeStr(String startTimeStr) {
        this.startTimeStr = startTimeStr;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public void setEndTimeStr(String endTimeStr) {
        this.endTimeStr = endTimeStr;
    }
}
