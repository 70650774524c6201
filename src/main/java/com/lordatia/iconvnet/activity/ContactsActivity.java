/*
 * Loads the members of the intent's group, or of the whole company, into mMembersList from
 * handleMessage, sorted with the GroupsHodler comparator. It loads them again whenever a
 * CompanyMember event arrives. updateUi filters that full list into mShowMembersList by the search
 * text on every edit and every reload, and the RecyclerView always renders the filtered list. The
 * toolbar action is shown only to managers and opens the terminal functions screen.
 */
package com.lordatia.iconvnet.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.controller.account.SipLoginAccountInfo;
import com.lordatia.iconvnet.controller.data.GroupsHodler;
import com.lordatia.iconvnet.database.entity.ChatGroup;
import com.lordatia.iconvnet.database.entity.CompanyMember;
import com.lordatia.iconvnet.global.Tools;
import com.lordatia.iconvnet.views.MemberActionSpinner;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The members of a group, or of the whole company when no group is given, with a search filter.
 * A tap on a member opens the member actions (call, message, map...).
 */
public class ContactsActivity extends FullScreenActivity {

    private static final String EXTRA_CHAT_GROUP = "chat_group";

    private ChatGroup mChatGroup;
    private EditText mSearchUserView;
    private ImageButton mBtnSearchClear;
    private RecyclerView mRecyclerView;
    private TextView mTvHintNone;
    private MemberActionSpinner mMemberActionSpinner;

    /**
     * The full sorted result of the last load; the adapter never reads it directly.
     */
    private List<CompanyMember> mMembersList = new ArrayList<>();
    /**
     * The filtered subset the adapter binds; it must be rebuilt by updateUi after any change to
     * mMembersList or to the search text.
     */
    private List<CompanyMember> mShowMembersList = new ArrayList<>();
    private UserAdapter mUserAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);
        mChatGroup = (ChatGroup) getIntent().getSerializableExtra(EXTRA_CHAT_GROUP);

        mSearchUserView = (EditText) findViewById(R.id.viewSearchUser);
        mBtnSearchClear = (ImageButton) findViewById(R.id.search_clear);
        View toolbarAction = findViewById(R.id.toolbarAction);
        // Only managers see the toolbar action; for others it is gone and cannot be tapped.
        toolbarAction.setVisibility(SipLoginAccountInfo.isIsManager() ? View.VISIBLE : View.GONE);
        toolbarAction.setOnClickListener(this);
        mBtnSearchClear.setOnClickListener(this);
        mSearchUserView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filtering reruns after each edit; clearing the field with search_clear also ends
                // up here and restores the full list.
                updateUi();
            }
        });
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mUserAdapter = new UserAdapter();
        mRecyclerView.setAdapter(mUserAdapter);
        mTvHintNone = (TextView) findViewById(R.id.tvhints);
        mMemberActionSpinner = new MemberActionSpinner(this);

        // Unregistering first keeps this instance from being subscribed twice to member events.
        EventBus.getDefault().unregister(this, CompanyMember.class);
        EventBus.getDefault().register(this, CompanyMember.class);
        // The first load takes the same handler path as later reloads, so both go through
        // handleMessage.
        mHandler.sendEmptyMessage(HANDLER_INIT_DATA);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this, CompanyMember.class);
        super.onDestroy();
    }

    public void onEvent(CompanyMember member) {
        // Each event schedules its own reload 120 ms later; several events schedule several
        // reloads, and each rebuilds the list from GroupsHodler.
        mHandler.sendEmptyMessageDelayed(HANDLER_INIT_DATA, 120);
    }

    @Override
    protected void handleMessage(Message msg) {
        if (msg.what == HANDLER_INIT_DATA) {
            // A null group selects the whole company instead of a group's members.
            List<CompanyMember> list = mChatGroup != null ? GroupsHodler.getGroupMemberList(mChatGroup.getGid())
                    : GroupsHodler.getAllMembers();
            mMembersList.clear();
            // A null result leaves the list empty, which shows the no-members hint.
            if (list != null) {
                mMembersList.addAll(list);
            }
            // Sorted after every load, so the display order is the same whatever order
            // GroupsHodler returns.
            Collections.sort(mMembersList, GroupsHodler.getComparator());
            updateUi();
        }
    }

    private void updateUi() {
        String keyword = mSearchUserView.getText().toString();
        mBtnSearchClear.setVisibility(keyword.isEmpty() ? View.GONE : View.VISIBLE);
        mShowMembersList.clear();
        for (CompanyMember member : mMembersList) {
            // Null name or phone is treated as empty so the contains checks never see null.
            String userName = member.getUserName() == null ? "" : member.getUserName();
            String phone = member.getPhone() == null ? "" : member.getPhone();
            // Case-sensitive substring match on uid, name or phone; an empty keyword matches every
            // member, and typing 12 keeps uid 3120 and any phone containing 12.
            if (String.valueOf(member.getUid()).contains(keyword) || userName.contains(keyword) || phone.contains(keyword)) {
                mShowMembersList.add(member);
            }
        }
        mTvHintNone.setVisibility(mMembersList.isEmpty() ? View.VISIBLE : View.GONE);
        mRecyclerView.setVisibility(mMembersList.isEmpty() ? View.GONE : View.VISIBLE);
        mUserAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_clear:
                // setText fires afterTextChanged, which calls updateUi, so the clear button hides
                // and the full list returns without an explicit refresh.
                mSearchUserView.setText("");
                break;
            case R.id.toolbarAction:
                TerminalFunctionsActivity.launchActivity(this);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    class UserAdapter extends RecyclerView.Adapter<UserViewHolder> {

        @Override
        public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new UserViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(final UserViewHolder holder, int position) {
            final CompanyMember item = mShowMembersList.get(position);
            String url = item.getUserAvatar();
            Tools.loadImageView(holder.iconHeader, url == null ? "" : url, item.getStatus());
            holder.viewUserName.setText(item.getUserName());
            holder.viewPhone.setText(item.getPhone());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The member captured at bind time is the one acted on, even if the filtered
                    // list changes before the tap.
                    mMemberActionSpinner.showMemberActionSpiner(v, item, mRecyclerView.getMeasuredHeight(), (int) v.getY());
                }
            });
        }

        @Override
        public int getItemCount() {
            return mShowMembersList.size();
        }
    }

    static class UserViewHolder extends RecyclerView.ViewHolder {
        ImageView iconHeader;
        TextView viewUserName;
        TextView viewPhone;

        UserViewHolder(View itemView) {
            super(itemView);
            iconHeader = (ImageView) itemView.findViewById(R.id.viewHeader);
            viewUserName = (TextView) itemView.findViewById(R.id.viewUserName);
            viewPhone = (TextView) itemView.findViewById(R.id.viewPhone);
        }
    }

    /**
     * @param chatGroup the group whose members are shown; null shows every member
     */
    public static void launchActivity(Context context, ChatGroup chatGroup) {
        Intent intent = new Intent(context, ContactsActivity.class);
        intent.putExtra(EXTRA_CHAT_GROUP, chatGroup);
        // A context that is not an activity can only start an activity with
        // FLAG_ACTIVITY_NEW_TASK, so the flag is added just in that case.
        if (!(context instanceof android.app.Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
