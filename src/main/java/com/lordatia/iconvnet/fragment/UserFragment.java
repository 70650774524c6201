/*
 * Fragment listing every company member except the logged-in user, sorted by GroupsHodler's
 * comparator and filtered by the text in the search box. Reloads go through mHandler: view
 * creation and each CompanyMember event schedule HANDLER_INIT_DATA, which rebuilds mActMembersList
 * and then mShowMembersList before refreshing the adapter. Tapping a row opens
 * ChooseMembersToTempActivity, a long press opens a single chat, and tapping the avatar opens
 * member editing for managers only. When mIsChooseMode is set, the back key and the bottom action
 * bar leave choose mode, and the call action starts a temporary group call first.
 */
package com.lordatia.iconvnet.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.ChooseMembersToTempActivity;
import com.lordatia.iconvnet.activity.ModifyMemberInfoActivity;
import com.lordatia.iconvnet.activity.TerminalFunctionsActivity;
import com.lordatia.iconvnet.controller.account.SipLoginAccountInfo;
import com.lordatia.iconvnet.controller.chat.activity.ChatActivity;
import com.lordatia.iconvnet.controller.chat.bean.ChatType;
import com.lordatia.iconvnet.controller.conference.ConversationsHolder;
import com.lordatia.iconvnet.controller.data.GroupsHodler;
import com.lordatia.iconvnet.controller.friends.FriendsInfoBean;
import com.lordatia.iconvnet.database.entity.CompanyMember;
import com.lordatia.iconvnet.global.Tools;
import com.lordatia.iconvnet.utils.BottomDialogContentItem;
import com.lordatia.iconvnet.utils.TabItem;
import com.lordatia.iconvnet.views.BottomActionBar;
import com.lordatia.iconvnet.views.BottomSectionDialog;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class UserFragment extends BaseFragment implements BottomActionBar.IActionCallback {
    private final static String TAG = "UserFragment";
    private static final int ACTIONBAR_CALL = 1;
    private static final int ACTIONBAR_SELECT_COUNT = 2;
    private static final int ACTIONBAR_CANCEL = 8;

    private EditText mSearchUserView;
    private ImageButton mBtnSearchClear;
    private RelativeLayout mToolbarAction;

    private RecyclerView mRecyclerView;
    private TextView mTvHintNone;

    private List<CompanyMember> mAllMembersList = new ArrayList<>();
    /**
     * All members except the logged-in user, sorted; this is the list the search filter reads
     * from.
     */
    private List<CompanyMember> mActMembersList = new ArrayList<>();
    /**
     * Rows the adapter shows; it is cleared and refilled in place by searchFilter and never
     * replaced, because the adapter reads this field.
     */
    private List<CompanyMember> mShowMembersList = new ArrayList<>();

    private UserAdapter mUserAdapter;

    /**
     * Members picked for a temporary group call; cancelChooseMode empties it.
     */
    private List<CompanyMember> mChooseMemberList = new ArrayList<>();
    private BottomActionBar mBottomActionBar;

    private boolean mIsChooseMode = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unregistering first keeps a single subscription if onCreate runs again.
        EventBus.getDefault().unregister(this, CompanyMember.class);
        EventBus.getDefault().register(this, CompanyMember.class);
    }

    @Override
    public boolean onBackPressed() {
        // In choose mode the back key is consumed and only leaves the mode.
        if (mIsChooseMode) {
            cancelChooseMode();
            return true;
        } else {
            return super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this, CompanyMember.class);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_user_content, null);
        mBottomActionBar = (BottomActionBar) contentView.findViewById(R.id.bottomActionBar);
        mSearchUserView = (EditText) contentView.findViewById(R.id.viewSearchUser);
        mBtnSearchClear = (ImageButton) contentView.findViewById(R.id.search_clear);
        mToolbarAction = (RelativeLayout) contentView.findViewById(R.id.toolbarAction);
        // Checked once when the view is built, so a later change in manager status only shows
        // after the view is recreated.
        mToolbarAction.setVisibility(SipLoginAccountInfo.isIsManager() ? View.VISIBLE : View.GONE);
        // Both views send clicks to this fragment's onClick, which tells them apart by id.
        mBtnSearchClear.setOnClickListener(this);
        mToolbarAction.setOnClickListener(this);
        mSearchUserView.addTextChangedListener(searchTextWatcher);
        mRecyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mUserAdapter = new UserAdapter(getContext());
        mRecyclerView.setAdapter(mUserAdapter);
        mTvHintNone = (TextView) contentView.findViewById(R.id.tvhints);
        // HANDLER_INIT_DATA reloads the data. The 120 ms delay coalesces bursts of member events into
        // fewer reloads.
        mHandler.sendEmptyMessageDelayed(HANDLER_INIT_DATA, 120);
        return contentView;
    }

    private void showActionBar() {
        TabItem ivCall = new TabItem(ACTIONBAR_CALL, null, R.drawable.ic_menu_call);
        TabItem ivCancel = new TabItem(ACTIONBAR_CANCEL, null, R.drawable.ic_menu_cancel);
        // The count label is built with a fixed 1.
        TabItem tvInfo = new TabItem(ACTIONBAR_SELECT_COUNT, getString(R.string.select_item_count, 1), 0, false);

        ArrayList<TabItem> tabItems = new ArrayList<TabItem>();
        tabItems.add(ivCall);
        tabItems.add(tvInfo);
        tabItems.add(ivCancel);
        mBottomActionBar.setCallback(UserFragment.this);
        mBottomActionBar.showActionBar(tabItems);
    }


    /**
     * The list must be rebuilt before updateUi filters it, or the filter would run on old members.
     */
    private void loadData() {
        updateAllList();
        updateUi();
    }

    public void onEvent(CompanyMember bean) {
        // The event's content is not used; each event schedules another full reload from
        // GroupsHodler.
        mHandler.sendEmptyMessageDelayed(HANDLER_INIT_DATA, 120);
    }

    private void updateAllList() {
        List<CompanyMember> companyMemberList = GroupsHodler.getAllMembers();
        // On null the previous lists stay as they are, so the screen keeps its old rows.
        if (null == companyMemberList) {
            Tracer.i(TAG, "无成员。");
            return;
        }
        mActMembersList.clear();
        mActMembersList.addAll(companyMemberList);
        CompanyMember mine = GroupsHodler.getCompanyMember(SipLoginAccountInfo.getUinNum());
        if (null != mine) {
            // remove(Object) drops the first entry equal to the user's own member, so the user
            // never lists themselves.
            mActMembersList.remove(mine);
        }
        Collections.sort(mActMembersList, GroupsHodler.getComparator());
    }

    private void updateUi() {
        searchFilter();
        // The empty hint depends on mActMembersList, not on the filtered list: with 5 members and
        // a search matching none, the list stays visible with no rows and the hint stays hidden.
        if (mActMembersList.size() <= 0) {
            mTvHintNone.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mTvHintNone.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
        if (null != mUserAdapter) {
            mUserAdapter.notifyDataSetChanged();
        }
    }

    private void searchFilter() {
        String keyword = mSearchUserView.getText().toString();
        // When StringUtil.emptyString reports the keyword empty, every member is shown and the
        // clear button is hidden.
        if (StringUtil.emptyString(keyword)) {
            mShowMembersList.clear();
            mShowMembersList.addAll(mActMembersList);
            mBtnSearchClear.setVisibility(View.GONE);
            return;
        }
        Iterator<CompanyMember> iterator = mActMembersList.iterator();
        mShowMembersList.clear();
        while (iterator.hasNext()) {
            CompanyMember member = iterator.next();
            String uin = String.valueOf(member.getUid());
            String phone = member.getPhone();
            if (null == phone) {
                phone = "";
            }
            String userName = member.getUserName();
            if (null == userName) {
                userName = "";
            }
            // Case-sensitive substring match on uid, phone or name; null phone and name count as
            // "", so they never match. Example: keyword "12" matches uid 3120 or phone "13812...".
            if (uin.contains(keyword) || phone.contains(keyword) || userName.contains(keyword)) {
                mShowMembersList.add(member);
            }
        }
        mBtnSearchClear.setVisibility(View.VISIBLE);
    }


    /**
     * Resets all choose-mode state and redraws the rows.
     */
    private void cancelChooseMode() {
        mBottomActionBar.dimissActionBar();
        mIsChooseMode = false;
        mChooseMemberList.clear();
        mUserAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.search_clear:
                mSearchUserView.setText("");
                break;
            case R.id.toolbarAction:
                TerminalFunctionsActivity.launchActivity(getContext());
                break;
        }
    }

    @Override
    public void onActionClicked(int action) {
        switch (action) {
            case ACTIONBAR_CALL:
                // Runs before cancelChooseMode below, which empties mChooseMemberList.
                makeTempGroupCall(mChooseMemberList);
                break;
            default:
                break;
        }
        // Every action, including call and cancel, ends choose mode.
        cancelChooseMode();
        Tracer.i(TAG, "position: " + action);
    }

    private void makeTempGroupCall(List<CompanyMember> list) {
        if (null != list && list.size() > 0) {
            // Slot 0 holds the logged-in user's uin and slot i+1 holds member i's uid; e.g. own
            // uin 3 with members 7 and 9 gives ["3", "7", "9"]. A null member leaves its slot
            // null.
            String[] members = new String[list.size() + 1];
            members[0] = "" + SipLoginAccountInfo.getUinNum();
            for (int i = 0; i < list.size(); i++) {
                CompanyMember member = list.get(i);
                if (null != member) {
                    members[i + 1] = "" + member.getUid();
                }
            }
            ConversationsHolder.makeCall(getContext(), 5, members);
        } else {
            Tracer.i(TAG, "makeTempGroupCall 列表为null.");
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // HANDLER_INIT_DATA re-reads members from GroupsHodler; HANDLER_SEARCH only filters
            // the list already loaded again.
            case HANDLER_INIT_DATA:
                loadData();
                break;
            case HANDLER_SEARCH:
                updateUi();
                break;
            default:
                break;
        }
    }

    /**
     * Binds mShowMembersList and is its own click and long-click listener for every row and
     * avatar.
     */
    class UserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, View.OnLongClickListener {
        private final LayoutInflater mInflater;
        private Context mContext;

        public UserAdapter(Context context) {
            this.mContext = context;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            UserViewHolder item = new UserViewHolder(mInflater.inflate(R.layout.item_contact_layout, parent, false));
            return item;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof UserViewHolder) {
                holder.itemView.setOnClickListener(this);
                holder.itemView.setOnLongClickListener(this);
                UserViewHolder userViewHolder = (UserViewHolder) holder;
                CompanyMember item = mShowMembersList.get(position);
                userViewHolder.viewPhone.setVisibility(View.VISIBLE);
                userViewHolder.viewMore.setVisibility(View.GONE);
                userViewHolder.iconHeader.setOnClickListener(this);
                // The member is stored as the tag on both the avatar and the row, which is how the
                // click handlers find it.
                userViewHolder.iconHeader.setTag(item);
                holder.itemView.setTag(item);
                if (null != item) {
                    String url = item.getUserAvatar();
                    if (null == url) {
                        // A null avatar URL is passed to Tools.loadImageView as "".
                        url = "";
                    }
                    Tools.loadImageView(userViewHolder.iconHeader, url, item.getStatus());
                    userViewHolder.viewUserName.setText(item.getUserName());
                    userViewHolder.viewPhone.setText(item.getPhone());
                }
            }
        }

        @Override
        public int getItemCount() {
            // getItemCount returns 0 when the list field is null.
            return null == mShowMembersList ? 0 : mShowMembersList.size();
        }

        class UserViewHolder extends RecyclerView.ViewHolder {
            ImageView iconHeader;
            TextView viewUserName;
            TextView viewPhone;
            LinearLayout viewMore;

            public UserViewHolder(View itemView) {
                super(itemView);
                iconHeader = (ImageView) itemView.findViewById(R.id.viewHeader);
                viewUserName = (TextView) itemView.findViewById(R.id.viewUserName);
                viewPhone = (TextView) itemView.findViewById(R.id.viewPhone);
                viewMore = (LinearLayout) itemView.findViewById(R.id.viewMore);
            }
        }

        /**
         * Bottom sheet with one entry, position 2; picking it dismisses the dialog and calls
         * makeTempGroupCall with just this member.
         */
        private void showBottomDialog(CompanyMember member) {
            BottomSectionDialog dialog = new BottomSectionDialog(getLifecycleActivity());
            dialog.setNegativeButton(getString(R.string.str_btn_cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            List<BottomDialogContentItem> datas = new ArrayList<BottomDialogContentItem>();
            datas.add(new BottomDialogContentItem(2, "临时群呼"));
            dialog.setContentDatas(datas, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    BottomDialogContentItem item = (BottomDialogContentItem) v.getTag();
                    if (item.position == 2) {
                        List<CompanyMember> list = new ArrayList<>();
                        list.add(member);
                        makeTempGroupCall(list);
                    }
                    Tracer.i(TAG, "你点击了" + item.title);
                }
            });
            dialog.showDialog();
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                // Rows and avatars are told apart by view id, so the row's root view must carry
                // R.id.itemView for this case to match.
                case R.id.itemView:
                    CompanyMember item = (CompanyMember) v.getTag();
                    ChooseMembersToTempActivity.launchActivity(getContext(), null, item);
                    break;
                case R.id.viewHeader:
                    // Only managers can open the editor from the avatar; for other users the tap
                    // does nothing.
                    if (SipLoginAccountInfo.isIsManager()) {
                        item = (CompanyMember) v.getTag();
                        ModifyMemberInfoActivity.launchActivity(getContext(), item);
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (v.getId() == R.id.itemView) {
                CompanyMember localCompanyMemberBean = ((CompanyMember) v.getTag());
                FriendsInfoBean friendsInfoBean = new FriendsInfoBean();
                friendsInfoBean.uin = localCompanyMemberBean.getUid();
                friendsInfoBean.userName = localCompanyMemberBean.getUserName();
                friendsInfoBean.userAvatar = localCompanyMemberBean.getUserAvatar();
                friendsInfoBean.phone = localCompanyMemberBean.getPhone();
                ChatActivity.launchActivityForSingle(getContext(), friendsInfoBean, ChatType.SINGLE.toInt());
            }
            // Returns true for any view, so a long press never also fires a click.
            return true;
        }
    }
}
