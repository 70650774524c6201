/*
 * Clusters a fixed item list on a GaoDe map and keeps one marker per cluster. The overlay
 * registers itself for camera and marker events. After each zoom change, assignClusters turns the
 * pixel radius into metres at the camera's latitude, groups the items, replaces every marker and
 * records in mMarkers the items behind each one. onMarkerClick uses that map to pass the items to
 * the click listener. The renderer and listener are read only when drawing and tapping.
 */
package com.lordatia.iconvnet.location.cluster;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Groups the items of a GaoDe map into clusters: an item closer than clusterSize pixels (at the
 * current zoom) to a cluster's first item joins it. Each cluster is one marker showing its size
 * (or the member's name for a single one); the clusters are rebuilt when the zoom changes.
 */
public class ClusterOverlay implements AMap.OnCameraChangeListener, AMap.OnMarkerClickListener {

    /** Ground resolution of zoom level 0 at the equator, in metres per pixel (256-pixel tiles). */
    private static final double METERS_PER_PIXEL_ZOOM0 = 156543.03392;
    /**
     * Equatorial radius in metres, used by distance.
     */
    private static final double EARTH_RADIUS = 6378137;

    private final AMap mAMap;
    private final Context mContext;
    /**
     * The caller's list itself, not a copy; changes to it show only at the next rebuild.
     */
    private final List<ClusterItem> mItems;
    private final int mClusterSize;
    /**
     * Holds only markers added by this overlay; taps are looked up here.
     */
    private final Map<Marker, List<ClusterItem>> mMarkers = new HashMap<>();
    private ClusterRender mClusterRender;
    private ClusterClickListener mClusterClickListener;
    /**
     * -1 until the first clustering has run.
     */
    private float mZoom = -1;

    public ClusterOverlay(AMap amap, List<ClusterItem> items, int clusterSize, Context context) {
        mAMap = amap;
        mItems = items;
        mClusterSize = clusterSize;
        mContext = context;
        amap.setOnCameraChangeListener(this);
        amap.setOnMarkerClickListener(this);
        // after the caller has set the renderer and the click listener
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                assignClusters(mAMap.getCameraPosition());
            }
        });
    }

    public void setClusterRenderer(ClusterRender render) {
        mClusterRender = render;
    }

    public void setOnClusterClickListener(ClusterClickListener listener) {
        mClusterClickListener = listener;
    }

    @Override
    public void onCameraChange(CameraPosition position) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition position) {
        // Panning keeps the clusters; only a zoom change rebuilds them, using the latitude of the
        // camera target at that moment.
        if (position.zoom != mZoom) {
            assignClusters(position);
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        List<ClusterItem> items = mMarkers.get(marker);
        // Returns false for markers not in mMarkers, or when no listener is set, so the tap is
        // left to the map.
        if (items == null || mClusterClickListener == null) {
            return false;
        }
        mClusterClickListener.onClick(marker, items);
        return true;
    }

    private void assignClusters(CameraPosition position) {
        mZoom = position.zoom;
        // Example: at zoom 10 on the equator, 156543.03392 / 1024 gives about 152.9 metres per
        // pixel; at latitude 60 the cosine halves this to about 76.4. With clusterSize 100 the
        // equator radius is about 15.3 km.
        double meterPerPixel = METERS_PER_PIXEL_ZOOM0 * Math.cos(Math.toRadians(position.target.latitude))
                / Math.pow(2, mZoom);
        double clusterDistance = mClusterSize * meterPerPixel;

        List<List<ClusterItem>> clusters = new ArrayList<>();
        // Each item joins the first cluster whose first item lies within the radius, or else
        // starts a new one. The result depends on the order of mItems, and two members of one
        // cluster can be up to twice the radius apart.
        for (ClusterItem item : mItems) {
            List<ClusterItem> near = null;
            for (List<ClusterItem> cluster : clusters) {
                if (distance(cluster.get(0).getPosition(), item.getPosition()) < clusterDistance) {
                    near = cluster;
                    break;
                }
            }
            if (near == null) {
                near = new ArrayList<>();
                clusters.add(near);
            }
            near.add(item);
        }

        // Every old marker is removed before the new ones are added, so a rebuild never leaves
        // duplicates.
        for (Marker marker : mMarkers.keySet()) {
            marker.remove();
        }
        mMarkers.clear();
        for (List<ClusterItem> cluster : clusters) {
            // The marker sits on the cluster's first item, not at its centre.
            MarkerOptions options = new MarkerOptions()
                    .position(cluster.get(0).getPosition())
                    .icon(BitmapDescriptorFactory.fromView(markerView(cluster)));
            mMarkers.put(mAMap.addMarker(options), cluster);
        }
    }

    private TextView markerView(List<ClusterItem> cluster) {
        int num = cluster.size();
        boolean online = false;
        for (ClusterItem item : cluster) {
            // A cluster counts as online when any RegionItem in it is online.
            online |= item instanceof RegionItem && ((RegionItem) item).isOnline();
        }
        TextView textView = new TextView(mContext);
        textView.setGravity(Gravity.CENTER);
        // Only a lone RegionItem shows its title; a lone item of another type shows "1".
        if (num == 1 && cluster.get(0) instanceof RegionItem) {
            textView.setText(((RegionItem) cluster.get(0)).getTitle());
        } else {
            textView.setText(String.valueOf(num));
        }
        // Without a renderer the view keeps the default TextView background and colour.
        if (mClusterRender != null) {
            textView.setBackground(mClusterRender.getDrawAble(num, online));
            // getTextColor answers with a color resource id, which is resolved here.
            textView.setTextColor(mContext.getResources().getColor(mClusterRender.getTextColor(num)));
        }
        return textView;
    }

    /** Great-circle distance in metres. */
    private static double distance(LatLng a, LatLng b) {
        // Haversine formula: two points one degree of latitude apart on the equator give about
        // 111.3 km.
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(h));
    }
}
