/*
 * Fetches a URL into a local file off the main thread. doInBackground writes the body to a sibling
 * ".tmp" file and renames it over the target only after a complete, uncancelled read.
 * onProgressUpdate and onPostExecute then pass the percentages and the final path, or "", to every
 * listener on the main thread. Listeners added after execute miss any earlier updates.
 */
package com.lordatia.iconvnet.http.file;

import android.os.AsyncTask;

import com.zenbeza.tracer.Tracer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Downloads a picture: arguments are the URL and the local file. Listeners get the progress in
 * percent and, at the end, the local file path ("" when the download failed).
 */
public class PicDownloadTask extends AsyncTask<String, Integer, String> {

    private static final String TAG = "PicDownloadTask";

    /**
     * CopyOnWriteArrayList lets a listener remove itself inside a callback without breaking the
     * loop that is calling it.
     */
    private final CopyOnWriteArrayList<IFileNetIOListener> mListeners = new CopyOnWriteArrayList<>();

    public void addFileIOListener(IFileNetIOListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeFileIOListener(IFileNetIOListener listener) {
        mListeners.remove(listener);
    }

    @Override
    protected String doInBackground(String... args) {
        // args[0] is the URL and args[1] the target path; any other count ends the task with ""
        // before any network access.
        if (args.length != 2) {
            Tracer.d(TAG, "doInBackground parameter number not match ");
            return "";
        }
        File file = new File(args[1]);
        File tmp = new File(args[1] + ".tmp");
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(args[0]).openConnection();
            // Timeouts are in milliseconds: 6 s to connect, 30 s between reads.
            conn.setConnectTimeout(6000);
            conn.setReadTimeout(30000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Tracer.w(TAG, "download " + args[0] + " code: " + conn.getResponseCode());
                return "";
            }
            // getContentLength is -1 when the server sends no length, and then no progress is
            // published. With total 20000, the first 8192-byte chunk gives done*100/total = 40;
            // done is a long so the product cannot overflow on large files.
            int total = conn.getContentLength();
            long done = 0;
            byte[] buffer = new byte[1024 * 8];
            int read;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                // A cancel stops the copy at the next chunk boundary.
                while ((read = in.read(buffer)) > 0 && !isCancelled()) {
                    out.write(buffer, 0, read);
                    done += read;
                    if (total > 0) {
                        publishProgress((int) (done * 100 / total));
                    }
                }
            }
            // a cancelled or broken download never replaces the picture
            return !isCancelled() && tmp.renameTo(file) ? file.getPath() : "";
        } catch (Exception e) {
            Tracer.debugException(e, TAG + ":" + args[0]);
            return "";
        } finally {
            // After a successful rename the .tmp no longer exists, so this only removes what a
            // failed, rejected or cancelled download left behind.
            tmp.delete();
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        for (IFileNetIOListener listener : mListeners) {
            listener.onFileNetProgress(values[0]);
        }
    }

    /**
     * After a cancel AsyncTask calls onCancelled instead, so listeners get no final callback.
     */
    @Override
    protected void onPostExecute(String result) {
        for (IFileNetIOListener listener : mListeners) {
            listener.onFileNetTaskDone(result);
        }
    }
}
