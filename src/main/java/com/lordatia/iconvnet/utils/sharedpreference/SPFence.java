/*
 * Saves the last fence location by storing the bean's toString output under "lastLocation". It
 * restores the location by passing that string to a new LocationInfoBean's loadString, so both
 * formats must match. Returns null when nothing is stored.
 */
package com.lordatia.iconvnet.utils.sharedpreference;

import com.lordatia.iconvnet.controller.fence.LocationInfoBean;
import com.zenbeza.tracer.Tracer;

public class SPFence {
    private static final String NAME = "fence_location";
    private static final String KEY_LAST_LOCATION = "lastLocation";

    public static void saveLastLocation(LocationInfoBean bean) {
        SharedPreferenceUtils.persistentData(NAME, KEY_LAST_LOCATION, bean.toString());
    }

    public static LocationInfoBean loadLastLocation() {
        LocationInfoBean bean = null;
        String locationJson = SharedPreferenceUtils.loadData(NAME, KEY_LAST_LOCATION);
        // loadData with no default yields "", so the null test and the empty test both mean
        // nothing was saved.
        if (locationJson != null && !"".equals(locationJson)) {
            bean = new LocationInfoBean();
            Tracer.e("SPFence", locationJson);
            bean.loadString(locationJson);
            return bean;
        }
        return bean;
    }
}
