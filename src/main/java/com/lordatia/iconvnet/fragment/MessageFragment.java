package com.lordatia.iconvnet.fragment;

import android.content.Context;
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
import com.lordatia.iconvnet.activity.DispatcherActivity;
import com.lordatia.iconvnet.controller.friends.FriendsInfoBean;
import com.lordatia.iconvnet.bean.SpinnerItem;
import com.lordatia.iconvnet.controller.chat.activity.ChatActivity;
import com.lordatia.iconvnet.controller.chat.bean.ChatType;
import com.lordatia.iconvnet.controller.chat.bean.NewMessageEvent;
import com.lordatia.iconvnet.controller.chat.databases.entity.ChatGroupTable;
import com.lordatia.iconvnet.controller.chat.databases.op.ChatDBOperate;
import com.lordatia.iconvnet.controller.data.GroupsHodler;
import com.lordatia.iconvnet.database.entity.ChatGroup;
import com.lordatia.iconvnet.database.entity.CompanyMember;
import com.lordatia.iconvnet.views.MessageActionSpiner;
import com.lordatia.iconvnet.views.SpinerPopWindow;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * List of the conversations (groups, single chats, dispatcher), pinned ones first, newest first.
 * A tap opens the chat, a long press the conversation actions.
 */
public class MessageFragment extends BaseFragment implements SpinerPopWindow.OnSpinnerItemListener {

    private RecyclerView mRecyclerView;
    private MessageAdapter mAdapter;
    private MessageActionSpiner mActionSpiner;

    private List<ChatGroupTable> mAllList = new ArrayList<>();
    private List<ChatGroupTable> mShowList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        mRecyclerView = new RecyclerView(inflater.getContext());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        mAdapter = new MessageAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mActionSpiner = new MessageActionSpiner(inflater.getContext(), this);
        return mRecyclerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        mHandler.sendEmptyMessage(HANDLER_INIT_DATA);
    }

    public void onEvent(NewMessageEvent event) {
        mHandler.sendEmptyMessageDelayed(HANDLER_INIT_DATA, 100);
    }

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case HANDLER_INIT_DATA:
                loadData();
                break;
            case HANDLER_SEARCH:
                searchFilter();
                break;
        }
    }

    private void loadData() {
        mAllList.clear();
        ChatDBOperate operate = ChatDBOperate.getInstance();
        if (operate != null) {
            List<ChatGroupTable> list = operate.getChatGroupTableList();
            // pinned conversations first, each part keeps the newest-first order of the query
            for (ChatGroupTable table : list) {
                if (table.getTop()) {
                    mAllList.add(table);
                }
            }
            for (ChatGroupTable table : list) {
                if (!table.getTop()) {
                    mAllList.add(table);
                }
            }
        }
        searchFilter();
    }

    private void searchFilter() {
        mShowList.clear();
        for (ChatGroupTable table : mAllList) {
            if (mSearchKeyword == null || mSearchKeyword.isEmpty() || getTitle(table).contains(mSearchKeyword)) {
                mShowList.add(table);
            }
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private String getTitle(ChatGroupTable table) {
        if (ChatDBOperate.PREFIX_DISPACHTER.equals(table.getKey())) {
            return getString(R.string.str_main_dispatcher);
        }
        if (table.getChatType() == ChatType.MULTI.toInt()) {
            ChatGroup group = GroupsHodler.getGroup(table.getCrowdId());
            return group != null ? group.getGroupName() : String.valueOf(table.getCrowdId());
        }
        CompanyMember member = GroupsHodler.getCompanyMember(table.getFriendId());
        return member != null && member.getUserName() != null ? member.getUserName() : String.valueOf(table.getFriendId());
    }

    private void openChat(ChatGroupTable table) {
        Context context = getContext();
        if (ChatDBOperate.PREFIX_DISPACHTER.equals(table.getKey())) {
            DispatcherActivity.launchActivity(context);
        } else if (table.getChatType() == ChatType.MULTI.toInt()) {
            ChatGroup group = GroupsHodler.getGroup(table.getCrowdId());
            if (group != null) {
                ChatActivity.launchActivityForGroup(context, group, ChatType.MULTI.toInt());
            }
        } else {
            CompanyMember member = GroupsHodler.getCompanyMember(table.getFriendId());
            FriendsInfoBean friendInfo = member != null
                    ? new FriendsInfoBean(member.getUid(), 0, "", 0, 0, member.getUserName(), member.getUserAvatar(), member.getPhone(), member.getStatus())
                    : new FriendsInfoBean(table.getFriendId(), 0, "", 0, 0, String.valueOf(table.getFriendId()), "", "", 0);
            ChatActivity.launchActivityForSingle(context, friendInfo, ChatType.SINGLE.toInt());
        }
    }

    @Override
    public void onSpinnerChanged(SpinnerItem item) {
        ChatGroupTable table = mActionSpiner.getChatGroupTable();
        ChatDBOperate operate = ChatDBOperate.getInstance();
        if (table == null || operate == null) {
            return;
        }
        switch (MessageActionSpiner.MESSAGE_ACTION_TYPE.valueOf(item.id)) {
            case ITEM_MARK_READ:
                operate.clearUnreadedByCategory(table.getChatType(), table.getKey());
                operate.clearChatGroupTableUnread(table.getKey());
                EventBus.getDefault().post(new NewMessageEvent());
                break;
            case ITEM_TO_TOP:
                operate.updateChatGroupTableTop(table.getKey(), !table.getTop());
                break;
            case ITEM_DELETE:
                operate.delChatGroupTableItem(table.getKey());
                break;
        }
        loadData();
    }

    class MessageAdapter extends RecyclerView.Adapter<MessageHolder> {

        private final SimpleDateFormat mFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());

        @Override
        public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MessageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_message_item_view, parent, false));
        }

        @Override
        public void onBindViewHolder(MessageHolder holder, int position) {
            final ChatGroupTable table = mShowList.get(position);
            holder.tvTitle.setText(getTitle(table));
            // the content column holds the text itself only for plain text, else a row id
            String content = table.getContent();
            if (!"text".equals(table.getContent_type()) && !"textConfirm".equals(table.getContent_type())) {
                content = "[" + table.getContent_type() + "]";
            }
            holder.tvContent.setText(content);
            holder.tvSpeaker.setVisibility(View.GONE);
            holder.tvTime.setText(mFormat.format(new Date(table.getTime() * 1000)));
            long unread = ChatDBOperate.getInstance().getUnreadCountByCategory(table.getKey());
            holder.tvUnreadCount.setText(String.valueOf(unread));
            holder.tvUnreadCount.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
            holder.ivToTop.setVisibility(table.getTop() ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openChat(table);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int[] location = new int[2];
                    v.getLocationOnScreen(location);
                    mActionSpiner.showGroupActionSpinner(isSearchMode(), v, table, mRecyclerView.getHeight(), location[1]);
                    return true;
                }
            });
        }

        @Override
        public int getItemCount() {
            return mShowList.size();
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
