/*
 * A shared log tag and a compile-time switch for verbose logging, read by the download classes.
 */
package com.lordatia.iconvnet.update.provider.downloads;

/**
 * Settings of the download code.
 */
public class Constants {

    public static final String TAG = "DownloadManager";

    /** Verbose logging of the download code. */
    public static final boolean LOGVV = false;
}
