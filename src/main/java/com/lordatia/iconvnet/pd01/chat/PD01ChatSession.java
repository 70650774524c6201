/*
 * Holds process-wide static state for the chat screen that is currently open: the activity, the
 * chatting flag, the chat type (person or group), the target id and the message type.
 * validChatSession requires the activity, the flag and a known chat type all together.
 * matchCurrentSession checks whether a PD01ChatItem belongs to the open conversation.
 * PD01MessageAdapter reads the chat type and target id to address outgoing items.
 */
package com.lordatia.iconvnet.pd01.chat;

import android.app.Activity;
import android.util.Log;

import com.lordatia.iconvnet.controller.chat.bean.ChatType;
import com.lordatia.iconvnet.pd01.chat.activity.PD01ChatActivity;

import de.greenrobot.event.EventBus;

import java.util.concurrent.atomic.AtomicBoolean;

public class PD01ChatSession {

    /**
     * A private bus instance, separate from the EventBus.getDefault() that PD01ChatItem posts to.
     */
    private static EventBus eventBus = new EventBus();
    private static Activity activity = null;
    /**
     * Only the chatting flag is atomic; the other fields are plain statics.
     */
    private static AtomicBoolean isOnChat = new AtomicBoolean(false);
    /**
     * -1 means no type is set, and validChatSession rejects it.
     */
    private static int chat_type = -1;
    /**
     * Holds the crowd id during a group chat and the peer user id during a person chat; -1 means
     * none.
     */
    private static long targetId = -1;
    private static int msgType = 0;


    public static EventBus getEventBus() {
        return eventBus;
    }

    public static void setChatActivity(Activity activity) {
        PD01ChatSession.activity = activity;
    }

    public static Activity getChatActivity() {
        return activity;
    }

    /**
     * All three conditions must hold; clearing the activity or the flag invalidates the session
     * even if a type is still set.
     */
    public static boolean validChatSession() {
        // chat type 0 = person, 1 = group
        if (activity == null || !getIsChating() || (chat_type != PD01ChatActivity.TYPE_PERSON && chat_type != PD01ChatActivity.TYPE_GROUP)) {
            return false;
        }
        return true;
    }

    public static boolean getIsChating() {
        return isOnChat.get();
    }

    public static void setIsChating(boolean isChating) {
        Log.i("ChatSession", "set is chatting " + isChating);
        PD01ChatSession.isOnChat.set(isChating);
    }

    public static int getChat_type() {
        return chat_type;
    }

    public static void setChat_type(int chat_type) {
        PD01ChatSession.chat_type = chat_type;
    }

    public static long getTargetId() {
        return targetId;
    }

    public static void setTargetId(long targetId) {
        PD01ChatSession.targetId = targetId;
    }

    public static int getMsgType() {
        return msgType;
    }

    public static void setMsgType(int msgType) {
        PD01ChatSession.msgType = msgType;
    }

    /**
     * A group session matches only a MULTI item whose mCrowdId equals targetId; a person session
     * matches only a SINGLE item whose mTargetId equals it. Example: with a group session on
     * target 42, a MULTI item with mCrowdId 42 returns true, while the same item in a person
     * session returns false. The null checks come before the unboxing comparisons.
     */
    public static boolean matchCurrentSession(PD01ChatItem item) {
        Log.i("adgda", "matchCurrentSession getTargetId: " + PD01ChatSession.getTargetId() + " mCrowdId: " + item.mCrowdId + " mTargetId: " + item.mTargetId);
        //如果是来自当前聊天界面
        if (PD01ChatSession.getIsChating()) {
            //如果是群聊消息
            if (PD01ChatActivity.TYPE_GROUP == PD01ChatSession.getChat_type()) {
                //如果当前是群聊
                if (item.mCrowdId != null && PD01ChatSession.getTargetId() == item.mCrowdId && ChatType.MULTI == item.chatType) {
                    Log.d("matchCurrentSession", "needRecordDb : no 1");
                    return true;
                }
                //如果是个人消息
            } else if (PD01ChatSession.getChat_type() == PD01ChatActivity.TYPE_PERSON) {
                if (item.mTargetId != null && PD01ChatSession.getTargetId() == item.mTargetId && ChatType.SINGLE == item.chatType) {
                    Log.d("matchCurrentSession", "needRecordDb : no 0");
                    return true;
                }
            }

        }
        Log.d("matchCurrentSession", "needRecordDb : yes " + PD01ChatSession.getIsChating());
        return false;
    }

}
