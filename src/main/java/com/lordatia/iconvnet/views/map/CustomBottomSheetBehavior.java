/*
 * Places its child after the normal layout by shifting it to the top the current state needs.
 * onLayoutChild records the parent height and the child's laid-out top, which serves as the
 * collapsed position. setState can be called before the first layout; the state is stored and
 * applied at the next layout.
 */
package com.lordatia.iconvnet.views.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Bottom sheet behavior of the map panel: the sheet is shown whole (STATE_EXPANDED), where its
 * layout puts it (STATE_COLLAPSED) or not at all (STATE_HIDDEN).
 */
public class CustomBottomSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;
    public static final int STATE_HIDDEN = 5;

    private int mState = STATE_COLLAPSED;
    /**
     * The child's top right after normal layout; it is used as the collapsed position.
     */
    private int mLayoutTop;
    private V mChild;
    private int mParentHeight;

    public CustomBottomSheetBehavior() {
    }

    public CustomBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        // Lets the parent lay the child out normally first, so getTop gives the layout position.
        parent.onLayoutChild(child, layoutDirection);
        mChild = child;
        mParentHeight = parent.getHeight();
        mLayoutTop = child.getTop();
        // Reapplies the state after each layout, so a relayout does not move the sheet back.
        applyState();
        // Returning true tells CoordinatorLayout that the child is already laid out.
        return true;
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        mState = state;
        applyState();
    }

    private void applyState() {
        // Before the first layout there is no child yet; the state stays stored for onLayoutChild.
        if (mChild == null) {
            return;
        }
        int top;
        if (mState == STATE_EXPANDED) {
            // The child's bottom sits on the parent's bottom. For example, a parent of 1000 and a
            // child of 400 give a top of 600; a child taller than the parent stays at 0.
            top = Math.max(0, mParentHeight - mChild.getHeight());
        } else if (mState == STATE_HIDDEN) {
            top = mParentHeight;
        } else {
            top = mLayoutTop;
        }
        // Shifts by the difference from the current top, so calling it again with the same state
        // moves nothing.
        mChild.offsetTopAndBottom(top - mChild.getTop());
    }
}
