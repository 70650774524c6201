/*
 * Shows stored chat and call history records in a list, filters them by a search keyword, and lets
 * the user select records and delete them. Records come from the database into mChatHistoryList.
 * searchFilter copies the matches into mShowHistoryList, which the adapter binds.
 * mChooseHistoryList holds the selected records while choose mode is on. Loads, reloads, searches
 * and the end of a delete all run as delayed handler messages in handleMessage, so bursts of
 * EventBus events or keystrokes turn into fewer refreshes. Deletion runs on a background thread
 * and ends by posting UpdateHistoryUi.
 */
package com.lordatia.iconvnet.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.bean.UpdateHistoryUi;
import com.lordatia.iconvnet.controller.data.GroupsHodler;
import com.lordatia.iconvnet.database.entity.ChatGroup;
import com.lordatia.iconvnet.database.entity.ChatHistory;
import com.lordatia.iconvnet.database.entity.CompanyMember;
import com.lordatia.iconvnet.database.entity.ConfHistoryDetail;
import com.lordatia.iconvnet.database.op.ChatHistoryOp;
import com.lordatia.iconvnet.database.op.GroupDBOperate;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.global.Tools;
import com.lordatia.iconvnet.global.keyreceiver.CL310ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.GlobalReceiverManager;
import com.lordatia.iconvnet.views.BaseSearchView;
import com.lordatia.iconvnet.views.GlobalActionbarView;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NearestCallLogActivity extends FullScreenActivity implements BaseSearchView.ISearchCallback {
    private static final String TAG = "NearestCallLogActivity";
    /**
     * These codes share the handleMessage switch with HANDLER_INIT_DATA and HANDLER_SEARCH, so all
     * four must have different values.
     */
    protected static final int HANDLER_UPDATE_GROUP_HISTORY = 0x100;
    protected static final int HANDLER_DEL_HISTORY_FINISH = HANDLER_UPDATE_GROUP_HISTORY + 1;

    /**
     * This holds every record read from the database, before filtering.
     */
    private List<ChatHistory> mChatHistoryList = new ArrayList<>();
    /**
     * This is the filtered subset. The adapter's count, binding and positions all refer to this
     * list.
     */
    private List<ChatHistory> mShowHistoryList = new ArrayList<>();
    /**
     * Membership here is tested with contains/remove, so it depends on how ChatHistory defines
     * equals.
     */
    private List<ChatHistory> mChooseHistoryList = new ArrayList<>();

    private RecyclerView mRecyclerView;
    private TextView mTvHintNone;
    private ImageView mIvEdit;
    private CalllogAdapter mCalllogAdapter;
    /**
     * An empty keyword means no filter, so every record is shown.
     */
    private String mKeyWord = "";
    private boolean mIsChooseMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_nearest_calllog);
        // Each event type is unregistered before it is registered, so the activity holds at most
        // one subscription per type.
        EventBus.getDefault().unregister(this, ChatHistoryOp.ChatHistoryUpdatedMsg.class);
        EventBus.getDefault().register(this, ChatHistoryOp.ChatHistoryUpdatedMsg.class);

        EventBus.getDefault().unregister(this, UpdateHistoryUi.class);
        EventBus.getDefault().register(this, UpdateHistoryUi.class);

        EventBus.getDefault().unregister(this, CompanyMember.class);
        EventBus.getDefault().register(this, CompanyMember.class);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is closed here in case the activity is destroyed while a delete is still
        // running.
        dimissProgressDialog();
        EventBus.getDefault().unregister(this, ChatHistoryOp.ChatHistoryUpdatedMsg.class);
        EventBus.getDefault().unregister(this, UpdateHistoryUi.class);
        EventBus.getDefault().unregister(this, CompanyMember.class);
    }

    // find the view
    private void initView() {
        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.ivExitSearcMode).setOnClickListener(this);

        mGlobalActionbarView = (GlobalActionbarView) findViewById(R.id.viewGlobalActionbar);
        mGlobalActionbarView.setTitle(getString(R.string.str_work_record));
        mMainSearchView = (BaseSearchView) findViewById(R.id.viewSearch);
        // The search button is made visible and clickable only on devices that are not P177.
        if (!ModelManager.isP177Phone()){

            initActionbarBtn(R.id.ivSearch);
        }
        mIvEdit = (ImageView) findViewById(R.id.ivEdit);
        initActionbarBtn(R.id.ivEdit);
        updateEditBtn();
        // When deleting is not allowed, the edit button is hidden, so choose mode can never be
        // entered.
        if (ModelManager.notAllowedDeleteGroupCallLog()) {
            mIvEdit.setVisibility(View.GONE);
        }
        mMainSearchView.setSearchCallback(this);
        mTvHintNone = (TextView) findViewById(R.id.tvhints);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mCalllogAdapter = new CalllogAdapter(this);
        // With stable ids on, getItemId below supplies the ids, and it returns the row position.
        mCalllogAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mCalllogAdapter);
        // On P177, this sets a focus chain for key navigation: down from back goes to edit, up
        // from edit goes to back. The list takes the initial focus.
        if (ModelManager.isP177Phone()) {
            ImageView ivBack = (ImageView) findViewById(R.id.ivBack);
            ImageView ivEdit = (ImageView) findViewById(R.id.ivEdit);
            ivBack.setNextFocusDownId(R.id.ivEdit);
            ivEdit.setNextFocusUpId(R.id.ivBack);
            mRecyclerView.setFocusable(true);
            mRecyclerView.setFocusableInTouchMode(true);
            mRecyclerView.requestFocus();
        }
        // The first database read is queued for 20 ms later, so it runs from handleMessage after
        // onCreate has returned.
        mHandler.sendEmptyMessageDelayed(HANDLER_INIT_DATA, 20);
    }

    /**
     * This shows a toolbar image and routes its clicks to this activity's onClick.
     */
    private void initActionbarBtn(int imageViewId) {
        ImageView ivRight = (ImageView) findViewById(imageViewId);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setOnClickListener(this);
    }

    private void updateEditBtn() {
        if (mIsChooseMode) {
            mIvEdit.setImageResource(R.drawable.ic_toolbar_delete_selector);
        } else {
            mIvEdit.setImageResource(R.drawable.ic_edit_selector);
        }
    }

    private void loadData() {
        updateAllList();
        updateUi();
    }

    private void updateAllList() {
        // This read runs on the UI thread, because every caller comes through handleMessage or a
        // click.
        List<ChatHistory> chatHistories = GroupDBOperate.getInstance(NearestCallLogActivity.this).getChatHistory();
        if (chatHistories == null) {
            // On a null result the previous contents of mChatHistoryList are kept, and updateUi
            // still refreshes from them.
            Tracer.i(TAG, "无日志。");
            return;
        }
        mChatHistoryList.clear();
        mChatHistoryList.addAll(chatHistories);
    }

    private void updateUi() {
        searchFilter();

        // The hint depends on the unfiltered list. A search with no matches shows an empty list,
        // not the hint.
        if (mChatHistoryList.size() <= 0) {
            mTvHintNone.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mTvHintNone.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }

        if (mCalllogAdapter != null) {
            mCalllogAdapter.notifyDataSetChanged();
        }

        Tracer.i(TAG, "size: " + mChatHistoryList.size() + " showSize: " + mShowHistoryList.size());
    }

    private void searchFilter() {
        String key = mKeyWord;
        if (StringUtil.emptyString(key)) {
            mShowHistoryList.clear();
            mShowHistoryList.addAll(mChatHistoryList);
            return;
        }
        Iterator<ChatHistory> iterator = mChatHistoryList.iterator();
        mShowHistoryList.clear();
        while (iterator.hasNext()) {
            ChatHistory one = iterator.next();
            // Group id and user id are matched as decimal substrings, so key "12" matches gid
            // 3120. The history name is matched ignoring case, and a null name is treated as "".
            String oneGroupIdStrLowCase = String.valueOf(one.getGid());
            String oneSpeakerIdStrLowCase = String.valueOf(one.getUid());
            String name = one.getHistoryName();
            name = name == null ? "" : name;
            if (oneGroupIdStrLowCase.contains(key)
                    || oneSpeakerIdStrLowCase.contains(key)
                    || StringUtil.containStringIgnoreCase(name, key)) {
                mShowHistoryList.add(one);
                continue;
            }

        }
    }

    private void delChatHistoryList() {
        getProgressDialog().show();
        // For each selected record, its detail rows are deleted before its history row, both by
        // key. Completion goes through the handler, so all UI changes happen on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (ChatHistory one : mChooseHistoryList) {
                    GroupDBOperate.getInstance(NearestCallLogActivity.this).delChatHistoryDetailByTypeKey(one.getKey());
                    GroupDBOperate.getInstance(NearestCallLogActivity.this).deleteChatHistoryByKey(one.getKey());
                }
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(HANDLER_DEL_HISTORY_FINISH);
                }
            }
        }).start();
    }

    @Override
    public void onBackPressed() {
        // In choose mode, back leaves the mode and drops the selection instead of closing the
        // screen.
        if (mIsChooseMode) {
            mIsChooseMode = false;
            mChooseHistoryList.clear();
            updateUi();
            updateEditBtn();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Removing the pending message first means a burst of these events causes one reload, 20 ms
     * after the last event.
     */
    public void onEvent(UpdateHistoryUi message) {
        mHandler.removeMessages(HANDLER_UPDATE_GROUP_HISTORY);
        mHandler.sendEmptyMessageDelayed(HANDLER_UPDATE_GROUP_HISTORY, 20);
    }

    public void onEvent(ChatHistoryOp.ChatHistoryUpdatedMsg message) {
        // Pending reloads are not removed here, so each of these events queues its own reload 50
        // ms later.
        mHandler.sendEmptyMessageDelayed(HANDLER_UPDATE_GROUP_HISTORY, 50);
    }

    /**
     * Member changes also coalesce, but with a longer 200 ms delay.
     */
    public void onEvent(CompanyMember member) {
        mHandler.removeMessages(HANDLER_UPDATE_GROUP_HISTORY);
        mHandler.sendEmptyMessageDelayed(HANDLER_UPDATE_GROUP_HISTORY, 200);
    }

    @Override
    public void onClick(View v) {
        // The base class gets every click first. Only ivEdit is handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ivEdit:
                // The first tap enters choose mode with an empty selection. The second tap deletes
                // whatever is selected, even if nothing is, which still shows the dialog.
                if (mIsChooseMode) {
                    delChatHistoryList();
                } else {
                    mIsChooseMode = true;
                    mChooseHistoryList.clear();
                }
                updateEditBtn();
                updateUi();
                break;
        }
    }

    @Override
    public void searchModeChanged(boolean isSearchMode) {

    }

    @Override
    public void searchChanged(String keyword) {
        mKeyWord = keyword;
        // Each keystroke restarts a 100 ms timer, so fast typing filters once, with the last
        // keyword.
        mHandler.removeMessages(HANDLER_SEARCH);
        mHandler.sendEmptyMessageDelayed(HANDLER_SEARCH, 100);
    }

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case HANDLER_INIT_DATA:
                loadData();
                break;
            case HANDLER_UPDATE_GROUP_HISTORY:
                loadData();
                break;
            // updateUi here still works from the old mChatHistoryList. The deleted rows go away
            // once this activity receives its own UpdateHistoryUi post and reloads from the
            // database 20 ms later.
            case HANDLER_DEL_HISTORY_FINISH:
                mChooseHistoryList.clear();
                mIsChooseMode = false;
                updateUi();
                updateEditBtn();
                dimissProgressDialog();
                EventBus.getDefault().post(new UpdateHistoryUi());
                break;
            case HANDLER_SEARCH:
                updateUi();
                break;
        }
    }

    class CalllogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
        private LayoutInflater mInflater;

        public CalllogAdapter(Context context) {
            mInflater = LayoutInflater.from(context);

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // The row layout depends on the device: CL310A first, then PM1, otherwise the default.
            // Each layout must hold every id that MyHolder looks up.
            int res = CL310ReceiverManager.isCL310APhone() ? R.layout.item_calllog_layout_i7
                    : GlobalReceiverManager.isPM1Phone() ? R.layout.item_nearest_calllog_layout_pm1
                    : R.layout.item_nearest_calllog_layout;
            return new MyHolder(mInflater.inflate(res, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder myholder, int i) {
            MyHolder holder = (MyHolder) myholder;
            ChatHistory one = mShowHistoryList.get(i);
            // One adapter instance handles clicks for every row, and each row's record is stored
            // in the view tag.
            holder.itemView.setOnClickListener(this);
            holder.itemView.setTag(one);
            holder.ivAction.setVisibility(mIsChooseMode ? View.VISIBLE : View.GONE);
            // The activated state shows whether this record is in the selection.
            holder.ivAction.setActivated(mChooseHistoryList.contains(one));

            // 设置相应的背景底图
            if (null != one) {
                // The header image is chosen by the first check that matches: temp group type, p2p
                // type, fence group, all-call gid, otherwise the group default.
                if (ChatHistoryOp.isTempGroupChatType(one.getChatType())) {
                    Tools.glideBackground(holder.viewHeader, R.drawable.temp_default_header);

                } else if (ChatHistoryOp.isP2pChatType(one.getChatType())) {
                    Tools.glideBackground(holder.viewHeader, R.drawable.members_default_header_pic);

                } else if (GroupsHodler.isFenceGroup(one.getGid())) {
                    Tools.glideGroupBackgroundByType(holder.viewHeader, "", 1);
                } else if (GroupsHodler.ALL_CALL_GID == one.getGid()) {
                    Tools.glideDispatcherBackground(holder.viewHeader, Tools.GROUP_ALL_CALL);
                } else {
                    Tools.glideBackground(holder.viewHeader, R.drawable.groups_default_deader_pic);
                }
                // The title uses the cached group name first. With no cached group, a temp group
                // call uses its history name and the all-call gid uses a string resource. Any
                // other case shows the numeric gid.
                String gidStr = "" + one.getGid();
                ChatGroup chatGroup = GroupsHodler.getGroup(one.getGid());
                if (chatGroup != null) {
                    gidStr = chatGroup.getGroupName();
                } else {
                    // For a temporary group call with no known group, the stored history name is used
                    // as the title.
                    if (one.getChatType() == ChatHistoryOp.CHAT_TYPE_TEMP_GROUP_CALL) {
                        gidStr = one.getHistoryName();
                    } else if (one.getGid() == GroupsHodler.ALL_CALL_GID) {
                        gidStr = getString(R.string.str_all_call);
                    }

                }
                holder.tvTitle.setText(gidStr);

                // The speaker uses the cached member name first, then the name from the record's
                // first history detail, which is a database read during binding. If neither is
                // found, it shows the numeric uid.
                String uidStr = "" + one.getUid();
                CompanyMember companyMember = GroupsHodler.getCompanyMember(one.getUid());
                if (companyMember != null) {
                    uidStr = companyMember.getUserName();
                } else {
                    ConfHistoryDetail chatFirstHistoryDetail = GroupDBOperate.getInstance(NearestCallLogActivity.this).getChatFirstHistoryDetail(one);
                    if (chatFirstHistoryDetail != null) {
                        uidStr = chatFirstHistoryDetail.getUName();
                    }
                }
                holder.tvSpeakerHis.setText(uidStr + ":");

                String timeStr = StringUtil.formatGivenDate(one.getStartTime());
                holder.tvTime.setText(timeStr);
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            return mShowHistoryList.size();
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                // Only clicks on a view with id itemView are handled, so each row layout's root
                // must carry that id. In choose mode a tap toggles the record's selection;
                // otherwise it opens that record's call log.
                case R.id.itemView:
                    ChatHistory tag = (ChatHistory) v.getTag();
                    if (mIsChooseMode) {
                        if (mChooseHistoryList.contains(tag)) {
                            mChooseHistoryList.remove(tag);
                        } else {
                            mChooseHistoryList.add(tag);
                        }
                        // Refiltering and notifyDataSetChanged rebind every row, which updates
                        // each selection mark.
                        updateUi();
                    } else {
                        GroupCalllogActivity.launchActivity(NearestCallLogActivity.this, tag);
                    }
                    break;
            }
        }

        class MyHolder extends RecyclerView.ViewHolder {
            ImageView viewHeader;
            TextView tvTitle;
            TextView tvSpeakerHis;
            TextView tvTime;
            LinearLayout ivAction;

            public MyHolder(View v) {
                super(v);
                viewHeader = (ImageView) v.findViewById(R.id.viewHeader);
                tvTitle = (TextView) v.findViewById(R.id.tvTitle);
                tvSpeakerHis = (TextView) v.findViewById(R.id.tvSpeakerHis);
                tvTime = (TextView) v.findViewById(R.id.tvTime);
                ivAction = (LinearLayout) v.findViewById(R.id.ivAction);
            }
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a Context that is not an Activity.
     */
    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, NearestCallLogActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
