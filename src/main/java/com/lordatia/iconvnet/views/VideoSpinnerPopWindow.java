/*
 * Popup list of VideoSpinnerItem rows for one call session. setData rebuilds the content view,
 * list and adapter, copies the items and keeps the session so each row's icon can show the current
 * mute, speaker or video state. A row click hands the item to the listener and dismisses the
 * popup. calculatePopWindowPos measures the content to place the popup above or below an anchor,
 * so setData must run before it and before showing, since the content view exists only after
 * initView.
 */
package com.lordatia.iconvnet.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.bean.VideoSpinnerItem;
import com.lordatia.iconvnet.global.keyreceiver.CL310ReceiverManager;

import java.util.ArrayList;
import java.util.List;

import org.fenvavia.ngn.sip.NgnAVSession;

public class VideoSpinnerPopWindow extends PopupWindow implements AdapterView.OnItemClickListener {

    private Context mContext;
    private ListView mListView;
    private LayoutInflater mInflater;
    private View mRootView;

    /**
     * setData clears and refills this list, so the caller's list isn't kept; the adapter reads
     * from it directly.
     */
    List<VideoSpinnerItem> mItems = new ArrayList<VideoSpinnerItem>();
    private MyAdapter mAdapter;
    /**
     * The row at this index is drawn activated; -1 means none.
     */
    private int mSelectedPos = 0;

    private OnVideoSpinnerItemListener mOnSpinnerItemListener;

    private NgnAVSession mSession;

    private int mSessionType;

    public VideoSpinnerPopWindow(Context context, OnVideoSpinnerItemListener l) {
        super();
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mOnSpinnerItemListener = l;
    }

    public void setData(List<VideoSpinnerItem> items, int selectedPos, NgnAVSession session, int sessionType) {
        // Runs on every call, so each setData replaces the root view, list view and adapter rather
        // than reusing them.
        initView();
        mSession = session;
        mSessionType = sessionType;
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        if (mListView != null && selectedPos != -1) {
            mListView.setSelection(selectedPos);
        }
        mSelectedPos = selectedPos;
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void initView() {
        mRootView = mInflater.inflate(R.layout.spiner_window_layout, null);
        setContentView(mRootView);
        mRootView.setBackground(mContext.getResources().getDrawable(R.drawable.video_cust_spinner_bg));
        // mutate keeps the alpha of 80 (out of 255) from changing other users of the same
        // drawable.
        mRootView.getBackground().mutate().setAlpha(80);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the popup takes focus and the list receives the user's input.
        setFocusable(true);

        mListView = (ListView) mRootView.findViewById(R.id.listview);
        mAdapter = new MyAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
    }

    /**
     * Measures the content with unspecified width and height capped at screenHeight so its size is
     * known before showing. It opens upward when the space below the anchor is smaller than the
     * popup: anchor top 1700, height 100, screen 1920 leaves 120; a 300px popup goes up, giving Y
     * 1400. X is the anchor's horizontal centre either way.
     */
    public int[] calculatePopWindowPos(View anchorView, int screenHeight) {
        final View contentView = getContentView();
        final int anchorHeight = anchorView.getHeight();
        // ----------确定竖直位置--------------

        // location[0]为横坐标，location[1]为竖坐标
        int[] location = new int[2];
        // 获取anchorView在整个屏幕内的绝对坐标
        anchorView.getLocationOnScreen(location);
        // 获取view的高度
        contentView.requestLayout();
        // Measure now so the size is known even before the popup is first shown.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.AT_MOST));
        int viewHeight = contentView.getMeasuredHeight();
        int viewWidth = contentView.getMeasuredWidth();
        // 判断需要向上跳出还是向下跳出
        boolean shouldUp = screenHeight - location[1] - anchorHeight < viewHeight;

        // -------------------确定水平位置--------------

        int[] pos = new int[2];

        if (shouldUp) {
            // popWindow在上面
            pos[0] = location[0] + anchorView.getWidth() / 2;

            pos[1] = location[1] - viewHeight;

        } else {
            // popWindow在下面
            pos[0] = location[0] + anchorView.getWidth() / 2;
            pos[1] = location[1] + anchorHeight;
        }

        return pos;
    }

    public void notifyPopWindow() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public int getItemHeight() {
        return (int) mContext.getResources().getDimension(R.dimen.spinner_item_height);
    }

    /**
     * Reads mItems, mSession and mSelectedPos from the popup, so notifyDataSetChanged redraws
     * icons from the session's current state.
     */
    class MyAdapter extends BaseAdapter {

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
            ViewHolder holder;
            // Rows are recycled through a ViewHolder tag; the CL310A layout choice happens only
            // when a row is first inflated.
            if (convertView == null) {
                holder = new ViewHolder();
                int res;
                if (CL310ReceiverManager.isCL310APhone()) {
                    res = R.layout.video_spiner_item_layout_i7;
                } else {
                    res = R.layout.video_spiner_item_layout;
                }

                convertView = mInflater.inflate(res, null);
                holder.ivMenu = (ImageView) convertView.findViewById(R.id.iv_menu);
                holder.tvMenu = (TextView) convertView.findViewById(R.id.tv_menu);
                holder.spinerItem = (LinearLayout) convertView.findViewById(R.id.spinerItem);
                holder.spinerItem.getBackground().mutate().setAlpha(80);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            VideoSpinnerItem item = (VideoSpinnerItem) getItem(position);
            // The icon kind is recognised by drawable id, not key: mute shows activated when
            // muted, hands-free when the speaker is on, audio-only when video isn't being sent.
            // With no session a recycled row keeps its previous activated state.
            holder.ivMenu.setBackground(mContext.getResources().getDrawable(item.drawableId));

            if (item.drawableId == R.drawable.ic_call_mute_selector) {
                if (mSession != null) {
                    holder.ivMenu.setActivated(mSession.isOnMute());
                }
            } else if (item.drawableId == R.drawable.ic_call_handfree_selector) {
                if (mSession != null) {
                    holder.ivMenu.setActivated(mSession.isSpeakerOn());
                }
            } else if (item.drawableId == R.drawable.ic_call_only_voice_selector) {
                if (mSession != null) {
                    holder.ivMenu.setActivated(!mSession.isSendingVideo());
                }
            }
            holder.tvMenu.setText(item.content);
            convertView.setActivated(mSelectedPos == position);
            return convertView;
        }

        private class ViewHolder {
            private ImageView ivMenu;
            private TextView tvMenu;
            private LinearLayout spinerItem;
        }
    }

    /**
     * The listener receives the item before the popup is dismissed.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (mOnSpinnerItemListener != null) {
            mOnSpinnerItemListener.onSpinnerChanged(mItems.get(position));
        }
        dismiss();
    }

    public interface OnVideoSpinnerItemListener {
        public void onSpinnerChanged(VideoSpinnerItem item);
    }

    /**
     * Compares the event's getX and getY with the view's on-screen bounds, edges counting as
     * inside, so the event coordinates must be in screen space for the result to match.
     */
    public boolean inRangeOfView(View view, MotionEvent ev) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        if (ev.getX() < x || ev.getX() > (x + view.getWidth()) || ev.getY() < y
                || ev.getY() > (y + view.getHeight())) {
            return false;
        }
        return true;
    }
}
