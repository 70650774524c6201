/*
 * A LinearLayout that hosts the view of one BubbleAdatpter at full width, which
 * ChatContentContainer stacks; setters return this for chaining.
 */
package com.lordatia.iconvnet.controller.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

public class ChatBubble extends LinearLayout {
	
	private BubbleAdatpter mBubbleAdapter;
	
	public ChatBubble(Context context) {
		this(context, null);
	}
	
	public ChatBubble(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public ChatBubble(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		setVisibility(LinearLayout.VISIBLE);
		setGravity(Gravity.CENTER_HORIZONTAL);
	}
	
	/**
	 * 设置聊天气泡内容的adapter。
	 */
	public ChatBubble setAdapter(BubbleAdatpter adapter) {
		mBubbleAdapter = adapter;
		// The view is attached only when it has no parent, since adding a view that already has
		// one throws; the check relies on getView returning the same instance both times.
		if (mBubbleAdapter != null && mBubbleAdapter.getView().getParent() == null) {
			View view = mBubbleAdapter.getView();
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			view.setLayoutParams(layoutParams);
			addView(view);
		}
		return this;
	}

	public BubbleAdatpter getBubbleAdapter() {
		return mBubbleAdapter;
	}

	public ChatBubble setLinearLayoutParams() {
        LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		setLayoutParams(layoutParams);
		return this;
	}
}
