// Stand-in for the Google Maps SDK (com.google.android.gms.maps), which needs Google Play services and
// native rendering, neither of which runs here. The map keeps the markers, lines, camera and listeners
// that the code sets and calls its callbacks (map ready, marker click, camera idle); it draws no tiles.
package com.google.android.gms.maps.model;

public final class MarkerOptions {

    private LatLng mPosition;
    private BitmapDescriptor mIcon;
    private String mTitle;
    private String mSnippet;

    public MarkerOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    /**
     * The icon is stored but nothing reads it, while the SDK's MarkerOptions also offers getIcon.
     */
    public MarkerOptions icon(BitmapDescriptor icon) {
        mIcon = icon;
        return this;
    }

    public MarkerOptions title(String title) {
        mTitle = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        mSnippet = snippet;
        return this;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getSnippet() {
        return mSnippet;
    }
}
