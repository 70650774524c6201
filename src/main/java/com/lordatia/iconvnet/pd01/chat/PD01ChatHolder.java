/*
 * Keeps the PD01 chat's unread messages in two in-memory lists, friend and group, and passes radio
 * messages in and out. init fills the lists from PD01ChatDBOperate. updateUnreadCache adds stored
 * messages from chats that are not on screen. The del methods clear one chat both in memory and in
 * the database. Static blocks and synchronized instance methods lock the same singleton, so list
 * access is serialized. Outgoing items go to PD01DmrManager and are then terminated; incoming ones
 * are numbered and dispatched.
 */
package com.lordatia.iconvnet.pd01.chat;

import android.content.Context;

import com.lordatia.iconvnet.controller.chat.bean.ChatType;
import com.lordatia.iconvnet.controller.chat.bean.RTMsgDirection;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.pd01.chat.database.op.PD01ChatDBOperate;
import com.lordatia.iconvnet.utils.sharedpreference.SPSendMsg;
import com.lordatia.pd01dmrlib.data.Conversation;
import com.lordatia.pd01dmrlib.data.DmrMessage;
import com.lordatia.pd01dmrlib.service.PD01DmrManager;
import com.zenbeza.tracer.Tracer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * PD01 twin of ChatHolder: radio short messages in and out of the PD01 chat, and the unread
 * messages for the badge.
 */
public class PD01ChatHolder {

    private static final String TAG = "PD01ChatHolder";

    /**
     * Created on first use by getInstance.
     */
    private static PD01ChatHolder sInstance;

    private final List<PD01ChatItem> mFriendUnreadList = new ArrayList<>();
    private final List<PD01ChatItem> mGroupUnreadList = new ArrayList<>();

    public static synchronized PD01ChatHolder getInstance() {
        if (sInstance == null) {
            sInstance = new PD01ChatHolder();
        }
        return sInstance;
    }

    /**
     * Loads the unread incoming messages from the PD01 chat database.
     */
    public static void init(Context context) {
        PD01ChatHolder holder = getInstance();
        PD01ChatDBOperate db = PD01ChatDBOperate.getInstance(context);
        synchronized (holder) {
            // Clearing first lets init run again without duplicating items.
            holder.mFriendUnreadList.clear();
            holder.mGroupUnreadList.clear();
            addIncoming(holder.mFriendUnreadList, db.getFriendUnreadMessageList());
            addIncoming(holder.mGroupUnreadList, db.getGroupUnreadMessageList());
        }
    }

    private static void addIncoming(List<PD01ChatItem> to, List<PD01ChatItem> from) {
        for (PD01ChatItem item : from) {
            // Only incoming messages count as unread; the device's own messages returned by the
            // query are skipped.
            if (item.mDirection == RTMsgDirection.INCOMING) {
                to.add(item);
            }
        }
    }

    /**
     * Next message id, kept across restarts.
     */
    public static synchronized long generalMsgId() {
        // Synchronized on the class, so two threads never read the same last id. Example: a saved
        // 41 returns 42 and stores 42.
        long id = SPSendMsg.loadLastDmrMsgId() + 1;
        SPSendMsg.saveDmrMsgId(id);
        return id;
    }

    /** A short message received by the radio. */
    public static void rxUserMsgReq(DmrMessage dmrMessage) {
        // Every radio message is parsed as a single chat; a null result is logged and dropped.
        PD01ChatItem item = PD01MessageAdapter.parseChatItemFromMsgItem(dmrMessage, ChatType.SINGLE);
        if (item == null) {
            Tracer.w(TAG, "drop message: " + dmrMessage);
            return;
        }
        // The item is numbered here, before dispatch, so handlers and storage see it with an id.
        item.mMsgId = generalMsgId();
        PD01CachedMsgDirector.dispatchPushMessage(item);
    }

    public static void externalSendUserMsg(PD01ChatItem item) {
        // Sent to the item's target id; the group variant uses the crowd id. The item is
        // terminated right after the call.
        PD01DmrManager.sendMessage(Conversation.CALL_TYPE_SINGLE, item.mTargetId, item.content);
        item.terminate();
    }

    public static void externalSendGroupMsg(PD01ChatItem item) {
        PD01DmrManager.sendMessage(Conversation.CALL_TYPE_GROUP, item.mCrowdId, item.content);
        item.terminate();
    }

    /**
     * A received message was stored: it counts as unread unless its chat is on screen.
     */
    public static void updateUnreadCache(PD01ChatItem item) {
        // A message of the open chat is never added, because it was already marked read.
        if (PD01ChatSession.matchCurrentSession(item)) {
            return;
        }
        PD01ChatHolder holder = getInstance();
        synchronized (holder) {
            // Any chat type other than SINGLE goes to the group list.
            if (item.chatType == ChatType.SINGLE) {
                holder.mFriendUnreadList.add(item);
            } else {
                holder.mGroupUnreadList.add(item);
            }
        }
    }

    public synchronized boolean hasUnreadMsg() {
        return !mFriendUnreadList.isEmpty() || !mGroupUnreadList.isEmpty();
    }

    public void delFriendUnreadMessage(long friendId) {
        synchronized (this) {
            Iterator<PD01ChatItem> it = mFriendUnreadList.iterator();
            while (it.hasNext()) {
                Long targetId = it.next().mTargetId;
                // mTargetId is a Long; the null check comes first because unboxing a null in the
                // comparison would throw.
                if (targetId != null && targetId == friendId) {
                    it.remove();
                }
            }
        }
        // The database key puts the smaller id first, so both sides share one key: owner 5 with
        // friend 9 gives "5_9", and so does owner 9 with friend 5. This call runs outside the
        // lock.
        long ownerId = PD01DmrManager.getMotoInfomationBean().motoId;
        PD01ChatDBOperate.getInstance(BaseApplication.getContext()).clearFriendUnreadedMessage(PD01ChatDBOperate.PREFIX_P2P
                + (friendId > ownerId ? (ownerId + "_" + friendId) : (friendId + "_" + ownerId)));
    }

    public void delGroupUnreadMessage(long crowdId) {
        synchronized (this) {
            Iterator<PD01ChatItem> it = mGroupUnreadList.iterator();
            while (it.hasNext()) {
                Long id = it.next().mCrowdId;
                if (id != null && id == crowdId) {
                    it.remove();
                }
            }
        }
        // The group key is PREFIX_GROUP followed by the crowd id.
        PD01ChatDBOperate.getInstance(BaseApplication.getContext())
                .clearCrowdUnreadedMessage(PD01ChatDBOperate.PREFIX_GROUP + crowdId);
    }

    /**
     * The page of 8 messages of the current chat that are older than the row id ordMsgId.
     */
    public static List<PD01ChatItem> externalGetChatMsgRecord(long ordMsgId) {
        PD01ChatDBOperate db = PD01ChatDBOperate.getInstance(BaseApplication.getContext());
        // The current session picks the table: a single chat reads friend rows and any other type
        // reads group rows, both by the session's target id.
        if (PD01ChatSession.getChat_type() == ChatType.SINGLE.toInt()) {
            return db.getFriendChatItemByMsgId(PD01ChatSession.getTargetId(), ordMsgId, 8);
        }
        return db.getGroupChatItemByMsgId(PD01ChatSession.getTargetId(), ordMsgId, 8);
    }
}
