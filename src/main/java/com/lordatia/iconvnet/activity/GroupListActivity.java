/*
 * Shows the user's chat groups in a list that can be searched, and either opens a group chat or
 * sends a pending file to the tapped group. Group data is taken from GroupsHodler, sorted and
 * copied into a full list, then filtered by the current keyword into a second list that the
 * adapter reads. Refreshes are not run directly: search edits and EventBus events post messages to
 * a Handler created on the main thread, and that Handler runs loadData, searchFilter and updateUI
 * there. EventBus registration in onCreate and unregistration in onDestroy must stay paired for
 * the three event types.
 */
package com.lordatia.iconvnet.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.bean.FenceGroupBean;
import com.lordatia.iconvnet.controller.chat.CachedMsgDirector;
import com.lordatia.iconvnet.controller.chat.ChatItem;
import com.lordatia.iconvnet.controller.chat.activity.ChatActivity;
import com.lordatia.iconvnet.controller.chat.bean.RTMsgDirection;
import com.lordatia.iconvnet.controller.chat.content.bean.ContentImage;
import com.lordatia.iconvnet.controller.conference.Conference;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.controller.data.GroupsHodler;
import com.lordatia.iconvnet.database.entity.ChatGroup;
import com.lordatia.iconvnet.database.entity.CompanyMember;
import com.lordatia.iconvnet.global.Tools;
import com.lordatia.iconvnet.utils.sharedpreference.SPGroup;
import com.lordatia.iconvnet.views.BaseSearchView;
import com.lordatia.iconvnet.views.GlobalActionbarView;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GroupListActivity extends FullScreenActivity implements View.OnClickListener,
        BaseSearchView.ISearchCallback {

    private static final String                    TAG              = "GroupListActivity";

    /**
     * Message codes for EventHandler. Refresh requests from different sources are all funnelled
     * through these codes, so the list work runs on the Handler's thread.
     */
    protected static final int                     HANDLER_INIT_DATA       = 0;
    protected static final int                     HANDLER_SEARCH   = 1;
    private static final int                       HANDLER_ENTER_GROUP_CALLBACK   = 2;

    /**
     * Current search text. The empty string means no filtering, so searchFilter shows every group.
     */
    private String                                 mKeyWord         = "";

    private static final String                    SEND_FILE_PATH = "send_file_path";
    /**
     * Comes from the intent extra, so it is null when the screen was opened through
     * launchActivity. A non-empty value makes a tap send this file to the group instead of opening
     * the chat.
     */
    private String                                 mSendFilePath  = "";

    private TextView                               mTvHintNone;
    /**
     * Every group after sorting, rebuilt by loadData. The adapter reads mShowChatGroupList, which
     * is the filtered copy of this list.
     */
    private List<ChatGroup>                        mAllChatGroupList   = new ArrayList<ChatGroup>();
    private List<ChatGroup>                        mShowChatGroupList  = new ArrayList<ChatGroup>();
    private RecyclerView mRecyclerView;
    private GroupsAdapter                          mGroupsAdapter;

    private GroupListActivity.EventHandler         mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_list);
        mHandler = new GroupListActivity.EventHandler();
        // Unregistering first means a repeated onCreate does not leave the activity subscribed
        // twice to the same event type. Each type registered here is unregistered again in
        // onDestroy.
        EventBus.getDefault().unregister(this, CompanyMember.class);
        EventBus.getDefault().register(this, CompanyMember.class);
        EventBus.getDefault().unregister(this, ConferencesHolder.ConferencesOpMsg.class);
        EventBus.getDefault().register(this, ConferencesHolder.ConferencesOpMsg.class);
        EventBus.getDefault().unregister(this, FenceGroupBean.class);
        EventBus.getDefault().register(this, FenceGroupBean.class);
        mSendFilePath = getIntent().getStringExtra(SEND_FILE_PATH);
        initView();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this, CompanyMember.class);
        EventBus.getDefault().unregister(this, ConferencesHolder.ConferencesOpMsg.class);
        EventBus.getDefault().unregister(this, FenceGroupBean.class);
        super.onDestroy();
    }

    private void initView() {
        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.ivExitSearcMode).setOnClickListener(this);
        mGlobalActionbarView = (GlobalActionbarView) findViewById(R.id.viewGlobalActionbar);
        mGlobalActionbarView.setTitle(getString(R.string.str_group_list));
        mMainSearchView = (BaseSearchView) findViewById(R.id.viewSearch);
        mRecyclerView = findViewById(R.id.recyclerview);
        mMainSearchView.setSearchCallback(this);
        initActionBar();
        mGroupsAdapter = new GroupsAdapter(this);

        mTvHintNone = (TextView) findViewById(R.id.tvhints);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mGroupsAdapter = new GroupsAdapter(this);
        mRecyclerView.setAdapter(mGroupsAdapter);
        // The first load is posted with a 120 ms delay instead of being run inline, so it goes
        // through the same Handler path as later refreshes.
        mHandler.sendEmptyMessageDelayed(HANDLER_INIT_DATA, 120);
    }

    private void initActionBar() {
        ImageView mImageViewSearch = (ImageView) findViewById(R.id.ivSearch);
        mImageViewSearch.setVisibility(View.VISIBLE);
        mImageViewSearch.setOnClickListener(this);
    }

    /**
     * Rebuilds both lists and redraws the screen. It holds the lock on the full list for the whole
     * run, so searchFilter reads a complete list here.
     */
    private void loadData() {

        synchronized (mAllChatGroupList) {
            List<ChatGroup> chatGroupList = GroupsHodler.getGroupsList();
            Collections.sort(chatGroupList, GroupsHodler.mChatGroupComparator);
            mAllChatGroupList.clear();
            mAllChatGroupList.addAll(chatGroupList);
            // Collections.sort is stable. Groups that GroupNameComparator treats as equal
            // therefore keep the order from the GroupsHodler comparator above, so that order acts
            // as the tie-breaker.
            Comparator<ChatGroup> mComparator = new GroupNameComparator();
            Collections.sort(mAllChatGroupList, mComparator);

            searchFilter();
            updateUI();
        }
    }

    /**
     * Whether the hint is shown depends on the full list and not on the filtered one. A search
     * with no matches shows an empty list and keeps the "none" hint hidden.
     */
    private void updateUI() {
        mGroupsAdapter.notifyDataSetChanged();
        if (mAllChatGroupList != null && mAllChatGroupList.size() != 0) {
            mTvHintNone.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            mTvHintNone.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Puts null entries first, then the group whose gid equals the stored top gid, then groups
     * with an empty name, and then the rest by case-sensitive String order. For example, with top
     * gid 7, the groups {gid 3 "b", gid 7 "z", gid 5 ""} sort to 7, 5, 3.
     */
    public class GroupNameComparator implements Comparator<ChatGroup> {
        @Override
        public int compare(ChatGroup arg0, ChatGroup arg1) {
            if (arg0 == null && arg1 == null) {
                return 0;
            }
            if (arg0 == null) {
                return -1;
            }
            if (arg1 == null) {
                return 1;
            }

            // The top gid is read again on every comparison, so a change to the stored value takes
            // effect on the next sort.
            long groupTopGid = SPGroup.loadGroupToTop();
            if (arg0.getGid() == groupTopGid) {
                return -1;
            }
            if (arg1.getGid() == groupTopGid) {
                return 1;
            }

            String name0 = arg0.getGroupName();
            String name1 = arg1.getGroupName();
            if (TextUtils.isEmpty(name0) && TextUtils.isEmpty(name1)) {
                return 0;
            }
            if (TextUtils.isEmpty(name0)) {
                return -1;
            }
            if (TextUtils.isEmpty(name1)) {
                return 1;
            }

            // The sign of compareTo is reduced to -1, 0 or 1. For example, "Alpha" against "beta"
            // gives a negative value, so "Alpha" comes first, because uppercase letters sort
            // before lowercase ones.
            int higher = name0.compareTo(name1);
            if (higher > 0) {
                return 1;
            }
            if (higher < 0) {
                return -1;
            }
            return 0;
        }

    }

    /**
     * Builds the matches in a local list and only then swaps them into mShowChatGroupList under
     * its lock. This way the shown list is never left half-filled while matching is in progress.
     */
    private void searchFilter() {
        String keyword = mKeyWord;
        List<ChatGroup> showlist = new ArrayList<ChatGroup>();

        if (StringUtil.emptyString(keyword)) {
            showlist.addAll(mAllChatGroupList);
        } else {
            for (ChatGroup temp : mAllChatGroupList) {
                long gid = temp.getGid();
                String name = temp.getGroupName();
                if (name == null) {
                    name = "";
                }
                // A group matches if the keyword appears in the decimal form of its gid or,
                // ignoring case, in its name. For example, keyword "12" matches gid 3125, and
                // "tea" matches a group named "Team A".
                if (("" + gid).contains(keyword) || StringUtil.containStringIgnoreCase(name, keyword)) {
                    showlist.add(temp);
                }
            }
        }

        synchronized (mShowChatGroupList) {
            mShowChatGroupList.clear();
            mShowChatGroupList.addAll(showlist);
        }
    }

    @Override
    public void onBackPressed() {
        // While search mode is on, Back only leaves search mode. The activity closes only when
        // search mode is already off.
        if (mMainSearchView.isSearchMode()) {
            exitSearchMode();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivBack || id == R.id.ivExitSearcMode) {
            onBackPressed();
        } else if (id == R.id.ivSearch) {
            enterSearchMode();
        }
    }

    @Override
    public void searchChanged(String changedStr) {
        mKeyWord = changedStr;
        // Debounces typing. Each change cancels the pending search and schedules a new one 100 ms
        // later, so a fast burst of keystrokes filters only once, using the latest keyword.
        mHandler.removeMessages(HANDLER_SEARCH);
        mHandler.sendEmptyMessageDelayed(HANDLER_SEARCH, 100);
    }

    @Override
    public void searchModeChanged(boolean mode) {
    }

    /**
     * Each event posts another load and does not cancel earlier pending loads, so several events
     * close together can cause loadData to run more than once.
     */
    public void onEvent(CompanyMember member) {
        mHandler.sendEmptyMessageDelayed(HANDLER_INIT_DATA, 120);
    }

    public void onEvent(ConferencesHolder.ConferencesOpMsg msg) {
        Tracer.e(TAG, "enter group success.");
        // The list is redrawn without reloading, and only for action 2 or 3 when result is 0.
        // Other conference messages are just logged.
        if ((msg.action == 3 || msg.action == 2) && msg.result == 0) {
            mHandler.obtainMessage(HANDLER_ENTER_GROUP_CALLBACK).sendToTarget();
        }
    }

    public void onEvent(FenceGroupBean msg) {
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(HANDLER_INIT_DATA, 100);
        }
    }

    /**
     * Created in onCreate without an explicit Looper, so it is bound to the main thread. Messages
     * posted from EventBus callbacks on other threads are handled there, which is where the views
     * can be touched.
     */
    class EventHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_INIT_DATA:
                    loadData();
                    break;
                case HANDLER_SEARCH:
                    searchFilter();
                    updateUI();
                    break;
                case HANDLER_ENTER_GROUP_CALLBACK:
                    updateUI();
                    break;

                default:
                    break;
            }
        }

    }

    class GroupsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
        private LayoutInflater mInflater;
        private Context mContext;

        public GroupsAdapter(Context context) {
            mContext = context;
            mInflater = LayoutInflater.from(mContext);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new GroupsHolder(mInflater.inflate(R.layout.recycler_group_item_view, null));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            GroupsHolder holder1 = (GroupsHolder) holder;
            // Rows are bound from the filtered list. Positions therefore match mShowChatGroupList,
            // not mAllChatGroupList.
            ChatGroup chatGroup = mShowChatGroupList.get(position);
            if (chatGroup != null) {
                setViewClickEvent(holder1, chatGroup);

                if (GroupsHodler.isFenceGroup(chatGroup.getGid())) {
                    Tools.glideGroupBackgroundByType(holder1.groupIcon, chatGroup.getGroupAvatar(), 1);
                } else {
                    // The all-call group gets the all-call dispatcher image instead of the group avatar.
                    if (GroupsHodler.ALL_CALL_GID == chatGroup.getGid()) {
                        Tools.glideDispatcherBackground(holder1.groupIcon, Tools.GROUP_ALL_CALL);
                    } else {
                        Tools.glideGroupBackground(holder1.groupIcon, chatGroup.getGroupAvatar());
                    }
                }

                List<CompanyMember> companyMemberList = GroupsHodler.getGroupMemberActiveList(chatGroup.getGid());
                // The online count is the size of the active-member list, and a null list counts
                // as 0.
                int onlineNum = companyMemberList == null ? 0 : companyMemberList.size();

                int allMemNum = chatGroup.getGroupMemNum();
                if(allMemNum>0)
                {
                    // A positive total is shown as one less. For example, a stored count of 5 is
                    // shown as 4, while 0 stays 0.
                    allMemNum = allMemNum -1 ;
                }
               
                int showMemNum = GroupsHodler.getIngroupList(chatGroup.getGid()).size();

                StringBuilder showLabelSb = new StringBuilder();
                showLabelSb.append("(");
                // With the in-group feature on, the label reads (in-group/online/total), for
                // example "Team(2/3/4)". Without it, the label reads (online/total), for example
                // "Team(3/4)".
                if (GroupsHodler.sSupportIngroupFunc) {
                    showLabelSb.append(showMemNum).append("/");
                }
                showLabelSb.append(onlineNum).append("/").append(allMemNum).append(")");

                holder1.titleText.setText(chatGroup.getGroupName() + showLabelSb.toString());
            }
        }

        /**
         * Compares with ==, so it returns true only when an entered conference holds this same
         * ChatGroup instance, not just an equal one.
         */
        private boolean groupHasListen(ChatGroup chatGroup) {

            List<Conference> listenList = ConferencesHolder.getEnteredConferenceList();
            if (listenList != null && listenList.size() > 0) {
                for (Conference conference : listenList) {
                    if (conference.group == chatGroup) {
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * The ChatGroup is stored in the row's tag because the adapter uses one shared click
         * listener, and the listener reads the tag back to know which group was tapped.
         */
        private void setViewClickEvent(GroupsHolder holder, ChatGroup chatGroup) {
            holder.itemView.setOnClickListener(this);
            holder.itemView.setTag(chatGroup);
        }

        @Override
        public int getItemCount() {
            return mShowChatGroupList == null ? 0 : mShowChatGroupList.size();
        }

        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            // The tag is only read when the clicked view has the itemView id. It holds the group
            // that setViewClickEvent set during the last bind.
            if (viewId == R.id.itemView) {
                ChatGroup chatGroup = (ChatGroup) v.getTag();
                Tracer.i(TAG, "点击群组item," + chatGroup.getGroupName() + " gid: " + chatGroup.getGid());

                // isEmpty also covers the null extra left by launchActivity, and in that case the
                // group chat is opened.
                if (TextUtils.isEmpty(mSendFilePath)) {
                    ChatActivity.launchActivityForGroup(GroupListActivity.this, chatGroup, 1);
                } else { // 发送文件到群
                    directSendFile(GroupListActivity.this, false, chatGroup.getGid(), mSendFilePath);
                }
                // The list closes after either action, so selecting a group for a file is a
                // one-shot choice.
                finish();
            }
        }

        class GroupsHolder extends RecyclerView.ViewHolder {
            ImageView groupIcon;
            TextView  titleText;

            public GroupsHolder(View view) {
                super(view);

                groupIcon = (ImageView) view.findViewById(R.id.viewHeader);
                titleText = (TextView) view.findViewById(R.id.viewGroupName);

                // The row layout has more views than this list uses, so each holder hides the
                // unused ones once, when it is created.
                view.findViewById(R.id.tvSpeakerHis).setVisibility(View.GONE);
                view.findViewById(R.id.tvSpeakerTime).setVisibility(View.GONE);
                view.findViewById(R.id.llPlayRecord).setVisibility(View.GONE);
                view.findViewById(R.id.ivAction).setVisibility(View.GONE);
                view.findViewById(R.id.playTime).setVisibility(View.GONE);
                view.findViewById(R.id.ivSpeakerStatus).setVisibility(View.GONE);
                view.findViewById(R.id.ivGroupStatus).setVisibility(View.GONE);
                view.findViewById(R.id.llSummary).setVisibility(View.GONE);
            }
        }

    }

    // Sends the file as an image message, privately or to a group
    private void directSendFile(Context context, boolean isPrivate, long toMemId, String filePath) {
        // An empty or null path does nothing, so no message is dispatched.
        if (!TextUtils.isEmpty(filePath)) {
            Tracer.i(TAG, "directSendFile filePath:" + filePath);
            ContentImage contentImage = new ContentImage();
            contentImage.setLocalPath(filePath);

            ChatItem chatItem = null;
            // The same id goes into the member argument of ChatItem for a private send and into
            // the group argument otherwise. This screen always passes false, so it always uses the
            // group argument.
            if (isPrivate) {
                chatItem = new ChatItem(RTMsgDirection.OUTGOING,
                        toMemId, null, contentImage);
            } else {
                chatItem = new ChatItem(RTMsgDirection.OUTGOING,
                        null, toMemId, contentImage);
            }
            chatItem.sendPreproc = true;
            CachedMsgDirector.dispatchActivedMessage(context, chatItem);
        }
    }

    public static void launchActivity(Context from) {
        Intent intent = new Intent(from, GroupListActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets this be started from a Context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        from.startActivity(intent);
    }

    /**
     * Opens the list in file-sending mode: tapping a group sends sendFilePath to that group as an
     * image message and then closes the list.
     */
    public static void launchActivityToSelectGroup(Context from, String sendFilePath) {
        Intent intent = new Intent(from, GroupListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(SEND_FILE_PATH, sendFilePath);
        from.startActivity(intent);
    }
}
