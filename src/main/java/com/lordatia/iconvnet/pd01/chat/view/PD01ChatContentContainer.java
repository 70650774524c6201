/*
 * A scroll view that shows chat bubbles in an inner vertical layout and loads history when
 * scrolled to the top. Reaching scroll position 0 sets isLoadHistoryNow, adds a loading bar at the
 * top and calls the registered feeder. The feeder is expected to answer with feedComplete, which
 * clears the flag, removes the bar and inserts the older bubbles above the current ones. View
 * changes are posted to the main looper through mHandler, so the public add and remove methods can
 * be called off the main thread.
 */
package com.lordatia.iconvnet.pd01.chat.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.lordatia.iconvnet.R;
import com.zenbeza.tracer.Tracer;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class PD01ChatContentContainer extends ScrollView {
	private static final String TAG = "ChatContentContainer";
	// set while a history load is in progress
	public volatile AtomicBoolean isLoadHistoryNow = new AtomicBoolean();

	/**
	 * inflate with this as root returns the container itself, so this field refers to the same
	 * object.
	 */
	private ScrollView mScrollView;
	private LinearLayout mLayoutContent;
	/**
	 * Inflated without a parent. It is attached only while a history load runs.
	 */
	private RelativeLayout mLoadingBar;
	private Handler mHandler;
	private ChatContentFeeder mFeeder = null;

	/**
	 * Both specs are UNSPECIFIED, so bubbles are measured without width or height limits before
	 * they are inserted.
	 */
	int measureWidth = MeasureSpec.makeMeasureSpec(0,
			MeasureSpec.UNSPECIFIED);
	int measureHeight = MeasureSpec.makeMeasureSpec(0,
			MeasureSpec.UNSPECIFIED);

	public PD01ChatContentContainer(Context context) {
		this(context, null);
	}

	public PD01ChatContentContainer(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PD01ChatContentContainer(Context context, AttributeSet attrs,
                                    int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	private void init(Context context) {
		View rootView = inflate(context, R.layout.chat_content_container, this);
		mScrollView = (ScrollView) rootView;
		mLayoutContent = (LinearLayout) rootView
				.findViewById(R.id.ll_chat_content_scroll);
		mLoadingBar = (RelativeLayout) inflate(context,
				R.layout.chat_content_loading_notifyer, null);
		mHandler = new Handler(Looper.getMainLooper());
		setWillNotDraw(false);
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}
	
	public void registerContentFeeder(ChatContentFeeder feeder) {
		mFeeder = feeder;
	}

	/**
	 * called whenever the scrollview is scrolling
	 */
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// Any scroll that lands exactly at the top triggers a history request.
		int scrollY = getScrollY();

		if (scrollY == 0) {
			onRequireMore();
		}
	}

	private void onRequireMore() {
		// Only the first caller can move the flag from false to true, so repeated top scrolls
		// start one load at a time. If no feeder is registered, the flag still stays true and
		// later requests do nothing until feedComplete resets it.
		if (isLoadHistoryNow.compareAndSet(false, true)) {
			if (null != mFeeder) {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (null != mLayoutContent) {
							// Adds the bar only when it is not already attached, so a second add
							// cannot throw for having a parent.
							if (null == mLoadingBar.getParent()) {
								mLayoutContent.addView(mLoadingBar, 0);
								Tracer.d(TAG,
										"onRequireMore addView mLoadingBar. ");
							}
						}
					}
				});

				// Runs synchronously on the caller's thread, while adding the bar is only queued.
				mFeeder.feedContent();
			}
		}
	}

	public void feedComplete(ArrayList<PD01ChatBubble> list) {
		Tracer.d(TAG, "feedComplete bubble size " + list.size());
		// Clears the flag right away, so the next top scroll can start another load.
		isLoadHistoryNow.compareAndSet(true, false);
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (null != mLayoutContent) {
					Tracer.d(TAG, "feedComplete removeView. ");
					mLayoutContent.removeView(mLoadingBar);
				}
			}
		});

		// The bar removal was posted first, so on the main thread it runs before these bubbles are
		// inserted.
		addBubbleOnTail(list, false);
		Tracer.d(TAG,"feedComplete child count " + mLayoutContent.getChildCount());
	}


	/**
	 * Each bubble is inserted at index 0, so the list ends up above the old content in reverse
	 * order. A list [a, b, c] shows c, b, a, which means callers should pass the newest first. The
	 * scroll position is then set to the summed height; bubbles of 100, 80 and 120 px give
	 * scrollTo(0, 300), which keeps the previously visible content in view.
	 */
	public void addBubbleOnTail(final ArrayList<PD01ChatBubble> bubbles,
                                final boolean scrollToBottom) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (null != mLayoutContent) {
					Tracer.d(TAG,
						"addBubbleOnTail bubbles.size: "+bubbles.size()+" scrollBottom: "+scrollToBottom+" w: "+measureWidth+" h: "+measureHeight);
					int height = 0;
					for (int i = 0; i < bubbles.size(); i++) {
						PD01ChatBubble bubble = bubbles.get(i);
						bubble.measure(measureWidth, measureHeight);
						height += bubble.getMeasuredHeight();
						bubble.setVisibility(View.VISIBLE);
						mLayoutContent.addView(bubble, 0);
					}
					
					if (scrollToBottom) {
						moveToBottom();
					} else {
						PD01ChatContentContainer.this.scrollTo(0, height);
					}
				}
			}
		});
	}

	/**
	 * Appends one bubble after the others, and optionally scrolls to the bottom.
	 */
	public void addBubbleOnTail(final PD01ChatBubble bubble,
                                final boolean scrollToBottom) {
		if (mHandler == null) {
			mHandler = new Handler(Looper.getMainLooper());
		}
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (null != mLayoutContent) {
					mLayoutContent.addView(bubble);
					Tracer.d(TAG, "addBubbleOnTail addView. ");
				}
				if (scrollToBottom) {
					moveToBottom();
				}
			}
		});

	}

	/**
	 * Posts again from within an already-posted task, so the scroll runs in a later turn of the
	 * main loop than the views just added.
	 */
	private void moveToBottom() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				fullScroll(View.FOCUS_DOWN);
			}
		});
	}


	/**
	 * Clears only the inner content layout, not the container's own child, and does so
	 * asynchronously.
	 */
	@Override
	public void removeAllViews() {
		if (mHandler == null) {
			mHandler = new Handler(Looper.getMainLooper());
		}
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (null != mLayoutContent) {
					mLayoutContent.removeAllViews();
					Tracer.i(TAG, "removeAllViews.");
				}
			}
		});
		
	}
	
	/**
	 * Runs synchronously, so it must be called on the main thread. While the loading bar is
	 * attached it sits at index 0 and shifts every bubble index by one.
	 */
	public void delBubble(int index){
		if (null != mLayoutContent) {
			mLayoutContent.removeViewAt(index);
		}
		
	}
	
	public void pullChatFooter() {
		fullScroll(ScrollView.FOCUS_DOWN);
	}
	
	/**
	 * Implemented by whoever supplies history. feedContent should end in a call to feedComplete,
	 * otherwise isLoadHistoryNow stays set.
	 */
	public interface ChatContentFeeder {
		void feedContent();
	}
}
