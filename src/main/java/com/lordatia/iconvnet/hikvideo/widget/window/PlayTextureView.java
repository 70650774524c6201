/*
 * Plain TextureView subclass: PlayWindowView takes its SurfaceTexture as the player's output and
 * reads frames and size back from it for capture and ratio scaling.
 */
package com.lordatia.iconvnet.hikvideo.widget.window;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * The surface a play window renders its video on.
 */
public class PlayTextureView extends TextureView {

    public PlayTextureView(Context context) {
        super(context);
    }

    public PlayTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
