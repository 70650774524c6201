/*
 * Sends a local file as the raw body of an HTTP POST off the main thread. Each 8 KB chunk is
 * reported to listeners as a percentage on the main thread. At the end the listeners get the
 * server's reply text, or "" on any failure. The arguments run file then URL, the reverse of
 * PicDownloadTask.
 */
package com.lordatia.iconvnet.http.file;

import android.os.AsyncTask;

import com.zenbeza.tracer.Tracer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Uploads a picture as the body of a POST (its extension in the "ext" header, as the chat file
 * upload does): arguments are the local file and the URL. Listeners get the progress in percent
 * and, at the end, the server's reply ("" when the upload failed).
 */
public class PicUploadTask extends AsyncTask<String, Integer, String> {

    private static final String TAG = "PicUploadTask";

    private final CopyOnWriteArrayList<IFileNetIOListener> mListeners = new CopyOnWriteArrayList<>();

    public void addFileIOListener(IFileNetIOListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    @Override
    protected String doInBackground(String... args) {
        // args[0] is the local path and args[1] the URL; any other count returns "" at once.
        if (args.length != 2) {
            Tracer.d(TAG, "doInBackground parameter number not match ");
            return "";
        }
        File file = new File(args[0]);
        String name = file.getName();
        HttpURLConnection conn = null;
        try {
            // A missing file gives 0 here, but FileInputStream then throws and the task returns
            // "".
            long size = file.length();
            conn = (HttpURLConnection) new URL(args[1]).openConnection();
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            // Fixed-length streaming sends the body without buffering it whole, so exactly size
            // bytes must be written; if the file changes length meanwhile, the connection throws
            // and the task returns "".
            conn.setFixedLengthStreamingMode(size);
            conn.setConnectTimeout(6000);
            conn.setRequestProperty("Connection", "close");
            conn.setRequestProperty("Charset", "UTF-8");
            // The header takes the text after the last dot: "a.jpg" gives "jpg". A name without a
            // dot gives the whole name, since lastIndexOf returns -1.
            conn.setRequestProperty("ext", name.substring(name.lastIndexOf('.') + 1));
            long sent = 0;
            byte[] buffer = new byte[1024 * 8];
            int read;
            try (InputStream in = new FileInputStream(file); OutputStream out = conn.getOutputStream()) {
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                    sent += read;
                    // size cannot be 0 here, as an empty file ends the loop on the first read. A
                    // 20000-byte file reports 40, 81 and 100.
                    publishProgress((int) (sent * 100 / size));
                }
            }
            // Reading the response code completes the request only after the whole body has been
            // sent.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Tracer.w(TAG, "upload " + args[1] + " code: " + conn.getResponseCode());
                return "";
            }
            StringBuilder response = new StringBuilder();
            // The reply is read as UTF-8 and its lines are joined without their line breaks.
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "utf-8"))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    response.append(line);
                }
            }
            return response.toString();
        } catch (Exception e) {
            Tracer.debugException(e, TAG + ":" + args[1]);
            return "";
        } finally {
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

    @Override
    protected void onPostExecute(String result) {
        for (IFileNetIOListener listener : mListeners) {
            listener.onFileNetTaskDone(result);
        }
    }
}
