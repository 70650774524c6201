/*
 * Horizontal tab bar whose children are inflated item views, one per TabItem given to setItems.
 * updateItemViews reuses existing children, adds or removes the difference, and stores each
 * child's sub-views back into its TabItem. Later calls reach those views through mTabItems or the
 * child's tag. Selection lives in the children's selected state: the selected tab gets double
 * weight, a visible label and underline, and a slight scale-up. Taps report the tab's id through
 * ITopCallback, and all touches are intercepted while the main-interface lock flag is set.
 */
package com.lordatia.iconvnet.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.utils.TabItem;
import com.lordatia.iconvnet.utils.sharedpreference.SPMainInterfaceLock;

import java.util.ArrayList;

/**
 * 主界面上方的导航栏View
 */
public class TopNavigationBarView extends LinearLayout implements View.OnClickListener {

    private ITopCallback mCallback;

    /**
     * Holds the items from the last non-empty setItems call; positions passed to the unread
     * methods index into it.
     */
    private ArrayList<TabItem> mTabItems = new ArrayList<TabItem>();

    /**
     * Holds only the most recently started animation; each start or reset call replaces it.
     */
    private Animation mAnimationScale;

    public TopNavigationBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setCallback(ITopCallback callback) {
        mCallback = callback;
    }

    public void setItems(ArrayList<TabItem> items) {
        int size = 0;
        if (items != null) {
            size = items.size();
        }

        // An empty or null list removes every child but leaves mTabItems as it was.
        if (size <= 0) {
            removeAllViews();
        } else {
            mTabItems.clear();
            mTabItems.addAll(items);
            // Keeps the previously selected index across updates, clamped to the new size. With
            // index 4 selected and 3 new items the selection becomes 2; with nothing selected (-1)
            // it becomes 0.
            int position = getCurItemPos();
            if (position >= size) {
                position = size - 1;
            } else if (position < 0) {
                position = 0;
            }
            updateItemViews(items, position);
        }
    }

    /**
     * 选择index
     */
    public void setCurrItem(int pos) {
        // Only children whose selected state changes are animated and re-laid out; the others
        // reach continue. A pos outside 0 to count-1 deselects every tab.
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (i == pos) {
                if (!child.isSelected()) {
                    child.setSelected(true);
                    startScaleAnim(child);
                } else {
                    continue;
                }
            } else {
                if (child.isSelected()) {
                    child.setSelected(false);
                    resetScaleAnim(child);
                } else {
                    continue;
                }
            }

            // The tag is the TabItem set by updateItemViews, and its stored views get the same
            // rules as there. The selected tab gets weight 2 with a visible label and underline,
            // the rest get weight 1, and labels of icon tabs are hidden unless selected.
            TabItem tag = (TabItem) child.getTag();
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, (i == pos ? 2 : 1));
            tag.getItemView().setLayoutParams(layoutParams);
            tag.getTextView().setVisibility((tag.getIconResId() == 0 || i == pos) ? View.VISIBLE : View.GONE);
            tag.getViewSelectLine().setVisibility((i == pos) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 通过id找到pos
     */
    public int getPosById(int id) {
        // Linear scan over mTabItems; an unknown id yields 0, the same result as a match on the
        // first tab.
        for (int i = 0; i < mTabItems.size(); i++) {
            if (id == mTabItems.get(i).getId()) {
                return i;
            }
        }
        // 默认值
        return 0;
    }


    /**
     * 更新未读消息的显示
     *
     * @param position 下标
     * @param visible  View.GONE、View.VISIBLE、View.INVISIBLE
     */
    public void updateUnreadDot(int position, int visible) {
        // Only the upper bound is checked, so position must not be negative.
        if (position >= mTabItems.size()) return;
        TabItem item = mTabItems.get(position);
        if (item != null && item.getIvUnreadDot() != null) {
            item.getIvUnreadDot().setVisibility(visible);
        }
    }

    /**
     * 更新未读数量
     *
     * @param position    下标
     */
    public void updateUnreadCount(int position, int unreadCount) {
        if (position >= mTabItems.size()) return;
        Log.d("TopNavigationBarView", "position = " + position + ", unreadCount = " + unreadCount);
        TabItem item = mTabItems.get(position);
        // The count text is set even for zero, but its layout is shown only for counts above zero.
        if (item != null && item.getTvUnreadCount() != null) {
            item.getTvUnreadCount().setText(String.valueOf(unreadCount));
            item.getRlUnreadLayout().setVisibility(unreadCount > 0 ? VISIBLE : GONE);
        }
    }

    /**
     * 设置导航栏的字体颜色
     */
    public void setTextViewColor(int resId) {
        for (int i = 0; i < mTabItems.size(); i++) {
            TabItem tabItem = mTabItems.get(i);
            if (tabItem == null) continue;
            TextView textView = tabItem.getTextView();
            if (textView == null) continue;
            // The argument is read as a color-state-list resource, so the label color may vary
            // with view states such as selected.
            ColorStateList colorStateList = getResources().getColorStateList(resId);
            textView.setTextColor(colorStateList);
        }
    }

    /**
     * 更新Item的view
     */
    private void updateItemViews(ArrayList<TabItem> items, int curPos) {
        int realCount = getChildCount();
        int itemSize = items.size();
        LayoutInflater mInflater = LayoutInflater.from(getContext());
        // add items view
        if (realCount > itemSize) {
            removeViews(itemSize, realCount - itemSize);
        } else if (realCount < itemSize) {
            for (int i = realCount; i < itemSize; i++) {
                LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                params.weight = 1;
                int layoutId = R.layout.view_top_navigatebar_content;
                // When ModelManager.isMotoAppChannel() is true another item layout is used, and it
                // must contain the same ids looked up below.
                if (ModelManager.isMotoAppChannel()) {
                    layoutId = R.layout.moto_top_navigatebar_content;
                }
                View view = mInflater.inflate(layoutId, null);
                addView(view, params);
            }
        }

        // update item view
        for (int i = 0; i < itemSize; i++) {
            TabItem item = items.get(i);
            View itemView = getChildAt(i);
            TextView viewContent = (TextView) itemView.findViewById(R.id.viewContent);
            ImageView icon = (ImageView) itemView.findViewById(R.id.icon);
            RelativeLayout rlIcon = (RelativeLayout) itemView.findViewById(R.id.rlIcon);
            ImageView ivUnreadDot = (ImageView) itemView.findViewById(R.id.ivUnreadDot);
            RelativeLayout rlUnreadLayout = (RelativeLayout) itemView.findViewById(R.id.rlUnreadLayout);
            TextView tvUnreadNum = (TextView) itemView.findViewById(R.id.tvUnreadNum);
            View viewSelectLine = itemView.findViewById(R.id.viewSelectLine);

            // Icon resource 0 means a text-only tab: the icon area is hidden and the label stays
            // visible even when not selected.
            icon.setImageResource(item.getIconResId());
            rlIcon.setVisibility(item.getIconResId() == 0 ? GONE : VISIBLE);
            rlUnreadLayout.setVisibility(item.getUnreadCount() <= 0 ? GONE : VISIBLE);
            tvUnreadNum.setText(String.valueOf(item.getUnreadCount()));
            viewContent.setText(item.getName());
            itemView.setOnClickListener(this);
            // The tag and the stored views are what onClick, setCurrItem and the unread updates
            // read later, so every child must get them here.
            itemView.setTag(item);
            item.setTextView(viewContent);
            item.setViewSelectLine(viewSelectLine);
            item.setItemView(itemView);
            item.setIvUnreadDot(ivUnreadDot);
            item.setTvUnreadCount(tvUnreadNum);
            item.setRlUnreadLayout(rlUnreadLayout);
            itemView.setSelected(i == curPos);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, (i == curPos ? 2 : 1));
            itemView.setLayoutParams(layoutParams);
            viewContent.setVisibility((item.getIconResId() == 0 || i == curPos) ? View.VISIBLE : View.GONE);
            viewSelectLine.setVisibility((i == curPos) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Returns the first selected child's index, or -1 when none is selected.
     */
    private int getCurItemPos() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            if (getChildAt(i).isSelected()) {
                return i;
            }
        }
        return -1;
    }

    public interface ITopCallback {
        void onTopTabClicked(int id);
    }

    @Override
    public void onClick(View v) {
        if (mCallback == null) return;
        TabItem item = (TabItem) v.getTag();
        int id = item.getId();
        // Tabs with negative ids are shown but never reported to the callback.
        if (id >= 0) {
            mCallback.onTopTabClicked(id);
        }
    }

    public void startScaleAnim(View view) {
        // Scales from 1 to 1.06 about the view's center over 200 ms. Fill-after keeps the tab
        // enlarged until resetScaleAnim plays the reverse.
        mAnimationScale = new ScaleAnimation(1f, 1.06f, 1f, 1.06f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mAnimationScale.setInterpolator(new AccelerateDecelerateInterpolator());
        mAnimationScale.setDuration(200);
        mAnimationScale.setFillAfter(true);
        view.startAnimation(mAnimationScale);
    }

    public void resetScaleAnim(View view) {
        mAnimationScale = new ScaleAnimation(1.06f, 1f, 1.06f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mAnimationScale.setInterpolator(new AccelerateDecelerateInterpolator());
        mAnimationScale.setDuration(200);
        mAnimationScale.setFillAfter(true);
        view.startAnimation(mAnimationScale);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While the loaded lock flag is true, this bar takes every touch, so no tab receives
        // clicks.
        boolean mainInterLock = SPMainInterfaceLock.load();
        if(mainInterLock){
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
