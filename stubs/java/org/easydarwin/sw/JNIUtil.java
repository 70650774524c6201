// Stand-in for org.easydarwin.sw.JNIUtil, a native YUV helper library that is not shipped with the
// app sources. The rotations and the plane swap are plain arithmetic on the byte array, so they are
// done here in Java, in place, as the native calls would.
package org.easydarwin.sw;

public class JNIUtil {

    /** Rotates a width x height matrix of bytes starting at offset by degree (0, 90, 180, 270). */
    public static void rotateMatrix(byte[] data, int offset, int width, int height, int degree) {
        rotate(data, offset, width, height, degree, 1);
    }

    /** As rotateMatrix, with 16-bit cells (interleaved chroma pairs such as NV21's VU). */
    public static void rotateShortMatrix(byte[] data, int offset, int width, int height, int degree) {
        rotate(data, offset, width, height, degree, 2);
    }

    private static void rotate(byte[] data, int offset, int width, int height, int degree, int cell) {
        degree = ((degree % 360) + 360) % 360;
        if (degree == 0) {
            return;
        }
        int count = width * height;
        byte[] src = new byte[count * cell];
        System.arraycopy(data, offset, src, 0, src.length);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int to;
                if (degree == 90) {
                    to = x * height + (height - 1 - y);
                } else if (degree == 180) {
                    to = count - 1 - (y * width + x);
                } else {
                    to = (width - 1 - x) * height + y;
                }
                System.arraycopy(src, (y * width + x) * cell, data, offset + to * cell, cell);
            }
        }
    }

    /** Turns a YV12 frame (Y, V, U planes) into YUV420P (Y, U, V planes) in place. */
    public static void yV12ToYUV420P(byte[] data, int width, int height) {
        int ySize = width * height;
        int cSize = ySize / 4;
        byte[] v = new byte[cSize];
        System.arraycopy(data, ySize, v, 0, cSize);
        System.arraycopy(data, ySize + cSize, data, ySize, cSize);
        System.arraycopy(v, 0, data, ySize + cSize, cSize);
    }
}
