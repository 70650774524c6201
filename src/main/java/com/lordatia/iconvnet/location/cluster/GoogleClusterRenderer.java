/*
 * Draws the Google map's clusters with the maps utility library's default renderer, changing only
 * the size at which items merge into one cluster.
 */
package com.lordatia.iconvnet.location.cluster;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

/**
 * Draws members near each other as one cluster as soon as there are two of them, as the
 * GaoDe map does.
 */
public class GoogleClusterRenderer extends DefaultClusterRenderer<GoogleClusterItem> {

    public GoogleClusterRenderer(Context context, GoogleMap map, ClusterManager<GoogleClusterItem> clusterManager) {
        super(context, map, clusterManager);
    }

    @Override
    protected boolean shouldRenderAsCluster(Cluster<GoogleClusterItem> cluster) {
        // Two or more items are drawn as one cluster icon; a single item keeps its own marker.
        return cluster.getSize() > 1;
    }
}
