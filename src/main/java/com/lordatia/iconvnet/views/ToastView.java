/*
 * Frame layout that only hosts the view_float_speak_layout content, inflated when it is
 * constructed.
 */
package com.lordatia.iconvnet.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.lordatia.iconvnet.R;

public class ToastView extends FrameLayout{

    public ToastView(Context context) {
        this(context, null);
    }

    public ToastView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToastView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        // Inflated with no parent, so the root's XML layout params are dropped and addView gives
        // it FrameLayout's default match-parent size.
        View view = LayoutInflater.from(context).inflate(R.layout.view_float_speak_layout, null);
        this.addView(view);
    }
}
