/*
 * Shows the live member list of a temporary group call and reacts to ConversationStatus events for
 * as long as it exists. End-of-call statuses finish the screen on the UI thread, and any other
 * status reloads the call's members through the handler. Members come from GroupsHodler's temp
 * call list for the group id in the intent; without a group nothing loads and adding members is
 * skipped. Hang-up calls MediaOp.hangup and finishes at once.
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
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.controller.conference.ConversationStatus;
import com.lordatia.iconvnet.controller.data.GroupsHodler;
import com.lordatia.iconvnet.database.entity.ChatGroup;
import com.lordatia.iconvnet.database.entity.CompanyMember;
import com.lordatia.iconvnet.global.Tools;
import com.zenbeza.controller.media.MediaOp;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * In-call screen of a temporary group (or one-to-one) PTT call: the members of the call, the PTT
 * button, adding members and hanging up. It closes when the call ends.
 */
public class ConversationsActivity extends FullScreenActivity {

    private static final String KEY_CHATGROUP = "chatGroup";
    private static final String KEY_ISINCALL = "isInCall";

    private ChatGroup mChatGroup;
    /**
     * The current member snapshot, passed as it is to AddUsersToTempActivity when adding members.
     */
    private final List<CompanyMember> mMembers = new ArrayList<>();
    private MemberAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversations_calling);
        mChatGroup = (ChatGroup) getIntent().getSerializableExtra(KEY_CHATGROUP);

        mGlobalActionbarView = findViewById(R.id.viewGlobalActionbar);
        if (mChatGroup != null) {
            mGlobalActionbarView.setTitle(mChatGroup.getGroupName());
        }
        findViewById(R.id.ivAddMember).setOnClickListener(this);
        findViewById(R.id.ivHangup).setOnClickListener(this);
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MemberAdapter();
        recyclerView.setAdapter(mAdapter);

        // Unregistering first keeps this instance from being subscribed twice to call status
        // events.
        EventBus.getDefault().unregister(this, ConversationStatus.class);
        EventBus.getDefault().register(this, ConversationStatus.class);
        // The first load uses the same handler path as the reloads that status events trigger.
        mHandler.sendEmptyMessage(HANDLER_INIT_DATA);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this, ConversationStatus.class);
        super.onDestroy();
    }

    public void onEvent(ConversationStatus status) {
        // Four statuses end the call: hang-up, refused answer, time-out and call failure; any one
        // of them closes the screen.
        if (status.callStatus == ConversationStatus.CALL_STATUS_HANGUP
                || status.callStatus == ConversationStatus.CALL_STATUS_REFUSE_ANSWER
                || status.callStatus == ConversationStatus.CALL_STATUS_TIMEOUT
                || status.callStatus == ConversationStatus.CALL_STATUS_CALL_FAIL) {
            // EventBus calls onEvent on the posting thread, so finish is posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        } else {
            // Every other status reloads the member list.
            mHandler.sendEmptyMessage(HANDLER_INIT_DATA);
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        // Ignored when the intent carried no group, so the list stays empty.
        if (msg.what == HANDLER_INIT_DATA && mChatGroup != null) {
            mMembers.clear();
            // Cleared first so a null result from GroupsHodler shows no members rather than stale
            // ones.
            List<CompanyMember> list = GroupsHodler.getTempGroupCallMemberList(mChatGroup.getGid());
            if (list != null) {
                mMembers.addAll(list);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivAddMember:
                if (mChatGroup != null) {
                    AddUsersToTempActivity.launchActivity(this, mChatGroup.getGid(), mMembers);
                }
                break;
            case R.id.ivHangup:
                // Hangs up the media call, then closes without waiting for the hang-up status
                // event.
                MediaOp.hangup();
                finish();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    class MemberAdapter extends RecyclerView.Adapter<MemberHolder> {
        @Override
        public MemberHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MemberHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_conversation_calling, parent, false));
        }

        @Override
        public void onBindViewHolder(MemberHolder holder, int position) {
            CompanyMember member = mMembers.get(position);
            String url = member.getUserAvatar();
            // A null avatar is passed as an empty string, and the member status still drives the
            // image.
            Tools.loadImageView(holder.viewHeader, url == null ? "" : url, member.getStatus());
            holder.tvUserName.setText(member.getUserName());
        }

        @Override
        public int getItemCount() {
            return mMembers.size();
        }
    }

    static class MemberHolder extends RecyclerView.ViewHolder {
        ImageView viewHeader;
        TextView tvUserName;

        MemberHolder(View itemView) {
            super(itemView);
            viewHeader = itemView.findViewById(R.id.viewHeader);
            tvUserName = itemView.findViewById(R.id.tvUserName);
        }
    }

    /**
     * @param isInCall true when the call is already answered (incoming) or placed by this side
     */
    public static void launchActivityForTemp(Context activity, ChatGroup chatGroup, boolean isInCall) {
        Intent intent = new Intent(activity, ConversationsActivity.class);
        intent.putExtra(KEY_CHATGROUP, chatGroup);
        intent.putExtra(KEY_ISINCALL, isInCall);
        // NEW_TASK is always set, so the screen can also be started from a context that is not an
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
