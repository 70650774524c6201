/*
 * Turns touches on a window into selection and mode changes on its WindowGroupAdapter. A
 * GestureDetector handles every touch. A confirmed single tap selects this window and reports the
 * new and previous index to the listener. A double tap selects it and toggles between single and
 * grid mode. attach must run before taps reach the adapter; until then taps only reach the
 * listener, which receives this window's index as both arguments.
 */
package com.lordatia.iconvnet.hikvideo.widget.window;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * One window of a WindowGroup. A tap selects it and reports (this window, selected window before
 * the tap); a double tap, where enabled, switches the group between this window alone and all
 * windows. The visible hint tells whether the window is on screen.
 */
public class WindowItemView extends FrameLayout {

    public interface OnSingleClickListener {
        void onSingleClick(int windowIndex, int currWindowIndex);
    }

    private final GestureDetector mGestureDetector;
    private WindowGroupAdapter mGroupAdapter;
    private int mWindowIndex;
    /**
     * On by default; the adapter can switch it for all windows at once.
     */
    private boolean mDoubleClickEnable = true;
    /**
     * Written by the adapter along with visibility; only the getter reads it here.
     */
    private boolean mUserVisibleHint;
    private OnSingleClickListener mOnSingleClickListener;

    public WindowItemView(Context context) {
        this(context, null);
    }

    public WindowItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event lets the detector receive the rest of the gesture and
                // recognise taps.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Reads the previous selection before setCurrentWindow overwrites it: tapping
                // window 2 while window 0 is selected reports (2, 0).
                int currIndex = mGroupAdapter == null ? mWindowIndex : mGroupAdapter.getCurrentWindowIndex();
                if (mGroupAdapter != null) {
                    mGroupAdapter.setCurrentWindow(mWindowIndex);
                }
                if (mOnSingleClickListener != null) {
                    mOnSingleClickListener.onSingleClick(mWindowIndex, currIndex);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Selecting first makes a switch into single mode show this window rather than the
                // old selection.
                if (mDoubleClickEnable && mGroupAdapter != null) {
                    mGroupAdapter.setCurrentWindow(mWindowIndex);
                    mGroupAdapter.setWindowMode(mGroupAdapter.getWindowMode() == WindowGroupAdapter.MODE_ONE
                            ? WindowGroupAdapter.MODE_FOUR : WindowGroupAdapter.MODE_ONE);
                }
                return true;
            }
        });
    }

    void attach(WindowGroupAdapter adapter, int windowIndex) {
        mGroupAdapter = adapter;
        mWindowIndex = windowIndex;
    }

    public int getWindowIndex() {
        return mWindowIndex;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // All touch handling goes through the detector; returning its result keeps the gesture on
        // this view once onDown has claimed it.
        return mGestureDetector.onTouchEvent(event);
    }

    public void setOnSingleClickListener(OnSingleClickListener listener) {
        mOnSingleClickListener = listener;
    }

    public void setDoubleClickEnable(boolean enable) {
        mDoubleClickEnable = enable;
    }

    public boolean getUserVisibleHint() {
        return mUserVisibleHint;
    }

    public void setUserVisibleHint(boolean visible) {
        mUserVisibleHint = visible;
    }
}
