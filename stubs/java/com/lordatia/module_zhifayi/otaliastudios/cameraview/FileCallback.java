// Stand-in for the CameraView camera library that the app carries under this package name (its
// sources are not part of the app). No camera is opened here: the view reports open, close and
// recording through its listeners, and no frame, picture or video data is ever produced.
package com.lordatia.module_zhifayi.otaliastudios.cameraview;

import java.io.File;

public interface FileCallback {

    /** Called on the main thread with the written file, or null when writing failed. */
    void onFileReady(File file);
}
