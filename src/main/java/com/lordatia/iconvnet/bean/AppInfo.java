/*
 * Holds an installed app's label, package, version, install time and icon as fixed values; only
 * the label, package and icon have getters.
 */
package com.lordatia.iconvnet.bean;

import android.graphics.drawable.Drawable;

/**
 * Installed application: label, package, version name, first install time and icon.
 */
public class AppInfo {
    private String appName;
    private String packageName;
    private String versionName;
    private String installTime;
    private Drawable appIcon;

    /**
     * Values are stored as passed, with no null checks, and the Drawable is shared rather than
     * copied.
     */
    public AppInfo(String appName, String packageName, String versionName, String installTime, Drawable appIcon) {
        this.appName = appName;
        this.packageName = packageName;
        this.versionName = versionName;
        this.installTime = installTime;
        this.appIcon = appIcon;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }
}
