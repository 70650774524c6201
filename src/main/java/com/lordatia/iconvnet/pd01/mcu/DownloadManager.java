/*
 * Downloads one file over HTTP on a background thread into BASE_PATH and reports progress to a
 * single registered listener. startDownload starts a DownloadRawImageRunnable only when no
 * download is running. The runnable streams the response to disk and calls
 * updateDownloadProgressBar, which clears the busy flag on -1 or on any value of 100 or more and
 * then forwards the value. Callbacks run on the download thread, not the caller's. dstPath and
 * sRealFileName are set once the response opens, so they always describe the most recent download.
 */
package com.lordatia.iconvnet.pd01.mcu;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownloadManager {
	private static final String TAG = "DownloadManager_Dev";

    public static final String BASE_PATH = "/sdcard/Download/";
    public static String sRealFileName = "";
	/**
	 * Created lazily by getInstance with double-checked locking; volatile lets the unsynchronized
	 * first check see a fully built instance.
	 */
	private static volatile DownloadManager sInstance = null;

	/**
	 * Set by startDownload and cleared only in updateDownloadProgressBar, so a second
	 * startDownload call while a download is busy is ignored, not queued.
	 */
	private boolean mDownloading = false;
	private String dstPath;
	private IDownloadListener mListener;
	private String mSavePath;

	public static DownloadManager getInstance() {
		if (sInstance == null) {
			synchronized (DownloadManager.class) {
				if (sInstance == null)
					sInstance = new DownloadManager();
			}
		}
		return sInstance;
	}

	public void setDownloadListener(IDownloadListener listener) {
		mListener = listener;
	}

	public void startDownload(String url) {
		Log.i(TAG, "startDownload url: " + url);
		if (!mDownloading) {
			mDownloading = true;
			new Thread(new DownloadRawImageRunnable(url)).start();
		} else {
			Log.i(TAG, "下载进行中 url: " + url);
		}
	}

	public boolean isDownloading() {
		return mDownloading;
	}

	public String getDstPath() {
		return dstPath;
	}

	private void updateDownloadProgressBar(int progress) {
		if (mListener != null) {
			// Both -1 and the final 101 end the download; a loop value of exactly 100 also clears
			// the flag, one call before 101 arrives.
			if (progress == -1 || progress >= 100) {
				mDownloading = false;
			}
			mListener.onDownloadChanged(progress);
		}
	}

	class DownloadRawImageRunnable implements Runnable {

		String urlString;

		public DownloadRawImageRunnable(String urlString) {
			this.urlString = urlString;
		}

		public void run() {
			FileOutputStream out = null;
			InputStream httpIn = null;
			try {
				URL url = new URL(urlString);
				HttpURLConnection connection = (HttpURLConnection) url
						.openConnection();
				connection.setDoInput(true);
				connection.setConnectTimeout(10000);
				connection.setReadTimeout(8000);
				connection.connect();
				httpIn = connection.getInputStream();

				// getURL gives the URL after any redirect, and getName keeps the text after its
				// last slash, so a path of /fw/mcu.bin is saved as BASE_PATH + mcu.bin,
				// overwriting any file with that name.
				File realFile = new File(connection.getURL().getFile());
				dstPath = BASE_PATH + realFile.getName();
                sRealFileName = realFile.getName();
                out = new FileOutputStream(dstPath);
                Log.i(TAG, "realFile: " + realFile.getName() + " dstPath: " + dstPath);
				int contentLength = connection.getContentLength();
				int count = 0;
				int bytesRead;
				byte[] b = new byte[1024];
				while ((bytesRead = httpIn.read(b)) > 0) {
					out.write(b, 0, bytesRead);
					// getContentLength returns -1 when the length is unknown; then no in-loop
					// progress is sent and only the final 101 or -1 arrives. For example, 2048
					// bytes read 1024 at a time report 50 and then 100.
					if (contentLength > 0) {
						count += bytesRead;
						updateDownloadProgressBar(count * 100 / contentLength);
					}
				}

				// 101, not 100, signals success, as IDownloadListener documents.
				updateDownloadProgressBar(101);
			} catch (MalformedURLException e) {
				updateDownloadProgressBar(-1);
				e.printStackTrace();
			} catch (Exception e) {
				updateDownloadProgressBar(-1);
				e.printStackTrace();
			} finally {
				// Both streams are closed whether the copy succeeded or failed; an error while
				// closing is only printed.
				try {
					if (out != null) {
						out.close();
					}
					if (httpIn != null) {
						httpIn.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public interface IDownloadListener {
		/**
		 * @param progress [0, 100] indicate download progress,
		 *                 -1 indicate download failed
                 *                 101 indicate download success.
		 */
		void onDownloadChanged(int progress);
	}
}
