/*
 * Shows a horizontal row of tab views, one per TabItem, each inflated from a layout and sharing
 * width equally. setItems reuses or adjusts the child views and keeps the selected index within
 * range. setCurrItem moves the selection with a scale animation, and a tap reports the tapped
 * item's id through ICallback. mTabItems is kept index-aligned with the child views so ids and
 * text views can be looked up by position.
 */
package com.lordatia.iconvnet.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.utils.TabItem;

import java.util.ArrayList;

public class NavigationBarView extends LinearLayout implements View.OnClickListener {
    /**
     * Copy of the last non-empty list given to setItems; index i matches child view i.
     */
    private ArrayList<TabItem> mTabItems = new ArrayList<TabItem>();
    /**
     * Holds only the most recently started scale animation.
     */
    private Animation mAnimationScale;
    private ICallback mCallback;

    public NavigationBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public interface ICallback {
        public void onTabClicked(int position);
    }

    public void setCallback(ICallback cb) {
        mCallback = cb;
    }

    public void setItems(ArrayList<TabItem> items) {
        // A null or empty list removes every child but keeps the old mTabItems, so getPosById and
        // setTextViewColor still see the previous items.
        int newItemCount = items == null ? 0 : items.size();
        if (newItemCount <= 0) {
            removeAllViews();
            return;
        }

        mTabItems.clear();
        mTabItems.addAll(items);

        // Keeps the selection by index, clamped to the new size: e.g. tab 4 selected and 3 new
        // items gives 2, and no selected tab gives 0.
        int currIdx = getCurItemPos();

        if (currIdx >= newItemCount) {
            currIdx = newItemCount - 1;
        } else if (currIdx < 0) {
            currIdx = 0;
        }

        updateItemViews(items, currIdx);
    }

    public void setCurrItem(int currValue) {
        // Only children whose state changes are touched, so an already selected tab does not
        // replay its animation. An index out of range deselects every tab.
        int childCount = getChildCount();

        for (int i = 0; i < childCount; ++i) {
            View child = getChildAt(i);

            if (i == currValue) {
                if (!child.isSelected()) {
                    child.setSelected(true);
                    startScaleAnim(child);
                }
            } else {
                if (child.isSelected()) {
                    child.setSelected(false);
                    resetScaleAnim(child);
                }
            }
        }
    }

    /**
     * Maps a tab id to its position; an unknown id returns 0, the same as the first tab.
     */
    public int getPosById(int tabId) {
        for (int i = 0; i < mTabItems.size(); i++) {
            if (tabId == mTabItems.get(i).getId()) {
                return i;
            }
        }
        return 0;
    }

    /**
     * colorId names a color state list resource. Text views are attached by updateItemViews, so
     * items that have not been bound yet, or have null entries, are skipped.
     */
    public void setTextViewColor(int colorId) {
        for (int i = 0; i < mTabItems.size(); i++) {
            TabItem tabItem = mTabItems.get(i);
            if (tabItem == null) {
                continue;
            }

            TextView tabTextView = tabItem.getTextView();
            if (tabTextView == null) {
                continue;
            }
            tabTextView.setTextColor(getResources().getColorStateList(colorId));
        }

    }

    /**
     * Reuses existing children and removes extra ones from the end or appends new ones, then binds
     * every child to its item. Selection here is set directly, without animation.
     */
    private void updateItemViews(ArrayList<TabItem> items, int currIdx) {
        int childCount = getChildCount();
        int newItemCount = items.size();

        LayoutInflater inflater = LayoutInflater.from(getContext());
        if (childCount > newItemCount) {
            removeViews(newItemCount, childCount - newItemCount);
        } else if (childCount < newItemCount) {
            for (int i = childCount; i < newItemCount; i++) {
                LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // Weight 1 on each tab makes all tabs share the bar's width equally.
                params.weight = 1;
                // Inflating with a null root is fine here because addView supplies the layout
                // params.
                addView(inflater.inflate(R.layout.view_navigatebar_content, null), params);
            }
        }

        for (int i = 0; i < newItemCount; i++) {
            TabItem item = items.get(i);
            View tabContent = getChildAt(i);
            TextView tabContentView = tabContent.findViewById(R.id.viewContent);
            ImageView tabIcon = tabContent.findViewById(R.id.icon);
            tabIcon.setImageResource(item.getIconResId());
            tabContentView.setText(item.getName());
            tabContent.setOnClickListener(this);
            // onClick reads the TabItem back from this tag.
            tabContent.setTag(item);
            item.setTextView(tabContentView);

            tabContent.setSelected(i == currIdx);
        }
    }

    /**
     * Index of the first selected child, or -1 when none is selected.
     */
    private int getCurItemPos() {
        int childCount = getChildCount();

        for (int i = 0; i < childCount; ++i) {
            if (getChildAt(i).isSelected()) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public void onClick(View view) {
        // Without a callback a tap does nothing.
        if (mCallback == null) {
            return;
        }
        Object tag = view.getTag();
        TabItem tabItem = (TabItem) tag;
        int id = tabItem.getId();

        // The value passed is the TabItem id, not its position, and negative ids are not reported;
        // getPosById converts an id to a position.
        if (id >= 0) {
            mCallback.onTabClicked(id);
        }
    }

    /**
     * 开始缩放
     */
    public void startScaleAnim(View view) {
        // Grows the view to 106% around its centre over 200 ms; fillAfter keeps it enlarged once
        // the animation ends.
        float value = 1.06f;
        mAnimationScale = new ScaleAnimation(1.0f, value, 1.0f, value,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mAnimationScale.setInterpolator(new AccelerateDecelerateInterpolator());
        mAnimationScale.setDuration(200);
        mAnimationScale.setFillAfter(true);
        view.startAnimation(mAnimationScale);
    }

    /**
     * 缩放还原
     */
    public void resetScaleAnim(View view) {
        // Reverse of startScaleAnim, shrinking from 106% back to full size around the centre;
        // fillAfter keeps the final size.
        float value = 1.06f;
        mAnimationScale = new ScaleAnimation(value, 1.0f, value, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mAnimationScale.setInterpolator(new AccelerateDecelerateInterpolator());
        mAnimationScale.setDuration(200);
        mAnimationScale.setFillAfter(true);
        view.startAnimation(mAnimationScale);
    }
}
