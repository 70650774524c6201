/*
 * Gives the map position of an item on the GaoDe map so it can be clustered.
 */
package com.lordatia.iconvnet.location.cluster;

import com.amap.api.maps.model.LatLng;

/**
 * A point that the cluster overlay groups by position.
 */
public interface ClusterItem {
    LatLng getPosition();
}
