/*
 * Shows a grid of one-touch dial keys, each bound to a contact slot kept in ConferencesHolder, and
 * lets the user assign, change or clear a slot. Tapping an empty slot opens
 * QuickDialSelectActivity directly; tapping a configured one opens a popup whose buttons post
 * messages to EventHandler, which clears the slot or opens the picker for mSelectKey. The picker's
 * result is parsed in onActivityResult, written back to ConferencesHolder and followed by a list
 * refresh through the same handler. mSelectKey must be set by a grid tap before the popup's
 * messages are handled, since both handler branches read it.
 */
package com.lordatia.iconvnet.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.bean.QuicklyCallBean;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.views.DialEditPopupwindow;
import com.lordatia.iconvnet.views.GlobalActionbarView;
import com.zenbeza.tracer.Tracer;

import java.util.ArrayList;
import java.util.List;

/**
 * 快捷拨号
 */
public class OneTouchDialSettingsActivity extends FullScreenActivity {

    private static final String TAG = "OneTouchDialSettingsActivity";
    private static final int HANDLER_UPDATE_LIST_UI = 1;
    private static final int HANDLER_DELETE_LIST = 2;
    private static final int HANDLER_CHANGE_LIST = 3;

    /**
     * Replaced by ConferencesHolder's list in initData; the adapter is built with the list held at
     * that moment.
     */
    private List<QuicklyCallBean> mAllCallList = new ArrayList<QuicklyCallBean>();

    private DialCallAdapter mAdapter;
    private EventHandler mHandler;

    // 切换按钮弹出框
    private DialEditPopupwindow mDialEditPopupwindow;
    public static final int REQUEST_CODE = 10003;
    public static final int RESPONSE_CODE = 10004;

    /**
     * Key of the configured slot tapped last; -1 until then. Read by the delete and change handler
     * branches.
     */
    private int mSelectKey = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_touch_dial_settings);
        initView();
    }

    private void initView() {
        mGlobalActionbarView = (GlobalActionbarView) findViewById(R.id.viewGlobalActionbar);
        TextView tv_title = (TextView) mGlobalActionbarView.findViewById(R.id.tvTitle);
        View back = mGlobalActionbarView.findViewById(R.id.ivBack);
        back.setOnClickListener(this);
        tv_title.setText(getString(R.string.str_call_quickly));
        GridView gv_key = (GridView) findViewById(R.id.gv_key);
        // Must run before the adapter is built so the adapter receives the holder's list rather
        // than the empty initial one.
        initData();
        mAdapter = new DialCallAdapter(this, R.layout.item_quickly_call_layout, mAllCallList);
        gv_key.setAdapter(mAdapter);
        mHandler = new EventHandler();
    }

    private void initData() {
        mAllCallList = ConferencesHolder.getQuickCallList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request and result codes are not checked, so any non-null returned Intent is applied.
        if (null != data) {
            Tracer.d(TAG, "uid = " + data.getStringExtra("uid") + ", username = " + data.getStringExtra("username") + ", type = " + data.getStringExtra("type"));
            updateArrayList(data);
        }
    }

    private void updateArrayList(Intent data) {

        // All values arrive as string extras; a missing or non-numeric uid, type or key makes the
        // parse throw NumberFormatException.
        long uid = Long.parseLong(data.getStringExtra("uid"));
        String username = data.getStringExtra("username");
        String phone = data.getStringExtra("phone");
        int type = Integer.parseInt(data.getStringExtra("type"));
        int key = Integer.parseInt(data.getStringExtra("key"));

        // The stored call type is the picked type plus one, so 0 stays free to mean an empty slot;
        // e.g. a returned type "0" is stored as 1 and drawn with the temp-call drawables.
        ConferencesHolder.updateQuickCallList(key, new QuicklyCallBean(key, uid, username, phone, type + 1));
        if (mHandler != null) {
            Tracer.d(TAG, "update list");
            // The refresh goes through the handler, so it runs on the main thread after this
            // method returns rather than inline.
            mHandler.sendEmptyMessage(HANDLER_UPDATE_LIST_UI);
        }
    }

    public class EventHandler extends Handler {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case HANDLER_UPDATE_LIST_UI:
                    // Re-reads the holder's list before notifying, so the grid reflects updates
                    // made through updateQuickCallList.
                    initData();
                    mAdapter.notifyDataSetChanged();
                    break;

                case HANDLER_DELETE_LIST:
                    // Clears the slot by writing a blank bean with uid 0, empty name and phone and
                    // call type 0, then queues a refresh instead of notifying directly.
                    ConferencesHolder.updateQuickCallList(mSelectKey, new QuicklyCallBean(mSelectKey, 0, "", "", 0));
                    mHandler.sendEmptyMessage(HANDLER_UPDATE_LIST_UI);
                    break;

                case HANDLER_CHANGE_LIST:
                    startActivityToSetPhone(mSelectKey);
                    break;
            }
        }
    }

    public class DialCallAdapter extends ArrayAdapter<QuicklyCallBean> implements View.OnClickListener{

        Context context;
        List<QuicklyCallBean> list;

        public DialCallAdapter(Context context, int resource, List<QuicklyCallBean> objects) {
            super(context, resource, objects);
            this.context = context;
            list = objects;
        }


        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public QuicklyCallBean getItem(int position) {

            // Returns null for an empty list instead of throwing; a non-empty list with an
            // out-of-range position still throws.
            if (list.size() > 0) {
                return list.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            OneTouchDialSettingsActivity.DialCallAdapter.DialCallViewHolder dialCallViewHolder;
            // View holder pattern: child views are looked up once per inflated cell and reused
            // through the tag on recycled views.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_quickly_call_layout, parent, false);

                dialCallViewHolder = new OneTouchDialSettingsActivity.DialCallAdapter.DialCallViewHolder();
                dialCallViewHolder.mRlItem = (RelativeLayout) convertView.findViewById(R.id.rl_quick_call);
                dialCallViewHolder.mRlBg = (RelativeLayout) convertView.findViewById(R.id.rl_type);
                dialCallViewHolder.mTvKey = (TextView) convertView.findViewById(R.id.tv_call_key);
                dialCallViewHolder.mIvType = (ImageView) convertView.findViewById(R.id.iv_call_type);
                dialCallViewHolder.mTvName = (TextView) convertView.findViewById(R.id.tv_call_name);
                convertView.setTag(dialCallViewHolder);
            } else {
                dialCallViewHolder = (OneTouchDialSettingsActivity.DialCallAdapter.DialCallViewHolder) convertView.getTag();
            }

            QuicklyCallBean dialBean = list.get(position);
            Tracer.d(TAG, "bean:" + dialBean);
            dialCallViewHolder.mTvKey.setText(String.valueOf(dialBean.getKey()));
            // A call type above 0 means the slot is configured; its key number is white, while an
            // empty slot's is black.
            dialCallViewHolder.mTvKey.setTextColor(dialBean.getCallType() > 0 ? Color.WHITE : Color.BLACK);
            // Empty names fall back to the add prompt, which is how unassigned slots read.
            dialCallViewHolder.mTvName.setText(TextUtils.isEmpty(dialBean.getName()) ? getResources().getString(R.string.str_one_touch_talk_add)  : dialBean.getName());
            dialCallViewHolder.mIvType.setBackground(getDrawableByType(dialBean.getCallType()));
            dialCallViewHolder.mRlBg.setBackground(getBgByType(dialBean.getCallType()));

            // The adapter itself handles the click; the bean is stored as the tag so onClick knows
            // which slot was tapped without a position lookup.
            dialCallViewHolder.mRlBg.setOnClickListener(this);
            dialCallViewHolder.mRlBg.setTag(list.get(position));

            return convertView;
        }

        private Drawable getBgByType(int type) {
            // Starts from the "none" drawable, so any type other than 1, 2 or 3, including 0, gets
            // the empty-slot look.
            Drawable ret = getResources().getDrawable(R.drawable.shape_quick_dial_bg_none);

            if (type == 1) {
                ret = getResources().getDrawable(R.drawable.shape_quick_dial_bg_temp_call);

            } else if (type == 3) {
                ret = getResources().getDrawable(R.drawable.shape_quick_dial_bg_temp_video);

            } else if (type == 2) {
                ret = getResources().getDrawable(R.drawable.shape_quick_dial_bg_call);
            }

            return ret;
        }

        private Drawable getDrawableByType(int type) {

            Drawable ret = getResources().getDrawable(R.drawable.selector_quick_dial_none);

            if (type == 1) {
                ret = getResources().getDrawable(R.drawable.ic_temp_call_normal);

            } else if (type == 3) {
                ret = getResources().getDrawable(R.drawable.ic_video_normal);

            } else if (type == 2) {
                ret = getResources().getDrawable(R.drawable.ic_call_normal);
            }

            return ret;
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.rl_type) {
                if(null != v.getTag() && v.getTag() instanceof QuicklyCallBean){
                    QuicklyCallBean quicklyCallBean = (QuicklyCallBean) v.getTag();
                    Tracer.d(TAG, "点击了设置按键:"+quicklyCallBean.toString());
                    // Configured slots offer change or delete through the popup, anchored at the
                    // bottom center of the cell's parent; empty slots go straight to the picker.
                    if(quicklyCallBean.getCallType() != 0){
                        mSelectKey = quicklyCallBean.getKey();
                        mDialEditPopupwindow = new DialEditPopupwindow(OneTouchDialSettingsActivity.this, mEditOnClickListener, quicklyCallBean.getKey());
                        mDialEditPopupwindow.showAtLocation(((View)v.getParent()) , Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }else{
                        startActivityToSetPhone(quicklyCallBean.getKey());
                    }
                }
            }
        }

        private class DialCallViewHolder {
            RelativeLayout mRlItem;
            RelativeLayout mRlBg;
            TextView mTvKey;
            ImageView mIvType;
            TextView mTvName;
        }

    }

    //选择号码
    private void startActivityToSetPhone(int key){
        // The key is sent as an int extra, while onActivityResult reads "key" back as a string and
        // parses it, so the picker must return it in string form.
        Intent intent = new Intent(OneTouchDialSettingsActivity.this, QuickDialSelectActivity.class);
        intent.putExtra("key", key);
        startActivityForResult(intent, OneTouchDialSettingsActivity.REQUEST_CODE);
    }
    /**
     * 拨号按键编辑POP点击后的事件
     */
    private View.OnClickListener mEditOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            switch (v.getId()) {
                case R.id.btn_select_change:
                    // Both popup actions only post a message, so the handler runs after the popup
                    // has been dismissed here.
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(HANDLER_CHANGE_LIST);
                    }
                    if (mDialEditPopupwindow != null && mDialEditPopupwindow.isShowing()) {
                        mDialEditPopupwindow.dismiss();
                    }
                    break;
                case R.id.btn_select_delete:
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(HANDLER_DELETE_LIST);
                    }
                    if (mDialEditPopupwindow != null && mDialEditPopupwindow.isShowing()) {
                        mDialEditPopupwindow.dismiss();
                    }
                    break;
                default:

                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued messages so a refresh, clear or picker launch cannot run after the screen
        // is gone; mHandler is set in onCreate, so it is non-null here.
        mHandler.removeMessages(HANDLER_UPDATE_LIST_UI);
        mHandler.removeMessages(HANDLER_CHANGE_LIST);
        mHandler.removeMessages(HANDLER_DELETE_LIST);
    }

    public static void launchActivity(Context activityContext) {
        Intent intent = new Intent(activityContext, OneTouchDialSettingsActivity.class);
        // NEW_TASK lets callers start this screen from a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activityContext.startActivity(intent);
    }
}
