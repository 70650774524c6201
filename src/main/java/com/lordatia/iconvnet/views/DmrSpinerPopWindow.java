/*
 * Shows a list of strings in a focusable popup, and passes taps on a row to the item click
 * listener given to the constructor. The list view and its adapter are created once in initView;
 * setData only swaps the array the adapter reads and tells the list to refresh. inRangeOfView is a
 * separate hit test a caller can use to check whether a touch falls on a given view.
 */
package com.lordatia.iconvnet.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lordatia.iconvnet.R;

public class DmrSpinerPopWindow extends PopupWindow {

    private LayoutInflater mInflater;
    private ListView mListView;
    private MyAdapter mAdapter;
    /**
     * Read on every adapter call; while it is null, getCount returns 0 and the list is empty.
     */
    private String[] mDatas;

    public DmrSpinerPopWindow(Context context, AdapterView.OnItemClickListener itemClickListener) {
        mInflater = LayoutInflater.from(context);
        initView(itemClickListener);
    }

    /**
     * Keeps the given array reference and notifies the adapter, so the rows are rebuilt from the
     * new array on the next layout pass.
     */
    public void setData(String[] itemStrings) {
        mDatas = itemStrings;
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void initView(AdapterView.OnItemClickListener itemClickListener) {
        // 创建View响应事件
        View view = mInflater.inflate(R.layout.spiner_window_layout, null);
        setContentView(view);
        // 设置弹出框的长宽、背景、焦点
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setFocusable(true);

        mListView = (ListView) view.findViewById(R.id.listview);
        mAdapter = new MyAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(itemClickListener);
    }


    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mDatas == null ? 0 : mDatas.length;
        }

        @Override
        public Object getItem(int position) {
            return mDatas[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows are recycled. A new row inflates the item layout and stores its TextView in a
         * ViewHolder kept as the tag, while a reused row gets the holder back from the tag, so
         * only the text is reset.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.spiner_item_layout, null);
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvName.setText(getItem(position).toString());
            return convertView;
        }

        private class ViewHolder {
            private TextView tvName;

        }
    }

    /**
     * Returns true when the event's x and y lie within the view's on-screen rectangle, edges
     * included. For example, a view at screen position (100, 200) sized 50 by 40 accepts x from
     * 100 to 150 and y from 200 to 240.
     */
    public boolean inRangeOfView(View view, MotionEvent ev){
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        if(ev.getX() < x  || ev.getX() > (x + view.getWidth()) || ev.getY() < y
                || ev.getY() > (y + view.getHeight())){
            return false;
        }
        return true;
    }
}
