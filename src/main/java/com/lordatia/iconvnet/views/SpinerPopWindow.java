/*
 * A popup drop-down that lists SpinnerItem rows and reports which one is tapped. setData builds
 * the content view, list and adapter, copies the items and stores the selected index, which
 * getView shows as the activated row. A tap is passed to whichever listener the constructor
 * received, then the popup closes. calculatePopWindowPos measures the content and returns screen
 * coordinates below or above an anchor, and inRangeOfView tests whether a touch falls inside a
 * view. The constructors set no content view, so setData must run before the popup is measured or
 * shown.
 */
package com.lordatia.iconvnet.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.bean.SpinnerItem;
import com.lordatia.iconvnet.global.keyreceiver.CL310ReceiverManager;

import java.util.ArrayList;
import java.util.List;

public class SpinerPopWindow extends PopupWindow implements AdapterView.OnItemClickListener {
    private Context mContext;
    private ListView mListView;
    private OnSpinnerItemListener mOnSpinnerItemListener;
    private AdapterView.OnItemClickListener mOnItemClickListener;
    /**
     * Holds the popup's own copy of the items. setData clears and refills it, so later changes to
     * the caller's list are not reflected.
     */
    List<SpinnerItem> mItems = new ArrayList<>();
    private MyAdapter mAdapter;
    private LayoutInflater mInflater;
    private View mRootView;
    private int mItemHeight;
    /**
     * -1 means no selection: setData skips scrolling, and no row position equals it, so no row is
     * activated.
     */
    private int mSelectedPos = 0;


    /**
     * Each constructor sets only one of the two listeners; the other stays null and is skipped in
     * onItemClick.
     */
    public SpinerPopWindow(Context context, AdapterView.OnItemClickListener onItemClickListener){
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mOnItemClickListener = onItemClickListener;
    }

    public SpinerPopWindow(Context context, OnSpinnerItemListener onSpinnerItemListener){
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mOnSpinnerItemListener = onSpinnerItemListener;
    }

    public void setData(List<SpinnerItem> items, int selectedPos){
        // Inflates a fresh root, ListView and adapter on every call and replaces the content view,
        // so views from an earlier call are discarded.
        initView();
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        // A selectedPos of -1 skips scrolling the list to a row.
        if (mListView != null && selectedPos != -1) {
            mListView.setSelection(selectedPos);
        }
        mSelectedPos = selectedPos;
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void initView(){
        mRootView = mInflater.inflate(R.layout.spiner_window_layout, null);
        setContentView(mRootView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        mListView = (ListView) mRootView.findViewById(R.id.listview);
        mAdapter = new MyAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
    }

    /**
     * 计算弹窗出现的位置，下方空间不足时显示在上方
     * @param view 锚点控件
     * @param maxHeight 可用的最大高度
     */
    public int[] calculatePopWindowPos(View view, int maxHeight) {
        // Returns {x, y} in screen pixels. x is the horizontal centre of the anchor; y is either
        // just below the anchor or contentHeight above its top.
        final int[] popupPos = new int[2];
        View contentView = getContentView();
        int [] currClickViewPos = new int[2];//当前view的位置
        view.getLocationOnScreen(currClickViewPos);
        int anchorHeight = view.getHeight();
        // ListView 视图内容的高度
        contentView.requestLayout();
        // Width is unconstrained and height is capped at maxHeight with AT_MOST, so a long list
        // measures no taller than maxHeight.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST));
        int contentHeight = contentView.getMeasuredHeight();
        // ListView 视图内容的宽度
        int contentWidth =  contentView.getMeasuredWidth();
        // 显示在下方的高度剩余（满足contentHeight就没问题，多了也没用）
        int bottomTotalShowHeight = maxHeight - currClickViewPos[1] - anchorHeight;
        // 下方空间不足时显示在上方
        boolean isNeedReversed = bottomTotalShowHeight < contentHeight;

        // maxHeight is treated as the screen's bottom edge. For example, with maxHeight 1920,
        // anchor top 1500 and anchor height 100, there are 320 pixels below; content 400 pixels
        // tall does not fit, so y = 1500 − 400 = 1100.
        if (isNeedReversed) {
            // 从下向上展开
            popupPos[0] = currClickViewPos[0] + view.getWidth() / 2;
            popupPos[1] = currClickViewPos[1] - contentHeight;
        } else {
            // 从上往下展开
            popupPos[0] = currClickViewPos[0] + view.getWidth() / 2;
            popupPos[1] = currClickViewPos[1] + anchorHeight;
        }
        return popupPos;
    }

    public int getItemHeight(){
        // Read fresh from resources on each call; the cast drops any fractional pixel.
        return (int) mContext.getResources().getDimension(R.dimen.spinner_item_height);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mOnSpinnerItemListener != null) {
            mOnSpinnerItemListener.onSpinnerChanged(mItems.get(position));
        }
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(parent, view, position, id);
        }
        // Dismisses only after both listeners have been called.
        dismiss();
    }

    public interface OnSpinnerItemListener {
        void onSpinnerChanged(SpinnerItem spinnerItem);
    }

    // 判断触摸点是否在View的区域内
    public boolean inRangeOfView(View view, MotionEvent ev){
        // The view's position on screen is compared directly with the event's getX and getY
        // values.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        // The bounds are inclusive, so a touch exactly on an edge counts as inside.
        if(ev.getX() < x || ev.getX() > (x + view.getWidth()) || ev.getY() < y|| ev.getY() > (y + view.getHeight())){
            return false;
        }
        return true;
    }


    class MyAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            return mItems == null ? 0 : mItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null){
                viewHolder = new ViewHolder();
                // The layout is chosen only when a row is first inflated; recycled rows keep the
                // layout they were created with.
                int layoutId = CL310ReceiverManager
                        .isCL310APhone() ? R.layout.spiner_item_layout_i7 : R.layout.spiner_item_layout;
                convertView = mInflater.inflate(layoutId, null);
                viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                viewHolder.spinerItem = (LinearLayout) convertView.findViewById(R.id.spinerItem);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            SpinnerItem item = (SpinnerItem) getItem(position);
            viewHolder.tvName.setText(item.content);

            // Activation is set on every bind so a recycled row does not keep the highlight from
            // an earlier position.
            convertView.setActivated( mSelectedPos == position);
            return convertView;
        }

        private class ViewHolder{
            private LinearLayout spinerItem;
            private TextView tvName;
        }
    }
}
