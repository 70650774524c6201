/*
 * Chooses the map fragment by country: "CN" gets GaoDeMapFragment and any other value, including
 * null, gets GoogleMapFragment.
 */
package com.lordatia.iconvnet.fragment;

import com.lordatia.iconvnet.global.GlobalDefine;
import com.zenbeza.tracer.Tracer;

public class MapFactory {

    private static final String TAG = "MapFactory";

    public static LocationFragment createMapFragment() {
        String country = GlobalDefine.getCountry();
        if ("CN".equals(country)) {
            Tracer.d(TAG, "start gaode map.");
            return new GaoDeMapFragment();
        } else {
            Tracer.d(TAG, "start google map.");
            return new GoogleMapFragment();
        }
    }
}
