/*
 * Provides only static launchers that start this activity with the same extra keys that
 * ChatActivity reads, for a group or a single contact.
 */
package com.lordatia.iconvnet.controller.chat.activity;

import android.content.Context;
import android.content.Intent;

import com.lordatia.iconvnet.activity.FullScreenActivity;
import com.lordatia.iconvnet.controller.friends.FriendsInfoBean;
import com.lordatia.iconvnet.database.entity.ChatGroup;

public class MotoChatActivity extends FullScreenActivity {
	public static void launchActivityForGroup(Context context, ChatGroup chatGroup, Integer chat_type) {
		Intent intent = new Intent(context, MotoChatActivity.class);
		intent.putExtra(ChatActivity.KEY_CHAT_GROUP, chatGroup);
		intent.putExtra(ChatActivity.KEY_CHAT_TYPE, chat_type);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * The contact goes under KEY_FRIEND_INFO and the type under KEY_CHAT_TYPE. A new-task flag
	 * allows launching from a non-Activity Context.
	 */
	public static void launchActivityForSingle(Context context, FriendsInfoBean contract, Integer chat_type) {
		Intent intent = new Intent(context, MotoChatActivity.class);
		intent.putExtra(ChatActivity.KEY_FRIEND_INFO, contract);
		intent.putExtra(ChatActivity.KEY_CHAT_TYPE, chat_type);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
