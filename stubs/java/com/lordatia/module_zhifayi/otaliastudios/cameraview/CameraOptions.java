// Stand-in for the CameraView camera library that the app carries under this package name (its
// sources are not part of the app). No camera is opened here: the view reports open, close and
// recording through its listeners, and no frame, picture or video data is ever produced.
package com.lordatia.module_zhifayi.otaliastudios.cameraview;

import com.lordatia.module_zhifayi.otaliastudios.cameraview.controls.Facing;

import java.util.Collection;
import java.util.Collections;

/** What the opened camera supports. */
public class CameraOptions {

    private final Collection<Facing> mSupportedFacing;

    public CameraOptions(Collection<Facing> supportedFacing) {
        mSupportedFacing = Collections.unmodifiableCollection(supportedFacing);
    }

    public Collection<Facing> getSupportedFacing() {
        return mSupportedFacing;
    }
}
