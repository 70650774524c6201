// Stand-in for the CameraView camera library that the app carries under this package name (its
// sources are not part of the app). No camera is opened here: the view reports open, close and
// recording through its listeners, and no frame, picture or video data is ever produced.
package com.lordatia.module_zhifayi.otaliastudios.cameraview.engine.offset;

/**
 * Rotation of each reference against BASE: the sensor's mounting, the display's rotation and the
 * device orientation, in degrees. With no camera open all three stay 0.
 */
public class Angles {

    private int mSensorOffset;
    private int mDisplayOffset;
    private int mDeviceOrientation;

    /** Clockwise degrees (0..359) that turn the from reference into the to reference. */
    public int offset(Reference from, Reference to, Axis axis) {
        // Always 0 here, as nothing sets the three fields, and the axis argument is ignored;
        // CameraView mirrors RELATIVE_TO_SENSOR offsets for a front camera.
        return ((angle(to) - angle(from)) % 360 + 360) % 360;
    }

    private int angle(Reference reference) {
        switch (reference) {
            case SENSOR:
                return mSensorOffset;
            case VIEW:
                return mDisplayOffset;
            case OUTPUT:
                return mDeviceOrientation;
            default:
                return 0;
        }
    }
}
