// Stand-in for the CameraView camera library that the app carries under this package name (its
// sources are not part of the app). No camera is opened here: the view reports open, close and
// recording through its listeners, and no frame, picture or video data is ever produced.
package com.lordatia.module_zhifayi.otaliastudios.cameraview.engine.offset;

/** Whether an offset is measured as seen from outside (ABSOLUTE) or along the sensor's own axis. */
public enum Axis {
    ABSOLUTE, RELATIVE_TO_SENSOR
}
