/*
 * Sizes a SurfaceView to a video's aspect ratio within the screen. Until initSize supplies a width
 * and height, measuring is left to SurfaceView. After that, onMeasure scales the stored size to
 * the screen width and, if the result is too tall, shrinks it to the screen height; on a landscape
 * screen it simply fills the whole screen.
 */
package com.lordatia.iconvnet.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.zenbeza.tracer.Tracer;

public class AdapterSurfaceView extends SurfaceView {

    /**
     * -1 means no size has been given yet; onMeasure overwrites these with the scaled values, so
     * later passes start from the already fitted size.
     */
    private int mWidth=-1, mHeight=-1;

    public AdapterSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AdapterSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdapterSurfaceView(Context context){
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int windowWidth = getScreenSize()[0];
        int windowHeight = getScreenSize()[1];
        float temp = 1.0f;
        if (-1!=mWidth && -1!=mHeight) {
            // On a screen wider than it is tall, the view takes the full screen regardless of the
            // video's ratio.
            if(windowWidth > windowHeight){
                setMeasuredDimension(windowWidth, windowHeight);
                return;
            }

            // 按屏幕宽度等比缩放，超出屏幕高度时再按高度缩放
            temp = 1.0f * windowWidth / mWidth;
            Tracer.i("gagsdg","temp: "+temp+" mHeight: "+mHeight+" mWidth: "+mWidth);
            // Example: 640x480 on a 1080x1920 screen gives temp 1.6875, height 810 and width 1080,
            // which fits, so the view measures 1080x810.
            mHeight = (int) (mHeight * temp);
            mWidth = windowWidth;
            // Too tall after width scaling, so it rescales to the screen height, and rescales to
            // the width again if it then ends up wider than the screen.
            if(mHeight > windowHeight){
                temp = 1.0f * windowHeight / mHeight;
                mWidth = (int) (mWidth * temp);
                mHeight = windowHeight;
                if(mWidth > windowWidth){
                    temp = 1.0f * windowWidth / mWidth;
                    mHeight = (int) (mHeight * temp);
                    mWidth = windowWidth;
                }
            }else{
                mWidth = windowWidth;
            }
            Tracer.i("gagsdg","widthMeasureSpec: "+ widthMeasureSpec + " heightMeasureSpec: "+heightMeasureSpec
                    + " mWidth: "+ mWidth +" mHeight: "+mHeight+" windowWidth: "+windowWidth+" windowHeight: "+windowHeight+" temp: "+temp);
            setMeasuredDimension(mWidth, mHeight);
        } else
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void initSize(int width, int height) {
        mWidth = width;
        mHeight = height;
        // The surface buffer takes the source size whatever size the view is measured to;
        // requestLayout makes onMeasure run again with the new values.
        getHolder().setFixedSize(width, height);
        requestLayout();
        invalidate();
    }

    private int[] getScreenSize() {
        WindowManager localWindowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        localWindowManager.getDefaultDisplay().getMetrics(localDisplayMetrics);
        int[] arrayOfInt = new int[2];
        arrayOfInt[0] = localDisplayMetrics.widthPixels;
        arrayOfInt[1] = localDisplayMetrics.heightPixels;
        return arrayOfInt;
    }

}
