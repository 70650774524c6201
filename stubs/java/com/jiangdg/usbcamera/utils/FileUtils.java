// Stand-in for com.jiangdg.usbcamera.utils.FileUtils of the UVC camera helper library (not shipped
// with the app sources). It writes an encoded stream into a file that the library opens first; the
// app never opens one, and no camera here produces a stream, so there is nothing to write or close.
package com.jiangdg.usbcamera.utils;

public class FileUtils {

    public static void putFileStream(byte[] data, int offset, int length) {
    }

    public static void releaseFile() {
    }
}
