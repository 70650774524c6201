/*
 * Slides the child with id rootView vertically inside this layout to show or hide it. show() and
 * hide() start a 200 ms linear Scroller between offset 0 and the layout height. computeScroll()
 * copies the scroller's y into mCurY and posts redraws until the scroll ends, then settles mCurY.
 * onDraw() shifts the child down by mCurY.
 */
package com.lordatia.iconvnet.views.map;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.lordatia.iconvnet.R;
import com.zenbeza.tracer.Tracer;

public class MapActionDialog extends RelativeLayout {

	private static final String TAG = "MapActionDialog";
	private static final int ANIM_DURATION = 200;

	private Scroller mScroller;

	private View mChildView;
	private int mCurY;
	private boolean isShown = true;
	private boolean animing = false;
	private boolean preAnimStart = false;
	
	public MapActionDialog(Context context) {
		super(context);
	}

	public MapActionDialog(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapActionDialog(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// ViewGroups skip onDraw by default, and without this call the shifted child would never
		// be drawn here.
		setWillNotDraw(false);
		mChildView = findViewById(R.id.rootView);
		animing = false;
		if(isShown){
			mCurY = 0;
		}else{
			mChildView.setVisibility(View.GONE);
			mCurY = getHeight();
		}
		invalidate();
	}
	
	public void show(){
		Tracer.i(TAG, "show preAnimStart---------0: "+preAnimStart);
		if(mScroller == null){
			mScroller = new Scroller(getContext(), new LinearInterpolator());
		}
		if(!isShown){
			preAnimStart = true;
			mScroller.abortAnimation();
			// Runs one step right after the abort, so the fields reflect the stopped motion before
			// a new one starts.
			computeScroll();
			mChildView.setVisibility(View.VISIBLE);
			if(!isShown){
				if(animing  && mCurY != 0){
					mScroller.startScroll(0, mCurY,  0, -mCurY, ANIM_DURATION);
				}else{
					// Example: with height 300 the child moves from y 300 up to 0 over 200 ms.
					mScroller.startScroll(0, getHeight(),  0, -getHeight(), ANIM_DURATION);
				}
			}else{
				mScroller.startScroll(0, getHeight(),  0, -getHeight(), ANIM_DURATION);
			}
			isShown = true;
		}
		
	}
	
	public void hide(){
		if(mScroller == null){
			mScroller = new Scroller(getContext(), new LinearInterpolator());
		}
		if(isShown){
			preAnimStart = true;
			mScroller.abortAnimation();
			computeScroll();
			if(animing && mCurY != 0){
				mScroller.startScroll(0, -mCurY,  0, mCurY+getHeight(), ANIM_DURATION);
			}else{
				// Goes from rest at 0 down to the full height, so the child slides off the bottom
				// edge.
				mScroller.startScroll(0, 0,  0, getHeight(), ANIM_DURATION);
			}
			isShown = false;
		}
		
	}

	@Override
	public void computeScroll() {
		super.computeScroll();
		if(mScroller == null){
			return;
		}
		// Each redraw calls back here, so postInvalidate keeps frames coming until the scroller
		// finishes.
		if (mScroller.computeScrollOffset()) {
			animing = true;
			mCurY = mScroller.getCurrY();
			postInvalidate();
		}else if(mScroller != null){
			if(!animing){
				if(preAnimStart){
					postInvalidate();
					preAnimStart = false;
				}
			}else{
				// First pass after the scroll ends: snap to the resting offset, and set the child
				// GONE when hidden.
				animing = false;
				if(isShown){
					mCurY = 0;
				}else{
					mChildView.setVisibility(View.GONE);
					mCurY = getHeight();
				}
				postInvalidate();
			}
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// Before the first show() or hide() no scroller exists, so the child is drawn at rest.
		if(mScroller == null){
			drawEndStatus(canvas, View.VISIBLE);
		}else{
			drawAnim(canvas);
		}
		super.onDraw(canvas);
		canvas.restore();
	}
	
	private void drawAnim(Canvas canvas){
		canvas.save();
		canvas.translate(0, mCurY);
		mChildView.draw(canvas);
		canvas.save();
	}
	
	private void drawEndStatus(Canvas canvas, int visibility){
		canvas.save();
		canvas.translate(0, visibility == View.GONE ? getHeight():0);
		mChildView.draw(canvas);
		canvas.save();
	}

}
