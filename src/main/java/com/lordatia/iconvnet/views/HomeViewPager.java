/*
 * ViewPager whose page swiping stops while SPMainInterfaceLock.load() is true, and whose touch
 * handling also stops while ModelManager.isMotoAppChannel() is true. Otherwise a horizontal drag
 * on a map view or a CoordinatorLayout stays with that child unless it starts near the screen
 * edge, so the child can pan without flipping pages.
 */
package com.lordatia.iconvnet.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.utils.Utils;
import com.lordatia.iconvnet.utils.sharedpreference.SPMainInterfaceLock;

public class HomeViewPager extends ViewPager {
    private static final int TOUCH_GAP = 20; //边缘宽度 单位px
    private static final int TOUCH_GAP_MOTO_PTT = 180;

    public HomeViewPager(Context context) {
        super(context);
    }

    public HomeViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // Returning true tells ViewPager that the child can scroll, so the drag is not taken as a
        // page swipe.
        if(SPMainInterfaceLock.load()){
            //界面锁定，禁止主界面滑动
            return true;
        }else{
            //非锁定状态
            int screenW = Utils.getScreenWidth(getContext());
            if(screenW <= 0){
                // When the screen width is unknown it falls back to 1080, so the right-edge test
                // still has a width to measure from.
                screenW = 1080;
            }
            String className = v.getClass().getName();
            if(className.equals("com.amap.api.maps.MapView") || className.equals("androidx.coordinatorlayout.widget.CoordinatorLayout")){
                /*
                    地图等View上的滑动默认由子View处理，不交给ViewPager
                    v：点击发生的view
                    dx：滑动的偏移量
                    x：点击事件的x坐标
                    y：点击事件的y坐标
                 */
                if(dx > 0){
                    // A positive dx is a drag to the right. With TOUCH_GAP at 20, a touch at x =
                    // 500 returns true and the child keeps the drag, while x = 15 falls through to
                    // the default check.
                    if(x > TOUCH_GAP){
                        //只有手指位于左边缘TOUCH_GAP个像素以内时，才交给ViewPager滑动
                        return true;
                    }
                }else{
                    // The right edge uses the same test: on a 1080 px screen, x = 1070 leaves 10
                    // px, which is within the gap, so ViewPager may page.
                    if(screenW - x > TOUCH_GAP){
                        //只有手指位于右边缘TOUCH_GAP个像素以内时，才交给ViewPager滑动
                        return true;
                    }
                }
            }
            return super.canScroll(v, checkV, dx, x, y);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(ModelManager.isMotoAppChannel() || SPMainInterfaceLock.load()){
            //Moto频段不允许切换界面，屏蔽此事件
            return true;
        }else{
            //其它频段不做处理
            return super.onTouchEvent(ev);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(ModelManager.isMotoAppChannel() || SPMainInterfaceLock.load()){
            //Moto频段或界面锁定，不允许切换界面，屏蔽此事件
            return false;
        }else{
            //其它频段不做处理
            return super.onInterceptTouchEvent(ev);
        }
    }
}
