/*
 * Fetches the queued Downloads items over HttpURLConnection on one worker thread. It writes each
 * item to its file, updates DownloadNotification as it goes, and checks the MD5 when a check code
 * is set. onStartCommand starts the worker only when none is alive; the worker drains
 * Downloads.nextPending, reports every item that was not deleted, then stops the service.
 */
package com.lordatia.iconvnet.update.provider.downloads;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.lordatia.iconvnet.utils.Md5Util;
import com.zenbeza.tracer.Tracer;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Runs the pending downloads one after the other on a worker thread, then stops. Each end is
 * broadcast as ACTION_DOWNLOAD_COMPLETE with the file, its type and the status.
 */
public class DownloadService extends Service {

    private static final String TAG = Constants.TAG;

    private Thread mWorker;

    public static void startDownloadService(Context context) {
        context.startService(new Intent(context, DownloadService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public synchronized int onStartCommand(Intent intent, int flags, int startId) {
        // Because this check runs under the lock, two quick starts cannot create two workers; a
        // start while one is running adds nothing, since the running loop picks up new items from
        // nextPending.
        if (mWorker == null || !mWorker.isAlive()) {
            mWorker = new Thread(new Runnable() {
                @Override
                public void run() {
                    runPending();
                }
            }, "DownloadService");
            mWorker.start();
        }
        // Not sticky, so the service is not restarted if its process is killed.
        return START_NOT_STICKY;
    }

    private void runPending() {
        DownloadNotification notification = new DownloadNotification(this);
        Downloads.Item item;
        while ((item = Downloads.nextPending()) != null) {
            item.status = Downloads.STATUS_RUNNING;
            // The status must leave PENDING before the next nextPending call, or the loop would
            // return this same item forever.
            item.status = download(item, notification);
            // A deleted item is already out of the list, so it gets no notification and no
            // broadcast.
            if (item.deleted) {
                continue;
            }
            boolean success = item.status == Downloads.STATUS_SUCCESS;
            notification.showCompleted(item, success);
            Intent done = new Intent(Downloads.ACTION_DOWNLOAD_COMPLETE);
            done.setPackage(getPackageName());
            done.putExtra(Downloads.EXTRA_FILE, item.file.getPath());
            done.putExtra(Downloads.EXTRA_FILE_TYPE, Downloads.MIME_APK);
            done.putExtra(Downloads.EXTRA_STATUS, success);
            done.putExtra(Downloads.EXTRA_STATUS_CODE, item.status);
            sendBroadcast(done);
        }
        stopSelf();
    }

    private int download(Downloads.Item item, DownloadNotification notification) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(item.url).openConnection();
            // Any code other than 200 ends the download before the file is opened.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Tracer.w(TAG, "download http " + conn.getResponseCode() + ": " + item.url);
                return Downloads.STATUS_HTTP_ERROR;
            }
            item.file.getParentFile().mkdirs();
            int current = 0;
            int lastShown = -1;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(item.file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    // Set by Downloads.delete from another thread; the streams close on return,
                    // and runPending skips the item.
                    if (item.deleted) {
                        return Downloads.STATUS_FILE_ERROR;
                    }
                    out.write(buffer, 0, n);
                    current += n;
                    // one notification per percent
                    int percent = item.totalBytes > 0 ? (int) (100L * current / item.totalBytes) : 0;
                    if (percent != lastShown) {
                        lastShown = percent;
                        notification.showProgress(item, current);
                    }
                }
            }
        } catch (IOException e) {
            Tracer.w(TAG, "download failed: " + item.url + " " + e);
            // Failures to connect, read or write the file all land here and are reported as HTTP
            // errors.
            return Downloads.STATUS_HTTP_ERROR;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        // Checked after the try block, so the output stream is closed and the file complete. Case
        // is ignored in the hex comparison, and a null or empty check code skips the check.
        if (item.checkCode != null && !item.checkCode.isEmpty()
                && !item.checkCode.equalsIgnoreCase(Md5Util.getFileMD5(item.file))) {
            Tracer.w(TAG, "download check code mismatch: " + item.file);
            return Downloads.STATUS_FILE_ERROR;
        }
        return Downloads.STATUS_SUCCESS;
    }
}
