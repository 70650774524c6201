// Stand-in for the CameraView camera library that the app carries under this package name (its
// sources are not part of the app). No camera is opened here: the view reports open, close and
// recording through its listeners, and no frame, picture or video data is ever produced.
package com.lordatia.module_zhifayi.otaliastudios.cameraview;

import com.lordatia.module_zhifayi.otaliastudios.cameraview.size.Size;

import java.io.File;

/** A taken picture: its encoded bytes and size. */
public class PictureResult {

    private final byte[] mData;
    private final Size mSize;

    public PictureResult(byte[] data, Size size) {
        mData = data;
        mSize = size;
    }

    public Size getSize() {
        return mSize;
    }

    public void toFile(File file, FileCallback callback) {
        CameraUtils.writeToFile(mData, file, callback);
    }
}
