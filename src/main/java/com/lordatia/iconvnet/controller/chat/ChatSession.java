/*
 * Process-wide static state for the chat conversation currently open: whether chatting is on, the
 * user, session, chat type, target contact or crowd, the activity and a shared EventBus. Each
 * field is set independently through its own setter, so nothing ties them together until
 * validChatSession checks they are all filled in consistently. matchCurrentSession decides whether
 * an incoming ChatItem belongs to the open conversation.
 */
package com.lordatia.iconvnet.controller.chat;

import android.app.Activity;
import android.util.Log;

import com.lordatia.iconvnet.controller.chat.activity.ChatActivity;
import com.lordatia.iconvnet.controller.chat.bean.ChatType;

import de.greenrobot.event.EventBus;

import java.util.concurrent.atomic.AtomicBoolean;

public class ChatSession {
	/**
	 * Atomic so the chatting flag is read consistently across threads; the other fields are plain
	 * statics without that guarantee.
	 */
	private static AtomicBoolean isOnChat = new AtomicBoolean(false);
	private static long userId = -1; // current userid
	private static String sessionId = "0"; // current sessionid
	private static int chat_type = -1; // 0 for single chat, 1 for crowdchat
	private static long targetId = -1; // contactId or crowdId according to
										// chat_type;
	private static Activity activity = null;
	/**
	 * A private EventBus instance rather than the default one, so publishers and subscribers must
	 * both go through getEventBus.
	 */
	private static EventBus eventBus = new EventBus();
	private static int chatMode = 1;

	public static int getChatMode() {
		return chatMode;
	}

	public static void setChatMode(int chatMode) {
		ChatSession.chatMode = chatMode;
	}

	public static EventBus getEventBus() {
		return eventBus;
	}

	public static void setChatActivity(Activity a) {
		activity = a;
	}

	public static Activity getChatActivity() {
		return activity;
	}

	/**
	 * The -1 defaults for userId and targetId fail the final check, so a session counts as valid
	 * only after both ids are set to non-negative values.
	 */
	public static boolean validChatSession() {
		if (activity == null) {
			return false;
		}
		if (!getIsChating()) {
			return false;
		}
		if (!(chat_type == ChatActivity.TYPE_PERSON || chat_type == ChatActivity.TYPE_GROUP)) {
			return false;
		}
		if (userId < 0 || targetId < 0) {
			return false;
		}
		return true;
	}

	public static boolean getIsChating() {
		return isOnChat.get();
	}

	public static void setIsChating(boolean isChating) {
		Log.i("ChatSession", "set is chatting " + isChating);
		ChatSession.isOnChat.set(isChating);
	}

	public static String getSessionId() {
		return sessionId;
	}

	public static void setSessionId(String sessionId) {
		ChatSession.sessionId = sessionId;
	}

	public static int getChat_type() {
		return chat_type;
	}

	public static void setChat_type(int chat_type) {
		ChatSession.chat_type = chat_type;
	}

	public static long getUserId() {
		return userId;
	}

	public static void setUserId(long userId) {
		ChatSession.userId = userId;
	}

	public static long getTargetId() {
		return targetId;
	}

	public static void setTargetId(long targetId) {
		ChatSession.targetId = targetId;
	}

	/**
	 * Group chats compare the target with ci.mCrowdId and require MULTI, person chats compare with
	 * ci.mTargetId and require SINGLE. Not chatting, or any other chat type, gives false.
	 */
	public static boolean matchCurrentSession(ChatItem ci) {
		boolean flag = false;
		if (ChatSession.getIsChating()) {
			if (ChatActivity.TYPE_GROUP == ChatSession.getChat_type()) {
				if (ChatSession.getTargetId() == ci.mCrowdId
						&& ChatType.MULTI == ci.mChatType) {
					flag = true;
					Log.d("matchCurrentSession", "needRecordDb : no 1");
				}
			} else if (ChatSession.getChat_type() == ChatActivity.TYPE_PERSON) {
				if (ChatSession.getTargetId() == ci.mTargetId
						&& ChatType.SINGLE == ci.mChatType) {
					flag = true;
					Log.d("matchCurrentSession", "needRecordDb : no 0");
				}
			}
		}
		Log.d("matchCurrentSession", "needRecordDb : yes "
				+ ChatSession.getIsChating());
		return flag;
	}

}
