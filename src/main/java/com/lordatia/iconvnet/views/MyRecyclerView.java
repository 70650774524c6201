/*
 * A RecyclerView that logs each call to its three touch handlers and otherwise keeps the base
 * behaviour. Every override returns exactly what the parent returns, so touch handling and
 * scrolling are unchanged.
 */
package com.lordatia.iconvnet.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbeza.tracer.Tracer;

public class MyRecyclerView extends RecyclerView {
    private static final String TAG = "MyRecyclerView";

    public MyRecyclerView(Context context) {
        super(context);
    }

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Logging comes before delegation, so the log order shows which handlers an event passed
        // through even if a later one consumes it.
        Tracer.i(TAG, "dispatchTouchEvent===========");
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        Tracer.i(TAG, "onInterceptTouchEvent===========");
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Tracer.i(TAG, "onTouchEvent===========");
        return super.onTouchEvent(event);
    }
}
