/*
 * Implements a draggable bottom sheet in which the single child is laid out offset downward by its
 * height minus the peek height, and vertical drags scroll this view's content up by at most that
 * distance. onMeasure recomputes the travel distance. The touch handlers add each drag step into
 * mMoveDis, clamped to [0, mMoveMaxDis], and on release the sheet snaps fully open or closed
 * through a Scroller that computeScroll advances each frame. mArriveTop records which end the last
 * snap targeted; it decides which touches are taken and which release threshold applies. show and
 * hide let callers trigger the same snaps.
 */
package com.lordatia.iconvnet.views.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.lordatia.iconvnet.R;

public class CustBottomSheetView extends LinearLayout {

    private static final String TAG = "CustBottomSheetView";

    private int mMarginTop = 400;
    private float mPeekHeight = 0;
    /**
     * Sets the fraction of the travel used for the release thresholds in touchActionUp.
     */
    private float mHideWeight = 0.25f;

    /**
     * 是否已滑动到顶部（展开状态），默认为false
     */
    private boolean mArriveTop = false;

    /**
     * 布局下只能有一个子View
     */
    private View mChildView;

    /**
     * Holds the last y used as the drag reference; it is updated after each applied move step, so
     * every step measures only the delta since the previous one.
     */
    private int mDownY;
    private int mMoveY;

    /**
     * 向上可以滑动的最大距离，也就是child滑动的总距离
     */
    private int mMoveMaxDis;

    /**
     * 当前已滑动的距离，其范围是[0,mMoveMaxDis]
     */
    private int mMoveDis;

    /**
     * 滑动布局所需的对象
     */
    private Scroller mScroller;

    /**
     * Skips init: the peek height stays 0 and the scroller is created on the first computeScroll.
     */
    public CustBottomSheetView(Context context) {
        super(context);
    }

    public CustBottomSheetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CustBottomSheetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mPeekHeight = context.getResources().getDimension(R.dimen.peek_height);
        if (mScroller == null) {
            mScroller = new Scroller(context);
        }
        this.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflation fails with an exception unless the layout declares exactly one child.
        if (getChildCount() == 0 || getChildAt(0) == null) {
            throw new RuntimeException("there have no child-View in the SlideBottomLayout！");
        }
        if (getChildCount() > 1) {
            throw new RuntimeException("there just alow one child-View in the SlideBottomLayout!");
        }
        mChildView = getChildAt(0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Computes the travel distance, e.g. a 1000 px child with a 200 px peek height gives 800
        // px; it is recomputed on every measure pass.
        mMoveMaxDis = (int) (mChildView.getMeasuredHeight() - mPeekHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Places the child's top at mMoveMaxDis instead of where LinearLayout put it, so scroll
        // offset 0 is the collapsed position and mMoveMaxDis the fully open one.
        mChildView.layout(0, mMoveMaxDis,
                mChildView.getMeasuredWidth(),
                mChildView.getMeasuredHeight() + mMoveMaxDis);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (mScroller == null) {
            mScroller = new Scroller(getContext());
        }
        // Each frame moves to the animation's current offset and schedules another pass until the
        // Scroller reports that it has finished.
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (touchActionDown(y)) {
                    return true;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (touchActionMove(y)) {
                    return true;
                }
                break;

            case MotionEvent.ACTION_UP:
                if (touchActionUp(y)) {
                    return true;
                }
                break;

        }
        return super.onTouchEvent(event);
    }

    private boolean touchActionUp(float y) {

        // With 800 px travel and weight 0.25, the sheet stays open from the open state only if
        // mMoveDis exceeds 600, and opens from the closed state once mMoveDis exceeds 200;
        // anything less snaps closed. switchVisible always opens here, since mArriveTop is false.
        if (mArriveTop) {
            if (mMoveDis > mMoveMaxDis || mMoveDis > mMoveMaxDis * (1 - mHideWeight)) {
                show();
            } else {
                hide();
            }
        } else {
            if (mMoveDis > mMoveMaxDis * mHideWeight) {
                switchVisible();
            } else {
                hide();
            }
        }
        return true;
    }

    private boolean touchActionMove(float y) {

        mMoveY = (int) y;
        int dis = mDownY - mMoveY;

        // dis is positive when the finger moved up, because screen y grows downward.
        if (dis > 0) {// 向上滑动

            mMoveDis += dis;
            if (mMoveDis > mMoveMaxDis) {
                mMoveDis = mMoveMaxDis;
            }

            // A step that would reach or pass the top is not scrolled and returns false with
            // mDownY unchanged; the release snap closes the remaining gap.
            if (mMoveDis < mMoveMaxDis) {
                scrollBy(0, dis);
                mDownY = mMoveY;
                return true;
            }

        } else {// 向下滑动

            // Downward and zero moves are always consumed. A step that would pass the bottom
            // clamps mMoveDis to 0 without scrolling, e.g. mMoveDis 50 and dis -80 leave the view
            // scrolled 50 px until release.
            mMoveDis += dis;
            if (mMoveDis < 0)
                mMoveDis = 0;
            if (mMoveDis > 0) {
                scrollBy(0, dis);
            }
            mDownY = mMoveY;
            return true;

        }
        return false;
    }

    private boolean touchActionDown(float y) {
        mDownY = (int) y;
        // A touch is taken when the sheet is open or the finger lands at or below the child's
        // collapsed top edge; others fall through to the default handling.
        if (mArriveTop || mDownY >= mMoveMaxDis) {
            return true;
        }
        return false;
    }

    /**
     * 如果滑动到了中间或下面，释放后显示到上面； 如果滑动到上面，释放后隐藏到下面。
     */
    private boolean switchVisible() {

        if (mArriveTop) {
            hide();
        } else {
            show();
        }
        return mArriveTop;
    }

    private void scroll2TopNow() {
        // Animates from the current scroll offset to mMoveMaxDis, while mMoveDis and mArriveTop
        // are set at once, before the animation plays out.
        mScroller.startScroll(0, getScrollY(), 0, mMoveMaxDis - getScrollY());
        postInvalidate();
        mMoveDis = mMoveMaxDis;
        mArriveTop = true;
    }

    private void scroll2BottomNow() {
        mScroller.startScroll(0, getScrollY(), 0, -getScrollY());
        postInvalidate();
        mMoveDis = 0;
        mArriveTop = false;
    }

    public void show() {
        scroll2TopNow();
    }

    public void hide() {
        scroll2BottomNow();
    }
}
