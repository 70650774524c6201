// Stand-in for Google Play services (com.google.android.gms.common), which is a closed host app and
// does not run here. This stand-in plays the part of an installed, up-to-date Play services.
package com.google.android.gms.common;

public class ConnectionResult {

    public static final int SUCCESS = 0;
}
