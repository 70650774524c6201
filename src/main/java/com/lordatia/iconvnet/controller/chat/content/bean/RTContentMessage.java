/*
 * Adds to RTContent a link between a message's content and the chat item that shows it, forwarding
 * compose progress and results to that item.
 */
package com.lordatia.iconvnet.controller.chat.content.bean;

import com.lordatia.iconvnet.controller.chat.ChatItem;
import com.lordatia.iconvnet.controller.chat.network.IAsyncCompose;
import com.zenbeza.tracer.Tracer;

public abstract class RTContentMessage extends RTContent  implements IAsyncCompose {

	private static final String TAG = "RTContentMessage";
	protected ChatItem mHolderItem;

	private boolean isBroadcast;

	/**
	 * Without a holder, progress and completion calls are dropped silently.
	 */
	public void setHolder(ChatItem holderItem) {
		this.mHolderItem = holderItem;
	}

	public void setIsBroadcast(boolean is) {
		this.isBroadcast = is;
	}

	public boolean isBroadcast() {
		return this.isBroadcast;
	}

	@Override
	public void composeProgress(int composeProgress) {
		if (mHolderItem != null) {
			mHolderItem.onComposeProgress(composeProgress);
		}
	}

	// code: 0 完成, -2 出错（同时标记投递失败）
	@Override
	public void composeDone(int code) {
		Tracer.i(TAG, "composeDone:" + code);
		if (mHolderItem != null) {
			// An error first marks delivery as failed, then reports the compose result.
			if (code == -2) {
				mHolderItem
						.onDeliveryDone(-2);
			}
			mHolderItem.onComposeDone(code);
		}
	}

	@Override
	public int startIncomingCompose() {
		return 0;
	}

	@Override
	public int startOutgoingCompose() {
		return 0;
	}

}
