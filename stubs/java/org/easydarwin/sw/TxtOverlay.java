// Stand-in for org.easydarwin.sw.TxtOverlay, a native library that burns a text line into YUV
// frames; it is not shipped with the app sources. This stand-in keeps the frame as it is (draws
// nothing), so video calls run without the overlay.
package org.easydarwin.sw;

public class TxtOverlay {

    private static TxtOverlay sInstance;

    public static synchronized TxtOverlay getInstance() {
        if (sInstance == null) {
            sInstance = new TxtOverlay();
        }
        return sInstance;
    }

    public void init(int width, int height) {
    }

    public void overlay(byte[] data, String text) {
    }

    public void release() {
    }
}
