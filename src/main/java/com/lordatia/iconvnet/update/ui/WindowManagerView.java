/*
 * Shows an inflated layout as a centered overlay window above a full-screen, partly transparent
 * black backdrop window, both added through the system WindowManager. The constructor prepares the
 * backdrop parameters and then inflates the content, so a later show() adds both windows and
 * dismiss() removes both. The content view's visibility is the shared state: show, dismiss and
 * isShowing all test view.isShown(), and the key listener calls dismiss() on back or home.
 */
package com.lordatia.iconvnet.update.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.lordatia.iconvnet.utils.Utils;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

public class WindowManagerView {
    WindowManager mWM;
    protected View view = null;
    protected LinearLayout layoutView = null;

    protected WmOnKeyListener onKeyListener = new WmOnKeyListener();
    protected Context mContext;

    WindowManager.LayoutParams mWindowManagerLayoutParams;
    private LinearLayout.LayoutParams mLayoutParams;
    private WindowManager.LayoutParams mWmLayoutParams;

    public WindowManagerView(Context context, int layoutId) {
        mContext = context;
        if (mWM == null) {
            mWM = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        }

        // Backdrop setup does not depend on layoutId, so it runs even when no content gets
        // inflated.
        initLayoutView(mContext);
        updateViewLayout(mContext, layoutId);

        Tracer.d("WindowManagerView", "WindowManagerView init done");
    }

    public void initLayoutView(Context context) {
        mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        if (layoutView == null) {
            layoutView = new LinearLayout(context);
        }
        layoutView.setLayoutParams(mLayoutParams);
        layoutView.setBackgroundColor(Color.BLACK);

        if (mWmLayoutParams == null) {
            mWmLayoutParams = new WindowManager.LayoutParams();
        }
        setParamsFlags(mWmLayoutParams);
        // Assigning flags here replaces the FLAG_NOT_TOUCH_MODAL set by setParamsFlags, so the
        // backdrop window carries only FLAG_SHOW_WALLPAPER.
        mWmLayoutParams.flags = WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER;
        mWmLayoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        mWmLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        // Window alpha 0.6 makes the black backdrop 60% opaque over whatever lies behind it.
        mWmLayoutParams.alpha = 0.6f;
    }

    public void updateViewLayout(Context context, int layoutId) {
        // A non-positive id skips inflation and leaves view null, so show() and dismiss() then do
        // nothing.
        if (layoutId <= 0) {
            return;
        }
        LayoutInflater mInflateHelper = LayoutInflater.from(context);
        // Inflating with a null parent drops the root's own layout attributes, so the window
        // params below set the size.
        view = mInflateHelper.inflate(layoutId, null);

        if (mWindowManagerLayoutParams == null) {
            mWindowManagerLayoutParams = new WindowManager.LayoutParams();
        }
        setParamsFlags(mWindowManagerLayoutParams);

        mWindowManagerLayoutParams.height = StringUtil.dip2Px(context, 250);

        int screenWidth = Utils.getScreenWidth(context);
        // This leaves a 20dp margin on each side once centered; for example, if 40dp is 120px on a
        // 1080px-wide screen, the window is 960px wide.
        mWindowManagerLayoutParams.width = screenWidth - StringUtil.dip2Px(context, 40);
        mWindowManagerLayoutParams.gravity = Gravity.CENTER;
        // The key listener runs only while the root itself holds focus.
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener(onKeyListener);
    }

    private void setParamsFlags(WindowManager.LayoutParams param) {
        // Picks the overlay window type by API level: application overlay from 26, system alert
        // from 24, system error below that.
        if (Build.VERSION.SDK_INT >= 26)//8.0
        { param.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY; }
        else if (Build.VERSION.SDK_INT >= 24)//7.0
        { param.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT; }
        else
        { param.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR; }

        param.format = 1;
        // The window stays focusable so that key events reach it and the back/home listener can
        // fire.
        param.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        param.gravity = Gravity.CENTER;
    }

    public void show() {
        // isShown() stays false until the view is attached, so repeated calls add the windows only
        // once.
        if (view != null && !view.isShown()) {
            // The backdrop is added first so that the content window stacks above it.
            mWM.addView(layoutView, mWmLayoutParams);
            mWM.addView(view, mWindowManagerLayoutParams);
            view.requestFocus();
            Tracer.d("WindowManagerView", "show -- " + Thread.currentThread());
        }
    }


    public void dismiss() {
        if (view != null && view.isShown()) {
            mWM.removeView(layoutView);
            mWM.removeView(view);
            Tracer.d("WindowManagerView", "dissmiss -- " + Thread.currentThread());
        }
    }

    public boolean isShowing() {
        return view != null && view.isShown();
    }

    protected class WmOnKeyListener implements View.OnKeyListener {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // This runs on both key down and key up; the first call removes the windows, and the
            // isShown guard in dismiss makes the second call do nothing.
            if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
                dismiss();
            } else {
                // Other keys are not consumed, so they pass on to other handlers.
                return false;
            }

            return true;
        }
    }


}
