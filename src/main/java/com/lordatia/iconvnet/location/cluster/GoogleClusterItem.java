/*
 * Puts a member on the Google map through the maps utility library's ClusterItem, a different
 * interface from the GaoDe ClusterItem in this package despite the shared name. The title and
 * snippet feed the library's marker, and getInfo returns the member's LocMemberInfo to callers.
 * All fields are final and set once in the constructor.
 */
package com.lordatia.iconvnet.location.cluster;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;
import com.lordatia.iconvnet.controller.mapdata.LocMemberInfo;

/**
 * A member on the Google map: position, name, address and the member's location info.
 */
public class GoogleClusterItem implements ClusterItem {
    private final LatLng mPosition;
    private final String mTitle;
    private final String mSnippet;
    private final LocMemberInfo mInfo;

    public GoogleClusterItem(double lat, double lng, String title, String snippet, LocMemberInfo info) {
        mPosition = new LatLng(lat, lng);
        mTitle = title;
        mSnippet = snippet;
        mInfo = info;
    }

    @Override
    public LatLng getPosition() {
        return mPosition;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public String getSnippet() {
        return mSnippet;
    }

    public LocMemberInfo getInfo() {
        return mInfo;
    }

    @Override
    public String toString() {
        // Leaves out the LocMemberInfo.
        return "GoogleClusterItem{position=" + mPosition + ", title='" + mTitle + "', snippet='" + mSnippet + "'}";
    }
}
