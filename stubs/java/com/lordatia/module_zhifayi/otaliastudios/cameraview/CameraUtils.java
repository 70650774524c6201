// Stand-in for the CameraView camera library that the app carries under this package name (its
// sources are not part of the app). No camera is opened here: the view reports open, close and
// recording through its listeners, and no frame, picture or video data is ever produced.
package com.lordatia.module_zhifayi.otaliastudios.cameraview;

import android.os.Handler;
import android.os.Looper;

import com.lordatia.module_zhifayi.otaliastudios.cameraview.internal.WorkerHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CameraUtils {

    /** Writes data to file on the worker thread, then reports the file (null on failure) on the main thread. */
    public static void writeToFile(final byte[] data, final File file, final FileCallback callback) {
        WorkerHandler.execute(new Runnable() {
            @Override
            public void run() {
                File result = file;
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(data);
                } catch (IOException e) {
                    result = null;
                }
                final File ready = result;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFileReady(ready);
                    }
                });
            }
        });
    }
}
