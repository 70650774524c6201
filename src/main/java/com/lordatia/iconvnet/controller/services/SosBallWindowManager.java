/*
 * Keeps a single SOS ball overlay window in static state. showSpeakWindow builds the square window
 * at its saved position and adds it. removeSpeakWindow stops and detaches it and clears both
 * statics, so the next show rebuilds from scratch.
 */
package com.lordatia.iconvnet.controller.services;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.bean.FloatPttLocateUtil;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.utils.Utils;
import com.lordatia.iconvnet.utils.sharedpreference.SPSettingsUtils;
import com.lordatia.iconvnet.views.SosBallSpeakView;
import com.zenbeza.tracer.Tracer;

public class SosBallWindowManager {
    private static final String TAG = "SosBallWindowManager";
    /**
     * Layout of the ball window; null before the first show and after each removal.
     */
    public static WindowManager.LayoutParams mSosBallWindowParams;
    private static SosBallSpeakView mSosBallSpeakView;

    //显示浮窗
    public static void showSpeakWindow(Context context) {
        // Returns without change when overlays cannot be drawn or the SOS ball setting is off. A
        // window is built only when none exists and the float window type is the error,
        // application-overlay or alert type; any other type leaves nothing shown.
        if (ModelManager.canNotDrawOverlays(context)) {
            return;
        }

        if (!SPSettingsUtils.loadSosFloatBall()) {
            Tracer.i(TAG, "悬浮球未开启。");
            return;
        }

        Tracer.i(TAG, "初始化悬浮ptt。");
        int windowType = Utils.getFloatWindowType();
        if (mSosBallSpeakView == null&& (windowType == WindowManager.LayoutParams.TYPE_SYSTEM_ERROR
        		|| windowType == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY || windowType == WindowManager.LayoutParams.TYPE_SYSTEM_ALERT)) {

            mSosBallWindowParams = new WindowManager.LayoutParams();
            mSosBallWindowParams.type = windowType;
            mSosBallWindowParams.format = PixelFormat.RGBA_8888;
            mSosBallWindowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
            mSosBallWindowParams.gravity = Gravity.TOP | Gravity.LEFT;

            // Both sides use the sos_ball_height dimension, so the window is square.
            mSosBallWindowParams.width = (int) context.getResources().getDimension(R.dimen.sos_ball_height);
            mSosBallWindowParams.height = (int) context.getResources().getDimension(R.dimen.sos_ball_height);

            //加载悬浮球位置
            FloatPttLocateUtil.loadFloatSosLocate();
            // Loading the saved location fills FloatPttLocateUtil's current coordinates, which
            // become offsets from the top-left corner set by the gravity.
            mSosBallWindowParams.x = FloatPttLocateUtil.sCurSosLocateX;
            mSosBallWindowParams.y = FloatPttLocateUtil.sCurSosLocateY;

            mSosBallSpeakView = new SosBallSpeakView(context);
            mSosBallSpeakView.onStart();

            WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            // A failure to add is only printed; the view and the params stay assigned.
            try {
                windowManager.addView(mSosBallSpeakView, mSosBallWindowParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    //移除浮窗
    public static void removeSpeakWindow(Context context) {

        // Acts only while the ball is attached. onStop pairs with the onStart called at show time,
        // and clearing both fields lets showSpeakWindow build the window again.
        Tracer.i(TAG, "移除悬浮ptt。");
        if (mSosBallSpeakView != null && mSosBallSpeakView.getParent() != null) {
            mSosBallSpeakView.onStop();
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            windowManager.removeView(mSosBallSpeakView);
            mSosBallSpeakView = null;
            mSosBallWindowParams = null;
        }

    }
}
