// Stand-in for the CameraView camera library that the app carries under this package name (its
// sources are not part of the app). No camera is opened here: the view reports open, close and
// recording through its listeners, and no frame, picture or video data is ever produced.
package com.lordatia.module_zhifayi.otaliastudios.cameraview;

import com.lordatia.module_zhifayi.otaliastudios.cameraview.size.Size;

import java.io.File;

/** A finished recording: its file and frame size. */
public class VideoResult {

    private final File mFile;
    private final Size mSize;

    public VideoResult(File file, Size size) {
        mFile = file;
        mSize = size;
    }

    public File getFile() {
        return mFile;
    }

    public Size getSize() {
        return mSize;
    }
}
