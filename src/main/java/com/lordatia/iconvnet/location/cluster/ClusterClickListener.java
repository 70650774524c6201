/*
 * Receives a tap on a cluster marker together with every item grouped under it.
 */
package com.lordatia.iconvnet.location.cluster;

import com.amap.api.maps.model.Marker;

import java.util.List;

/**
 * Tap on a cluster marker, with the items that it groups.
 */
public interface ClusterClickListener {
    void onClick(Marker marker, List<ClusterItem> clusterItems);
}
