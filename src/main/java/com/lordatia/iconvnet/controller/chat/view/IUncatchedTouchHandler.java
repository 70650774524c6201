package com.lordatia.iconvnet.controller.chat.view;

import android.view.MotionEvent;

/**
 * This interface is designed for event that hasn't been consumed.
 */
public interface IUncatchedTouchHandler {
    /**
     * Returns true when the touch has been consumed.
     */
    public boolean onUncatchedTouch(MotionEvent event);
}
