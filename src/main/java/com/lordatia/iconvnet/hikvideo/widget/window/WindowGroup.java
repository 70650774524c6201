/*
 * Creates four PlayWindowViews as children and hands them to a WindowGroupAdapter, which owns
 * selection and mode. The adapter toggles child visibility and calls requestLayout. onMeasure then
 * sizes every child to the full group in single mode or to a quarter of it in grid mode. onLayout
 * places only the visible children, in reading order.
 */
package com.lordatia.iconvnet.hikvideo.widget.window;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.lordatia.iconvnet.hikvideo.ui.preview.PlayWindowView;

import java.util.ArrayList;
import java.util.List;

/**
 * Four play windows laid out as a 2x2 grid, or the selected one alone; see WindowGroupAdapter.
 */
public class WindowGroup extends ViewGroup {

    /**
     * The adapter's indices 0 to 3 follow this creation order.
     */
    private static final int WINDOW_COUNT = 4;

    private final WindowGroupAdapter mWindowGroupAdapter;

    public WindowGroup(Context context) {
        this(context, null);
    }

    public WindowGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        List<WindowItemView> items = new ArrayList<>();
        for (int i = 0; i < WINDOW_COUNT; i++) {
            PlayWindowView window = new PlayWindowView(context);
            items.add(window);
            addView(window);
        }
        mWindowGroupAdapter = new WindowGroupAdapter(this, items);
    }

    public WindowGroupAdapter getWindowGroupAdapter() {
        return mWindowGroupAdapter;
    }

    /**
     * Selects the first window and shows the page.
     */
    public void selectedCurrFirstWindow() {
        mWindowGroupAdapter.setCurrentWindow(0);
        // Reapplies the current page and mode so visibility matches the new selection, since in
        // grid mode setCurrentWindow alone leaves visibility unchanged.
        mWindowGroupAdapter.setPageChangeEvent(mWindowGroupAdapter.getCurrentPage(), mWindowGroupAdapter.getWindowMode());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        boolean single = mWindowGroupAdapter.getWindowMode() == WindowGroupAdapter.MODE_ONE;
        // In single mode the hidden children are also measured at full size, but only the visible
        // one is laid out. Odd sizes lose a pixel: a 1081 px width gives two 540 px columns.
        int childWidth = single ? width : width / 2;
        int childHeight = single ? height : height / 2;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int shown = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Visible children fill the grid left to right, then top to bottom, so the third shown
            // child goes to column 0, row 1. In single mode the one shown child lands at 0,0 and
            // fills the group.
            int left = (shown % 2) * child.getMeasuredWidth();
            int top = (shown / 2) * child.getMeasuredHeight();
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            shown++;
        }
    }
}
