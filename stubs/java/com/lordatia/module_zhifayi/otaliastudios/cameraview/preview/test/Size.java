// Stand-in for the GL preview renderer that the app carries with its camera library under this
// package name (its sources are not part of the app). No camera frame reaches it here, and it draws
// nothing.
package com.lordatia.module_zhifayi.otaliastudios.cameraview.preview.test;

public class Size {

    public final int width;
    public final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
