/*
 * ViewPager that, while deciding whether to intercept touches, records where and when a gesture
 * began and logs how far each move has travelled from that point. The decision itself is left
 * entirely to ViewPager.
 */
package com.lordatia.iconvnet.hikvideo.ui.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.zenbeza.tracer.Tracer;

public class CustomerViewPager extends ViewPager {
    private float xDown;
    private float yDown;
    private long downTime;

    public CustomerViewPager(@NonNull Context context) {
        super(context);
    }

    public CustomerViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {

            // Raw screen coordinates keep the distances independent of the pager's own scroll
            // offset.
            xDown = ev.getRawX();
            yDown = ev.getRawY();
            downTime = ev.getEventTime();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float xMove = Math.abs(ev.getRawX() - xDown);
            float yMove = Math.abs(ev.getRawY() - yDown);
            long l = Math.abs(ev.getDownTime() - downTime);
            Tracer.d("CustomerViewPager", String.format("xMove:%1$s, yMove:%2$s", xMove, yMove));
        }
        // Returning the superclass result keeps paging and child touch handling unchanged.
        return super.onInterceptTouchEvent(ev);
    }
}
