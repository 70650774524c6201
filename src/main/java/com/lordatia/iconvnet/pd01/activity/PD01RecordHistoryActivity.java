/*
 * Shows a paged, filterable list of recorded voice calls as chat-style bubbles, plays a record
 * when its bubble is tapped, and animates the bubble while it plays. Event-bus callbacks and a
 * scroll listener post messages to the main-thread handler. The handler loads the first page,
 * appends older pages fetched on a worker thread, prepends entries after a record event and tracks
 * playback status. The adapter reads the activity's record list, date-header list and choose-mode
 * flag directly, so each change to them is followed by updateUi or notifyDataSetChanged. The
 * filter is loaded from shared preferences at creation and replaced whenever a filter event
 * arrives.
 */
package com.lordatia.iconvnet.pd01.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.bean.RecordPlayStatus;
import com.lordatia.iconvnet.global.Tools;
import com.lordatia.iconvnet.global.keyreceiver.CL310ReceiverManager;
import com.lordatia.iconvnet.pd01.bean.PD01RecordDetailFilter;
import com.lordatia.iconvnet.pd01.database.entity.PD01RecordDetail;
import com.lordatia.iconvnet.pd01.database.op.PD01DBOperate;
import com.lordatia.iconvnet.utils.sharedpreference.SpObjectUtils;
import com.lordatia.iconvnet.views.GlobalActionbarView;
import com.zenbeza.controller.media.MediaOp;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PD01RecordHistoryActivity extends PD01BaseActivity {


    private static final String TAG = "TAG_PD01RecordHistory";

    /**
     * Length threshold in the bubble-width formula: shorter records scale from minimum width up to
     * two thirds of maximum width, and longer ones grow from there toward maximum width.
     */
    private static final int MIDDLE_TIME = 20000;//ms
    private static final int MAX_SPEAK_TIME = 60000;//ms

    private static final int HANDLER_INIT_DATA = 0x01;
    /**
     * The message codes are distinct values dispatched by mHandler; LOAD_MORE_FINISH carries the
     * fetched page in msg.obj and UPDATE_PLAY_STATUS carries a RecordPlayStatus.
     */
    private static final int HANDLER_LOAD_MORE_HISTORY = 0x0102;
    private static final int HANDLER_LOAD_MORE_FINISH = 0x0103;

    private static final int HANDLER_UPDATE_LIST_REFRESH = 0x0104;
    private static final int HANDLER_UPDATE_PLAY_STATUS = 0x0105;

    /**
     * Record whose bubble the user last tapped to play, or null; a playback-started status only
     * starts an animation when it refers to this same instance.
     */
    private PD01RecordDetail mClickHistoryDetail;

    /**
     * Page size for every database query here: the first load, each older page and each refresh
     * that prepends entries.
     */
    private static final int PAGING_SEARCH_LIMIT = 15;

    private GlobalActionbarView mGlobalActionbarView;
    private TextView mTvTitle;
    private ImageView mIvEdit;
    private ImageView mIvFilter;
    private TextView mTvHintNone;

    private RecyclerView mRecyclerView;
    private RecordHistoryAdapter mAdapter;

    private boolean mIsChooseMode = false;
    /**
     * Set when an older page is requested and cleared once LOAD_MORE_FINISH is handled, so the
     * scroll listener never starts a second load while one is still running.
     */
    private boolean loadMoring = false;

    private List<PD01RecordDetail> mPD01RecordDetailList = new ArrayList<PD01RecordDetail>();
    /**
     * Records toggled in choose mode; its size is shown as the action bar summary.
     */
    private List<PD01RecordDetail> mChoosePD01RecordDetailList = new ArrayList<PD01RecordDetail>();
    /**
     * First record of each run of consecutive records sharing a date; only these rows show a date
     * header.
     */
    private List<PD01RecordDetail> mShowDateDetail = new ArrayList<PD01RecordDetail>();

    private int mScreenWidth = 0;
    /**
     * Pixel defaults used until onAttachedToWindow replaces them with 55 dp and three fifths of
     * the screen width.
     */
    private int mPlayViewMinWidth = 120;
    private int mPlayViewMaxWidth = 300;

    private PD01RecordDetail mCurPlayDetail;
    /**
     * Animated icon of the tapped bubble; its background is used as an AnimationDrawable by
     * startAnim and stopAnim.
     */
    private ImageView mCurPlayView = null;

    private PD01RecordDetailFilter mPD01RecordDetailFilter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pd01_activity_record_history);
        mPD01RecordDetailFilter = SpObjectUtils.getObject(this, PD01RecordDetailFilter.class);

        // Each event type is unregistered before it is registered, so registration starts clean,
        // and onDestroy removes all three types again.
        EventBus.getDefault().unregister(this, PD01RecordDetailFilter.class);
        EventBus.getDefault().register(this, PD01RecordDetailFilter.class);

        EventBus.getDefault().unregister(this, PD01RecordDetail.class);
        EventBus.getDefault().register(this, PD01RecordDetail.class);

        EventBus.getDefault().unregister(this, RecordPlayStatus.class);
        EventBus.getDefault().register(this, RecordPlayStatus.class);

        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dimissProgressDialog();

        EventBus.getDefault().unregister(this, PD01RecordDetailFilter.class);
        EventBus.getDefault().unregister(this, PD01RecordDetail.class);
        EventBus.getDefault().unregister(this, RecordPlayStatus.class);
    }

    private void initView() {
        findViewById(R.id.ivBack).setOnClickListener(this);
        mGlobalActionbarView = (GlobalActionbarView) findViewById(R.id.viewGlobalActionbar);
        mGlobalActionbarView.setBackgroundColor(getResources().getColor(R.color.global_actionbar_green_color));


        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mTvTitle.setText(getString(R.string.str_title_dmr_record_list));
        mIvEdit = initActionbarBtn(R.id.ivEdit);
        mIvFilter = initActionbarBtn(R.id.ivFilter);

        mTvHintNone = (TextView) findViewById(R.id.tvhints);

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RecordHistoryAdapter(this);
        mAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new CalllogScrollListener());
        mRecyclerView.requestFocus();
        // The first page is loaded through the handler 20 ms later rather than inline, which runs
        // initData after onCreate has returned.
        mHandler.sendEmptyMessageDelayed(HANDLER_INIT_DATA, 20);
    }

    /**
     * Every action-bar button found here is made visible and routed to the activity's onClick.
     */
    private ImageView initActionbarBtn(int id) {
        ImageView imageView = (ImageView) findViewById(id);
        imageView.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(this);
        return imageView;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
        mPlayViewMinWidth = StringUtil.dip2Px(this, 55);
        // Bubbles can use up to three fifths of the screen width; on a 1080 px wide screen that is
        // 648 px.
        mPlayViewMaxWidth = mScreenWidth * 3 / 5;// 3/5 of screen
    }

    /**
     * Loads the newest page at offset 0 using the current filter and replaces the whole list, so
     * an empty or null result leaves the list empty and shows the empty hint.
     */
    private void initData() {
        List<PD01RecordDetail> detailList = PD01DBOperate.getInstance(PD01RecordHistoryActivity.this)
                .getRecordDetailList(PAGING_SEARCH_LIMIT, 0, mPD01RecordDetailFilter, true);
        mPD01RecordDetailList.clear();
        if (detailList != null && detailList.size() > 0) {
            mPD01RecordDetailList.addAll(detailList);
        }
        updateUi();
    }


    /**
     * Choose mode turns the edit icon into a delete icon; leaving it clears the selection count
     * from the action bar.
     */
    private void updateEditBtn() {
        if (mIsChooseMode) {
            mIvEdit.setImageResource(R.drawable.ic_toolbar_delete_selector);
        } else {
            mIvEdit.setImageResource(R.drawable.ic_edit_selector);
            mGlobalActionbarView.setSummary("");
        }
    }

    /**
     * Rebuilds the date headers before notifying the adapter, because binding checks
     * mShowDateDetail to decide which rows show a date.
     */
    private void updateUi() {
        if (mPD01RecordDetailList.size() > 0) {
            mTvHintNone.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            mTvHintNone.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
        updateShowDateDetail();
        mAdapter.notifyDataSetChanged();
        updateEditBtn();
    }

    /**
     * Uses the date part of the formatted talk time (the text before the first space) as the
     * grouping key; a record is added only when its date differs from the record before it. For
     * dates A, A, B, A it adds the first, third and fourth records.
     */
    private void updateShowDateDetail() {
        mShowDateDetail.clear();
        String lastCallTime = "";
        for (PD01RecordDetail detail : mPD01RecordDetailList) {
            String[] callTimeStrs = StringUtil.formatGivenDate(detail.getTalkTime()).split(" ");
            if (!callTimeStrs[0].equals(lastCallTime)) {
                mShowDateDetail.add(detail);
                lastCallTime = callTimeStrs[0];
            }
        }
    }

    /**
     * The new filter is stored at once, while clearing the lists and choose mode runs on the
     * handler's thread; the INIT_DATA message it sends then reloads the first page with that
     * filter.
     */
    public void onEvent(final PD01RecordDetailFilter filter) {
        mPD01RecordDetailFilter = filter;
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mIsChooseMode = false;
                    mPD01RecordDetailList.clear();
                    mChoosePD01RecordDetailList.clear();
                    mShowDateDetail.clear();
                    mHandler.sendEmptyMessage(HANDLER_INIT_DATA);
                }
            });
        }
    }

    /**
     * Forwarded as a message so that the list and the animations are only touched inside
     * handleMessage.
     */
    public void onEvent(RecordPlayStatus status) {
        mHandler.obtainMessage(HANDLER_UPDATE_PLAY_STATUS, status).sendToTarget();
    }

    /**
     * The event's record is not read; any record event just triggers a refresh that prepends
     * entries.
     */
    public void onEvent(PD01RecordDetail detail) {
        mHandler.obtainMessage(HANDLER_UPDATE_LIST_REFRESH).sendToTarget();
    }

    /**
     * In choose mode, Back (and the back arrow, which calls this) leaves choose mode and drops the
     * selection instead of closing the screen.
     */
    @Override
    public void onBackPressed() {
        if (mIsChooseMode) {
            mIsChooseMode = false;
            mChoosePD01RecordDetailList.clear();
            updateUi();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Created with the no-argument Handler constructor, so messages run on the looper of the
     * thread that builds the activity; all list and view changes are funnelled through here.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_INIT_DATA:
                    initData();
                    break;
                case HANDLER_LOAD_MORE_HISTORY:
                    loadMore();
                    break;
                // The loading flag is reset even when the page is null, so a failed lookup does
                // not block later scroll-triggered loads.
                case HANDLER_LOAD_MORE_FINISH:
                    if (msg.obj != null) {
                        List<PD01RecordDetail> list = (List<PD01RecordDetail>) msg.obj;
                        mPD01RecordDetailList.addAll(list);
                        updateUi();
                    }
                    mAdapter.setLoadMoreFlag(false);
                    break;
                case HANDLER_UPDATE_LIST_REFRESH:
                    // With nothing shown there is no newest entry to query from, so it falls back
                    // to a full first-page load.
                    if (mPD01RecordDetailList.size() <= 0) {
                        initData();
                    } else {
                        PD01RecordDetail detail = mPD01RecordDetailList.get(0);
                        if (detail != null) {
                            // Uses the talk time of the first entry with the last argument false,
                            // unlike the paging queries, which pass true; the results are inserted
                            // at the head, ahead of the existing entries.
                            List<PD01RecordDetail> detailList = PD01DBOperate.getInstance(PD01RecordHistoryActivity.this)
                                    .getRecordDetailList(PAGING_SEARCH_LIMIT, detail.getTalkTime(), mPD01RecordDetailFilter, false);
                            if (detailList != null && !detailList.isEmpty()) {
                                synchronized (mPD01RecordDetailList) {
                                    mPD01RecordDetailList.addAll(0, detailList);
                                }
                                updateUi();
                            }
                        }
                    }
                    break;
                case HANDLER_UPDATE_PLAY_STATUS:
                    RecordPlayStatus status = (RecordPlayStatus) msg.obj;
                    // The status path is matched against record keys, which are also what
                    // startPlayRecordFile receives, so a status for a record that is not loaded
                    // gives null.
                    PD01RecordDetail detail = getHistoryDetailByPath(status.path);
                    Tracer.e(TAG, "语音记录播放状态 status: " + status.status + " path: " + status.path + " mClickHistoryDetail： "
                            + mClickHistoryDetail + " curPlayView: " + mCurPlayView);
                    if (mAdapter != null) {
                        // status 2: playback started
                        if (status.status == 2) {
                            mCurPlayDetail = detail;
                            if (detail == mClickHistoryDetail) {
                                startAnim(mCurPlayView);
                            } else {
                                if (mCurPlayView != null) {
                                    stopAnim((AnimationDrawable) mCurPlayView.getBackground());
                                }
                            }
                        } else {
                            // A non-start status only resets state when the record that was
                            // playing is the tapped one, which stops its animation and clears all
                            // three playback fields so the next tap starts fresh.
                            if (mCurPlayDetail == mClickHistoryDetail) {
                                if (mCurPlayView != null) {
                                    stopAnim((AnimationDrawable) mCurPlayView.getBackground());
                                }
                                mCurPlayDetail = null;
                                mCurPlayView = null;
                                mClickHistoryDetail = null;
                            }
                        }
                    }
                    break;
            }
        }
    };

    /**
     * The database query runs on a new thread, using the talk time of the last loaded entry as the
     * paging point; the result is handed back through LOAD_MORE_FINISH so it is appended on the
     * handler's thread.
     */
    private void loadMore() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                // With an empty list this falls back to a full first-page load instead of paging.
                if (mPD01RecordDetailList.size() <= 0) {
                    mHandler.sendEmptyMessage(HANDLER_INIT_DATA);
                } else {
                    PD01RecordDetail detail = mPD01RecordDetailList.get(mPD01RecordDetailList.size() - 1);
                    if (detail != null) {
                        List<PD01RecordDetail> list = PD01DBOperate.getInstance(PD01RecordHistoryActivity.this)
                                .getRecordDetailList(PAGING_SEARCH_LIMIT, detail.getTalkTime(), mPD01RecordDetailFilter, true);
                        mHandler.obtainMessage(HANDLER_LOAD_MORE_FINISH, list).sendToTarget();
                    } else {
                        mHandler.obtainMessage(HANDLER_LOAD_MORE_FINISH, null).sendToTarget();
                    }
                }
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.ivFilter:
                PD01RecordFilterActivity.launchActivity(PD01RecordHistoryActivity.this);
                break;
        }
    }

    /**
     * Stopping first resets a running animation to frame 0, so each start plays from the beginning
     * and then loops until stopAnim.
     */
    private void startAnim(View v) {
        if (v != null) {
            AnimationDrawable animation = (AnimationDrawable) v.getBackground();
            stopAnim(animation);
            animation.setOneShot(false);
            animation.start();
        }
    }

    /**
     * Does nothing for a null drawable or one that is not running; otherwise it stops and shows
     * the first frame again.
     */
    private void stopAnim(AnimationDrawable animation) {
        if (animation != null && animation.isRunning()) {
            animation.stop();
            animation.selectDrawable(0);
        }
    }

    /**
     * Binds rows straight from the activity's fields; incoming records (direction 0) use the
     * right-hand layout and all others the left-hand one.
     */
    class RecordHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

        private static final int ITEM_TYPE_LEFT = 0;
        private static final int ITEM_TYPE_RIGHT = 1;
        private static final int ITEM_TYPE_LOADMORE = 2;
        private LayoutInflater mInflater;

        RecordHistoryAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        /**
         * Updates the activity's loadMoring flag and redraws all rows.
         */
        public void setLoadMoreFlag(boolean loading) {
            loadMoring = loading;
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            if (position >= mPD01RecordDetailList.size()) {
                return ITEM_TYPE_LOADMORE;
            }
            if (mPD01RecordDetailList != null && mPD01RecordDetailList.get(position).getDirection() == 0) {
                return ITEM_TYPE_RIGHT;
            }
            return ITEM_TYPE_LEFT;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == ITEM_TYPE_LOADMORE) {
                return new LoadMoreHolder(mInflater.inflate(R.layout.view_loadmore_layout, parent, false));
            } else if (viewType == ITEM_TYPE_LEFT) {
                return new MyViewHolder(mInflater.inflate(R.layout.item_group_call_log_left, parent, false));
            } else {
                return new MyViewHolder(mInflater.inflate(R.layout.item_group_call_log_right, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof MyViewHolder) {
                MyViewHolder myViewHolder = (MyViewHolder) holder;
                getItemViewType(position);
                PD01RecordDetail callLogRecord = mPD01RecordDetailList.get(position);
                // Row taps select or deselect only in choose mode; outside it the row has no click
                // listener.
                myViewHolder.itemView.setOnClickListener(mIsChooseMode ? this : null);
                myViewHolder.itemView.setTag(callLogRecord);
                boolean selected = mPD01RecordDetailList.contains(callLogRecord);
                myViewHolder.choose_btn.setVisibility(mIsChooseMode ? View.VISIBLE : View.GONE);
                myViewHolder.choose_btn.setActivated(selected);
                // Records with channel type 1 or direction 1 show the single-call icon and the
                // caller name; every other record shows the analog-channel icon and label.
                if (callLogRecord.getChType() == 1) {
                    Tools.glideDispatcherBackground(myViewHolder.caller_pic, R.drawable.ic_pd01_calltype_single);
                    myViewHolder.caller_name.setText(callLogRecord.getCallerName());
                } else if (callLogRecord.getDirection() == 1) {
                    Tools.glideDispatcherBackground(myViewHolder.caller_pic, R.drawable.ic_pd01_calltype_single);
                    myViewHolder.caller_name.setText(callLogRecord.getCallerName());
                } else {
                    Tools.glideDispatcherBackground(myViewHolder.caller_pic, R.drawable.ic_dmr_ch_analog);
                    myViewHolder.caller_name.setText(R.string.str_ch_type_analog);
                }
                myViewHolder.speak_anim_view.setTag(callLogRecord);
                // The bubble width comes from the record length and its height is fixed at 30 dp;
                // the layout holder is stored as the tag so a click can reach the animated icon
                // and its record.
                myViewHolder.speak_anim_view_layout.setLayoutParams(new LinearLayout.LayoutParams(generalBestWidthByTime(callLogRecord.getLength()), StringUtil.dip2Px(
                        PD01RecordHistoryActivity.this, 30)));
                myViewHolder.speak_anim_view_layout.setOnClickListener(this);
                myViewHolder.speak_anim_view_layout.setTag(myViewHolder);
                String callTime = "";
                // Shows the length in whole seconds, rounded up by adding one second and capped at
                // 60, e.g. 1500 ms gives 2", 59500 ms gives 60", 70000 ms gives 60" and a length
                // of 0 shows nothing.
                if (callLogRecord.getLength() > 0) {
                    if ((callLogRecord.getLength() + 1000) / 1000 <= 60) {
                        callTime = (callLogRecord.getLength() + 1000) / 1000 + "\"";
                    } else {
                        callTime = 60 + "\"";
                    }
                }
                myViewHolder.talk_time.setText(callTime);
                // The formatted talk time is split at spaces: the second part is shown on every
                // row and the first, the date, only on rows listed in mShowDateDetail.
                String[] callTimeStrs = StringUtil.formatGivenDate(callLogRecord.getTalkTime()).split(" ");
                myViewHolder.speak_time.setText(callTimeStrs[1]);
                if (mShowDateDetail.contains(callLogRecord)) {
                    myViewHolder.call_time_date.setVisibility(View.VISIBLE);
                    myViewHolder.call_time_date.setText(callTimeStrs[0]);
                } else {
                    myViewHolder.call_time_date.setVisibility(View.GONE);
                    myViewHolder.call_time_date.setText("");
                }
            }
        }

        @Override
        public int getItemCount() {
            return mPD01RecordDetailList.size();
        }

        /**
         * One listener serves row taps and bubble taps, told apart by view id.
         */
        @Override
        public void onClick(View v) {
            final int id = v.getId();
            switch (id) {
                case R.id.itemView:
                    PD01RecordDetail callLog = (PD01RecordDetail) v.getTag();
                    selectDetail(callLog);
                    break;
                case R.id.speak_anim_view_layout:
                    MyViewHolder myViewHolder_speak = (MyViewHolder) v.getTag();
                    ImageView imageView = myViewHolder_speak.speak_anim_view;
                    PD01RecordDetail jCallHistoryDetail = (PD01RecordDetail) imageView.getTag();
                    if (mIsChooseMode) {
                        selectDetail(jCallHistoryDetail);
                    } else {
                        // Tapping another record starts playback and moves mCurPlayView to the new
                        // icon after stopping the old icon's animation; tapping the playing record
                        // again stops its animation and clears the click state. The new animation
                        // only starts once a playback-started status arrives.
                        if (mClickHistoryDetail == null) {
                            mClickHistoryDetail = jCallHistoryDetail;
                            MediaOp.startPlayRecordFile(jCallHistoryDetail.getKey());
                            mCurPlayView = imageView;
                        } else {
                            if (mClickHistoryDetail != jCallHistoryDetail) {
                                mClickHistoryDetail = jCallHistoryDetail;
                                MediaOp.startPlayRecordFile(jCallHistoryDetail.getKey());
                                stopAnim((AnimationDrawable) mCurPlayView.getBackground());
                                mCurPlayView = imageView;
                            } else {
                                MediaOp.startPlayRecordFile("");
                                if (mCurPlayView != null) {
                                    stopAnim((AnimationDrawable) mCurPlayView.getBackground());
                                    mClickHistoryDetail = null;
                                    mCurPlayView = null;
                                }
                            }
                        }
                    }
                    break;
            }
        }

        /**
         * Toggles the record in the selection, so a second tap deselects it; the summary is
         * refreshed even when callLog is null.
         */
        private void selectDetail(PD01RecordDetail callLog) {
            if (callLog != null) {
                if (mChoosePD01RecordDetailList.contains(callLog)) {
                    mChoosePD01RecordDetailList.remove(callLog);
                } else {
                    mChoosePD01RecordDetailList.add(callLog);
                }
            }
            mGlobalActionbarView.setSummary(getString(R.string.select_item_count, mChoosePD01RecordDetailList.size()));
            mAdapter.notifyDataSetChanged();
        }

        /**
         * Each row's id is its position in the list.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        class LoadMoreHolder extends RecyclerView.ViewHolder {

            TextView loadMore;

            public LoadMoreHolder(View view) {
                super(view);
                loadMore = (TextView) view.findViewById(R.id.loadMore);
            }
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView call_time_date;
            ImageView choose_btn;
            ImageView caller_pic;
            TextView caller_name;
            TextView talk_time;
            RelativeLayout speak_anim_view_layout;
            ImageView speak_anim_view;
            TextView speak_time;
            ImageView unread_dot;

            public MyViewHolder(View view) {
                super(view);
                call_time_date = (TextView) view.findViewById(R.id.call_time_date);
                choose_btn = (ImageView) view.findViewById(R.id.choose_btn);
                caller_pic = (ImageView) view.findViewById(R.id.caller_pic);
                caller_name = (TextView) view.findViewById(R.id.caller_name);
                talk_time = (TextView) view.findViewById(R.id.tv_talk_time);
                speak_anim_view_layout = (RelativeLayout) view.findViewById(R.id.speak_anim_view_layout);
                speak_anim_view = (ImageView) view.findViewById(R.id.speak_anim_view);
                speak_time = (TextView) view.findViewById(R.id.speak_time);
                unread_dot = (ImageView) view.findViewById(R.id.unread_dot);
            }
        }
    }


    /**
     * Requests an older page once scrolling stops with the last item in view.
     */
    class CalllogScrollListener extends RecyclerView.OnScrollListener {

        LinearLayoutManager layoutManager;
        int lastVisiblePosition;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                int firstItem = layoutManager.findFirstVisibleItemPosition();
                // These checks need at least one child on screen, the last visible position at or
                // past the last item, and the visible children plus the first index covering the
                // item count.
                if (layoutManager.getChildCount() > 0
                        && lastVisiblePosition >= layoutManager.getItemCount() - 1
                        && layoutManager.getChildCount() + firstItem >= layoutManager.getItemCount()) {

                    // Estimates the content height as the first child's height times the item
                    // count, assuming rows of equal height.
                    int measuredHeight = recyclerView
                            .getChildAt(0).getHeight() * layoutManager.getItemCount();

                    // when the list starts at the top, only load more if the content fills the view
                    if (firstItem == 0) {
                        // When the list shows from the top, 30 px is added and the load is skipped
                        // if the content is still shorter than the view; e.g. 3 rows of 100 px
                        // plus 30 in an 800 px view gives -470, so nothing is requested.
                        measuredHeight += 30;
                        int height = recyclerView.getHeight();
                        int contentHeight = measuredHeight
                                - height;
                        if (contentHeight < 0) {
                            return;
                        }
                    } else if (firstItem < 0) {
                        return;
                    }
                    if (!loadMoring) {
                        mAdapter.setLoadMoreFlag(true);
                        Tracer.i(TAG, "run onLoadMore");
                        loadMore();
                    }
                } else {
                    // Stopping anywhere other than the end clears the loading flag and redraws the
                    // rows.
                    mAdapter.setLoadMoreFlag(false);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
            this.layoutManager = layoutManager;
            if (layoutManager instanceof LinearLayoutManager) {
                lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();
            }
        }
    }

    /**
     * On CL310A phones every bubble uses the minimum width. Otherwise, with min 120 and max 300,
     * 10000 ms gives (200 - 120) * 0.5 + 120 = 160; 20000 ms takes the second branch, 100 * 0.5 +
     * 200 = 250; 40000 ms gives 300; and 60000 ms gives 350, which is clamped to 300.
     */
    private int generalBestWidthByTime(long speakTime) {
        if (CL310ReceiverManager.isCL310APhone()) {
            return mPlayViewMinWidth;
        }
        int bestWidthByTime;
        if (speakTime < MIDDLE_TIME) {
            bestWidthByTime = (int) ((mPlayViewMaxWidth * 2f / 3 - mPlayViewMinWidth) * speakTime
                    / (float) MIDDLE_TIME
                    + mPlayViewMinWidth);
        } else {
            bestWidthByTime = (int) (mPlayViewMaxWidth / 3f * speakTime
                    / (float) (2 * MIDDLE_TIME)
                    + mPlayViewMaxWidth * 2f / 3);
        }
        // Results of zero or less fall back to the minimum width; anything above the maximum is
        // capped to it.
        if (bestWidthByTime <= 0) {
            bestWidthByTime = mPlayViewMinWidth;
        }
        if (bestWidthByTime > mPlayViewMaxWidth) {
            bestWidthByTime = mPlayViewMaxWidth;
        }
        return bestWidthByTime;
    }

    /**
     * Returns the first loaded record whose key equals the path, or null for an empty path, an
     * empty list or no match.
     */
    private PD01RecordDetail getHistoryDetailByPath(String path) {
        PD01RecordDetail callLogDetail = null;
        if (!TextUtils.isEmpty(path) && mPD01RecordDetailList != null && mPD01RecordDetailList.size() != 0) {
            for (PD01RecordDetail detail : mPD01RecordDetailList) {
                if (path.equals(detail.getKey())) {
                    callLogDetail = detail;
                    break;
                }
            }
        }
        return callLogDetail;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this be started from a context that is not an activity.
     */
    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, PD01RecordHistoryActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
