// Stand-in for the Google Maps utility library (com.google.maps.android), which is built on the Maps
// SDK that does not run here. It clusters the items for real in a simple way (items within the same
// 100-pixel grid cell at the current zoom form one cluster) and hands the clusters to the renderer.
package com.google.maps.android.clustering;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.view.ClusterRenderer;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.google.maps.android.collections.MarkerManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds the items, clusters them on cluster() and on every camera stop, and routes marker and info
 * window clicks to the cluster and item listeners.
 */
public class ClusterManager<T extends ClusterItem> implements GoogleMap.OnCameraIdleListener,
        GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener {

    private static final int GRID_SIZE = 100;

    private final GoogleMap mMap;
    private final List<T> mItems = new ArrayList<>();
    private final MarkerManager.Collection mMarkers = new MarkerManager.Collection();
    private ClusterRenderer<T> mRenderer;
    private OnClusterClickListener<T> mClusterClickListener;
    private OnClusterInfoWindowClickListener<T> mClusterInfoWindowClickListener;
    private OnClusterItemClickListener<T> mClusterItemClickListener;
    private OnClusterItemInfoWindowClickListener<T> mClusterItemInfoWindowClickListener;

    public ClusterManager(Context context, GoogleMap map) {
        mMap = map;
        mRenderer = new DefaultClusterRenderer<>(context, map, this);
    }

    public interface OnClusterClickListener<T extends ClusterItem> {
        boolean onClusterClick(Cluster<T> cluster);
    }

    public interface OnClusterInfoWindowClickListener<T extends ClusterItem> {
        void onClusterInfoWindowClick(Cluster<T> cluster);
    }

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }

    public interface OnClusterItemInfoWindowClickListener<T extends ClusterItem> {
        void onClusterItemInfoWindowClick(T item);
    }

    public void setRenderer(ClusterRenderer<T> renderer) {
        mRenderer = renderer;
        cluster();
    }

    /** The collection of item markers; its info window listener takes item info window clicks. */
    public MarkerManager.Collection getMarkerCollection() {
        return mMarkers;
    }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
        mClusterClickListener = listener;
    }

    public void setOnClusterInfoWindowClickListener(OnClusterInfoWindowClickListener<T> listener) {
        mClusterInfoWindowClickListener = listener;
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        mClusterItemClickListener = listener;
    }

    public void setOnClusterItemInfoWindowClickListener(OnClusterItemInfoWindowClickListener<T> listener) {
        mClusterItemInfoWindowClickListener = listener;
    }

    public void clearItems() {
        mItems.clear();
    }

    public void addItems(Collection<T> items) {
        mItems.addAll(items);
    }

    /**
     * Groups the items by 100-pixel cells of the Web Mercator world at the current zoom; each
     * cluster sits at the mean position of its items.
     */
    public void cluster() {
        // Runs at once on the calling thread, whereas the library clusters in a background task
        // and renders when that finishes.
        double worldSize = 256 * Math.pow(2, mMap.getCameraPosition().zoom);
        Map<Long, List<T>> cells = new LinkedHashMap<>();
        for (T item : mItems) {
            LatLng position = item.getPosition();
            double sin = Math.sin(Math.toRadians(position.latitude));
            double x = (position.longitude + 180) / 360 * worldSize;
            double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
            long key = ((long) Math.floor(x / GRID_SIZE) << 32) ^ (long) Math.floor(y / GRID_SIZE);
            List<T> cell = cells.get(key);
            if (cell == null) {
                cell = new ArrayList<>();
                cells.put(key, cell);
            }
            cell.add(item);
        }
        Set<Cluster<T>> clusters = new HashSet<>();
        for (List<T> cell : cells.values()) {
            clusters.add(new GridCluster<>(cell));
        }
        mRenderer.onClustersChanged(clusters);
    }

    @Override
    public void onCameraIdle() {
        // Reclusters on every camera stop, even after a pan at the same zoom, while the library's
        // default algorithm reclusters only when the zoom has changed.
        cluster();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Cluster<T> cluster = mRenderer.getCluster(marker);
        if (cluster != null) {
            return mClusterClickListener != null && mClusterClickListener.onClusterClick(cluster);
        }
        T item = mRenderer.getClusterItem(marker);
        return item != null && mClusterItemClickListener != null && mClusterItemClickListener.onClusterItemClick(item);
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        Cluster<T> cluster = mRenderer.getCluster(marker);
        if (cluster != null) {
            if (mClusterInfoWindowClickListener != null) {
                mClusterInfoWindowClickListener.onClusterInfoWindowClick(cluster);
            }
            return;
        }
        T item = mRenderer.getClusterItem(marker);
        if (item == null) {
            return;
        }
        if (mMarkers.getOnInfoWindowClickListener() != null) {
            mMarkers.getOnInfoWindowClickListener().onInfoWindowClick(marker);
        } else if (mClusterItemInfoWindowClickListener != null) {
            mClusterItemInfoWindowClickListener.onClusterItemInfoWindowClick(item);
        }
    }

    private static final class GridCluster<T extends ClusterItem> implements Cluster<T> {

        private final List<T> mClusterItems;
        private final LatLng mPosition;

        GridCluster(List<T> items) {
            mClusterItems = items;
            double latitude = 0;
            double longitude = 0;
            for (T item : items) {
                latitude += item.getPosition().latitude;
                longitude += item.getPosition().longitude;
            }
            // A cluster sits at the mean of its items' positions, whereas the library's default
            // algorithm centres each cluster on one of its items.
            mPosition = new LatLng(latitude / items.size(), longitude / items.size());
        }

        @Override
        public LatLng getPosition() {
            return mPosition;
        }

        @Override
        public Collection<T> getItems() {
            return mClusterItems;
        }

        @Override
        public int getSize() {
            return mClusterItems.size();
        }
    }
}
