// Stand-in for the AMap 3D map SDK (com.amap.api.maps), whose map view renders tiles natively and
// is not served as a loadable jar here. The map keeps the markers, texts, lines, camera and
// listeners that the code sets and calls its callbacks; it draws no tiles.
package com.amap.api.maps;

import android.content.Context;

import com.amap.api.maps.model.LatLng;

/**
 * Converts coordinates of another system to AMap's (GCJ-02). The arithmetic is done by the served
 * AMap location library's converter, which this class wraps.
 */
public class CoordinateConverter {

    public enum CoordType {
        BAIDU, MAPBAR, MAPABC, SOSOMAP, ALIYUN, GOOGLE, GPS
    }

    private final com.amap.api.location.CoordinateConverter mConverter;

    public CoordinateConverter(Context context) {
        mConverter = new com.amap.api.location.CoordinateConverter(context);
    }

    public CoordinateConverter from(CoordType type) {
        mConverter.from(com.amap.api.location.CoordinateConverter.CoordType.valueOf(type.name()));
        return this;
    }

    public CoordinateConverter coord(LatLng latLng) {
        try {
            mConverter.coord(new com.amap.api.location.DPoint(latLng.latitude, latLng.longitude));
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    /** Returns the converted point, or null when the conversion fails. */
    public LatLng convert() {
        try {
            com.amap.api.location.DPoint point = mConverter.convert();
            return new LatLng(point.getLatitude(), point.getLongitude());
        } catch (Exception e) {
            return null;
        }
    }
}
