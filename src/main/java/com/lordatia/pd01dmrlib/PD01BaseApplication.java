/*
 * A static holder for the context. getContext returns null until initContext runs, and keeping
 * getApplicationContext means no Activity is held.
 */
package com.lordatia.pd01dmrlib;

import android.content.Context;

/**
 * Holds the application context for the PD01 DMR library; PD01DmrManager.initial sets it.
 */
public class PD01BaseApplication {

    private static Context sContext;

    public static void initContext(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
