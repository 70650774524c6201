/*
 * Lists the PD01 text conversations read from PD01ChatDBOperate in a RecyclerView. Each row shows
 * the contact's name or number, the last text, its time, an unread badge and a pin mark. onResume
 * and every NewMessageEvent post HANDLER_INIT_DATA to the base fragment's handler, and
 * handleMessage then refills mList from the database and redraws every row. Each bind looks up the
 * row's contact and its unread count, and a tap passes that contact to PD01ChatActivity.
 */
package com.lordatia.iconvnet.pd01.fragment;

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
import com.lordatia.iconvnet.controller.chat.bean.NewMessageEvent;
import com.lordatia.iconvnet.fragment.BaseFragment;
import com.lordatia.iconvnet.pd01.PD01Application;
import com.lordatia.iconvnet.pd01.chat.activity.PD01ChatActivity;
import com.lordatia.iconvnet.pd01.chat.database.entity.PD01ChatGroupTable;
import com.lordatia.iconvnet.pd01.chat.database.op.PD01ChatDBOperate;
import com.lordatia.iconvnet.pd01.database.entity.Pd01ContactDetail;
import com.lordatia.iconvnet.pd01.database.op.PD01DBOperate;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The radio text message conversations (single and group), newest first; a tap opens the chat
 * with that contact.
 */
public class PD01MessageFragment extends BaseFragment {

    /**
     * Final and shared with the adapter, which reads it by position; it is only cleared and
     * refilled, never replaced, so the adapter always sees the current list.
     */
    private final List<PD01ChatGroupTable> mList = new ArrayList<>();
    private MessageAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unregistering first means a second onCreate on the same instance leaves one
        // subscription, not two.
        EventBus.getDefault().unregister(this, NewMessageEvent.class);
        EventBus.getDefault().register(this, NewMessageEvent.class);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this, NewMessageEvent.class);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        mAdapter = new MessageAdapter();
        recyclerView.setAdapter(mAdapter);
        return recyclerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        mHandler.sendEmptyMessage(HANDLER_INIT_DATA);
    }

    public void onEvent(NewMessageEvent event) {
        // The event only schedules a reload, and the list is rebuilt in handleMessage 100 ms
        // later.
        mHandler.sendEmptyMessageDelayed(HANDLER_INIT_DATA, 100);
    }

    @Override
    protected void handleMessage(Message msg) {
        // getContext() is null once the fragment is detached, and a delayed message can still
        // arrive then, so the reload is skipped rather than passing null to the database.
        if (msg.what == HANDLER_INIT_DATA && getContext() != null) {
            mList.clear();
            mList.addAll(PD01ChatDBOperate.getInstance(getContext()).getChatGroupTableList());
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The contact of a conversation: the saved one, or a plain one with just the number.
     */
    private Pd01ContactDetail getContact(PD01ChatGroupTable table) {
        // Group chats are keyed by crowdId and single chats by friendId; for example, a single
        // chat with friendId 1234 looks up generalContactKey(chatType, "1234").
        long id = table.getChatType() == PD01ChatActivity.TYPE_GROUP ? table.getCrowdId() : table.getFriendId();
        long key = PD01Application.generalContactKey(table.getChatType(), String.valueOf(id));
        Pd01ContactDetail contact = PD01DBOperate.getInstance(getContext()).getPd01ContactDetailByKey(key);
        // With no saved contact, a placeholder with an empty name is returned, so the row shows
        // the bare id and a tap still opens the chat.
        return contact != null ? contact : new Pd01ContactDetail(key, "", id, table.getChatType(), "", "", 0L);
    }

    class MessageAdapter extends RecyclerView.Adapter<MessageHolder> {

        private final SimpleDateFormat mFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());

        @Override
        public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MessageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pd01_recycler_message_item_view, parent, false));
        }

        @Override
        public void onBindViewHolder(MessageHolder holder, int position) {
            final PD01ChatGroupTable table = mList.get(position);
            final Pd01ContactDetail contact = getContact(table);
            String name = contact.getUserName();
            // Falls back to the call id when the name is missing, so the placeholder for friendId
            // 1234 is titled 1234.
            holder.tvTitle.setText(name == null || name.isEmpty() ? String.valueOf(contact.getCallId()) : name);
            holder.tvContent.setText(table.getContent());
            holder.tvSpeaker.setVisibility(View.GONE);
            // The stored time is taken as seconds and multiplied by 1000 for Date, so 90 becomes
            // 90000 ms.
            holder.tvTime.setText(mFormat.format(new Date(table.getTime() * 1000)));
            // Queried from the database on every bind, using the conversation's key; a count of 0
            // hides the badge.
            long unread = PD01ChatDBOperate.getInstance(getContext()).getUnreadCountByCategory(table.getKey());
            holder.tvUnreadCount.setText(String.valueOf(unread));
            holder.tvUnreadCount.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
            holder.ivToTop.setVisibility(table.isTop() ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the contact captured at bind time, so a name saved later shows only
                    // after the list is bound again.
                    PD01ChatActivity.launchActivity(getContext(), contact);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }
    }

    static class MessageHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvContent, tvSpeaker, tvTime, tvUnreadCount;
        ImageView ivToTop;

        MessageHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvContent = (TextView) itemView.findViewById(R.id.tvContent);
            tvSpeaker = (TextView) itemView.findViewById(R.id.tvSpeaker);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
            tvUnreadCount = (TextView) itemView.findViewById(R.id.tvUnreadCount);
            ivToTop = (ImageView) itemView.findViewById(R.id.ivToTop);
        }
    }
}
