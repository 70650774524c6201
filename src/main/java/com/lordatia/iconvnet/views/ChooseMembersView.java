/*
 * Shows a searchable list of company members that can be checked, and reports the checked set
 * through IChooseMembersListener. The full list comes from a forced member list, else a group's
 * members, else all members. The logged-in user is removed and the rest is sorted with
 * GroupsHodler's comparator. That list feeds a keyword-filtered display list, which UserAdapter
 * binds. Reloads and searches run as mHandler messages, so setters and member events only schedule
 * work and the rows refresh later. Row taps, choose-all and forced choices change
 * mChooseMemberList, and each such change is followed by a listener callback.
 */
package com.lordatia.iconvnet.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.controller.account.SipLoginAccountInfo;
import com.lordatia.iconvnet.controller.data.GroupsHodler;
import com.lordatia.iconvnet.controller.mapdata.LocMemberInfo;
import com.lordatia.iconvnet.controller.mapdata.MapDataHolder;
import com.lordatia.iconvnet.database.entity.ChatGroup;
import com.lordatia.iconvnet.database.entity.CompanyMember;
import com.lordatia.iconvnet.global.Tools;
import com.lordatia.iconvnet.location.MyLocationManager;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 联系人选择
 */

public class ChooseMembersView extends RelativeLayout implements View.OnClickListener {
    private static final String TAG = "ChooseMembersView";
    /**
     * Message codes for mHandler: INIT_DATA reloads the full list and redraws; SEARCH reads the
     * search box and refilters.
     */
    private static final int HANDLER_INIT_DATA = 0x100;
    private static final int HANDLER_SEARCH = 0x101;

    /**
     * Full candidate list after choosing the source, removing the user and sorting. Choose-all and
     * the empty hint are judged against it.
     */
    private List<CompanyMember> mActMembersList = new ArrayList<>();
    /**
     * Subset of mActMembersList that matches mKeyword, in the same order; adapter positions index
     * into this list.
     */
    private List<CompanyMember> mShowMembersList = new ArrayList<>();// 可显示出来的列表
    /**
     * Checked members, tested with contains and so by CompanyMember equality. Defaults from
     * setDefChooseMembers are added as given, so it can hold members outside the loaded list.
     */
    private List<CompanyMember> mChooseMemberList = new ArrayList<>();// 选中的列表
    private RecyclerView mRecyclerView;
    private UserAdapter mUserAdapter;
    private RelativeLayout mRlSearchView;
    private EditText mViewSearchUser;
    private ImageButton mSearchClear;
    private TextView mTvHintNone;
    private LinearLayout mChooseAllBtn;
    private IChooseMembersListener mListener;
    private CHOOSE_TYPE mChooseType = CHOOSE_TYPE.CHOOSE_MUTI;// 选择类型 单选/多选
    /**
     * Pending member to check and scroll to. It stays set until that member is in the loaded list
     * and is then cleared.
     */
    private CompanyMember mForceChooseMember;// 强制设置选中某人
    private ChatGroup mTargetGroup = null;// 目标群组
    /**
     * Held by reference, not copied; setChatGroup clears this caller-supplied list in place.
     */
    private List<CompanyMember> mForceShowMemberList = null;// 强制显示的成员列表
    private AMapLocation mLoction = null;// 自身位置
    /**
     * Search text; empty means no filtering.
     */
    private String mKeyword = "";

    public ChooseMembersView(Context context) {
        this(context, null);
    }

    public ChooseMembersView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChooseMembersView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates without attaching, then adds the result as this layout's child. The search bar
     * starts hidden.
     */
    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_choose_members, this, false);
        mRecyclerView = view.findViewById(R.id.recyclerview);
        mRlSearchView = view.findViewById(R.id.rlSearchView);
        mRlSearchView.setVisibility(View.GONE);
        mViewSearchUser = view.findViewById(R.id.viewSearchUser);
        mSearchClear = view.findViewById(R.id.searchClear);
        mTvHintNone = view.findViewById(R.id.tvhints);
        mChooseAllBtn = view.findViewById(R.id.llChooseAll);
        mViewSearchUser.addTextChangedListener(searchTextWatcher);
        mSearchClear.setOnClickListener(this);
        mChooseAllBtn.setOnClickListener(this);
        mUserAdapter = new UserAdapter(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mUserAdapter);
        // The first load runs 20 ms later instead of here, so values set synchronously right after
        // construction, such as those from ChooseMembersDialog.createDialog, are already in place
        // when it runs.
        mHandler.sendEmptyMessageDelayed(HANDLER_INIT_DATA, 20);
        addView(view);
    }

    /**
     * 目标群组
     */
    public void setChatGroup(ChatGroup chatGroup) {
        Tracer.i(TAG, "设置显示的群组 chatGroup: " + chatGroup);
        // Clearing the forced list in place leaves it empty, so updateAllList falls through to the
        // group. This also empties the list object the caller passed to forceShowMemberList.
        if (mForceShowMemberList != null) {// 默认设置成员信息以群组信息为先
            mForceShowMemberList.clear();
        }
        mTargetGroup = chatGroup;
        // Each call queues its own reload; reloads that are already pending are not removed.
        mHandler.sendEmptyMessageDelayed(HANDLER_INIT_DATA, 0);
    }

    /**
     * 强制显示的成员 优先级比 setChatGroup设置的群组优先级高
     */
    public void forceShowMemberList(List<CompanyMember> forceShowMemberList) {
        Tracer.i(TAG, "设置显示的成员列表，members: " + forceShowMemberList);
        // A null or empty list lets the group or all-members source apply on the next reload.
        mForceShowMemberList = forceShowMemberList;
        mHandler.sendEmptyMessageDelayed(HANDLER_INIT_DATA, 0);
    }

    /**
     * 强制设置选中某人，并滚动到该成员
     *
     * @param member 需要选中的成员
     */
    public void forceChooseMember(CompanyMember member) {
        mForceChooseMember = member;
        // If the member is not loaded yet, the request stays pending and updateUi applies it after
        // a later load.
        scrollToChooseMemberIfNeed();
    }

    /**
     * 设置默认选中的成员列表
     *
     * @param members 默认选中的成员列表
     */
    public void setDefChooseMembers(List<CompanyMember> members) {
        // A null list leaves the current selection unchanged.
        if (members == null) {
            return;
        }
        if (mChooseMemberList == null) {
            mChooseMemberList = new ArrayList<>();
        }
        mChooseMemberList.clear();
        mChooseMemberList.addAll(members);
        // The reload 120 ms later redraws the rows with the new checks; the listener is not called
        // for this change.
        mHandler.sendEmptyMessageDelayed(HANDLER_INIT_DATA, 120);
    }

    public void setChooseMemberListener(IChooseMembersListener listener) {
        mListener = listener;
    }

    public List<CompanyMember> getAllMemberList() {
        // Returns the live list, not a copy; it is refilled in place on every reload.
        return mActMembersList;
    }

    public void clearChooseItems() {
        if (mChooseMemberList != null) {
            // Clears and redraws without calling the listener.
            synchronized (mChooseMemberList) {
                mChooseMemberList.clear();
                if (mUserAdapter != null) {
                    mUserAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 如果当前页面有成员需要强制选中，则选中并滚动到该成员
     */
    private void scrollToChooseMemberIfNeed() {
        // Acts only once the member is in the full list and at least one row is shown; otherwise
        // the request waits for a later updateUi.
        if (mForceChooseMember != null && mActMembersList.contains(mForceChooseMember) && mShowMembersList.size() > 0) {
            if (!mChooseMemberList.contains(mForceChooseMember)) {
                mChooseMemberList.add(mForceChooseMember);
            }
            if (mListener != null) {
                mListener.onResultChange(mChooseMemberList);
            }
            // The index comes from the filtered list. If a search hides the member, it is still
            // checked, but no scroll happens.
            int index = mShowMembersList.indexOf(mForceChooseMember);
            if (index >= 0) {
                mRecyclerView.smoothScrollToPosition(index);
            }
            // Cleared so that later refreshes do not check the member again after the user
            // unchecks it.
            mForceChooseMember = null;
            mUserAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置搜索关键字并刷新列表
     */
    public void onSearchChange(String key) {
        // Stores the keyword and posts the refilter. The next HANDLER_SEARCH message replaces it
        // with the search box text.
        this.mKeyword = key;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                updateUi();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Unregistering first means a view that is attached again does not end up registered twice
        // for CompanyMember events.
        EventBus.getDefault().unregister(this, CompanyMember.class);
        EventBus.getDefault().register(this, CompanyMember.class);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this, CompanyMember.class);
    }

    /**
     * 更新距离
     *
     * @param myLocation 自身位置
     */
    public void updateUserDistance(AMapLocation myLocation) {
        // A null location keeps the last one stored; if none was ever stored, rows show phone
        // numbers instead of distances.
        if (myLocation != null) {
            mLoction = myLocation;
        }
        updateUi();
    }

    private void loadData() {
        // Called only from the HANDLER_INIT_DATA message: the full list is rebuilt first, then
        // filtered and drawn.
        updateAllList();
        updateUi();
    }

    /**
     * 更新全部人员列表
     */
    private void updateAllList() {
        List<CompanyMember> tempList = null;
        // Source priority is a non-empty forced list, then the target group's members by gid, then
        // all members. For example, after setChatGroup(g) with no forced list, the rows are g's
        // members.
        if (mForceShowMemberList != null && mForceShowMemberList.size() > 0) {
            tempList = mForceShowMemberList;
        } else {
            if (mTargetGroup != null) {
                tempList = GroupsHodler.getGroupMemberList(mTargetGroup.getGid());
            } else {
                tempList = GroupsHodler.getAllMembers();
            }
        }
        // With no source list, the previous full list and the display stay as they were.
        if (tempList == null) {
            Tracer.i(TAG, "无成员。");
            return;
        }
        Log.i(TAG, "mForceShowMemberList: " + mForceShowMemberList + " mTargetGroup: " + mTargetGroup);
        mActMembersList.clear();
        mActMembersList.addAll(tempList);
        // The logged-in user, looked up by SIP account number, is removed so they do not appear
        // among the rows.
        CompanyMember myMember = GroupsHodler.getCompanyMember(SipLoginAccountInfo.getUinNum());
        if (myMember != null) {
            mActMembersList.remove(myMember);
        }
        Collections.sort(mActMembersList, GroupsHodler.getComparator());
    }

    private void updateUi() {
        // Order matters: the filter rebuilds mShowMembersList first, the forced choice is then
        // looked up in it, and only then is the adapter notified.
        searchFilter();
        scrollToChooseMemberIfNeed();
        // The hint checks the full list, so a search with no matches shows an empty list rather
        // than the hint.
        if (mActMembersList.size() <= 0) {
            mTvHintNone.setVisibility(VISIBLE);
            mRecyclerView.setVisibility(GONE);
        } else {
            mTvHintNone.setVisibility(GONE);
            mRecyclerView.setVisibility(VISIBLE);
        }
        if (mUserAdapter != null) {
            mUserAdapter.notifyDataSetChanged();
        }
        // Choose-all shows as active when the counts match, for example 4 checked of 4 loaded;
        // only the sizes are compared.
        mChooseAllBtn.setActivated(mChooseMemberList.size() == mActMembersList.size());
    }

    private void searchFilter() {
        String key = mKeyword;
        // An empty keyword copies the full list unchanged and hides the clear button.
        if (StringUtil.emptyString(key)) {
            mShowMembersList.clear();
            mShowMembersList.addAll(mActMembersList);
            mSearchClear.setVisibility(GONE);
            return;
        }
        Iterator<CompanyMember> it = mActMembersList.iterator();
        mShowMembersList.clear();
        while (it.hasNext()) {
            CompanyMember next = it.next();
            String uid = String.valueOf(next.getUid());
            String phone = next.getPhone();
            if (phone == null) {
                phone = "";
            }
            String userName = next.getUserName();
            if (userName == null) {
                userName = "";
            }
            // Case-sensitive substring match on uid, phone or name. For example, key 12 matches
            // uid 3124 and phone 1380012. A null phone or name becomes empty and so never matches
            // a non-empty key.
            if (uid.contains(key) || phone.contains(key) || userName.contains(key)) {
                mShowMembersList.add(next);
            }

        }
        mSearchClear.setVisibility(VISIBLE);
    }

    /**
     * 设置选择类型
     *
     * @param type SINGLE 单项选择 隐藏全选按钮 已选中多项时只保留第一项
     *             MUTI 多项选择 会显示全选按钮
     */
    public void setChooseType(CHOOSE_TYPE type) {
        mChooseType = type;
        // Single mode hides choose-all; multi mode shows it.
        mChooseAllBtn.setVisibility(mChooseType == CHOOSE_TYPE.CHOOSE_SINGLE ? GONE : VISIBLE);
        // A selection of more than one is cut to its first entry whichever type is set, so [A, B,
        // C] becomes [A]. The listener is not called.
        if (mChooseMemberList.size() > 1) {
            CompanyMember tempChooseItem = mChooseMemberList.get(0);// 只取第一个成员列表
            mChooseMemberList.clear();
            mChooseMemberList.add(tempChooseItem);
        }
        updateUi();
    }

    public void onEvent(CompanyMember member) {
        // Any CompanyMember event schedules a reload 120 ms later on mHandler's thread, whatever
        // thread the event arrived on.
        mHandler.sendEmptyMessageDelayed(HANDLER_INIT_DATA, 120);
    }

    /**
     * 搜索文本输入
     */
    public TextWatcher searchTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Debounce: each text change cancels the pending search and restarts a 500 ms wait.
            // Typing abc quickly therefore runs one search, 500 ms after the c.
            mHandler.removeMessages(HANDLER_SEARCH);
            mHandler.sendEmptyMessageDelayed(HANDLER_SEARCH, 500);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that created
     * the view; all reloads and searches happen there.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_INIT_DATA: {
                    loadData();
                    break;
                }
                case HANDLER_SEARCH: {
                    mKeyword = mViewSearchUser.getText().toString();
                    updateUi();
                    break;
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llChooseAll: {// 选择全部，点击 全选/取消全选
                // Toggles by count. If every loaded member is checked, all are unchecked;
                // otherwise the whole full list is checked, including rows hidden by the search.
                // For example, 2 of 5 checked becomes 5 of 5, and a second click gives 0.
                if (mChooseMemberList.size() == mActMembersList.size()) {
                    mChooseMemberList.clear();
                } else {
                    mChooseMemberList.clear();
                    mChooseMemberList.addAll(mActMembersList);
                }
                mChooseAllBtn.setActivated(mChooseMemberList.size() == mActMembersList.size());
                mUserAdapter.notifyDataSetChanged();
                if (mListener != null) {
                    mListener.onResultChange(mChooseMemberList);
                }
                break;
            }
            case R.id.searchClear: {// 取消搜索，点击 清空搜索内容
                // Emptying the text fires the watcher, which schedules the search that shows all
                // rows again.
                mViewSearchUser.setText("");
                break;
            }
        }
    }

    class UserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
        private Context mContext;
        private LayoutInflater mInflater;

        public UserAdapter(Context context) {
            this.mContext = context;
            mInflater = LayoutInflater.from(mContext);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new UserViewHolder(mInflater.inflate(R.layout.item_contact_layout, viewGroup, false));
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            if (viewHolder instanceof UserViewHolder) {
                // The adapter handles clicks on the whole row, and the row's tag carries the bound
                // member for onClick.
                viewHolder.itemView.setOnClickListener(this);
                UserViewHolder holder = (UserViewHolder) viewHolder;
                CompanyMember companyMember = mShowMembersList.get(i);

                holder.viewPhone.setVisibility(VISIBLE);
                holder.viewMore.setVisibility(VISIBLE);
                // The check mark is not clickable, so taps on it fall through to the row.
                holder.viewMore.setClickable(false);
                viewHolder.itemView.setTag(companyMember);
                // The activated state shows whether this member is checked.
                holder.viewMore.setActivated(mChooseMemberList.contains(companyMember));

                if (companyMember != null) {
                    String tempUrl = companyMember.getUserAvatar() == null ? "" : companyMember.getUserAvatar();
                    Tools.loadImageView(holder.iconHeader, tempUrl, companyMember.getStatus());
                    holder.viewUserName.setText(companyMember.getUserName());
                    String distanceTxt = getDistanceFromMe(companyMember, mLoction);
                    holder.viewPhone.setText(distanceTxt);
                }
            }
        }

        private String getDistanceFromMe(CompanyMember companyMember, AMapLocation myLocation) {
            StringBuffer sb = new StringBuffer();
            // Subtitle rule: the phone number when the user's own location is unknown. The no-data
            // text appears when the member has no GPS record or a zero latitude or longitude.
            // Otherwise the distance is cut to an int, so 152.8 shows as 152, and wrapped in
            // parentheses.
            if (myLocation == null) {
                sb.append(companyMember.getPhone());
            } else {
                LocMemberInfo gpsInfoBean = MapDataHolder.getGpsInfoBean(companyMember.getUid());
                if (gpsInfoBean == null || gpsInfoBean.latitude == 0.0 || gpsInfoBean.longitude == 0.0) {
                    sb.append(getContext().getResources().getString(R.string.xml_map_location_no_data));
                } else {
                    double distanceD = MyLocationManager.getInstance(getContext()).getDistance(myLocation.getLatitude(), myLocation.getLongitude(), gpsInfoBean.latitude, gpsInfoBean.longitude);
                    int distance = (int) distanceD;
                    sb.append("(");
                    sb.append(String.format(getContext().getString(R.string.str_patrol_gps_distance_me), distance));
                    sb.append(")");
                }
            }
            return sb.toString();
        }

        @Override
        public int getItemCount() {
            return mShowMembersList == null ? 0 : mShowMembersList.size();
        }

        public class UserViewHolder extends RecyclerView.ViewHolder {
            ImageView iconHeader;
            TextView viewUserName;
            TextView viewPhone;
            LinearLayout viewMore;

            public UserViewHolder(@NonNull View itemView) {
                super(itemView);
                iconHeader = itemView.findViewById(R.id.viewHeader);
                viewUserName = itemView.findViewById(R.id.viewUserName);
                viewPhone = itemView.findViewById(R.id.viewPhone);
                viewMore = itemView.findViewById(R.id.viewMore);
            }
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Taps count only when the row's root view has the itemView id.
            if (id == R.id.itemView) {// 点击条目切换该成员的选中状态
                CompanyMember tempContact = (CompanyMember) v.getTag();
                // Tapping a checked member unchecks it. Otherwise single mode clears the list
                // first, so tapping B with [A] checked gives [B], while multi mode gives [A, B].
                if (mChooseMemberList.contains(tempContact)) {
                    mChooseMemberList.remove(tempContact);
                } else {
                    if (mChooseType == CHOOSE_TYPE.CHOOSE_SINGLE) {
                        mChooseMemberList.clear();
                    }
                    mChooseMemberList.add(tempContact);
                }
                mChooseAllBtn.setActivated(mChooseMemberList.size() == mActMembersList.size());
                mUserAdapter.notifyDataSetChanged();
                if (mListener != null) {
                    mListener.onResultChange(mChooseMemberList);
                }
            }
        }
    }

    /**
     * 选择 成员回调 监听实现类
     */
    public interface IChooseMembersListener {
        /**
         * 选择到变化的成员列表回调
         *
         * @param chooseResultList 选中的成员列表
         */
        void onResultChange(List<CompanyMember> chooseResultList);
    }

    public enum CHOOSE_TYPE {
        CHOOSE_SINGLE, CHOOSE_MUTI
    }

}
