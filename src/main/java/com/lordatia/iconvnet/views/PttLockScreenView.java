/*
 * A slide-to-unlock container that handles its own touches and scrolls its parent view
 * horizontally as the finger moves right. On release it either animates the parent off to the
 * right and then calls OnSildingFinishListener when the Scroller ends, or animates it back to the
 * start. onLayout must run before any touch, since it caches the parent and width that every
 * scroll uses.
 */
package com.lordatia.iconvnet.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.zenbeza.tracer.Tracer;

/**
 * summary：滑动锁屏视图 
 */
public class PttLockScreenView extends LinearLayout implements View.OnTouchListener {
	/**
	 * 滑动监听接口
	 */
	public interface OnSildingFinishListener {
		/**
		 * 滑动终点后回调接口
		 */
		public void onSildingFinish();
	}

	/**
	 * 用来作滑动的视图
	 */
	private ViewGroup mParentView;
	/**
	 * 判断是否正在滑动
	 */
	private boolean mIsSilding;
	/**
	 * 判断是否结束滑动
	 */
	private boolean mIsFinish;
	/**
	 * 系统能识别的被认为是滑动的最小距离
	 */
	private int mTouchSlop;
	/**
	 * 手按下的点为(mDownX, mDownY)
	 */
	private int mDownX;
	private int mDownY;
	/**
	 * 手指上一次移动到的X坐标
	 */
	private int mTempX;
	private long mDownTime = 0;
	/**
	 * 用来实现滑屏效果
	 */
	private Scroller mScroller;
	/**
	 * 滑动监听者
	 */
	private OnSildingFinishListener mListener;
	/**
	 * 视图的宽度
	 */
	private int mViewWidth;

	public PttLockScreenView(Context context) {
		this(context, null);
	}

	public PttLockScreenView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PttLockScreenView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * 初始化操作
	 * 
	 * @param context
	 */
	private void init(Context context) {
		// Horizontal travel beyond this many pixels from the down point counts as a slide.
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mScroller = new Scroller(context);
		setOnTouchListener(this);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (changed) {
			mParentView = (ViewGroup) this.getParent();
			mViewWidth = this.getWidth();
		}
	}

	/**
	 * 设置滑动监听者
	 * 
	 * @param listener
	 */
	public void setOnSildingFinishListener(OnSildingFinishListener listener) {
		mListener = listener;
	}

	/**
	 * 向右滑动
	 */
	private void scrollRight() {
		// scrollX is negative after dragging right. With width 1080 and scrollX -400, delta is
		// 680, so the scroll ends at -1079 over 680 ms.
		final int delta = (mViewWidth + mParentView.getScrollX());
		// 调用startScroll方法来设置一些滚动的参数，我们在computeScroll()方法中调用scrollTo来滚动item
		mScroller.startScroll(mParentView.getScrollX(), 0, -delta + 1, 0, Math.abs(delta));
		postInvalidate();
	}

	/**
	 * 向左滑动，恢复原状
	 */
	private void scrollOrigin() {
		// Returns scrollX to 0, taking one millisecond per pixel.
		int delta = mParentView.getScrollX();
		mScroller.startScroll(mParentView.getScrollX(), 0, -delta, 0, Math.abs(delta));
		postInvalidate();
	}

	@Override
	public void computeScroll() {
		// Each frame applies the Scroller's position to the parent and invalidates again until it
		// finishes.
		if (mScroller.computeScrollOffset()) {
			mParentView.scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
			if (mScroller.isFinished()) {
				// The listener fires only for the rightward finish started by scrollRight.
				if (mListener != null && mIsFinish) {
					mListener.onSildingFinish();
				}
			}
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		Tracer.i("PttLockScreen", "action: "+action);
		switch (action) {
			case MotionEvent.ACTION_DOWN: {
				mDownTime = System.currentTimeMillis();
				mTempX = mDownX = (int) event.getRawX();
				mDownY = (int) event.getRawY();
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				int moveX = (int) event.getRawX();
				// Positive when the finger moved left since the last event.
				int deltaX = mTempX - moveX;
				mTempX = moveX;
				if (Math.abs(moveX - mDownX) > mTouchSlop) {
					mIsSilding = true;

					// Past the slop, a cancelled copy of the event is fed to v so it drops any
					// press state; this repeats on every further move.
					MotionEvent cancelEvent = MotionEvent.obtain(event);
					cancelEvent.setAction(MotionEvent.ACTION_CANCEL | (event.getActionIndex()<<MotionEvent.ACTION_POINTER_INDEX_SHIFT));
					v.onTouchEvent(cancelEvent);
				}
				// Only scrolls while the finger is right of where it went down; scrollBy with
				// negative deltaX makes scrollX negative, shifting content right.
				if (moveX - mDownX >= 0 && mIsSilding) {
					mParentView.scrollBy(deltaX, 0); // 为了使滑屏更加流畅，这里应该使用scrollBy来产生相对滑动
				}
				break;
			}
			case MotionEvent.ACTION_UP: {
				int upX = (int) event.getRawX();
				int upY = (int) event.getRawY();
				int distance = upX - mDownX;
				long slidTime = System.currentTimeMillis() - mDownTime;
				boolean isFling = false;
				// A fling is more than 30 px right at over 1.2 px/ms, e.g. 300 px in 200 ms is
				// 1.5.
				if (distance > 30 && slidTime > 0 && ((distance * 1.0f) / slidTime) > 1.2d)
					isFling = true;

				Tracer.i("PttLockScreenView", "slidTime: " + slidTime + " scrollX: " + mParentView.getScrollX() + " distance: " + distance + " isFling: " + isFling);

				mIsSilding = false;
				// Without a fling, unlocking needs the parent dragged past half the width.
				if (isFling || mParentView.getScrollX() <= -mViewWidth / 2) {
					mIsFinish = true;
					scrollRight();
				} else {
					mIsFinish = false;
					scrollOrigin();
				}
				break;
			}
		default:
			break;
		}

		// Consumes every event so the gesture keeps arriving here.
		return true;
	}
}
