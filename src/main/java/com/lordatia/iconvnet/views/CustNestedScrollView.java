/*
 * A NestedScrollView that logs the action and x/y of every touch event it is asked to intercept,
 * then leaves the decision to the normal NestedScrollView logic.
 */
package com.lordatia.iconvnet.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

import com.zenbeza.tracer.Tracer;

public class CustNestedScrollView extends NestedScrollView {

    public CustNestedScrollView(final Context context) {
        super(context);
    }

    public CustNestedScrollView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public CustNestedScrollView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        Tracer.i("CustNestedScrollView","action: "+event.getAction()+" x: "+event.getX()+" y: "+event.getY());
        // The parent's result is returned unchanged, so scrolling and child touch handling behave
        // as in a plain NestedScrollView.
        return super.onInterceptTouchEvent(event);
    }
}
