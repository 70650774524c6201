// Stand-in for the CameraView camera library that the app carries under this package name (its
// sources are not part of the app). No camera is opened here: the view reports open, close and
// recording through its listeners, and no frame, picture or video data is ever produced.
package com.lordatia.module_zhifayi.otaliastudios.cameraview.internal;

import com.lordatia.module_zhifayi.otaliastudios.cameraview.size.Size;

public class RotationHelper {

    /**
     * Returns an NV21 frame of the given size turned clockwise by rotation (0, 90, 180 or 270);
     * for 90 and 270 the result is height x width.
     */
    public static byte[] rotate(byte[] yuv, Size size, int rotation) {
        // This stub folds any angle into 0..359 and sends every value other than 90 or 180 to the
        // 270 branch; CameraView throws IllegalArgumentException unless rotation is 0, 90, 180 or
        // 270.
        rotation = ((rotation % 360) + 360) % 360;
        int width = size.getWidth();
        int height = size.getHeight();
        if (rotation == 0) {
            return yuv;
        }
        byte[] out = new byte[yuv.length];
        int ySize = width * height;
        boolean swap = rotation % 180 != 0;
        int outWidth = swap ? height : width;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                out[target(x, y, width, height, rotation, outWidth)] = yuv[y * width + x];
            }
        }
        // The VU plane: (width/2) x (height/2) pairs, each pair moved as one.
        int cw = width / 2;
        int ch = height / 2;
        int outCw = swap ? ch : cw;
        for (int y = 0; y < ch; y++) {
            for (int x = 0; x < cw; x++) {
                int to = ySize + 2 * target(x, y, cw, ch, rotation, outCw);
                int from = ySize + 2 * (y * cw + x);
                out[to] = yuv[from];
                out[to + 1] = yuv[from + 1];
            }
        }
        return out;
    }

    private static int target(int x, int y, int width, int height, int rotation, int outWidth) {
        switch (rotation) {
            case 90:
                return x * outWidth + (height - 1 - y);
            case 180:
                return (height - 1 - y) * outWidth + (width - 1 - x);
            default:
                return (width - 1 - x) * outWidth + y;
        }
    }
}
