/*
 * Downloads an offline map archive on a background thread and unpacks it into the amap folder on
 * external storage. download() reads the offline-map host from HostProperties, appends amap.zip
 * and passes the URL to startDownload, which refuses while mDownloading is set. The runnable saves
 * the body in the external Download folder, records that file in dstPath and reports progress
 * through updateDownloadProgressBar, which clears the flag and forwards to the listener.
 * uncompress extracts whatever dstPath names, so it belongs after a download has reported 101.
 */
package com.lordatia.iconvnet.controller.mapdata;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.lordatia.iconvnet.http.HostProperties;
import com.lordatia.iconvnet.utils.FileUtils;
import com.zenbeza.tracer.Tracer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;


public class GaoDeOfflineMapDownloadManager {
    private static final String TAG = "GaoDeOfflineMapDownload";
    private static final String OFFLINE_MAP_ZIP_NAME = "amap.zip";
    private static final String BASE_PATH = Environment.getExternalStorageDirectory() + File.separator + "Download" + File.separator;

    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built instance to other
     * threads.
     */
    private static volatile GaoDeOfflineMapDownloadManager sInstance = null;
    /**
     * Invoked on the download thread, not on the thread that registered it.
     */
    private IDownloadListener mListener;
    private String dstPath;
    private boolean mDownloading = false;


    public interface IDownloadListener {
        void onDownloadChanged(int progress);
    }

    public static GaoDeOfflineMapDownloadManager getInstance() {
        if (sInstance == null) {
            synchronized (GaoDeOfflineMapDownloadManager.class) {
                if (sInstance == null) {
                    sInstance = new GaoDeOfflineMapDownloadManager();
                }
            }
        }
        return sInstance;
    }

    public void setDownloadListener(IDownloadListener pListener) {
        this.mListener = pListener;
    }

    /**
     * Returns false without starting when no offline-map host is configured, and also when a
     * download is already running.
     */
    public boolean download() {
        boolean urlMap = useOfflineMapIfNeed();
        if (urlMap) {
            String host = HostProperties.getHost("BaiDuMapOffline");
            String urlString = host + OFFLINE_MAP_ZIP_NAME;
            return startDownload(urlString);
        }
        return false;
    }

    public boolean startDownload(String urlString) {
        Log.i(TAG, "startDownload url: " + urlString);
        // The flag is set before the thread starts, so a second call in the meantime is refused;
        // only updateDownloadProgressBar clears it again.
        if (!mDownloading) {
            mDownloading = true;
            Thread t = new Thread(new DownloadRawImageRunnable(urlString));
            t.start();
            return true;
        } else {
            Log.i(TAG, "下载进行中 url: " + urlString);
            return false;
        }
    }

    /**
     * Deletes the direct children of the amap folder before extracting dstPath into it. dstPath is
     * set only once a download has connected. Returns false when the extraction fails.
     */
    public boolean uncompress() {
        try {
            String amapFolder = Environment.getExternalStorageDirectory()+ File.separator+"amap"+File.separator;
            File file = new File(amapFolder);
            if(file.exists()){
                Tracer.i(TAG,"delete some file in this dir.");
                File[] listFiles = file.listFiles();
                if(listFiles != null){
                    for (File f: listFiles) {
                        f.delete();
                    }
                }
            }
            FileUtils.ZipUncompress(dstPath,Environment.getExternalStorageDirectory()+ File.separator+"amap"+File.separator);
            Tracer.i(TAG,"uncompress complete.");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean isDownloading() {
        return mDownloading;
    }

    public String getDstPath() {
        return dstPath;
    }

    /**
     * mDownloading is reset at -1 or at 100 and above, also when no listener is registered.
     */
    private void updateDownloadProgressBar(int progress) {
        if (progress == -1 || progress >= 100) {
            mDownloading = false;
        }
        if (mListener != null) {
            mListener.onDownloadChanged(progress);
        }
    }

    class DownloadRawImageRunnable implements Runnable {
        String urlString;

        public DownloadRawImageRunnable(String vUrlString) {
            urlString = vUrlString;
        }

        public void run() {
            HttpURLConnection connection = null;
            InputStream in = null;
            FileOutputStream fos = null;

            try {
                URL url = new URL(urlString);
                connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.setConnectTimeout(10 * 1000);
                connection.setReadTimeout(8 * 1000);
                connection.connect();
                in = connection.getInputStream();
                // dstPath takes its file name from the connection's URL path; for example,
                // host/maps/amap.zip gives Download/amap.zip.
                File realFile = new File(connection.getURL().getFile());
                dstPath = BASE_PATH + realFile.getName();
                fos = new FileOutputStream(dstPath);
                Log.i(TAG, "realFile: " + realFile.getName() + " dstPath: " + dstPath);

                // If the header is missing, the length is -1 and no progress is reported until 101.
                int total = connection.getContentLength();
                int currentlyRead = 0;
                int count = 0;
                byte[] data = new byte[1024];
                // Progress example: 512 of 2048 bytes gives 25. The long cast keeps count * 100
                // from overflowing int once count passes 21,474,836 bytes.
                while ((currentlyRead = in.read(data)) > 0) {
                    fos.write(data, 0, currentlyRead);
                    if (total > 0) {
                        count = count + currentlyRead;
                        int progress = (int) ((long) count * 100 / total);
                        updateDownloadProgressBar(progress);
                    }
                }

                // 101 marks completion apart from the 100 a full byte count reaches; it also
                // clears mDownloading when no length was known.
                updateDownloadProgressBar(101);
                Tracer.i(TAG,"download complete.");
            } catch (MalformedURLException e) {
                // -1 tells the listener the download failed and frees the manager for a new
                // attempt.
                updateDownloadProgressBar(-1);
                e.printStackTrace();
            } catch (Exception e) {
                updateDownloadProgressBar(-1);
                e.printStackTrace();
            } finally {
                try {
                    if (fos != null) {
                        fos.close();
                    }
                    if (in != null) {
                        in.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * True only when the host string is non-empty; TextUtils.isEmpty treats null as empty.
     */
    public static boolean useOfflineMapIfNeed() {
        String offlineUrl = HostProperties.getHost("BaiDuMapOffline");
        Tracer.i(TAG, "offlineUrl--"+offlineUrl);
        if (!TextUtils.isEmpty(offlineUrl)) {
            return true;
        }
        return false;
    }

}
