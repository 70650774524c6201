// Stand-in for the AMap 3D map SDK (com.amap.api.maps), whose map view renders tiles natively and
// is not served as a loadable jar here. The map keeps the markers, texts, lines, camera and
// listeners that the code sets and calls its callbacks; it draws no tiles.
package com.amap.api.maps.model;

/** A marker added to the map through AMap.addMarker. */
public final class Marker {

    private final MarkerOptions mOptions;
    private final java.util.List<Marker> mOwner;

    public Marker(MarkerOptions options, java.util.List<Marker> owner) {
        mOptions = options;
        mOwner = owner;
    }

    /** Takes the marker off its map. */
    public void remove() {
        mOwner.remove(this);
    }

    public MarkerOptions getOptions() {
        return mOptions;
    }

    public LatLng getPosition() {
        return mOptions.getPosition();
    }

    public String getSnippet() {
        return mOptions.getSnippet();
    }
}
