// Stand-in for the AMap 3D map SDK (com.amap.api.maps), whose map view renders tiles natively and
// is not served as a loadable jar here. The map keeps the markers, texts, lines, camera and
// listeners that the code sets and calls its callbacks; it draws no tiles.
package com.amap.api.maps.model;

/**
 * With no equals override, points with equal coordinates are unequal here, unlike the SDK's
 * LatLng.
 */
public class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this(latitude, longitude, true);
    }

    /** With isCheck the latitude is clamped to [-90, 90] and the longitude wrapped to [-180, 180). */
    public LatLng(double latitude, double longitude, boolean isCheck) {
        if (isCheck) {
            latitude = Math.max(-90, Math.min(90, latitude));
            if (longitude < -180 || longitude >= 180) {
                longitude = ((longitude + 180) % 360 + 360) % 360 - 180;
            }
        }
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
