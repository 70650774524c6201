// Stand-in for the CameraView camera library that the app carries under this package name (its
// sources are not part of the app): the preview base classes that GlTextureCameraPreview builds on.
package com.lordatia.module_zhifayi.otaliastudios.cameraview.preview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lordatia.module_zhifayi.otaliastudios.cameraview.filter.Filter;

/** A preview that renders its frames itself, through a filter. */
public abstract class FilterCameraPreview2<T extends View, Output> extends CameraPreview<T, Output>
        implements RendererCameraPreview {

    public FilterCameraPreview2(Context context, ViewGroup parent) {
        super(context, parent);
    }

    public abstract Filter getCurrentFilter();

    public abstract void setFilter(Filter filter);
}
