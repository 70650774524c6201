// Stand-in for the Google Maps utility library (com.google.maps.android), which is built on the Maps
// SDK that does not run here. It clusters the items for real in a simple way (items within the same
// 100-pixel grid cell at the current zoom form one cluster) and hands the clusters to the renderer.
package com.google.maps.android.clustering.view;

import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;

import java.util.Set;

/** Draws clusters as markers and tells which cluster or item a marker stands for. */
public interface ClusterRenderer<T extends ClusterItem> {

    void onClustersChanged(Set<? extends Cluster<T>> clusters);

    Cluster<T> getCluster(Marker marker);

    T getClusterItem(Marker marker);
}
