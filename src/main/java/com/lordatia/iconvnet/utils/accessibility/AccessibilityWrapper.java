/*
 * Each getInstance call builds a new Accessibility3 with no shared instance, so every caller gets
 * its own object to init with a Context and then query through isEnabled.
 */
package com.lordatia.iconvnet.utils.accessibility;

import android.content.Context;

/**
 * Access to the accessibility state of the device.
 */
public abstract class AccessibilityWrapper {

    public static AccessibilityWrapper getInstance() {
        return new Accessibility3();
    }

    public abstract void init(Context ctx);

    public abstract boolean isEnabled();
}
