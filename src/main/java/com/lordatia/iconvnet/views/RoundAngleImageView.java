/*
 * An ImageView that clips its drawing to a rectangle whose corners curve in over 12 pixels, and
 * that can switch its image to grayscale. The size cached in onLayout drives the clip path built
 * in onDraw.
 */
package com.lordatia.iconvnet.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundAngleImageView extends AppCompatImageView {

    /**
     * Raw pixels, not dp, from each corner to where the curve starts.
     */
    private static final int ROUND_LINE_LEN = 12;

    public RoundAngleImageView(Context context) {
        super(context);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private float width, height;

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getWidth();
        height = getHeight();
    }

    public void setOnlineStatus(int status) {
        ColorMatrix cm = new ColorMatrix();
        // Status 1 keeps full colour; any other value removes all saturation.
        cm.setSaturation(status == 1 ? 1 : 0);
        setColorFilter(new ColorMatrixColorFilter(cm));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Views smaller than the curve length are drawn without clipping.
        if (width >= ROUND_LINE_LEN && height > ROUND_LINE_LEN) {
            Path path = new Path();
            path.moveTo(ROUND_LINE_LEN, 0);
            path.lineTo(width - ROUND_LINE_LEN, 0);
            // Each corner is a quadratic curve whose control point is the corner itself.
            path.quadTo(width, 0, width, ROUND_LINE_LEN);
            path.lineTo(width, height - ROUND_LINE_LEN);
            path.quadTo(width, height, width - ROUND_LINE_LEN, height);
            path.lineTo(ROUND_LINE_LEN, height);
            path.quadTo(0, height, 0, height - ROUND_LINE_LEN);
            path.lineTo(0, ROUND_LINE_LEN);
            path.quadTo(0, 0, ROUND_LINE_LEN, 0);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
}
