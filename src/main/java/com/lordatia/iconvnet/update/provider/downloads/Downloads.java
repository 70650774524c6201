/*
 * Keeps the update downloads in a static in-memory list guarded by the class lock and shared by
 * DownloadManager, the DownloadService worker and DownloadReceiver; nothing in it survives the
 * process. Ids count up from 1, which leaves 0 to mean the latest item in get and -1 to mean all
 * items in delete.
 */
package com.lordatia.iconvnet.update.provider.downloads;

import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The downloads of the app update and their names: each download is an Item, addressed as
 * ALL_DOWNLOADS_CONTENT_URI/id.
 */
public class Downloads {

    public static final Uri ALL_DOWNLOADS_CONTENT_URI = Uri.parse("content://iconvnet.downloads/all_downloads");

    public static final String ACTION_DOWNLOAD_COMPLETE = "iconvnet.intent.action.DOWNLOAD_COMPLETE";
    public static final String ACTION_LIST = "iconvnet.intent.action.DOWNLOAD_LIST";
    public static final String ACTION_OPEN = "iconvnet.intent.action.DOWNLOAD_OPEN";
    public static final String ACTION_HIDE = "iconvnet.intent.action.DOWNLOAD_HIDE";

    public static final String EXTRA_FILE = "extra_download_file";
    public static final String EXTRA_FILE_TYPE = "extra_download_file_type";
    public static final String EXTRA_STATUS = "extra_download_status";
    public static final String EXTRA_STATUS_CODE = "extra_download_status_code";

    public static final String MIME_APK = "application/vnd.android.package-archive";

    /**
     * An item starts as PENDING, is set to RUNNING by the worker, and ends as SUCCESS or one of
     * the error codes.
     */
    public static final int STATUS_PENDING = 190;
    public static final int STATUS_RUNNING = 192;
    public static final int STATUS_SUCCESS = 200;
    /** The file did not match its check code. */
    public static final int STATUS_FILE_ERROR = 492;
    public static final int STATUS_HTTP_ERROR = 494;

    public static class Item {
        public long id;
        public String url;
        public String title;
        public File file;
        public int totalBytes;
        public String checkCode;
        public int status = STATUS_PENDING;
        /**
         * Volatile because delete sets it under the class lock while the worker reads it without
         * the lock between chunks.
         */
        public volatile boolean deleted = false;
    }

    private static final List<Item> sItems = new ArrayList<>();
    private static long sLastId = 0;

    public static synchronized long insert(Item item) {
        item.id = ++sLastId;
        sItems.add(item);
        return item.id;
    }

    /** The download with this id; id 0 gives the latest one. */
    public static synchronized Item get(long id) {
        // Searches from the newest end, so id 0 returns the last inserted item.
        for (int i = sItems.size() - 1; i >= 0; i--) {
            Item item = sItems.get(i);
            if (id == 0 || item.id == id) {
                return item;
            }
        }
        return null;
    }

    public static synchronized Item nextPending() {
        // Searches from the oldest end, so pending items run in the order they were queued.
        for (Item item : sItems) {
            if (item.status == STATUS_PENDING) {
                return item;
            }
        }
        return null;
    }

    /** Removes the downloads (all when id is -1), stops a running one and deletes their files. */
    public static synchronized void delete(long id) {
        // Walks backwards so remove(i) never shifts an item not yet visited; with ids 1, 2 and 3
        // and an id of -1, it removes 3, then 2, then 1.
        for (int i = sItems.size() - 1; i >= 0; i--) {
            Item item = sItems.get(i);
            if (id == -1 || item.id == id) {
                item.deleted = true;
                item.file.delete();
                sItems.remove(i);
            }
        }
    }
}
