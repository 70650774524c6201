// Stand-in for the AMap 3D map SDK (com.amap.api.maps), whose map view renders tiles natively and
// is not served as a loadable jar here. The map keeps the markers, texts, lines, camera and
// listeners that the code sets and calls its callbacks; it draws no tiles.
package com.amap.api.maps.model;

/**
 * Holds only target and zoom; the SDK's CameraPosition also carries tilt and bearing.
 */
public final class CameraPosition {

    public final LatLng target;
    public final float zoom;

    private CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public static CameraPosition fromLatLngZoom(LatLng target, float zoom) {
        return new CameraPosition(target, zoom);
    }
}
