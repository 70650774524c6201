/*
 * An ImageView that is always measured as a square, sized from its width constraint, and that can
 * switch its image between full colour and greyscale.
 */
package com.lordatia.iconvnet.views;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView {


    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The width spec is passed for both dimensions and the parent's height spec is ignored; for
     * example, an exact width of 200 pixels gives a 200×200 view.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 强制宽高相等
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    /**
     * 设置图片色彩值 false为黑白色
     * @param active true为原色，false为黑白色
     */
    public void setLightColor(boolean active) {
        // Each call builds a new filter that replaces any earlier colour filter; a saturation of 1
        // leaves the colours unchanged.
        ColorMatrix cm = new ColorMatrix();
        //饱和度 0为灰色，1为原色
        cm.setSaturation(active ? 1.0f:0.0f);
        setColorFilter(new ColorMatrixColorFilter(cm));
    }
}
