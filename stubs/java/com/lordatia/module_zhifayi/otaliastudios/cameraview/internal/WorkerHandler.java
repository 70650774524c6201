// Stand-in for the CameraView camera library that the app carries under this package name (its
// sources are not part of the app). No camera is opened here: the view reports open, close and
// recording through its listeners, and no frame, picture or video data is ever produced.
package com.lordatia.module_zhifayi.otaliastudios.cameraview.internal;

import android.os.Handler;
import android.os.HandlerThread;

/** Runs background work, in order, on one shared worker thread. */
public class WorkerHandler {

    private static Handler sHandler;

    public static synchronized void execute(Runnable action) {
        if (sHandler == null) {
            HandlerThread thread = new HandlerThread("CameraViewWorker");
            thread.start();
            sHandler = new Handler(thread.getLooper());
        }
        sHandler.post(action);
    }
}
