/*
 * Appends every Tracer log line to a file in the app's external "log" directory while the saved
 * debug-log setting is on, and posts the files in that directory to the report host. onLogFrame is
 * the listener Tracer calls; it keeps the current file in mLogFile and starts a new timestamped
 * file when the old one is missing or has reached MAX_LOG_SIZE. openDebugMode and closeDebugMode
 * only flip the saved setting, and closeDebugMode then runs checkUploadLog, which sends each file
 * on a background thread and deletes those the server accepted. screenshot writes PNG files into
 * the same directory, so they are sent along with the logs.
 */
package com.lordatia.iconvnet.global;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.lordatia.iconvnet.http.HostProperties;
import com.lordatia.iconvnet.utils.sharedpreference.SPSettingsUtils;
import com.zenbeza.tracer.Tracer;

import org.apache.http.Header;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The debug-mode log: while debug mode is on, every Tracer line is appended to a log file. A file
 * that reaches MAX_LOG_SIZE is closed and a new one started; closed files are uploaded to the
 * report host by checkUploadLog.
 */
public class OnMaxLogFrame implements Tracer.ILogFrameListener {
    private static final String TAG = "OnMaxLogFrame";
    private static final String LOG_DIR = "log";
    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes; the size is checked before a line is written, so a file
     * can end slightly past it.
     */
    private static final long MAX_LOG_SIZE = 5 * 1024 * 1024;

    /**
     * Application context, so this long-lived listener does not keep an activity alive.
     */
    private final Context mContext;
    /**
     * File being appended to; null until the first line is written, replaced on each roll-over.
     */
    private File mLogFile;

    public OnMaxLogFrame(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * App-specific external files subdirectory, created when absent; null when external storage is
     * unavailable, and every caller stops there.
     */
    private static File getLogDir(Context context) {
        File dir = context.getExternalFilesDir(LOG_DIR);
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * A new SimpleDateFormat per call in the default locale and time zone, so no formatter is
     * shared between threads.
     */
    private static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /**
     * synchronized so lines from different threads do not interleave and a roll-over happens once.
     * The setting is read on every line, so switching debug mode takes effect at the next line.
     */
    @Override
    public synchronized void onLogFrame(int priority, String tag, String msg) {
        if (!SPSettingsUtils.loadDebugLogMode()) {
            return;
        }
        File dir = getLogDir(mContext);
        if (dir == null) {
            return;
        }
        // Rolls over when no file is open yet, when the file was deleted (for example after an
        // upload), or when it reached MAX_LOG_SIZE. Names have one-second resolution, so two
        // roll-overs in the same second append to the same file.
        if (mLogFile == null || !mLogFile.exists() || mLogFile.length() >= MAX_LOG_SIZE) {
            mLogFile = new File(dir, "log_" + now("yyyyMMdd_HHmmss") + ".txt");
        }
        // Opened in append mode and closed after each line, so each line is on disk once written;
        // a failure drops only that line and is reported through the platform Log rather than
        // Tracer.
        try (FileWriter writer = new FileWriter(mLogFile, true)) {
            // Timestamp, numeric priority and tag, e.g. priority 4 and tag Net give "<time> 4/Net:
            // msg".
            writer.write(now("MM-dd HH:mm:ss.SSS") + " " + priority + "/" + tag + ": " + msg + "\n");
        } catch (IOException e) {
            Log.e(TAG, "write log: " + e);
        }
    }

    /**
     * Only stores the setting; context is not used.
     */
    public static void openDebugMode(Context context) {
        Tracer.i(TAG, "openDebugMode");
        SPSettingsUtils.saveDebugLogMode(true);
    }

    /**
     * Stops the log and uploads what was written.
     */
    public static void closeDebugMode(Context context) {
        Tracer.i(TAG, "closeDebugMode");
        SPSettingsUtils.saveDebugLogMode(false);
        checkUploadLog(context);
    }

    /**
     * Uploads every log file to the report host and deletes the ones that were taken.
     */
    public static void checkUploadLog(Context context) {
        File dir = getLogDir(context);
        // listFiles returns null when the path is not a readable directory; that, an empty
        // directory or an empty host ends the call before any thread starts.
        final File[] files = dir == null ? null : dir.listFiles();
        final String url = HostProperties.getHost(HostProperties.REPORT_HOST);
        if (files == null || files.length == 0 || TextUtils.isEmpty(url)) {
            return;
        }
        // One thread sends the files in order; SyncHttpClient blocks on each post and runs its
        // callbacks on this thread before the next file.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SyncHttpClient client = new SyncHttpClient();
                for (final File file : files) {
                    RequestParams params = new RequestParams();
                    try {
                        // A file removed since the listing throws FileNotFoundException and is
                        // skipped.
                        params.put("file", file);
                    } catch (FileNotFoundException e) {
                        continue;
                    }
                    client.post(url, params, new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                            Tracer.i(TAG, "log uploaded: " + file.getName());
                            // Deleting the file onLogFrame is writing makes its exists() check
                            // fail, so the next line starts a new file.
                            file.delete();
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            // A failed file stays in the directory and is sent again by the next
                            // checkUploadLog call.
                            Tracer.w(TAG, "log upload failed: " + file.getName() + " status: " + statusCode);
                        }
                    });
                }
            }
        }, TAG).start();
    }

    /**
     * Saves the activity's screen as a PNG beside the logs.
     */
    public static void screenshot(Activity activity) {
        View view = activity.getWindow().getDecorView();
        // A decor view not yet laid out has zero size, and createBitmap would throw on it.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = getLogDir(activity);
        if (dir == null) {
            return;
        }
        File file = new File(dir, "screenshot_" + now("yyyyMMdd_HHmmss") + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            Tracer.i(TAG, "screenshot: " + file);
        } catch (IOException e) {
            Tracer.e(TAG, "screenshot: " + e);
        }
    }
}
