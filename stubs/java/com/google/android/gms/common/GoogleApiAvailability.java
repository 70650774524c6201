// Stand-in for Google Play services (com.google.android.gms.common), which is a closed host app and
// does not run here. This stand-in plays the part of an installed, up-to-date Play services.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public class GoogleApiAvailability {

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        // Always reports SUCCESS without looking at the device, while the real class checks that
        // Play services is installed, enabled and current.
        return ConnectionResult.SUCCESS;
    }

    /** A dialog that tells of the given error code. */
    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("Google Play services error " + errorCode)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
