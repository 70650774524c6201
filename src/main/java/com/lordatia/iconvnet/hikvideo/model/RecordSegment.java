/*
 * Holds one recorded segment: its start and end times, kept as strings exactly as given and never
 * parsed here, and a size as a long. Setters fill the fields and getters read them back.
 */
package com.lordatia.iconvnet.hikvideo.model;

public class RecordSegment {

    // *********************************************************
    //
    // 根据返回的数据类型来定义这个结构体的成员变量
    //
    // *********************************************************

    private String mBeginTime;
    private String mEndTime;
    private long mSize;

    public String getBeginTime() {
        return mBeginTime;
    }

    public void setBeginTime(String beginTime) {
        this.mBeginTime = beginTime;
    }

    public String getEndTime() {
        return mEndTime;
    }

    public void setEndTime(String endTime) {
        this.mEndTime = endTime;
    }

    public long getSize() {
        return mSize;
    }

    public void setSize(long size) {
        this.mSize = size;
    }
}
