/*
 * Hands PD01 chat items to the registered handlers. Outgoing items are numbered, stored and shown
 * before processSelf runs. Received items are shown only when their chat is open. The handlers
 * live in one static list shared by the whole process.
 */
package com.lordatia.iconvnet.pd01.chat;

import android.content.Context;

import com.lordatia.iconvnet.pd01.chat.database.op.PD01ChatDBOperate;
import com.zenbeza.tracer.Tracer;

import java.util.ArrayList;

/**
 * PD01 twin of CachedMsgDirector: hands new chat items to the registered handlers and starts
 * their processing.
 */
public class PD01CachedMsgDirector {

    /**
     * A plain ArrayList: handlers run in registration order on the caller's thread, and the list
     * must not change while notifyObserver walks it.
     */
    private static ArrayList<IPD01NewMessageHandler> mHandlers = new ArrayList<>();

    public static void regNewMsgHandler(IPD01NewMessageHandler hander) {
        if (!mHandlers.contains(hander)) {
            mHandlers.add(hander);
        }
    }

    public static void unregNewMsgHandler(IPD01NewMessageHandler hander) {
        mHandlers.remove(hander);
    }

    public static void notifyObserver(PD01ChatItem item) {
        Tracer.i("PD01CachedMsgDirector", "------------------------notifyObserver,");
        for (IPD01NewMessageHandler obs : mHandlers) {
            obs.handleNewMessage(item);
        }
    }

    /**
     * Sends an item created on this device: it gets a fresh message id, is stored, shown, then
     * sent by processSelf.
     */
    public static void dispatchActivedMessage(Context ctx, PD01ChatItem item) {
        if (item != null) {
            //如果匹配到当前会话，则标记为已读
            if (PD01ChatSession.matchCurrentSession(item)) {
                // Set before storing, so the stored row is already marked read.
                item.unreaded = false;
            }
            item.mMsgId = PD01ChatHolder.generalMsgId();
            // The row id from the store is set before observers see the item.
            item.id = PD01ChatDBOperate.getInstance(ctx).addOrUpdateChatItem(item);
            notifyObserver(item);
            item.processSelf();
        }
    }

    /**
     * A received item is shown when its chat is open, and processed (stored) in any case.
     */
    public static void dispatchPushMessage(PD01ChatItem item) {
        if (item != null) {
            // Items of another chat stay unread and are not shown, but processSelf still runs for
            // them.
            if (PD01ChatSession.matchCurrentSession(item)) {
                item.unreaded = false;
                notifyObserver(item);
            }
            item.processSelf();
        }
    }
}
