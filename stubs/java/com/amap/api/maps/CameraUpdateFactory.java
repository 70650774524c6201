// Stand-in for the AMap 3D map SDK (com.amap.api.maps), whose map view renders tiles natively and
// is not served as a loadable jar here. The map keeps the markers, texts, lines, camera and
// listeners that the code sets and calls its callbacks; it draws no tiles.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    public static CameraUpdate newLatLng(final LatLng target) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition from, int width, int height) {
                return CameraPosition.fromLatLngZoom(target, from.zoom);
            }
        };
    }

    public static CameraUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition from, int width, int height) {
                return CameraPosition.fromLatLngZoom(target, zoom);
            }
        };
    }

    public static CameraUpdate zoomIn() {
        return zoomBy(1);
    }

    public static CameraUpdate zoomOut() {
        return zoomBy(-1);
    }

    private static CameraUpdate zoomBy(final float amount) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition from, int width, int height) {
                return CameraPosition.fromLatLngZoom(from.target, from.zoom + amount);
            }
        };
    }

    /**
     * Centres the bounds and picks the largest zoom at which they fit the view less padding on
     * every side (Web Mercator, 256-pixel tiles). Before the view is laid out the zoom is kept.
     */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition from, int width, int height) {
                LatLng sw = bounds.southwest;
                LatLng ne = bounds.northeast;
                LatLng center = new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2);
                if (width <= 0 || height <= 0) {
                    return CameraPosition.fromLatLngZoom(center, from.zoom);
                }
                double dx = (ne.longitude - sw.longitude) / 360;
                double dy = mercatorY(ne.latitude) - mercatorY(sw.latitude);
                double zoom = Math.min(fitZoom(width - 2 * padding, dx), fitZoom(height - 2 * padding, dy));
                return CameraPosition.fromLatLngZoom(center, (float) zoom);
            }
        };
    }

    /** Latitude as a fraction of the Mercator world height, 0 at the equator. */
    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private static double fitZoom(int pixels, double worldFraction) {
        if (worldFraction <= 0) {
            return Double.MAX_VALUE;
        }
        return Math.log(Math.max(1, pixels) / (256 * worldFraction)) / Math.log(2);
    }
}
