/*
 * Holds the selected window index and the display mode for a WindowGroup and pushes both into the
 * items. The selection sets each item's selected state; the mode sets visibility and user-visible
 * hints, followed by a relayout of the group. The constructor gives each item its index and this
 * adapter, so items call back into setCurrentWindow and setWindowMode on taps. The page is stored
 * and passed through but never changes which items are shown.
 */
package com.lordatia.iconvnet.hikvideo.widget.window;

import android.view.View;

import java.util.List;

/**
 * Controls the windows of a WindowGroup: which one is selected, and whether one window fills the
 * group (MODE_ONE) or all four are shown in a grid (MODE_FOUR). The group holds a single page.
 */
public class WindowGroupAdapter {

    public static final int MODE_ONE = 1;
    public static final int MODE_FOUR = 2;

    private final WindowGroup mWindowGroup;
    private final List<WindowItemView> mWindowItems;
    private int mCurrentWindowIndex;
    private int mWindowMode = MODE_FOUR;
    private int mCurrentPage;

    WindowGroupAdapter(WindowGroup windowGroup, List<WindowItemView> windowItems) {
        mWindowGroup = windowGroup;
        mWindowItems = windowItems;
        // Each index equals the item's list position; getCurrentWindowItem relies on this when it
        // reads the list by index.
        for (int i = 0; i < windowItems.size(); i++) {
            windowItems.get(i).attach(this, i);
        }
    }

    public List<WindowItemView> getWindowItemStructAllList() {
        return mWindowItems;
    }

    public WindowItemView getCurrentWindowItem() {
        // Null only when there are no items.
        return mWindowItems.isEmpty() ? null : mWindowItems.get(mCurrentWindowIndex);
    }

    int getCurrentWindowIndex() {
        return mCurrentWindowIndex;
    }

    void setCurrentWindow(int index) {
        mCurrentWindowIndex = index;
        for (WindowItemView item : mWindowItems) {
            item.setSelected(item.getWindowIndex() == index);
        }
        // In single mode the shown window must follow the selection, so visibility is recomputed;
        // in grid mode every window is already shown.
        if (mWindowMode == MODE_ONE) {
            setPageChangeEvent(mCurrentPage, mWindowMode);
        }
    }

    public void setAllDoubleClickEnable(boolean enable) {
        for (WindowItemView item : mWindowItems) {
            item.setDoubleClickEnable(enable);
        }
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public int getWindowMode() {
        return mWindowMode;
    }

    public void setWindowMode(int mode) {
        setPageChangeEvent(mCurrentPage, mode);
    }

    /**
     * Shows the windows of the page in the given mode and marks exactly those as visible.
     */
    public void setPageChangeEvent(int page, int mode) {
        mCurrentPage = page;
        mWindowMode = mode;
        for (WindowItemView item : mWindowItems) {
            // Grid mode shows all items; single mode shows only the selected one. The hint always
            // equals visibility, so an item can tell whether it is on screen.
            boolean shown = mode != MODE_ONE || item.getWindowIndex() == mCurrentWindowIndex;
            item.setVisibility(shown ? View.VISIBLE : View.GONE);
            item.setUserVisibleHint(shown);
        }
        // Needed because WindowGroup measures by mode, not only by child visibility.
        mWindowGroup.requestLayout();
    }
}
