/*
 * Slides the child view with id rootView up into place or down out of this layout, redrawing it by
 * hand at a vertical offset. show() and hide() each start a 200 ms linear Scroller run.
 * computeScroll() copies the scroller's current Y into mCurY on every frame, and onDraw() moves
 * the canvas by mCurY before drawing the child. When a run ends, computeScroll() snaps mCurY to 0
 * or to the height, and after a hide it also sets the child GONE. The scroller is created on the
 * first show() or hide(); until then onDraw() draws the child at offset 0.
 */
package com.lordatia.iconvnet.pd01.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.lordatia.iconvnet.R;
import com.zenbeza.tracer.Tracer;

public class CallKeyboardActionDialog extends RelativeLayout{
    private static final int ANIM_DURATION=200;
    private static final String TAG="CallKeyboardAction";
    private View mChildView;
    /**
     * Starts true, so the child stays in place and visible until hide() is called.
     */
    private boolean isShown =true;
    private Scroller mScroller;
    /**
     * Pixel offset used when drawing the child: 0 means fully in place, getHeight() means slid out
     * below the layout.
     */
    private int mCurY;
    /**
     * True while computeScroll() finds the scroller still moving, so show() and hide() can start
     * from an interrupted position.
     */
    private boolean animing=false;
    /**
     * Set by show() and hide() so that computeScroll() posts one more redraw even when the
     * scroller has already finished.
     */
    private boolean preAnimStart=false;

    public CallKeyboardActionDialog(Context context) {
        super(context);
    }

    public CallKeyboardActionDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CallKeyboardActionDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // A ViewGroup skips onDraw by default, and this class draws its child in onDraw.
        setWillNotDraw(false);
        mChildView=findViewById(R.id.rootView);
        this.animing=false;
        if(isShown){
            mCurY=0;
        }else{
            mChildView.setVisibility(GONE);
            mCurY=getHeight();
        }
        invalidate();
    }

    public void show(){
        Tracer.i(TAG,"show preAnimStart---------0: "+preAnimStart);
        if(mScroller==null){
            mScroller=new Scroller(getContext(),new LinearInterpolator());
        }
        if(!isShown){
            preAnimStart =true;
            // abortAnimation jumps the scroller to its end, then one computeScroll pass updates
            // mCurY and animing before the new slide starts. A hide slide cut short there sets the
            // child GONE, so it is made visible only after that pass.
            mScroller.abortAnimation();
            computeScroll();
            mChildView.setVisibility(VISIBLE);
            if(!isShown) {
                if (animing) {
                    if (mCurY != 0) {
                        // Continues from where the cut-short slide stopped, e.g. mCurY 300 on a
                        // 600 px layout scrolls from 300 by -300 to reach 0.
                        mScroller.startScroll(0, mCurY, 0, -mCurY, ANIM_DURATION);
                    } else {
                        mScroller.startScroll(0, getHeight(), 0, -getHeight(), ANIM_DURATION);
                    }
                } else {
                    mScroller.startScroll(0, getHeight(), 0, -getHeight(), ANIM_DURATION);
                }
            }else{
                mScroller.startScroll(0, getHeight(), 0, -getHeight(), ANIM_DURATION);
            }

            isShown =true;

        }
    }

    public void hide(){
        if(mScroller==null){
            mScroller=new Scroller(getContext(),new LinearInterpolator());
        }
        if(isShown){
            preAnimStart =true;
            mScroller.abortAnimation();
            computeScroll();
            if(animing){
                if(mCurY!=0) {
                    // Whatever the start value, the end point is -mCurY + mCurY + getHeight(),
                    // which is getHeight(), the fully hidden offset.
                    mScroller.startScroll(0, -mCurY, 0, mCurY + getHeight(), ANIM_DURATION);
                }else{
                    mScroller.startScroll(0, 0, 0, getHeight(), ANIM_DURATION);
                }
            }else{
                mScroller.startScroll(0, 0, 0, getHeight(), ANIM_DURATION);
            }
            isShown =false;
        }

    }


    public boolean isShow() {
        return isShown;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // computeScrollOffset() returns true while the run is still in progress and updates
        // getCurrY().
        if(mScroller!=null&&mScroller.computeScrollOffset()){
            animing=true;
            mCurY=mScroller.getCurrY();
            postInvalidate();
        }else{
            if(mScroller!=null){
                if(animing){
                    animing=false;

                    // The run has just ended, so mCurY is snapped to the exact end offset rather
                    // than the last value the scroller reported.
                    if(isShown){
                        mCurY=0;
                    }else{
                        mChildView.setVisibility(GONE);
                        mCurY=getHeight();
                    }
                    postInvalidate();
                }else{
                    if(preAnimStart){
                        postInvalidate();
                        preAnimStart =false;
                    }
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A null scroller means show() and hide() were never called, so the child is drawn
        // unshifted.
        if(mScroller==null){
            drawEndStatus(canvas,VISIBLE);
        }else{
            drawAnim(canvas);
        }
        super.onDraw(canvas);
        canvas.restore();
    }
    private void drawAnim(Canvas canvas){
        canvas.save();
        canvas.translate(0,mCurY);
        mChildView.draw(canvas);
        canvas.save();
    }
    private void drawEndStatus(Canvas canvas,int visibility){
        canvas.save();
        canvas.translate(0,visibility==GONE? getHeight():0);
        mChildView.draw(canvas);
        canvas.save();
    }
}
