// Stand-in for the Google Maps SDK (com.google.android.gms.maps), which needs Google Play services and
// native rendering, neither of which runs here. The map keeps the markers, lines, camera and listeners
// that the code sets and calls its callbacks (map ready, marker click, camera idle); it draws no tiles.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/** A camera change made by CameraUpdateFactory, applied by GoogleMap.moveCamera/animateCamera. */
public abstract class CameraUpdate {

    /** Returns the camera after this update, for a map view of the given size in pixels. */
    abstract CameraPosition apply(CameraPosition from, int width, int height);
}
