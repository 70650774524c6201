// Stand-in for the Google Maps utility library (com.google.maps.android), which is built on the Maps
// SDK that does not run here. It clusters the items for real in a simple way (items within the same
// 100-pixel grid cell at the current zoom form one cluster) and hands the clusters to the renderer.
package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

public interface ClusterItem {

    LatLng getPosition();

    String getTitle();

    String getSnippet();
}
