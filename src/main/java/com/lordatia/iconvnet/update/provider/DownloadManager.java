/*
 * Turns an update request into a Downloads.Item, adds it to the in-memory list and starts
 * DownloadService, whose worker takes the items in order; remove and deleteOldDownload take items
 * out of that same list.
 */
package com.lordatia.iconvnet.update.provider;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Environment;

import com.lordatia.iconvnet.update.provider.downloads.DownloadService;
import com.lordatia.iconvnet.update.provider.downloads.Downloads;
import com.zenbeza.tracer.Tracer;

import java.io.File;

/**
 * Queues the update downloads of the app and starts DownloadService to run them.
 */
public class DownloadManager {

    private static final String TAG = "DownloadManager";

    private static DownloadManager sInstance;

    /**
     * Synchronized, so concurrent first calls create only one instance; later calls return that
     * instance whatever the arguments.
     */
    public static synchronized DownloadManager getDefault(ContentResolver resolver, String packageName) {
        if (sInstance == null) {
            sInstance = new DownloadManager();
        }
        return sInstance;
    }

    /**
     * Queues url to be saved as "title.apk" in the app's download folder; size is the expected
     * length in bytes and checkCode the MD5 the file must have (empty: not checked).
     * Returns the download's id.
     */
    public long enqueue(Context context, String url, String title, String description, int size, String checkCode) {
        Downloads.Item item = new Downloads.Item();
        item.url = url;
        item.title = title;
        // For the title "app", the file is app.apk in the Download folder under the app's external
        // files directory.
        item.file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), title + ".apk");
        item.totalBytes = size;
        item.checkCode = checkCode;
        // Inserted before the service starts, so the worker finds it through
        // Downloads.nextPending.
        long id = Downloads.insert(item);
        Tracer.i(TAG, "enqueue " + id + ": " + url + " -> " + item.file);
        DownloadService.startDownloadService(context);
        return id;
    }

    /** Stops and forgets the download, and deletes its file. */
    public void remove(long id) {
        Downloads.delete(id);
    }

    /** Drops the earlier downloads before the one of versionCode is queued. */
    public void deleteOldDownload(int versionCode) {
        Tracer.i(TAG, "delete downloads older than version " + versionCode);
        // -1 removes every item and deletes its file; versionCode is only logged.
        Downloads.delete(-1);
    }
}
