/*
 * Member data for the GaoDe cluster overlay, set once in the constructor and only read afterwards.
 * ClusterOverlay uses isOnline to pick a cluster's look and getTitle to label a lone member.
 */
package com.lordatia.iconvnet.location.cluster;

import com.amap.api.maps.model.LatLng;

/**
 * A member on the GaoDe map: position, name, online state and the last report (time, type,
 * address).
 */
public class RegionItem implements ClusterItem {
    private LatLng mLatLng;
    private String mTitle;
    private boolean mOnline;
    private long mUpTime;
    private int mUpType;
    private String mUpAddress;

    public RegionItem(LatLng latLng, String title, boolean online, long upTime, int upType, String upAddress) {
        mLatLng = latLng;
        mTitle = title;
        mOnline = online;
        mUpTime = upTime;
        mUpType = upType;
        mUpAddress = upAddress;
    }

    @Override
    public LatLng getPosition() {
        return mLatLng;
    }

    /**
     * Returns the same object as getPosition.
     */
    public LatLng getLatLng() {
        return mLatLng;
    }

    public String getTitle() {
        return mTitle;
    }

    public boolean isOnline() {
        return mOnline;
    }

    public long getUpTime() {
        return mUpTime;
    }

    public int getUpType() {
        return mUpType;
    }

    public String getUpAddress() {
        return mUpAddress;
    }
}
