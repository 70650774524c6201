/*
 * Gives content messages a link to their owning chat item and empty IAsyncCompose callbacks: both
 * compose starts return 0, progress is ignored and composeDone only logs the status, so subclasses
 * may override any of them.
 */
package com.lordatia.iconvnet.pd01.chat.content;

import com.lordatia.iconvnet.controller.chat.network.IAsyncCompose;
import com.lordatia.iconvnet.pd01.chat.PD01ChatItem;
import com.zenbeza.tracer.Tracer;

public abstract class PD01RTContentMessage extends PD01RTContent implements
		IAsyncCompose {
	private static final String TAG = "RTContentMessage";

	protected PD01ChatItem mHolderItem;

	public void setHolder(PD01ChatItem holder) {
		mHolderItem = holder;
	}

	/**重载接口实现*/
	public void composeProgress(int percents) {
	}

	public int startIncomingCompose() {
		return 0;
	}

	public int startOutgoingCompose() {
		return 0;
	}

	public void composeDone(int status) {
		Tracer.i(TAG, "composeDone:" + status);
	}
}
