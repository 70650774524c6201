/*
 * Shows recorded voice-call history entries, filtered by group through a dropdown, with playback
 * and multi-select deletion. The displayed rows are copied from HistoryManager's cached lists into
 * mChatHistoryDetailList, which the adapter reads directly by position. EventBus events
 * (RecordPlayStatus, UpdateHistoryUi) are not applied where they arrive but re-posted to mHandler,
 * so all list and view changes go through handleMessage. Scrolling to the end sets a footer flag
 * and asks HistoryManager for more entries; the flag is cleared when HANDLER_UPDATE_HISTORY_DATA
 * is handled. Deletion runs on a worker thread, which posts HANDLER_DELETE_HISTORY_FINISH to leave
 * choose mode and reload.
 */
package com.lordatia.iconvnet.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.bean.RecordPlayStatus;
import com.lordatia.iconvnet.bean.SpinnerItem;
import com.lordatia.iconvnet.bean.UpdateHistoryUi;
import com.lordatia.iconvnet.controller.data.GroupsHodler;
import com.lordatia.iconvnet.controller.data.HistoryManager;
import com.lordatia.iconvnet.database.entity.ChatGroup;
import com.lordatia.iconvnet.database.entity.ChatHistory;
import com.lordatia.iconvnet.database.entity.ConfHistoryDetail;
import com.lordatia.iconvnet.database.op.ChatHistoryOp;
import com.lordatia.iconvnet.database.op.GroupDBOperate;
import com.lordatia.iconvnet.utils.Utils;
import com.lordatia.iconvnet.views.HistoryPlayView;
import com.lordatia.iconvnet.views.SpinerPopWindow;
import com.zenbeza.controller.media.MediaOp;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Receives dropdown selections through onSpinnerChanged, where the chosen item's id is parsed back
 * into the group id to show.
 */
public class CalllogFragment extends BaseFragment implements SpinerPopWindow.OnSpinnerItemListener {

    private static final String TAG = "CalllogFragment";

    /**
     * Message codes handled by handleMessage; HANDLER_INIT_DATA must not collide with these
     * values.
     */
    private static final int HANDLER_PLAY_HISTORY_STATUS = 1;
    private static final int HANDLER_UPDATE_HISTORY_DATA = 2;
    private static final int HANDLER_DELETE_HISTORY_FINISH = 3;
    private LinearLayout mSpinnerBtn;
    private TextView mSpinnerLabel;
    private SpinerPopWindow mSpinerPopWindow;

    /**
     * Group whose history is shown. updateHistoryData treats any value of 0 or less as all groups,
     * while loadMore and loadHistroyDetailsIfNeed compare against ALL_GROUP_ID exactly. The
     * starting 0 is replaced by -1 in updateChatHistory when no ChatHistory has gid 0.
     */
    private long mShowHistoryGid = 0;
    /**
     * Also used as the id string "-1" of the all-groups spinner item, which onSpinnerChanged
     * parses back to -1.
     */
    private long ALL_GROUP_ID = -1;
    private SpinnerItem mAllGroupSpinerItem;

    /**
     * Rows shown by the adapter, one per position; its contents are replaced under a lock but the
     * list object itself is never reassigned.
     */
    private List<ConfHistoryDetail> mChatHistoryDetailList = new ArrayList();
    /**
     * One entry per group that has history; its order defines spinner positions 1..n, after the
     * all-groups item at 0.
     */
    private List<ChatHistory> mChatHistoryList = new ArrayList<>();
    /**
     * Rows selected in choose mode, matched with contains and remove; cleared on leaving choose
     * mode.
     */
    private List<ConfHistoryDetail> mChooseHistoryDetailList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private CalllogAdapter mAdapter;

    /**
     * Detail currently marked as playing, compared by reference when binding rows and when
     * handling a play tap.
     */
    private ConfHistoryDetail mCurPlayDetail = null;
    /**
     * When true the adapter adds one footer row and the scroll listener does not start another
     * load.
     */
    private boolean loadMoring = false;

    private TextView mTvHintNone;
    private boolean mIsChooseMode = false;
    private ImageView mIvTitleCheckbox;
    private ImageView mIvAction;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unregistering before registering leaves exactly one subscription per event type even if
        // onCreate runs again on the same instance.
        EventBus.getDefault().unregister(this, RecordPlayStatus.class);
        EventBus.getDefault().register(this, RecordPlayStatus.class);
        EventBus.getDefault().unregister(this, UpdateHistoryUi.class);
        EventBus.getDefault().register(this, UpdateHistoryUi.class);
        mSpinerPopWindow = new SpinerPopWindow(getContext(), this);
        // The all-groups item is built once and reused as position 0 of every spinner list and as
        // the label reset value.
        mAllGroupSpinerItem = new SpinnerItem(ALL_GROUP_ID + "", getString(R.string.spinner_all_group_item));
    }

    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this, RecordPlayStatus.class);
        EventBus.getDefault().unregister(this, UpdateHistoryUi.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_calllog_content, container, false);
        mIvTitleCheckbox = (ImageView) v.findViewById(R.id.ivTitleCheckbox);
        mSpinnerBtn = (LinearLayout) v.findViewById(R.id.spinnerBtn);
        mSpinnerLabel = (TextView) v.findViewById(R.id.spinnerLabel);
        mIvAction = (ImageView) v.findViewById(R.id.ivAction);
        // Both the action icon and the spinner button route clicks to this fragment's onClick.
        mIvAction.setOnClickListener(this);
        mSpinnerLabel.setText(mAllGroupSpinerItem.content);
        mSpinnerBtn.setOnClickListener(this);
        mRecyclerView = (RecyclerView) v.findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new CalllogAdapter(getContext());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new CalllogScrollListener());
        mTvHintNone = (TextView) v.findViewById(R.id.tvhints);
        // The initial load is posted to the handler with a 10 ms delay instead of running inline,
        // so it runs after the view and adapter exist. HANDLER_INIT_DATA is handled in
        // handleMessage; keep it distinct from the HANDLER_* codes 1 to 3.
        mHandler.sendEmptyMessageDelayed(HANDLER_INIT_DATA, 10);
        return v;
    }

    public void onEvent(RecordPlayStatus event) {
        // The event object travels as msg.obj and is cast back in handleMessage.
        mHandler.obtainMessage(HANDLER_PLAY_HISTORY_STATUS, event).sendToTarget();
    }

    public void onEvent(UpdateHistoryUi event) {
        // Carries no payload; handling it rebuilds both the group list and the shown rows.
        mHandler.obtainMessage(HANDLER_UPDATE_HISTORY_DATA).sendToTarget();
    }


    /**
     * Consumes the back press only in choose mode, discarding the selection and restoring the edit
     * icon; otherwise the base behaviour applies.
     */
    @Override
    public boolean onBackPressed() {
        if (mIsChooseMode) {
            mIsChooseMode = false;
            mChooseHistoryDetailList.clear();
            updateIvAction();
            mAdapter.notifyDataSetChanged();
            return true;
        }
        return super.onBackPressed();
    }

    /**
     * Linear search by key, which deleteHistoryDetails also uses as the audio file path. Returns
     * null for an empty path, an empty list or no match.
     */
    private ConfHistoryDetail getHistoryDetailByPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        if(mChatHistoryDetailList == null || mChatHistoryDetailList.size() == 0)
            return null;
        for (ConfHistoryDetail detail : mChatHistoryDetailList) {
            if (path.equals(detail.getKey())) {
                return detail;
            }
        }
        return null;
    }

    /**
     * Status 2 marks the row whose key equals the event path as playing; any other status clears
     * the mark. If the path is not among the shown rows, the mark is cleared even for status 2.
     */
    private void updatePlayHistoryStatus(RecordPlayStatus event) {
        if (event == null)
            return;
        Tracer.e(TAG, "\u8bed\u97f3\u8bb0\u5f55\u64ad\u653e\u72b6\u6001 status: " + event.status + " path: " + event.path);
        ConfHistoryDetail detail = getHistoryDetailByPath(event.path);
        if (event.status == 2) {
            mCurPlayDetail = detail;
        } else {
            mCurPlayDetail = null;
        }
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }

    /**
     * In choose mode only the icon changes and its enabled state is left as it was; outside it the
     * edit icon is enabled only while at least one row is shown.
     */
    private void updateIvAction() {
        if (mIsChooseMode) {
            mIvAction.setImageResource(R.drawable.ic_toolbar_delete_selector);
        } else {
            boolean enable = mChatHistoryDetailList != null && mChatHistoryDetailList.size() > 0 ? true : false;
            mIvAction.setImageResource(R.drawable.ic_edit_selector);
            mIvAction.setEnabled(enable);
        }
    }

    /**
     * Refreshes the shown rows from HistoryManager's cache for the current group, then redraws the
     * list and the action icon.
     */
    private void updateHistoryData() {

        List<ConfHistoryDetail> list = null;
        if (mShowHistoryGid <= 0)
            list = HistoryManager.getAllHitstoryDetails();
        else
            list = HistoryManager.getGroupHistoryDetails(mShowHistoryGid);

        // Contents are replaced in place so the adapter keeps reading the same list object.
        synchronized (mChatHistoryDetailList) {
            mChatHistoryDetailList.clear();
            if (list != null) {
                mChatHistoryDetailList.addAll(list);
            }
        }

        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();

        updateIvAction();


        Tracer.i(TAG, "\u5386\u53f2\u8bb0\u5f55\u52a0\u8f7d\u5b8c\u6210\u5566\u3002history size: " + (mChatHistoryDetailList == null ? 0 : mChatHistoryDetailList.size()));
    }

    /**
     * Reloads the group list and falls back to all groups when the selected gid is no longer in
     * it. For example, after the last entry of group 7 is deleted, no ChatHistory has gid 7, so
     * the label resets and mShowHistoryGid becomes -1. It then refreshes the rows.
     */
    private void updateChatHistory() {
        List<ChatHistory> list = HistoryManager.getChatHistoryList();
        synchronized (mChatHistoryList) {
            mChatHistoryList.clear();
            if (list != null) {
                mChatHistoryList.addAll(list);
            }
        }


        if (mChatHistoryList != null && mChatHistoryList.size() > 0) {
            boolean exist = false;
            for (ChatHistory history : mChatHistoryList) {
                if (history.getGid() == mShowHistoryGid) {
                    exist = true;
                    break;
                }
            }
            if (!exist) {
                mSpinnerLabel.setText(mAllGroupSpinerItem.content);
                mShowHistoryGid = ALL_GROUP_ID;
            }
        } else {
            mSpinnerLabel.setText(mAllGroupSpinerItem.content);
            mShowHistoryGid = ALL_GROUP_ID;
        }

        updateHistoryData();
    }

    /**
     * Shows the footer row first, then requests the next batch for the current group; the footer
     * stays until HANDLER_UPDATE_HISTORY_DATA clears the flag.
     */
    private void loadMore(final boolean showProgress) {
        mAdapter.setLoadMoreFlag(showProgress);
        if (mShowHistoryGid == ALL_GROUP_ID)
            HistoryManager.getInstance().loadAllHistoryDetail(false);
        else
            HistoryManager.getInstance().loadGroupHistoryDetail(mShowHistoryGid, false);
    }


    /**
     * The item list is rebuilt on every open so it follows mChatHistoryList, and the popup is
     * sized to the button's width.
     */
    private void showSpinnerPop(View v) {
        mSpinerPopWindow.setData(generalSpinerItem(), getSelectedPos());
        mSpinerPopWindow.setWidth(mSpinnerBtn.getWidth());
        mSpinerPopWindow.showAsDropDown(v);
    }

    /**
     * Maps mShowHistoryGid to a spinner index, offset by one for the all-groups item. A gid
     * matching mChatHistoryList index 2 gives 3; no match or an empty list gives 0.
     */
    private int getSelectedPos() {
        if (mChatHistoryList == null || mChatHistoryList.size() <= 0)
            return 0;

        for (int i = 0; i < mChatHistoryList.size(); i++) {
            ChatHistory history = mChatHistoryList.get(i);
            if (history.getGid() == mShowHistoryGid) {
                return i + 1;
            }
        }

        return 0;
    }

    /**
     * Builds items in mChatHistoryList order so getSelectedPos indexes line up. Each name comes
     * from the group in GroupsHodler; failing that, a temporary group call uses its history name;
     * otherwise the gid digits are shown.
     */
    private List<SpinnerItem> generalSpinerItem() {
        List<SpinnerItem> items = new ArrayList<>();
        items.add(mAllGroupSpinerItem);

        if (mChatHistoryList != null && mChatHistoryList.size() > 0) {
            for (ChatHistory history : mChatHistoryList) {
                long gid = history.getGid();
                String gname = gid + "";

                ChatGroup group = GroupsHodler.getGroup(gid);
                if (group != null)
                    gname = group.getGroupName();
                else if (history.getChatType() == ChatHistoryOp.CHAT_TYPE_TEMP_GROUP_CALL)
                    gname = history.getHistoryName();

                SpinnerItem item = new SpinnerItem(gid + "", gname);
                items.add(item);

            }
        }

        return items;
    }

    /**
     * 删除历史记录
     */
    private void deleteHistoryDetails(List<ConfHistoryDetail> detailList) {
        // Null or empty input returns before the progress dialog is shown, so no finish message is
        // needed.
        if (detailList == null || detailList.size() <= 0)
            return;

        // Dismissed only when HANDLER_DELETE_HISTORY_FINISH is handled.
        getProgressDialog().show();
        // The application context is captured up front, so the worker does not depend on this
        // fragment's context.
        final Context appContext = getContext().getApplicationContext();
        // The worker iterates this snapshot, not the live selection list that the UI thread may
        // change or clear.
        final List<ConfHistoryDetail> delDetails = new ArrayList<>();
        delDetails.addAll(detailList);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // For each entry, removes the database row, the audio file stored at the key path,
                // and HistoryManager's cached copy, in that order.
                for (ConfHistoryDetail detail : delDetails) {
                    GroupDBOperate.getInstance(appContext).deleteChatHistoryDetail(detail);
                    //音频文件一起删除
                    File file = new File(detail.getKey());
                    if (file.exists()) {
                        file.delete();
                    }
                    HistoryManager.getInstance().deleteHistoryDeatil(detail);
                }
                // Posted once, after the whole batch, so the UI resets a single time.
                mHandler.sendEmptyMessage(HANDLER_DELETE_HISTORY_FINISH);
            }
        }).start();
    }

    /**
     * Requests a load when fewer than 30 entries are cached for the current selection, for example
     * 12 cached entries triggers one and 45 does not. It then shows whatever is cached at once.
     */
    private void loadHistroyDetailsIfNeed() {
        if (mShowHistoryGid == ALL_GROUP_ID) {
            List<ConfHistoryDetail> list = HistoryManager.getAllHitstoryDetails();
            if (list == null || list.size() < 30)
                HistoryManager.getInstance().loadAllHistoryDetail(false);
        } else {
            List<ConfHistoryDetail> list = HistoryManager.getGroupHistoryDetails(mShowHistoryGid);
            if (list == null || list.size() < 30)
                HistoryManager.getInstance().loadGroupHistoryDetail(mShowHistoryGid, false);
        }
        updateHistoryData();
    }

    /**
     * The action icon has three outcomes: outside choose mode it enters it; in choose mode with
     * selections it deletes them, staying in choose mode until the finish message; with no
     * selection it just leaves choose mode.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.spinnerBtn:
                showSpinnerPop(mSpinnerBtn);
                break;
            case R.id.ivAction:
                if (mIsChooseMode) {
                    if (mChooseHistoryDetailList != null && mChooseHistoryDetailList.size() > 0) {
                        deleteHistoryDetails(mChooseHistoryDetailList);
                    } else {
                        mIsChooseMode = false;
                        updateIvAction();
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    mIsChooseMode = true;
                    updateIvAction();
                    mAdapter.notifyDataSetChanged();
                }
                // INVISIBLE keeps the title checkbox's space in choose mode, while GONE collapses
                // it.
                mIvTitleCheckbox.setVisibility(mIsChooseMode ? View.INVISIBLE : View.GONE);
                break;
        }
    }

    @Override
    public void onSpinnerChanged(SpinnerItem item) {
        Tracer.i(TAG, "\u70b9\u51fbspinner\u7ed3\u679c\u8fd4\u56de\uff0cgid: " + item.id + " content: " + item.content);
        // "-1" from the all-groups item becomes ALL_GROUP_ID.
        mShowHistoryGid = Utils.string2Long(item.id);
        mSpinnerLabel.setText(item.content);
        loadHistroyDetailsIfNeed();
    }

    @Override
    protected void handleMessage(Message msg) {
        // Every change to the shown list is applied here, whether it originated from a click, an
        // event or the delete worker.
        switch (msg.what) {
            case HANDLER_PLAY_HISTORY_STATUS:
                updatePlayHistoryStatus((RecordPlayStatus) msg.obj);
                break;
            case HANDLER_UPDATE_HISTORY_DATA:
                updateChatHistory();
                // Clears the footer after new data arrives, ending a load started by loadMore.
                mAdapter.setLoadMoreFlag(false);
                break;
            case HANDLER_INIT_DATA:
                // Initial load: refresh the group list and load the all-groups details before
                // building the UI from them.
                HistoryManager.getInstance().updateChatHistoryList();
                HistoryManager.getInstance().loadAllHistoryDetail(false);
                updateChatHistory();
                break;
            case HANDLER_DELETE_HISTORY_FINISH:
                dimissProgressDialog();
                mIsChooseMode = false;
                mChooseHistoryDetailList.clear();
                // Reloads the current group and refreshes the UI after the worker finishes.
                loadHistroyDetailsIfNeed();
                if (mAdapter != null)
                    mAdapter.notifyDataSetChanged();
                break;
        }
    }


    /**
     * Starts loadMore only when scrolling comes to rest at the end of the list; every other
     * resting state clears the footer.
     */
    class CalllogScrollListener extends RecyclerView.OnScrollListener {

        int lastVisiblePosition;
        LinearLayoutManager layoutManager;

        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // The layout manager is fetched before the idle check, so it is set even for non-idle
            // states.
            layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            super.onScrollStateChanged(recyclerView, newState);
            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                return;
            }

            lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            Tracer.i(TAG, "ChildCount: " + (layoutManager.getChildCount())
                    + " lastvisiblePosition: " + lastVisiblePosition
                    + " ItemCount: " + layoutManager.getItemCount()
                    + " firstVisiblePosition: " + firstVisibleItem);

            if (layoutManager.getChildCount() <= 0) { //没有子条目时不加载更多
                mAdapter.setLoadMoreFlag(false);
                return;
            }
            // The last item must be visible; otherwise the user has not reached the end.
            if (lastVisiblePosition < layoutManager.getItemCount() - 1) {
                mAdapter.setLoadMoreFlag(false);
                return;
            }
            //未滑到列表底部时不加载更多
            if (layoutManager.getChildCount() + firstVisibleItem < layoutManager.getItemCount()) {
                mAdapter.setLoadMoreFlag(false);
                return;
            }

            // Estimates content height as item count times the first child's height. With 10 items
            // of 120 px, the estimate is 1200 px.
            int itemHeight = layoutManager.getItemCount() * recyclerView.getChildAt(0).getHeight();
            int totalHeight = recyclerView.getHeight(); //总高度
            Tracer.i(TAG, "itemHeight: " + itemHeight + " totalHeight: " + totalHeight);
            //向上加载更多数据
            if (firstVisibleItem == 0) {
                // With the top row visible, more is loaded only if the estimated content plus 30
                // px reaches the view height. For example, 1200 + 30 - 1000 = 230 triggers a load,
                // while 5 rows of 120 px give 630 - 1000 < 0 and do not.
                if (itemHeight + 30 - totalHeight >= 0 && !loadMoring) {
                    Tracer.d(TAG, "run onLoadMore");
                    loadMore(true);
                }
            } else if (firstVisibleItem > 0 && !loadMoring) {
                Tracer.d(TAG, "run onLoadMore");
                loadMore(true);
            }

        }

        /**
         * Records the last completely visible position; onScrollStateChanged overwrites it before
         * any use.
         */
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();
            }
        }

    }

    /**
     * Rows come from mChatHistoryDetailList, followed by one footer row at index size while
     * loadMoring is set.
     */
    class CalllogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

        private static final int TYPE_NORMAL = 0;
        private static final int TYPE_LOADMORE = 1;
        private LayoutInflater mInflater;


        public CalllogAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        /**
         * Writes the fragment's flag and redraws everything, because the item count depends on it.
         */
        public void setLoadMoreFlag(boolean flag) {
            loadMoring = flag;
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            // Any position at or past the row count is the footer.
            if (position >= mChatHistoryDetailList.size())
                return TYPE_LOADMORE;
            else
                return TYPE_NORMAL;

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // A footer view is inflated only while loadMoring is set; otherwise a normal row
            // holder is created.
            if (loadMoring && viewType == TYPE_LOADMORE) {
                View view = mInflater.inflate(R.layout.view_loadmore_layout, parent, false);
                LoadMoreHolder loadMoreHolder = new LoadMoreHolder(view);
                return loadMoreHolder;
            } else {
                CalllogViewHolder holder = new CalllogViewHolder(mInflater.inflate(R.layout.item_calllog_layout, null));
                return holder;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof CalllogViewHolder) {
                CalllogViewHolder viewHolder = (CalllogViewHolder) holder;
                // Position is used directly as a list index, which holds for every non-footer row.
                ConfHistoryDetail detail = mChatHistoryDetailList.get(position);
                if (detail != null) {
                    viewHolder.itemView.setOnClickListener(this);
                    viewHolder.itemView.setTag(detail);
                    viewHolder.calllogTime.setText(StringUtil.formatGivenDate(detail.getTalkTime()));
                    // The checkbox shows only in choose mode and is activated when the row is in
                    // the selection.
                    viewHolder.mIvCheckbox.setVisibility(mIsChooseMode ? View.VISIBLE : View.GONE);
                    viewHolder.mIvCheckbox.setActivated(mChooseHistoryDetailList.contains(detail));
                    String sendName = detail.getUName();
                    String gName = detail.getGName();
                    viewHolder.sender.setText(sendName);
                    String recName = gName;
                    viewHolder.receiver.setText(recName);

                    // Reference comparison, matching the object stored by updatePlayHistoryStatus.
                    viewHolder.playView.setPlayStatus(mCurPlayDetail == detail);
                    // Adds 1000 before dividing by 1000: 2500 gives 3, 0 gives 1, 1000 gives 2.
                    // The result is shown followed by a double-quote mark.
                    long len = ((detail.getLength() + 1000) / 1000);
                    viewHolder.playView.setHistoryLen((len) + "\"");
                    viewHolder.playView.setTag(detail);
                    viewHolder.playView.setOnClickListener(this);
                }

            } else if (holder instanceof LoadMoreHolder) {
                LoadMoreHolder loadMoreHolder = (LoadMoreHolder) holder;
                Tracer.i(TAG, "loadMoring: " + loadMoring);
            }
        }

        @Override
        public int getItemCount() {
            // One extra position for the footer while loading.
            return loadMoring ? mChatHistoryDetailList.size() + 1 : mChatHistoryDetailList.size();
        }

        @Override
        public void onClick(View view) {
            // Both the row and its play view are tagged with the bound detail in onBindViewHolder.
            ConfHistoryDetail detail = (ConfHistoryDetail) view.getTag();
            switch (view.getId()) {
                case R.id.viewHistoryPlay:
                    if (detail != null) {
                        // Tapping the row already marked playing passes an empty path instead of
                        // its key. The playing mark itself changes only when a RecordPlayStatus
                        // event arrives.
                        if (mCurPlayDetail == detail)
                            MediaOp.startPlayRecordFile("");
                        else
                            MediaOp.startPlayRecordFile(detail.getKey());
                    }
                    break;
                case R.id.itemView:
                    if (detail != null && mIsChooseMode) {
                        // In choose mode, tapping a row toggles its selection; the action icon is refreshed so it
                        // reflects the current mode.
                        if (mChooseHistoryDetailList.contains(detail)) {
                            mChooseHistoryDetailList.remove(detail);
                        } else {
                            mChooseHistoryDetailList.add(detail);
                        }
                        updateIvAction();
                        notifyDataSetChanged();
                    }
                    break;
            }

        }


        class LoadMoreHolder extends RecyclerView.ViewHolder {
            TextView loadMore;

            public LoadMoreHolder(View itemView) {
                super(itemView);
                loadMore = (TextView) itemView.findViewById(R.id.loadMore);
            }
        }

        /**
         * The play view's id, viewHistoryPlay, is the case that the adapter's onClick handles for
         * playback.
         */
        class CalllogViewHolder extends RecyclerView.ViewHolder {
            TextView calllogTime;
            ImageView mIvCheckbox;
            TextView sender;
            TextView receiver;
            HistoryPlayView playView;

            public CalllogViewHolder(View itemView) {
                super(itemView);

                mIvCheckbox = (ImageView) itemView.findViewById(R.id.ivCheckbox);
                calllogTime = (TextView) itemView.findViewById(R.id.calllogTime);
                sender = (TextView) itemView.findViewById(R.id.calllogSend);
                receiver = (TextView) itemView.findViewById(R.id.calllogReceiver);
                playView = (HistoryPlayView) itemView.findViewById(R.id.viewHistoryPlay);
            }
        }
    }

}
