/*
 * Downloads one URL into a local file on a background thread and reports progress and the final
 * result to the registered listeners. doInBackground streams the body in 8 KB chunks and publishes
 * a percentage after each chunk when the length is known. AsyncTask then delivers onProgressUpdate
 * and onPostExecute on the main thread, and both fan out to every listener. Listeners should be
 * added before execute so that none of the callbacks are missed.
 */
package com.zenbeza.network.strategy.file;

import android.os.AsyncTask;

import com.zenbeza.tracer.Tracer;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Arguments are the download URL then the local file path. The result is the HTTP response code
 * as text ("200" on success), or "" after an I/O failure. The file is written only on 200.
 */
public class FileDownloadTask extends AsyncTask<String, Integer, String> {

	private static final String TAG = "FileDownloadTask";

	/**
	 * The copy-on-write list lets listeners be added from another thread while a callback loop is
	 * iterating.
	 */
	private final CopyOnWriteArrayList<IFileNetIOListener> mListeners = new CopyOnWriteArrayList<>();

	public void addFileIOListener(IFileNetIOListener listener) {
		// The contains check keeps a listener from being called twice for the same event.
		if (!mListeners.contains(listener)) {
			mListeners.add(listener);
		}
	}

	@Override
	protected String doInBackground(String... args) {
		// A wrong argument count also ends with "", the same result as an I/O failure.
		if (args.length != 2) {
			Tracer.d(TAG, "doInBackground parameter number not match ");
			return "";
		}
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(args[0]).openConnection();
			// The connect timeout is 6 s and each read may wait up to 30 s; a timeout lands in the
			// catch below and yields "".
			conn.setConnectTimeout(6000);
			conn.setReadTimeout(30000);
			int res = conn.getResponseCode();
			Tracer.i(TAG, "download " + args[0] + " -> " + args[1] + " code: " + res);
			if (res != HttpURLConnection.HTTP_OK) {
				return String.valueOf(res);
			}
			// getContentLength is -1 when the server sends no length, and the total > 0 check then
			// suppresses all progress updates.
			int total = conn.getContentLength();
			byte[] buffer = new byte[1024 * 8];
			long done = 0;
			int read;
			try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(args[1])) {
				// read returns -1 at end of stream; the try-with-resources closes both streams
				// before the result is returned.
				while ((read = in.read(buffer)) > 0) {
					out.write(buffer, 0, read);
					done += read;
					if (total > 0) {
						// done is a long, so done * 100 cannot overflow; for example, 50000 of
						// 200000 bytes gives 25.
						publishProgress((int) (done * 100 / total));
					}
				}
			}
			return String.valueOf(res);
		} catch (Exception e) {
			// Any failure, including a malformed URL, is traced and turned into "".
			Tracer.debugException(e, TAG + ":" + args[0]);
			return "";
		} finally {
			// The finally block disconnects the connection on every path, including the early
			// non-200 return.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		for (IFileNetIOListener listener : mListeners) {
			// Only the first value is read because each publishProgress call passes a single
			// percentage.
			listener.onFileNetProgress(values[0]);
		}
	}

	@Override
	protected void onPostExecute(String result) {
		for (IFileNetIOListener listener : mListeners) {
			listener.onFileNetTaskDone(result);
		}
	}
}
