/*
 * A MediaController that logs each show and hide and then tells an optional listener, so other
 * views can follow the controller's visibility. Apart from that listener call, the base class
 * handles all behaviour.
 */
package com.lordatia.iconvnet.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.SeekBar;

import com.zenbeza.tracer.Tracer;

public class MyMediaController extends MediaController {

    private static final String TAG = "MyMediaController";

    public MyMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyMediaController(Context context, boolean useFastForward) {
        super(context, useFastForward);
    }

    public MyMediaController(Context context) {
        super(context);
    }

    /**
     * Optional listener; while it is null, show and hide only log.
     */
    private SeekBarVisibleListener mListener;

    public void setVisibleListener(SeekBarVisibleListener listener) {
        mListener = listener;
    }

    @Override
    public void setAnchorView(View view) {
        super.setAnchorView(view);

    }

    @Override
    public void hide() {
        // The base class hides first, so the listener is told after the controller is already
        // gone.
        super.hide();
        Tracer.i(TAG, "hide seekbar.");
        if (mListener != null) {
            mListener.hide();
        }
    }

    @Override
    public void show() {
        // The listener is told after the base class has shown the controller.
        super.show();
        Tracer.i(TAG, "show seekbar.");
        if (mListener != null) {
            mListener.show();
        }
    }

    /**
     * Depth-first search that returns the ViewGroup directly holding the first SeekBar found. A
     * nested group is searched fully before its later siblings are checked. Returns null when no
     * SeekBar exists anywhere below the layout.
     */
    private ViewGroup findSeekBarParent(ViewGroup layout) {
        final int num = layout.getChildCount();

        for (int index = 0; index < num; index++) {
            final View mChild = layout.getChildAt(index);
            if (mChild instanceof ViewGroup) {
                ViewGroup result = findSeekBarParent((ViewGroup) mChild);
                if (result != null) {
                    return result;
                }

            } else if (layout.getChildAt(index) instanceof SeekBar) {
                return layout;
            }
        }
        return null;
    }

    /**
     * Called after the controller shows or hides.
     */
    public interface SeekBarVisibleListener {
        void show();
        void hide();
    }


}
