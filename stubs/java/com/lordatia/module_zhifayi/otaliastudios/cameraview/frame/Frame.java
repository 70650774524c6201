// Stand-in for the CameraView camera library that the app carries under this package name (its
// sources are not part of the app). No camera is opened here: the view reports open, close and
// recording through its listeners, and no frame, picture or video data is ever produced.
package com.lordatia.module_zhifayi.otaliastudios.cameraview.frame;

import com.lordatia.module_zhifayi.otaliastudios.cameraview.size.Size;

/** One preview frame: its data (e.g. a byte[] in NV21), image format and size. */
public class Frame {

    private final Object mData;
    private final int mFormat;
    private final Size mSize;

    public Frame(Object data, int format, Size size) {
        mData = data;
        mFormat = format;
        mSize = size;
    }

    @SuppressWarnings("unchecked")
    public <T> T getData() {
        return (T) mData;
    }

    public Class<?> getDataClass() {
        return mData == null ? null : mData.getClass();
    }

    public int getFormat() {
        return mFormat;
    }

    public Size getSize() {
        return mSize;
    }
}
