/*
 * Lazily builds the only instance on the first getInstance call, creating the LovUtility and
 * DeviceManager once; later calls return the same instance and ignore their context.
 */
package com.ralleza.devicemanager;

import android.content.Context;

/**
 * Entry point to the device manager service: one LovUtility binding and its DeviceManager per
 * process.
 */
public class ApiManager {

    private static ApiManager sInstance;

    private final DeviceManager mDeviceManager;

    private ApiManager(Context context) {
        mDeviceManager = new DeviceManager(context, new LovUtility(context));
    }

    /**
     * synchronized so two first calls cannot build two instances; the application context is
     * stored so no Activity is held.
     */
    public static synchronized ApiManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ApiManager(context.getApplicationContext());
        }
        return sInstance;
    }

    public DeviceManager getDeviceManager() {
        return mDeviceManager;
    }
}
