/*
 * A searchable, checkable list of chat groups with a select-all toggle. Three lists drive it.
 * mAllGroupList holds every group from GroupsHodler in sorted order, mShowGroupList holds those
 * matching the search box, and mChooseGroupList holds the current selection. All loading and
 * filtering run through mHandler: a full reload 20 ms after construction and 120 ms after a
 * preselection or an EventBus change, and a filter pass 500 ms after the last keystroke. Each tap
 * or select-all change is reported to IChooseGroupsListener with the selection list itself.
 */
package com.lordatia.iconvnet.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.bean.FenceGroupBean;
import com.lordatia.iconvnet.controller.data.GroupsHodler;
import com.lordatia.iconvnet.database.entity.ChatGroup;
import com.lordatia.iconvnet.database.entity.CompanyMember;
import com.lordatia.iconvnet.global.Tools;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChooseGroupsView extends RelativeLayout implements View.OnClickListener {
    private static final String TAG = "ChooseMembersView";
    private RecyclerView mRecyclerView;
    private GroupsAdapter mGroupAdapter;
    private EditText mViewSearchUser;
    private ImageView mSearchClear;
    private TextView mTvHintNone;
    private LinearLayout mChooseAllBtn;
    private IChooseGroupsListener mListener;
    /**
     * Message codes for mHandler: a full reload versus a filter pass only.
     */
    private static final int HANDLER_INIT_DATA = 256;
    private static final int HANDLER_SEARCH = HANDLER_INIT_DATA + 1;
    private List<ChatGroup> mAllGroupList = new ArrayList<>();
    private List<ChatGroup> mShowGroupList = new ArrayList<>();
    private List<ChatGroup> mChooseGroupList = new ArrayList<>();
    /**
     * Multi-select is the mode until setChooseType changes it.
     */
    private CHOOSE_TYPE mChooseType = CHOOSE_TYPE.CHOOSE_MUTI;

    public enum CHOOSE_TYPE {
        CHOOSE_SINGLE, CHOOSE_MUTI

    }

    public ChooseGroupsView(Context context) {
        this(context, null);
    }

    public ChooseGroupsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChooseGroupsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus eventBus = EventBus.getDefault();

        // Unregistering first keeps a repeated attach from registering this view twice for the
        // same event type.
        eventBus.unregister(this, CompanyMember.class);
        eventBus.register(this, CompanyMember.class);//监听组成员变更
        eventBus.unregister(this, FenceGroupBean.class);
        eventBus.register(this, FenceGroupBean.class);//监听电子围栏绑定组变更
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus eventBus = EventBus.getDefault();
        eventBus.unregister(this, CompanyMember.class);
        eventBus.unregister(this, FenceGroupBean.class);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_choose_groups, this, false);

        mRecyclerView = view.findViewById(R.id.recyclerview);
        mViewSearchUser = view.findViewById(R.id.viewSearchUser);
        mSearchClear = view.findViewById(R.id.searchClear);
        mTvHintNone = view.findViewById(R.id.tvhints);
        mChooseAllBtn = view.findViewById(R.id.llChooseAll);

        mViewSearchUser.addTextChangedListener(searchTextWatcher);
        mSearchClear.setOnClickListener(this);
        mChooseAllBtn.setOnClickListener(this);

        mGroupAdapter = new GroupsAdapter(context);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mGroupAdapter);
        // The first load is posted rather than run here, so it happens after construction finishes
        // and on mHandler's thread.
        mHandler.sendEmptyMessageDelayed(HANDLER_INIT_DATA, 20);
        addView(view);
    }

    private void loadData() {
        updateAllList();
        updateUi();
    }

    private void updateAllList() {

        // A null result keeps the previous list; otherwise the groups are sorted with
        // GroupsHodler's comparator and then copied in.
        List<ChatGroup> groupList = GroupsHodler.getGroupsList();
        if (groupList == null) {
            Tracer.i(TAG, "无群组。");
            return;
        }
        Collections.sort(groupList, GroupsHodler.mChatGroupComparator);
        mAllGroupList.clear();
        mAllGroupList.addAll(groupList);
    }

    private void updateUi() {
        // Filtering runs first so the adapter sees the current search result. The empty hint
        // depends on mAllGroupList, so a search with no matches shows an empty list rather than
        // the hint.
        searchFilter();
        if (mAllGroupList.size() <= 0) {
            mTvHintNone.setVisibility(VISIBLE);
            mRecyclerView.setVisibility(GONE);
        } else {
            mTvHintNone.setVisibility(GONE);
            mRecyclerView.setVisibility(VISIBLE);
        }

        if (mGroupAdapter != null) {
            mGroupAdapter.notifyDataSetChanged();
        }
        // Select-all is lit when the counts match, which also holds when there are no groups and
        // nothing is selected.
        mChooseAllBtn.setActivated(mChooseGroupList.size() == mAllGroupList.size());
    }

    private void searchFilter() {
        String searchKey = mViewSearchUser.getText().toString();
        List<ChatGroup> showList = new ArrayList<>();
        // An empty key shows every group. Otherwise a group matches when its decimal id or its
        // name contains the key, case-sensitively; for example, key 12 matches id 3120. A null
        // name counts as empty.
        if (StringUtil.emptyString(searchKey)) {
            showList.addAll(mAllGroupList);
            mSearchClear.setVisibility(GONE);
        } else {
            for (ChatGroup t : mAllGroupList
            ) {
                long tGid = t.getGid();
                String tName = t.getGroupName() == null ? "" : t.getGroupName();

                if (("" + tGid).contains(searchKey) || tName.contains(searchKey)) {
                    showList.add(t);
                }
            }
            mSearchClear.setVisibility(VISIBLE);
        }

        // The shown list is swapped under its own lock, and the adapter reads it when binding
        // rows.
        synchronized (mShowGroupList) {
            mShowGroupList.clear();
            mShowGroupList.addAll(showList);
        }
    }

    /**
     * A null or empty list leaves the current selection as it is. Otherwise the selection is
     * replaced and a full reload is posted 120 ms later, so the checkmarks are redrawn.
     */
    public void setDefChooseGroups(List<ChatGroup> groups) {
        if (groups != null && groups.size() > 0) {
            if (mChooseGroupList == null) {
                mChooseGroupList = new ArrayList<>();
            }
            mChooseGroupList.clear();
            mChooseGroupList.addAll(groups);
            mHandler.sendEmptyMessageDelayed(HANDLER_INIT_DATA, 120);
        }
    }

    public TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Dropping the pending search before reposting debounces typing, so a burst of
            // keystrokes yields one filter pass 500 ms after the last one.
            mHandler.removeMessages(HANDLER_SEARCH);
            mHandler.sendEmptyMessageDelayed(HANDLER_SEARCH, 500);

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    class GroupsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
        private LayoutInflater mInflater;
        private Context mContext;

        public GroupsAdapter(Context context) {
            mContext = context;
            mInflater = LayoutInflater.from(mContext);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new GroupsHolder(mInflater.inflate(R.layout.item_contact_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            GroupsHolder groupsHolder = (GroupsHolder) holder;
            ChatGroup member = mShowGroupList.get(position);
            if (member != null) {
                groupsHolder.itemView.setOnClickListener(this);
                groupsHolder.itemView.setTag(member);
                groupsHolder.titleText.setText(member.getGroupName());
                // The checkmark follows membership in the selection. It is made unclickable so
                // taps reach the row.
                groupsHolder.ivAction.setActivated(mChooseGroupList.contains(member));
                groupsHolder.ivAction.setClickable(false);
                Tools.glideGroupBackground(groupsHolder.groupIcon, member.getGroupAvatar());
                int onlineNum = 0;
                List<CompanyMember> memberList = GroupsHodler.getGroupMemberActiveList(member.getGid());
                if (memberList != null) {
                    onlineNum = memberList.size();
                }
                // The summary reads active members over total. A total of 0 is shown as 1, so 2
                // active with 0 members reads 2/1.
                int allNum = member.getGroupMemNum() == 0 ? 1 : member.getGroupMemNum();
                groupsHolder.summary.setText(onlineNum + "/" + allNum);
            }
        }

        @Override
        public int getItemCount() {
            return mShowGroupList == null ? 0 : mShowGroupList.size();
        }

        @Override
        public void onClick(View view) {
            int id = view.getId();
            switch (id) {
                // Only clicks from the row view whose id is itemView toggle the selection.
                case R.id.itemView:
                    ChatGroup group = (ChatGroup) view.getTag();
                    if (mChooseGroupList.contains(group)) {
                        mChooseGroupList.remove(group);
                    } else {
                        // In single mode the old selection is cleared before adding, so tapping
                        // another group replaces it.
                        if (mChooseType == CHOOSE_TYPE.CHOOSE_SINGLE) {
                            mChooseGroupList.clear();
                        }
                        mChooseGroupList.add(group);
                    }
                    mChooseAllBtn.setActivated(mChooseGroupList.size() == mAllGroupList.size());
                    mGroupAdapter.notifyDataSetChanged();
                    if (mListener != null) {
                        // The listener gets mChooseGroupList itself, which later taps keep
                        // changing.
                        mListener.onResultChange(mChooseGroupList);
                    }
                    break;
            }
        }

        class GroupsHolder extends RecyclerView.ViewHolder {
            ImageView groupIcon;
            TextView titleText, summary;
            LinearLayout ivAction;

            public GroupsHolder(View view) {
                super(view);
                groupIcon = view.findViewById(R.id.viewHeader);
                titleText = view.findViewById(R.id.viewUserName);
                summary = view.findViewById(R.id.viewPhone);
                ivAction = view.findViewById(R.id.viewMore);
                // Forces the selection indicator visible in every row built by this adapter.
                ivAction.setVisibility(VISIBLE);

            }
        }
    }

    public void setChooseMemberListener(IChooseGroupsListener listener) {
        this.mListener = listener;
    }

    /**
     * Must be called after construction. Switching to single mode keeps only the first selected
     * group; for example, three selected groups become just the first.
     */
    public void setChooseType(CHOOSE_TYPE chooseType) {
        mChooseType = chooseType;
        mChooseAllBtn.setVisibility(chooseType == CHOOSE_TYPE.CHOOSE_SINGLE ? GONE : VISIBLE);
        if (mChooseGroupList.size() > 1) {
            ChatGroup topOne = mChooseGroupList.get(0);
            mChooseGroupList.clear();
            mChooseGroupList.add(topOne);
        }
        updateUi();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.searchClear:
                mViewSearchUser.setText("");
                break;
            case R.id.llChooseAll:

                // Select-all toggles. When the counts match it clears the selection; otherwise it
                // selects every loaded group, not only those matching the search.
                if (mChooseGroupList.size() == mAllGroupList.size()) {
                    mChooseGroupList.clear();
                } else {
                    mChooseGroupList.clear();
                    mChooseGroupList.addAll(mAllGroupList);
                }
                mChooseAllBtn.setActivated(mChooseGroupList.size() == mAllGroupList.size());
                mGroupAdapter.notifyDataSetChanged();
                if (mListener != null) {
                    mListener.onResultChange(mChooseGroupList);
                }
                break;

        }

    }

    /**
     * Created without a looper argument, so it runs on the looper of the thread that builds the
     * view. The init message reloads the groups and redraws, while the search message only
     * refilters.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_INIT_DATA:
                    loadData();
                    break;
                case HANDLER_SEARCH:
                    updateUi();
                    break;
            }
        }
    };

    /**
     * onEvent runs on the thread that posted the event. Posting to mHandler moves the reload onto
     * its thread after 120 ms. Pending reloads are not removed first, so each event causes its own
     * reload.
     */
    public void onEvent(CompanyMember event) {
        mHandler.sendEmptyMessageDelayed(HANDLER_INIT_DATA, 120);
    }

    public void onEvent(FenceGroupBean event) {//监听电子围栏绑定组变更
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(HANDLER_INIT_DATA, 120);
        }
    }

    public interface IChooseGroupsListener {
        void onResultChange(List<ChatGroup> list);
    }
}
