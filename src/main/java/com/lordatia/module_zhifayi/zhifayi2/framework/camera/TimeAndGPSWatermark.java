/*
 * A TextClock view used as a time watermark that can also push caption text into a separate
 * TextView, but only while this clock itself is visible.
 */
package com.lordatia.module_zhifayi.zhifayi2.framework.camera;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextClock;
import android.widget.TextView;

public class TimeAndGPSWatermark extends TextClock {
    public TimeAndGPSWatermark(Context context) {
        this(context, null);
    }

    public TimeAndGPSWatermark(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeAndGPSWatermark(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width,height);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 设置文本
     *
     * @param text
     * @param bufferType 显示文本的 TextView
     */
    public void setText(CharSequence text, TextView
            bufferType) {
        // The check is on this clock's visibility, not the target's; while the clock is hidden,
        // the target keeps its previous text.
        if (getVisibility() != VISIBLE) {//文字水印不可见，时间水印不需要setText
            return;
        }
        if (!TextUtils.isEmpty(text)) {
            bufferType.setText(text+" "+text+", ");
        } else{
            // Null or empty text goes straight through and clears the target.
            bufferType.setText(text);
        }
    }
}
