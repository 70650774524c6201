/*
 * Shows call history records in a RecyclerView and pages older records in from the database.
 * initData loads the first QUERY_LIMIT records, swaps in names from the contact book and sorts
 * them newest first. When a scroll stops at the bottom, loadMore queries the next page on a new
 * thread and posts it back to handleMessage. EventBus events for call-detail actions and contact
 * changes become handler messages or posts, so changes to the list are applied through mHandler.
 * The loadMoring flag is shared by the fragment, the scroll listener and the adapter, and it
 * decides whether an extra load-more row is counted and created.
 */
package com.lordatia.iconvnet.pd01.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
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
import com.lordatia.iconvnet.fragment.BaseFragment;
import com.lordatia.iconvnet.pd01.PD01Application;
import com.lordatia.iconvnet.pd01.activity.PD01CallKeyboardActivity;
import com.lordatia.iconvnet.pd01.bean.PD01CallDetailAction;
import com.lordatia.iconvnet.pd01.database.entity.PD01CallDetail;
import com.lordatia.iconvnet.pd01.database.entity.Pd01ContactDetail;
import com.lordatia.iconvnet.pd01.database.op.PD01DBOperate;
import com.lordatia.iconvnet.pd01.services.PD01CallUserManager;
import com.lordatia.iconvnet.pd01.views.PD01ContactSpinner;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PD01CallFragment extends BaseFragment {

    private final static String TAG = "PD01CallFragment";

    private static final int HANDLER_NEW_CALLDETAIL = 0x02;   //来了一个历史记录
    private static final int HANDLER_LOAD_MORE_FINISH = 0x03; //加载更多完成
    private static final int HANDLER_CALL_BACK = 0x05; //回拨动作
    /**
     * Page size for the first query and for each loadMore query.
     */
    private static final int QUERY_LIMIT = 20; //限制条数


    private TextView mTvHintNone;
    private RecyclerView mRecyclerView;
    private CallAdapter mCallAdapter;
    private PD01ContactSpinner mPD01ContactSpinner;

    /**
     * True while a page is loading. It also makes the adapter add one trailing footer row.
     */
    private boolean loadMoring = false;   //是否正在加载更多
    private List<PD01CallDetail> mCallDetailList = new ArrayList<>();
    private CallDetailComparator mCallDetailComparator = new CallDetailComparator();

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Unregistering first keeps a repeated onCreate from subscribing this instance twice for
        // either event type.
        EventBus.getDefault().unregister(this, PD01CallDetailAction.class);
        EventBus.getDefault().register(this, PD01CallDetailAction.class);
        EventBus.getDefault().unregister(this, Pd01ContactDetail.class);
        EventBus.getDefault().register(this, Pd01ContactDetail.class);

        // Built once, then reused by every header tap through showItemSpinner.
        mPD01ContactSpinner = new PD01ContactSpinner(getContext());

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this, PD01CallDetailAction.class);
        EventBus.getDefault().unregister(this, Pd01ContactDetail.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {

        View rootView = inflater.inflate(R.layout.fragment_pd01_call, null, false);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        mTvHintNone = (TextView) rootView.findViewById(R.id.tvhints);
        // The keyboard button is handled by the fragment's own onClick at the bottom, not by the
        // adapter.
        rootView.findViewById(R.id.ivEnterCallKeyboard).setOnClickListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mCallAdapter = new CallAdapter(getContext());
        mRecyclerView.setAdapter(mCallAdapter);
        mRecyclerView.addOnScrollListener(new CalllogScrollListener());
        // handleMessage runs initData about 20 ms after the view is built.
        mHandler.sendEmptyMessageDelayed(HANDLER_INIT_DATA, 20);

        return rootView;
    }

    public void updateUi() {
        // Rebinds every row. The adapter reads mCallDetailList directly, so any change to that
        // list needs this call to show.
        mCallAdapter.notifyDataSetChanged();
    }


    private void initData() {
        // Fetches the first page. Unlike loadMore, this runs on mHandler's thread and not on a
        // worker thread.
        List<PD01CallDetail> callDetailList = PD01DBOperate.getInstance(getContext()).getPD01CallDetailList(QUERY_LIMIT, 0);
        mCallDetailList.clear();
        if (callDetailList != null && callDetailList.size() > 0) {
            for (PD01CallDetail sdrCallDetail : callDetailList) {
                // callAction 1 marks an incoming call, so the other party is the caller. For any
                // other value it is the called number.
                boolean isCallin = sdrCallDetail.getCallAction() == 1;
                String callído = isCallin ? sdrCallDetail.getCaller() : sdrCallDetail.getCalled();
                // The contact key is derived from the call type and the other party's number. When
                // a contact matches, its name replaces the name stored with the record.
                long contactId = PD01Application.generalContactKey(sdrCallDetail.getCallType(), callído);
                Pd01ContactDetail pd01ContactDetail = PD01DBOperate.getInstance(getContext()).getPd01ContactDetailByKey(contactId);
                if (pd01ContactDetail != null) {//如果通讯录里有这个用户的话，则用通讯录里的名字
                    sdrCallDetail.setCallName(pd01ContactDetail.getUserName());
                }
            }
            mCallDetailList.addAll(callDetailList);
        }

        //按开始时间排序
        Collections.sort(mCallDetailList, mCallDetailComparator);

        updateUi();
    }

    public void onEvent(PD01CallDetailAction callDetailAction) {
        if (callDetailAction == null) return;
        // Action 2 is a call-back request. Every other action, such as insert or delete, is
        // handled as a list change.
        if (callDetailAction.action == 2) {
            mHandler.obtainMessage(HANDLER_CALL_BACK, callDetailAction).sendToTarget();
        } else {
            mHandler.obtainMessage(HANDLER_NEW_CALLDETAIL, callDetailAction).sendToTarget();
        }
    }

    public void onEvent(Pd01ContactDetail pd01ContactDetail) {
        for (PD01CallDetail sdrCallDetail : mCallDetailList) {
            boolean isCallin = sdrCallDetail.getCallAction() == 1;
            String callído = isCallin ? sdrCallDetail.getCaller() : sdrCallDetail.getCalled();
            // A record matches when the other party equals the contact's callId or ends with it.
            // For example, a number 1001234 matches callId 1234.
            if (callído.equals("" + pd01ContactDetail.getCallId()) || callído.endsWith("" + pd01ContactDetail.getCallId())) {
                Log.i(TAG, "更新通话记录，callId： " + callído + " newName: " + pd01ContactDetail.getUserName() + " contactId: " + pd01ContactDetail.getCallId());
                sdrCallDetail.setCallName(pd01ContactDetail.getUserName());
                // One redraw is posted for each matching record.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        updateUi();
                    }
                });
            }
        }

    }

    public void startClean() {
        // The dialog is shown only while the fragment is attached and its activity is still alive.
        if (isAdded() && getLifecycleActivity() != null && !getLifecycleActivity().isDestroyed()) {
            getProgressDialog().show();
        }
    }

    public void finishClean() {
        // The dialog is dismissed and the in-memory list is emptied on mHandler. Nothing here
        // touches the database.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                dimissProgressDialog();
                mCallDetailList.clear();
                updateUi();
            }
        });
    }

    private void loadMore(final boolean isLoad) {
        // The flag is set before the thread starts, so the footer row appears and the scroll
        // listener does not start a second load.
        mCallAdapter.setLoadMoreFlag(isLoad);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // After sorting, the last item is the oldest record. Its start time is passed to
                // the query for the next page.
                PD01CallDetail detail = mCallDetailList.get(mCallDetailList.size() - 1);
                if (detail != null) {
                    List<PD01CallDetail> callDetailList = PD01DBOperate.getInstance(getContext()).getPD01CallDetailList(QUERY_LIMIT, detail.getStartTime());
                    mHandler.obtainMessage(HANDLER_LOAD_MORE_FINISH, callDetailList).sendToTarget();
                } else {
                    // A null result makes handleMessage only clear the flag and drop the footer.
                    mHandler.obtainMessage(HANDLER_LOAD_MORE_FINISH, null).sendToTarget();
                }
            }
        }).start();
    }


    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case HANDLER_NEW_CALLDETAIL:
                PD01CallDetailAction callDetailAction = (PD01CallDetailAction) msg.obj;

                PD01CallDetail findCallDetail = null;
                // Action 1 deletes the record with the same key. When no key matches, remove(null)
                // leaves the list unchanged.
                if (callDetailAction.action == 1) {
                    //删除对应的记录
                    for (PD01CallDetail sdrCallDetail : mCallDetailList) {
                        if (sdrCallDetail.getKey().equals(callDetailAction.detail.getKey())) {
                            findCallDetail = sdrCallDetail;
                            break;
                        }
                    }

                    mCallDetailList.remove(findCallDetail);
                } else {
                    //生成一条新的历史数据
                    mCallDetailList.add(0, callDetailAction.detail);
                }
                updateUi();
                break;
            case HANDLER_LOAD_MORE_FINISH:
                if (msg.obj != null) {
                    List<PD01CallDetail> callDetailList = (List<PD01CallDetail>) msg.obj;
                    // The new page is appended and the whole list is sorted again. For example, a
                    // page with start times 900 and 800 lands after a record at 1000.
                    mCallDetailList.addAll(callDetailList);
                    Collections.sort(mCallDetailList, mCallDetailComparator); //排序
                    updateUi();
                }
                // Cleared whether or not a page came back. This hides the footer and allows the
                // next loadMore.
                mCallAdapter.setLoadMoreFlag(false);
                break;
            case HANDLER_INIT_DATA:
                initData();
                break;
            case HANDLER_CALL_BACK:
                if (mCallAdapter != null && msg.obj != null) {   //回拨
                    PD01CallDetailAction action = (PD01CallDetailAction) msg.obj;
                    // The call back reuses the adapter's dial logic for the record carried by the
                    // event.
                    mCallAdapter.operateAction(action.detail);
                }
                break;


        }
    }

    /**
     * Decides when a stopped scroll has reached the end of the list and should load the next page.
     */
    class CalllogScrollListener extends RecyclerView.OnScrollListener {

        LinearLayoutManager layoutManager;
        int lastVisiblePosition;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                // The bottom is reached when the last visible row is the final item and the
                // visible row count plus the first visible position covers every item. For
                // example, 8 rows shown from position 12 of 20 gives 20 >= 20.
                if (layoutManager.getChildCount() > 0 && lastVisiblePosition >= layoutManager.getItemCount() - 1
                        && layoutManager.getChildCount() + firstVisibleItemPosition >= layoutManager.getItemCount()) {
                    //到底了

                    int itemHeight = recyclerView.getChildAt(0).getHeight(); //获取子项的高度
                    // Total height is estimated from the first attached row's height, as if every
                    // row had the same height.
                    int totalHeight = layoutManager.getItemCount() * itemHeight;//获取计算总高度
                    int recyclerHeight = recyclerView.getHeight();//获取RecyclerView的高度

                    if (firstVisibleItemPosition == 0) { //第一个ItemView在顶部，总高度多算30
                        totalHeight += 30;
                    }
                    // From the top, a load happens only if the estimated content plus 30 px is at
                    // least the view height. For example, 5 rows of 100 px give 530 against a 600
                    // px view, so nothing loads. Any scrolled list with a first position above 0
                    // always qualifies.
                    boolean canLoadMore = firstVisibleItemPosition == 0 && totalHeight - recyclerHeight >= 0; //判断是否能加载更多
                    if (firstVisibleItemPosition > 0 || canLoadMore) {
                        //加载更多
                        if (!loadMoring) {   //如果没有加载更多
                            Tracer.d(TAG, "run onLoadMore");
                            loadMore(true);
                        }
                    }
                } else { //没到底
                    // Away from the bottom the flag is cleared, which removes the footer row.
                    mCallAdapter.setLoadMoreFlag(false);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                // While moving, lastVisiblePosition tracks the last fully visible row.
                // onScrollStateChanged replaces it with the last partly visible row when scrolling
                // stops.
                lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();
            }
        }

    }

    /**
     * 比较器，按开始时间由近到远排序
     */
    private class CallDetailComparator implements Comparator<PD01CallDetail> {
        @Override
        public int compare(PD01CallDetail lhs, PD01CallDetail rhs) {
            // Null entries sort before every record. Otherwise, with start times 2000 and 1000,
            // Long.compare(1000, 2000) is -1, so the 2000 record comes first.
            if (lhs == null && rhs == null) {
                return 0;
            } else if (lhs == null) {
                return -1;
            } else if (rhs == null) {
                return +1;
            }
            // Later start times sort first. Equal times return 0.
            return Long.compare(rhs.getStartTime(), lhs.getStartTime());
        }
    }

    /**
     * Rows are mCallDetailList entries, plus one footer at the end while loadMoring is true.
     */
    class CallAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

        private final static int TYPE_NORMAL = 0;
        private final static int TYPE_LOADMORE = 1;
        LayoutInflater mInflater;

        public CallAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        public void setLoadMoreFlag(boolean btnFlag) {
            // Changing the flag changes getItemCount, so the whole adapter is notified.
            loadMoring = btnFlag;
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            // Only the footer position lies past the data.
            if (position >= mCallDetailList.size()) {
                return TYPE_LOADMORE;
            } else {
                return TYPE_NORMAL;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The footer layout is created only while loading. Every other case creates a call
            // row.
            if (loadMoring && viewType == TYPE_LOADMORE) {
                RecyclerView.ViewHolder loadViewHolder = new LoadMoreHolder(mInflater.inflate(R.layout.view_loadmore_layout, parent, false));
                return loadViewHolder;
            } else {
                RecyclerView.ViewHolder viewHolder = new MyViewHolder(mInflater.inflate(R.layout.pd01_recycler_call_item_view, null));
                return viewHolder;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            if (viewHolder instanceof MyViewHolder) {
                MyViewHolder mvh = (MyViewHolder) viewHolder;
                PD01CallDetail detail = mCallDetailList.get(position);
                if (detail != null) {
                    // itemView and ivAction carry the record. rlHeader carries the holder, so
                    // showItemSpinner can reach the record through itemView's tag.
                    viewHolder.itemView.setOnClickListener(this);
                    viewHolder.itemView.setTag(detail);
                    mvh.ivAction.setOnClickListener(this);
                    mvh.ivAction.setTag(detail);
                    final boolean incoming = detail.getCallAction() == 1;
                    mvh.ivCallDirect.setVisibility(View.VISIBLE);
                    mvh.ivCallDirect.setImageResource(incoming ? R.drawable.ic_call_in : R.drawable.ic_call_out);

                    //设置时间
                    String formatGivenDate = StringUtil.formatGivenDate(detail.getStartTime());
                    mvh.tvTime.setText(formatGivenDate);
                    mvh.rlHeader.setOnClickListener(this);
                    mvh.rlHeader.setTag(mvh);

                    String title = detail.getCallName();
                    mvh.tvTitle.setText(title);
                }

            } else if (viewHolder instanceof LoadMoreHolder) {
                LoadMoreHolder loadMoreHolder = (LoadMoreHolder) viewHolder;

            }
        }

        @Override
        public int getItemCount() {
            // For example, 20 records while loading give 21 rows, the last being the footer.
            return loadMoring ? mCallDetailList.size() + 1 : mCallDetailList.size();
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.rlHeaderAll) {   //点击头部，显示spinner
                showItemSpinner(v);
            } else if (id == R.id.ivAction) {   //拨号
                PD01CallDetail detail = (PD01CallDetail) v.getTag();
                this.operateAction(detail);
            }
        }

        public void operateAction(PD01CallDetail callDetail) {
            // Dials the other party with the record's call type: the caller for incoming calls
            // (callAction 1), otherwise the called number.
            boolean incoming = callDetail.getCallAction() == 1;
            PD01CallUserManager.getInstance().callUser(callDetail.getCallType(), incoming ? callDetail.getCaller() : callDetail.getCalled());
        }

        class LoadMoreHolder extends RecyclerView.ViewHolder {
            TextView loadMore;

            public LoadMoreHolder(View view) {
                super(view);
                loadMore = (TextView) view.findViewById(R.id.loadMore);
            }
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            RelativeLayout rlHeader;
            ImageView viewHeader;
            TextView tvTitle;
            ImageView ivCallDirect;
            TextView tvTime;
            LinearLayout ivAction;
            ImageView ivCallType;

            public MyViewHolder(View itemView) {
                super(itemView);
                rlHeader = (RelativeLayout) itemView.findViewById(R.id.rlHeaderAll);
                viewHeader = (ImageView) itemView.findViewById(R.id.viewHeader);
                tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
                ivCallDirect = (ImageView) itemView.findViewById(R.id.ivCallDirect);
                tvTime = (TextView) itemView.findViewById(R.id.tvTime);
                ivAction = (LinearLayout) itemView.findViewById(R.id.ivAction);
                ivCallType = (ImageView) itemView.findViewById(R.id.ivCallType);
            }

        }

        private void showItemSpinner(View v) {
            // The header's tag is the holder. Its itemView tag gives the record, and the row's Y
            // position and the list height place the spinner.
            MyViewHolder tag = (MyViewHolder) v.getTag();
            View view = tag.itemView;
            PD01CallDetail detail = (PD01CallDetail) view.getTag();
            mPD01ContactSpinner.setCallDetail(detail);
            mPD01ContactSpinner.showContactSpiner(v, null, mRecyclerView.getMeasuredHeight(), (int) view.getY());
        }
    }

    @Override
    public void onClick(View v) {
        // Opens the dial keyboard screen.
        if (v.getId() == R.id.ivEnterCallKeyboard) {
            PD01CallKeyboardActivity.launchActivity(getContext());
        }
    }

}
