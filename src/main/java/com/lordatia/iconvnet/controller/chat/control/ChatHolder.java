package com.lordatia.iconvnet.controller.chat.control;

import android.content.Context;

import com.lordatia.iconvnet.controller.account.SipLoginAccountInfo;
import com.lordatia.iconvnet.controller.chat.CachedMsgDirector;
import com.lordatia.iconvnet.controller.chat.ChatItem;
import com.lordatia.iconvnet.controller.chat.ChatSession;
import com.lordatia.iconvnet.controller.chat.SendMsgQueueManager;
import com.lordatia.iconvnet.controller.chat.bean.ChatType;
import com.lordatia.iconvnet.controller.chat.bean.MsgItem;
import com.lordatia.iconvnet.controller.chat.bean.RTMsgDirection;
import com.lordatia.iconvnet.controller.account.HelperHolder;
import com.lordatia.iconvnet.controller.chat.databases.op.ChatDBOperate;
import com.lordatia.iconvnet.controller.chat.network.MessageAdapter;
import com.lordatia.iconvnet.utils.sharedpreference.SPSendMsg;
import com.zenbeza.tracer.Tracer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Chat messages between the UI and the PTT server: received group, user and offline messages
 * are turned into ChatItems and dispatched; outgoing items are queued for sending and told
 * the result; the unread messages are cached for the badges.
 */
public class ChatHolder {

    private static final String TAG = "ChatHolder";

    /** Result codes passed to ChatItem.onDeliveryDone as their ordinal. */
    public enum SEND_MSG_RESULT {
        SUCCESS,
        FAILED
    }

    private static ChatHolder sInstance;
    private static long sLastMsgId = 0;
    /** Outgoing items waiting for their send result, by message id. */
    private static final Map<Long, ChatItem> sSendingItems = new HashMap<>();

    private final List<ChatItem> mFriendUnreadList = new ArrayList<>();
    private final List<ChatItem> mGroupUnreadList = new ArrayList<>();

    public static synchronized ChatHolder getInstance() {
        if (sInstance == null) {
            sInstance = new ChatHolder();
        }
        return sInstance;
    }

    /**
     * Loads the unread incoming messages of the logged-in account from its chat database.
     */
    public static void init(Context ctx) {
        ChatHolder holder = getInstance();
        ChatDBOperate db = ChatDBOperate.getInstance();
        synchronized (holder) {
            holder.mFriendUnreadList.clear();
            holder.mGroupUnreadList.clear();
            addIncoming(holder.mFriendUnreadList, db.getFriendUnreadMessageList());
            addIncoming(holder.mGroupUnreadList, db.getGroupUnreadMessageList());
        }
        Tracer.i(TAG, "init unread friend: " + holder.mFriendUnreadList.size()
                + " group: " + holder.mGroupUnreadList.size());
    }

    public static synchronized void deInit() {
        sInstance = null;
        synchronized (sSendingItems) {
            sSendingItems.clear();
        }
    }

    private static void addIncoming(List<ChatItem> to, List<ChatItem> from) {
        for (ChatItem item : from) {
            if (item.mDirection == RTMsgDirection.INCOMING) {
                to.add(item);
            }
        }
    }

    /**
     * Next id for a message sent from this device, above the last id handed to the sender.
     */
    public static synchronized long generalMsgId() {
        sLastMsgId = Math.max(sLastMsgId, SPSendMsg.loadLastMsgId()) + 1;
        return sLastMsgId;
    }

    /** A group message pushed by the server while online. */
    public static void rxOnlineGroupMsgReq(MsgItem msgItem) {
        dispatchReceived(msgItem, ChatType.MULTI);
    }

    /** A one-to-one message pushed by the server. */
    public static void rxUserMsgReq(MsgItem msgItem) {
        dispatchReceived(msgItem, ChatType.SINGLE);
    }

    /** One of the total offline one-to-one messages pulled from the server (numno of total). */
    public void updateOfflineMsgData(int total, int numno, MsgItem msgItem) {
        Tracer.i(TAG, "offline message " + numno + "/" + total + ": " + msgItem);
        dispatchReceived(msgItem, ChatType.SINGLE);
    }

    private static void dispatchReceived(MsgItem msgItem, ChatType chatType) {
        ChatItem item = MessageAdapter.parseChatItemFromMsgItem(msgItem, chatType);
        if (item == null || item.mContent == null) {
            Tracer.w(TAG, "drop message, content not parsed: " + msgItem);
            return;
        }
        CachedMsgDirector.dispatchPushMessage(item);
    }

    public static boolean externalSendUserMsg(ChatItem item) {
        return send(item, MsgItem.TYPE_USER, item.mTargetId);
    }

    /** Messages to the helper crowd go to the dispatcher. */
    public static boolean externalSendGroupMsg(ChatItem item) {
        int type = item.mCrowdId == HelperHolder.HELPER_ID ? MsgItem.TYPE_DISPATCHER : MsgItem.TYPE_GROUP;
        return send(item, type, item.mCrowdId);
    }

    private static boolean send(ChatItem item, int msgType, long tarUid) {
        if (item.mContent == null) {
            return false;
        }
        MsgItem msgItem = new MsgItem(item.mMsgId, SipLoginAccountInfo.getUinNum(), tarUid, msgType,
                item.mCrtTimeMills, item.mContent.getTransmittable());
        synchronized (sSendingItems) {
            sSendingItems.put(item.mMsgId, item);
        }
        SendMsgQueueManager.getInstance().pushMsgToQueue(msgItem);
        return true;
    }

    /**
     * Send result (or timeout) of a queued message: the waiting item, if any, learns it.
     */
    public static void dealWithSendMsgResultFromTask(MsgItem msgItem, boolean isSuc) {
        if (msgItem == null) {
            return;
        }
        ChatItem item;
        synchronized (sSendingItems) {
            item = sSendingItems.remove(msgItem.msgId);
        }
        if (item != null) {
            item.onDeliveryDone(isSuc ? SEND_MSG_RESULT.SUCCESS.ordinal() : SEND_MSG_RESULT.FAILED.ordinal());
        }
    }

    /**
     * A received message was stored: it counts as unread unless its chat is on screen.
     */
    public static void updateUnreadCache(ChatItem item) {
        if (ChatSession.matchCurrentSession(item)) {
            return;
        }
        ChatHolder holder = getInstance();
        synchronized (holder) {
            if (item.mChatType == ChatType.SINGLE) {
                holder.mFriendUnreadList.add(item);
            } else {
                holder.mGroupUnreadList.add(item);
            }
        }
    }

    public synchronized List<ChatItem> getGroupUnreadMessageList() {
        return new ArrayList<>(mGroupUnreadList);
    }

    public synchronized boolean hasUnreadMsg() {
        return !mFriendUnreadList.isEmpty() || !mGroupUnreadList.isEmpty();
    }

    public void delFriendUnreadMessage(long friendId) {
        synchronized (this) {
            Iterator<ChatItem> it = mFriendUnreadList.iterator();
            while (it.hasNext()) {
                if (it.next().mTargetId == friendId) {
                    it.remove();
                }
            }
        }
        long myUin = SipLoginAccountInfo.getUinNum();
        ChatDBOperate.getInstance().clearFriendUnreadedMessage(ChatDBOperate.PREFIX_P2P
                + (friendId > myUin ? (myUin + "_" + friendId) : (friendId + "_" + myUin)));
    }

    public void delGroupUnreadMessage(long crowdId) {
        synchronized (this) {
            Iterator<ChatItem> it = mGroupUnreadList.iterator();
            while (it.hasNext()) {
                if (it.next().mCrowdId == crowdId) {
                    it.remove();
                }
            }
        }
        ChatDBOperate.getInstance().clearCrowdUnreadedMessage(crowdId == HelperHolder.HELPER_ID
                ? ChatDBOperate.PREFIX_DISPACHTER : ChatDBOperate.PREFIX_GROUP + crowdId);
    }

    /**
     * The page of 8 messages of the current chat that are older than the row id ordMsgId.
     */
    public static List<ChatItem> externalGetChatMsgRecord(long ordMsgId) {
        if (ChatSession.getChat_type() == ChatType.SINGLE.toInt()) {
            return ChatDBOperate.getInstance().getFriendChatItemByMsgId(ChatSession.getTargetId(), ordMsgId, 8);
        }
        return ChatDBOperate.getInstance().getGroupChatItemByMsgId(ChatSession.getTargetId(), ordMsgId, 8);
    }
}
