/*
 * A vertical LinearLayout, centred horizontally, that holds a single bubble view taken from a
 * PD01BubbleAdatpter. It stretches to full width and wraps its height.
 */
package com.lordatia.iconvnet.pd01.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class PD01ChatBubble extends LinearLayout {

	public PD01ChatBubble(Context context) {
		this(context, null);
	}

	public PD01ChatBubble(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	/**
	 * Calls the two-argument super constructor, so defStyle is not passed on to LinearLayout.
	 */
	public PD01ChatBubble(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);

		setVisibility(LinearLayout.VISIBLE);
		setGravity(Gravity.CENTER_HORIZONTAL);
	}

	/**
	 * Calls getView once for the parent check and again for the view it adds. When the first view
	 * already has a parent, or the adapter is null, nothing is added. Returns this so calls can be
	 * chained.
	 */
	public PD01ChatBubble setAdapter(PD01BubbleAdatpter adapter) {
		if (null != adapter) {
			if (null != adapter.getView().getParent()) {

			} else {
				View child = adapter.getView();
				child.setLayoutParams(new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				addView(child);
			}

		}
		return this;
	}

	public PD01ChatBubble setLinearLayoutParams() {
		setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return this;
	}

}
