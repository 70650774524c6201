/*
 * Contract for feeding touch events to a detector that reports gestures to an OnGestureListener.
 */
package com.lordatia.iconvnet.views.photoview.gestures;

import android.view.MotionEvent;

public interface GestureDetector {

	boolean onTouchEvent(MotionEvent ev);

	boolean isScaling();

	void setOnGestureListener(OnGestureListener listener);

}
