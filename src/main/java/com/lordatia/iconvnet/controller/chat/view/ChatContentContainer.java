/*
 * A scroll view whose inflated child holds a LinearLayout of chat bubbles. Single bubbles are
 * appended at the bottom, and lists are inserted at the top. Scrolling to the top edge starts a
 * history load: an atomic flag admits one load at a time, a loading bar is placed first in the
 * list, and the registered feeder is asked for content. The feeder answers through feedComplete,
 * which clears the flag, removes the bar and inserts the older bubbles above while keeping the
 * view in place. Every list change except delBubble is posted to the main looper and runs in call
 * order.
 */
package com.lordatia.iconvnet.controller.chat.view;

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

public class ChatContentContainer extends ScrollView {
	private static final String TAG = "ChatContentContainer";
	private Handler      mHandler;
	private ScrollView   mScrollView;
	private LinearLayout mLayoutContent;
	private RelativeLayout mLoadingBar;
	/**
	 * True from the moment a history load is admitted until feedComplete resets it.
	 */
	public volatile AtomicBoolean isLoadHistoryNow = new AtomicBoolean();
	private ChatContentFeeder mFeeder = null;

	public static interface ChatContentFeeder {
		void feedContent();
	}

	public ChatContentContainer(Context context) {
		this(context, null);
	}

	public ChatContentContainer(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ChatContentContainer(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// With this as root and attaching on, inflate returns this, so mScrollView is the
		// container itself and the layout becomes its one child.
		mScrollView = (ScrollView) inflate(context,
				R.layout.chat_content_container, this);
		mLayoutContent = (LinearLayout) mScrollView
				.findViewById(R.id.ll_chat_content_scroll);
		mLoadingBar = (RelativeLayout) View.inflate(context,R.layout.chat_content_loading_notifyer, null);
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

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		if (getScrollY() == 0) {
			onRequireMore();
		}
	}
	
	private void onRequireMore() {
		// compareAndSet lets only the first caller through until feedComplete; feedContent then
		// runs directly on the calling thread while the bar insertion is queued.
		if (isLoadHistoryNow.compareAndSet(false, true) && mFeeder != null) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					if (mLayoutContent != null) {
						if (mLoadingBar.getParent() == null) {
							mLayoutContent.addView(mLoadingBar, 0);
							Tracer.d(TAG, "onRequireMore addView mLoadingBar. ");
						}
					}
				}
			});
			mFeeder.feedContent();
		}
	}

	public void feedComplete(final ArrayList<ChatBubble> bubbles) {
		Tracer.d(TAG, "feedComplete bubble size " + bubbles.size());
		// The bar removal is posted before addBubbleOnTail posts its inserts, so the bar leaves
		// index 0 before the older bubbles are placed there.
		isLoadHistoryNow.compareAndSet(true, false);
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mLayoutContent != null) {
					Tracer.d(TAG, "feedComplete removeView. ");
					mLayoutContent.removeView(mLoadingBar);
				}
			}
		});
		addBubbleOnTail(bubbles, false);
		Tracer.d(TAG, "feedComplete child count " + mLayoutContent.getChildCount());
	}

    /**
     * Each bubble is measured at its natural height, bounded by the content width once it is known,
     * which is used to sum the height of the inserted block.
     */
    int measureWidth = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    /**
     * Height stays unspecified so each bubble reports its full content height.
     */
    int measureHeight = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    
    public void addBubbleOnTail(final ArrayList<ChatBubble> bubbles,
            final boolean scrollBottom) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mLayoutContent != null) {
                    Tracer.d(TAG, "addBubbleOnTail bubbles.size: " + bubbles.size() 
                            + " scrollBottom: " + scrollBottom + " w: " + measureWidth + " h: " + measureHeight);
                    int heightOfList = 0;
                    // Before the first layout the width is 0 and the unspecified spec is used;
                    // e.g. a 720 px layout with 16 px padding each side gives 688 AT_MOST.
                    int contentWidth = mLayoutContent.getWidth() - mLayoutContent.getPaddingLeft()
                            - mLayoutContent.getPaddingRight();
                    int widthSpec = contentWidth > 0
                            ? MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.AT_MOST) : measureWidth;
                    //each bubble is inserted at the top, so the list is added in reverse order
                    for (int i = 0; i < bubbles.size(); i++) {
                        ChatBubble bubble = bubbles.get(i);
                        bubble.measure(widthSpec, measureHeight);
                        heightOfList += bubble.getMeasuredHeight();
                        bubble.setVisibility(View.VISIBLE);
                        // With bubbles [a, b, c] the list reads c, b, a, then the earlier content,
                        // so the first element sits next to the existing bubbles.
                        mLayoutContent.addView(bubble, 0);
                    }
                    if (scrollBottom) {
                        moveToBottom();
                    } else {
                        // From the top edge, scrolling down by the inserted height brings the
                        // previously first bubble back into view where it was; e.g. bubbles of
                        // 120, 80 and 100 px give scrollTo(0, 300).
                        ChatContentContainer.this.scrollTo(0, heightOfList);
                    }
                }
            }
        });
    }
	
	/**
	 * Appends one bubble at the end, unlike the list overload which inserts at the top.
	 */
	public void addBubbleOnTail(final ChatBubble bubble, final boolean scrollBottom) {
		if (mHandler == null) {
			mHandler = new Handler(Looper.getMainLooper());
		}
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mLayoutContent != null) {
					mLayoutContent.addView(bubble);
					Tracer.d(TAG, "addBubbleOnTail addView. ");
				}
				if (scrollBottom) {
					moveToBottom();
				}
			}
		});
	}
	
	/**
	 * Posts again so the scroll runs as a later main-looper message, after the runnable that added
	 * the views has finished.
	 */
	private void moveToBottom() {
		mHandler.post(new Runnable() {
			public void run() {
				ChatContentContainer.this.fullScroll(View.FOCUS_DOWN);
			}
		});
	}

	/**
	 * Clears only the bubble list, not the container's inflated child, and does so on the main
	 * looper.
	 */
	@Override
	public void removeAllViews() {
		if (mHandler == null) {
			mHandler = new Handler(Looper.getMainLooper());
		}
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mLayoutContent != null) {
					mLayoutContent.removeAllViews();
					Tracer.i(TAG, "removeAllViews.");
				}
			}
		});
	}
	
	/**
	 * Runs at once on the caller's thread; the index counts every child of the list, including the
	 * loading bar while it sits at index 0.
	 */
	public void delBubble(int index){
		if (mLayoutContent != null) {
			mLayoutContent.removeViewAt(index);
		}
	}

	public void pullChatFooter() {
		ChatContentContainer.this.fullScroll(View.FOCUS_DOWN);
	}
}
