// Stand-in for the CameraView camera library that the app carries under this package name (its
// sources are not part of the app). No camera is opened here: the view reports open, close and
// recording through its listeners, and no frame, picture or video data is ever produced.
package com.lordatia.module_zhifayi.otaliastudios.cameraview.size;

/**
 * Lacks CameraView's equals and hashCode, so two Sizes with the same dimensions still compare
 * unequal.
 */
public class Size {

    private final int mWidth;
    private final int mHeight;

    public Size(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    @Override
    public String toString() {
        return mWidth + "x" + mHeight;
    }
}
