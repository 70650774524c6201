/*
 * Picks the PD01 map fragment from the country reported by GlobalDefine and logs which map starts.
 */
package com.lordatia.iconvnet.pd01.bean;

import com.lordatia.iconvnet.global.GlobalDefine;
import com.lordatia.iconvnet.pd01.fragment.PD01BaseLocationFragment;
import com.lordatia.iconvnet.pd01.fragment.PD01GaoDeFragment;
import com.lordatia.iconvnet.pd01.fragment.PD01GoogleMapFragment;
import com.zenbeza.tracer.Tracer;

public class DmrMapFactory {

    private static final String TAG = "DmrMapFactory";

    /**
     * Same choice as MapFactory, for the PD01 map fragments: "CN" gets GaoDe, anything else Google.
     */
    public static PD01BaseLocationFragment createMapFragment() {
        String country = GlobalDefine.getCountry();
        // The match is exact, so a null, lowercase or any other country value gets the Google
        // fragment.
        if ("CN".equals(country)) {
            Tracer.d(TAG, "start gaode map.");
            return new PD01GaoDeFragment();
        } else {
            Tracer.d(TAG, "start google map.");
            return new PD01GoogleMapFragment();
        }
    }
}
