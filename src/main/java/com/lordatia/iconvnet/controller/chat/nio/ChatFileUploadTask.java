/*
 * Uploads one local file as the raw body of an HTTP POST on a background thread and reports
 * progress and the reply to an IUploadTaskObserver. Callers execute it with the file path and
 * upload URL. doInBackground streams the file in 8 KB chunks, publishing a percentage after each,
 * then collects the response body into mResponseString. The streams and connection are kept in
 * fields so releaseIOHandle can close them after the work ends and on cancel. onPostExecute turns
 * the returned status and the collected body into observer callbacks.
 */
package com.lordatia.iconvnet.controller.chat.nio;

import android.os.AsyncTask;

import com.lordatia.iconvnet.controller.chat.network.IUploadTaskObserver;
import com.zenbeza.tracer.Tracer;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class ChatFileUploadTask extends AsyncTask<String, Integer, String> {

	private static final String TAG = "ChatFileUploadTask";

	public static final String ERROR = "error";
	public static final String SUCC = "success";

	public String localFilePath = null;
	public boolean deleteOnDone = false;

	private IUploadTaskObserver mObserver = null;
	private String mExt;

	public ChatFileUploadTask(IUploadTaskObserver observer, String ext) {
		mObserver = observer;
		mExt = ext;
	}

	private String mResponseString = "";

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	private FileInputStream fileInputStream = null;
	private DataOutputStream dataOutputStream = null;
	private InputStream inputStream = null;
	private HttpURLConnection httpURLConnection = null;

	private void releaseIOHandle() {

		try {
			if (null != inputStream) {
				inputStream.close();
				inputStream = null;
			}

			if (null != dataOutputStream) {
				dataOutputStream.close();
				dataOutputStream = null;
			}

			if (null != fileInputStream) {
				fileInputStream.close();
				fileInputStream = null;
			}

			if (null != httpURLConnection) {
				httpURLConnection.disconnect();
				httpURLConnection = null;
			}

		} catch (IOException e) {
			Tracer.debugException(e);
		}
	}

	@Override
	protected String doInBackground(String... args) {

		// Exactly two arguments are required: args[0] is the file path and args[1] the upload URL;
		// otherwise ERROR is returned, which onPostExecute reports as progress -1.
		if (args.length != 2) {
			Tracer.d("FileUploadTask", "doInBackground parameter number not match ");
			return ERROR;
		}

		String uploadUrl = "";
		
		String filePath = args[0];
		uploadUrl = args[1];

		localFilePath = filePath;

		int avaliableSize = 0;
		int singleSendSize = 1024 * 8;
		byte[] sendByte = null;
		int readSize = 0;
		int hasWriteSize = 0;

		String result = ERROR;

		try {
			fileInputStream = new FileInputStream(filePath);
			// available() is taken as the file size; it sets both the fixed streaming length and
			// the Content-Length header, so the body must carry exactly this many bytes.
			avaliableSize = fileInputStream.available();

			Tracer.i("UploadFileTask", "doInBackground file size = " + avaliableSize + " filePath: " + filePath + " uploadUrl: " + uploadUrl);

			URL url = new URL(uploadUrl);
			httpURLConnection = (HttpURLConnection) url.openConnection();
			httpURLConnection.setDoInput(true);
			httpURLConnection.setDoOutput(true);
			httpURLConnection.setUseCaches(false);
			httpURLConnection.setDefaultUseCaches(false);
			httpURLConnection.setRequestMethod("POST");
			httpURLConnection.setFixedLengthStreamingMode(avaliableSize);
			httpURLConnection.setConnectTimeout(6000);
			httpURLConnection.setRequestProperty("Connection", "close");
			httpURLConnection.setRequestProperty("Charset", "UTF-8");
			httpURLConnection.setRequestProperty("Content-Length", "" + avaliableSize);
			// The extension passed to the constructor travels as a custom "ext" header, not in the
			// body.
			httpURLConnection.setRequestProperty("ext", mExt);

			dataOutputStream = new DataOutputStream(httpURLConnection.getOutputStream());

			sendByte = new byte[singleSendSize];

			while ((readSize = fileInputStream.read(sendByte)) > 0) {
				dataOutputStream.write(sendByte, 0, readSize);
				hasWriteSize += readSize;

				// Example: a 20000-byte file reports 40, 81, then 100 after chunks of 8192, 8192
				// and 3616 bytes. An empty file never enters the loop, so no division by zero
				// happens.
				int persent = (int) (((float) hasWriteSize / (float) avaliableSize) * 100);
				publishProgress(persent);

				Tracer.d(TAG, "upload progress: " + persent);
			}

			dataOutputStream.flush();

			// getInputStream throws on HTTP error statuses, so the error stream is read instead;
			// the body is still collected, but result stays ERROR unless the code is 200.
			try {
				inputStream = httpURLConnection.getInputStream();
			} catch (Exception e) {
				inputStream = httpURLConnection.getErrorStream();
				Tracer.debugException(e);
			}

			dataOutputStream.close();
			fileInputStream.close();

			if (null != inputStream) {

				int res = httpURLConnection.getResponseCode();

				if (200 == res) { // success
					result = SUCC;
				}

				String lineString = "";
				try {
					InputStreamReader streamReader = new InputStreamReader(inputStream, "utf-8");
					BufferedReader reader = new BufferedReader(streamReader);
					while ((lineString = reader.readLine()) != null) {
						// Lines are joined without separators.
						mResponseString += lineString;
					}
				} catch (Exception e) {
					Tracer.debugException(e);
					return "";
				}
			}

			Tracer.i("UploadFileTask", "end : " + mResponseString);

		} catch (Exception e) {
			Tracer.debugException(e);
			// Any failure returns an empty string, which onPostExecute passes to onComplete; the
			// finally block still releases the handles.
			return "";
		} finally {
			releaseIOHandle();
		}

		return result;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {

		if (mObserver != null) {
			Tracer.v(TAG, "onProgressUpdate : " + values[0]);
			mObserver.updateProgress(values[0]);
		}
	}

	@Override
	protected void onPostExecute(String result) {

		if (null != mObserver) {

			// Only SUCC with a non-empty body counts as completion; ERROR, or SUCC with an empty
			// body, gives progress -1 and no onComplete call.
			if ((SUCC == result) && (mResponseString.length() > 0)) {
				mObserver.updateProgress(100);
				mObserver.onComplete(mResponseString);
			} else if ("".equals(result)) {
				mObserver.onComplete("");
			} else {
				mObserver.updateProgress(-1);
			}
		}
	}

	@Override
	protected void onCancelled() {
		Tracer.d(TAG, "==== 取消上传 ！！！ ======");

		releaseIOHandle();

		// With the observer cleared, progress updates still queued no longer reach it, because
		// onProgressUpdate checks for null.
		mObserver = null;

		super.onCancelled();
	}
}
