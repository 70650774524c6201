// Stand-in for the Google Maps SDK (com.google.android.gms.maps), which needs Google Play services and
// native rendering, neither of which runs here. The map keeps the markers, lines, camera and listeners
// that the code sets and calls its callbacks (map ready, marker click, camera idle); it draws no tiles.
package com.google.android.gms.maps;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;

public final class MapsInitializer {

    /** Nothing to load without native rendering: reports success. */
    public static synchronized int initialize(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
