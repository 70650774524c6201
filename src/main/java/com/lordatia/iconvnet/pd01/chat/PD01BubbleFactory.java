/*
 * Turns a PD01 chat item into a display entity and wraps it in a rich-text bubble adapter; only
 * the side changes with the direction.
 */
package com.lordatia.iconvnet.pd01.chat;

import android.content.Context;

import com.lordatia.iconvnet.controller.chat.bean.RTMsgDirection;
import com.lordatia.iconvnet.pd01.chat.view.PD01BubbleAdapterRichText;
import com.lordatia.iconvnet.pd01.chat.view.PD01BubbleAdatpter;

import java.util.Date;

/**
 * PD01 twin of BubbleFactory. PD01 messages are text only, so every item gets a text bubble,
 * on the right for outgoing ones.
 */
public class PD01BubbleFactory {

	/**
	 * crtTimeMills holds seconds, so it is multiplied by 1000 for Date.
	 */
	public static PD01ChatItemEntity parseChatItemEntity(PD01ChatItem chatItem) {
		PD01ChatItemEntity item = new PD01ChatItemEntity();
		item.setMsgId(chatItem.mMsgId);
		// The owner id, not a name, fills the user name.
		item.setUserName(String.valueOf(chatItem.getOwnerId()));
		// The long literal keeps the product in long arithmetic: 60 seconds becomes 60000 ms.
		item.setTime(new Date(chatItem.crtTimeMills * 1000L));
		item.setContent(chatItem.content);
		return item;
	}

	public static PD01BubbleAdatpter getBubbleByChatItem(Context ctx, PD01ChatItem chatItem) {
		PD01ChatItemEntity item = parseChatItemEntity(chatItem);
		// Incoming items and any other direction get the left bubble.
		if (chatItem.mDirection == RTMsgDirection.OUTGOING) {
			return new PD01BubbleAdapterRichText(ctx, item, PD01BubbleAdatpter.BUBBLE_RIGHT);
		}
		return new PD01BubbleAdapterRichText(ctx, item, PD01BubbleAdatpter.BUBBLE_LEFT);
	}
}
