/*
 * Turns a stored ChatItem into the view adapter that draws its chat bubble. getBubbleByChatItem
 * first builds a ChatItemEntity through parseChatItemEntity. It then picks the adapter class from
 * the runtime type of the item's content, and the side from its direction: OUTGOING items go on
 * the right and every other direction goes on the left. Image content is further split into video
 * and still-image bubbles by checking a file path. Content of any type not tested here yields
 * null, so callers must handle a missing bubble.
 */
package com.lordatia.iconvnet.controller.chat;

import android.content.Context;

import com.lordatia.iconvnet.controller.chat.bean.RTMsgDirection;
import com.lordatia.iconvnet.controller.chat.content.bean.ContentImage;
import com.lordatia.iconvnet.controller.chat.content.bean.ContentLocale;
import com.lordatia.iconvnet.controller.chat.content.bean.ContentLocaleSOS;
import com.lordatia.iconvnet.controller.chat.content.bean.ContentRichText;
import com.lordatia.iconvnet.controller.chat.content.bean.ContentRichTextConfirm;
import com.lordatia.iconvnet.controller.chat.content.bean.ContentUrl;
import com.lordatia.iconvnet.controller.chat.content.bean.ContentVoice;
import com.lordatia.iconvnet.controller.chat.content.bean.RTContentMessage;
import com.lordatia.iconvnet.controller.chat.view.BubbleAdapterImage;
import com.lordatia.iconvnet.controller.chat.view.BubbleAdapterLocate;
import com.lordatia.iconvnet.controller.chat.view.BubbleAdapterLocateSOS;
import com.lordatia.iconvnet.controller.chat.view.BubbleAdapterRichText;
import com.lordatia.iconvnet.controller.chat.view.BubbleAdapterRichTextConfirm;
import com.lordatia.iconvnet.controller.chat.view.BubbleAdapterUrl;
import com.lordatia.iconvnet.controller.chat.view.BubbleAdapterVideoRec;
import com.lordatia.iconvnet.controller.chat.view.BubbleAdapterVoice;
import com.lordatia.iconvnet.controller.chat.view.BubbleAdatpter;
import com.lordatia.iconvnet.utils.Utils;
import com.zenbeza.tracer.Tracer;

import java.util.Date;

public class BubbleFactory {

	/**
	 * Copies the display fields of a ChatItem into a new ChatItemEntity. mCrtTimeMills is treated
	 * as seconds and multiplied by 1000 to get the milliseconds Date expects, so 1,700 becomes
	 * 1,700,000 ms. The 1000L literal makes that multiplication run in long arithmetic.
	 */
	public static ChatItemEntity parseChatItemEntity(Context ctx, ChatItem chatitem) {

		ChatItemEntity item = new ChatItemEntity(ctx);
		item.setId(chatitem.mId);
		item.setMsgId(chatitem.mMsgId);
		item.setUserId(chatitem.getOwnerId());
		item.setTime(new Date(chatitem.mCrtTimeMills * 1000L));
		item.setContent(chatitem.mContent);
		item.setChatItemStatus(chatitem.mState);
		return item;
	}

	public static BubbleAdatpter getBubbleByChatItem(Context ctx, ChatItem chatItem) {

		// Stays null when none of the content-type branches below matches.
		BubbleAdatpter bubble = null;
		RTContentMessage msg = chatItem.mContent;
		ChatItemEntity item = parseChatItemEntity(ctx, chatItem);
		if (msg instanceof ContentImage) {
			
			ContentImage imgMsg = (ContentImage) msg;
			Tracer.i("RTContent", "locatePath: " + imgMsg.getLocalPath()
					+ " url: " + imgMsg.getUrl() + ", chatItem: "
					+ chatItem.mDirection + ", state:" + chatItem.mState
					+ ", isVideFile:" + Utils.isVideoFileFromPath(imgMsg.getLocalPath()));
			
			// Sent items decide video versus image from the local path, while received items
			// decide it from the URL. The same ContentImage can therefore land in different bubble
			// classes depending on its direction.
			if (chatItem.mDirection == RTMsgDirection.OUTGOING) {
				if (Utils.isVideoFileFromPath(imgMsg.getLocalPath())) {
					bubble = new BubbleAdapterVideoRec(ctx, item, BubbleAdatpter.BUBBLE_RIGHT, chatItem);
				} else {
					bubble = new BubbleAdapterImage(ctx, item, BubbleAdatpter.BUBBLE_RIGHT, chatItem);
				}
				
			} else {
				if (Utils.isVideoFileFromPath(imgMsg.getUrl())) {
					bubble = new BubbleAdapterVideoRec(ctx, item, BubbleAdatpter.BUBBLE_LEFT, chatItem);
				} else {
					bubble = new BubbleAdapterImage(ctx, item, BubbleAdatpter.BUBBLE_LEFT, chatItem);
				}	
			}
			
		} else if (msg instanceof ContentLocale) {
			if (chatItem.mDirection == RTMsgDirection.OUTGOING) {
				bubble = new BubbleAdapterLocate(ctx, item, BubbleAdatpter.BUBBLE_RIGHT, chatItem);
			} else {
				bubble = new BubbleAdapterLocate(ctx, item, BubbleAdatpter.BUBBLE_LEFT, chatItem);
			}
		} else if (msg instanceof ContentRichText) {
			// The rich-text and URL adapters are built from the entity alone; unlike the other
			// branches, they are not given the ChatItem.
			if (chatItem.mDirection == RTMsgDirection.OUTGOING) {
				Tracer.d("bubble", "文字消息");
				bubble = new BubbleAdapterRichText(ctx, item, BubbleAdatpter.BUBBLE_RIGHT);
			} else {
				Tracer.i("bubble", "接收文字消息");
				bubble = new BubbleAdapterRichText(ctx, item, BubbleAdatpter.BUBBLE_LEFT);
			}
		} else if (msg instanceof ContentUrl) {
			if (chatItem.mDirection == RTMsgDirection.OUTGOING) {
				bubble = new BubbleAdapterUrl(ctx, item, BubbleAdatpter.BUBBLE_RIGHT);
			} else {
				bubble = new BubbleAdapterUrl(ctx, item, BubbleAdatpter.BUBBLE_LEFT);
			}
		} else if (msg instanceof ContentVoice) {
			if (chatItem.mDirection == RTMsgDirection.OUTGOING) {
				bubble = new BubbleAdapterVoice(ctx, item, BubbleAdatpter.BUBBLE_RIGHT, chatItem);
			} else {
				bubble = new BubbleAdapterVoice(ctx, item, BubbleAdatpter.BUBBLE_LEFT, chatItem);
			}

		} else if (msg instanceof ContentRichTextConfirm) {
			if (chatItem.mDirection == RTMsgDirection.OUTGOING) {
				bubble = new BubbleAdapterRichTextConfirm(ctx, item, BubbleAdatpter.BUBBLE_RIGHT, chatItem);
			} else {
				bubble = new BubbleAdapterRichTextConfirm(ctx, item, BubbleAdatpter.BUBBLE_LEFT, chatItem);
			}
		} else if (msg instanceof ContentLocaleSOS) {
			if (chatItem.mDirection == RTMsgDirection.OUTGOING) {
				bubble = new BubbleAdapterLocateSOS(ctx, item, BubbleAdatpter.BUBBLE_RIGHT, chatItem);
			} else {
				bubble = new BubbleAdapterLocateSOS(ctx, item, BubbleAdatpter.BUBBLE_LEFT, chatItem);
			}
		}
		// Null here means the content was null or of a type not listed above. instanceof is false
		// for null, so a ChatItem without content also ends here.
		return bubble;
	}
}
