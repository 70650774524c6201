// Stand-in for the AMap 3D map SDK (com.amap.api.maps), whose map view renders tiles natively and
// is not served as a loadable jar here. The map keeps the markers, texts, lines, camera and
// listeners that the code sets and calls its callbacks; it draws no tiles.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

/** A camera change made by CameraUpdateFactory, applied by AMap.moveCamera/animateCamera. */
public abstract class CameraUpdate {

    /** Returns the camera after this update, for a map view of the given size in pixels. */
    abstract CameraPosition apply(CameraPosition from, int width, int height);
}
