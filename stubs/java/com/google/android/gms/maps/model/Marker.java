// Stand-in for the Google Maps SDK (com.google.android.gms.maps), which needs Google Play services and
// native rendering, neither of which runs here. The map keeps the markers, lines, camera and listeners
// that the code sets and calls its callbacks (map ready, marker click, camera idle); it draws no tiles.
package com.google.android.gms.maps.model;

import java.util.List;

/** A marker added through GoogleMap.addMarker; it stays in the map's list until removed. */
public final class Marker {

    private final MarkerOptions mOptions;
    private final List<Marker> mOwner;

    /**
     * Public here, while SDK markers come only from GoogleMap.addMarker.
     */
    public Marker(MarkerOptions options, List<Marker> owner) {
        mOptions = options;
        mOwner = owner;
    }

    public LatLng getPosition() {
        return mOptions.getPosition();
    }

    public String getTitle() {
        return mOptions.getTitle();
    }

    public String getSnippet() {
        return mOptions.getSnippet();
    }

    public void remove() {
        mOwner.remove(this);
    }
}
