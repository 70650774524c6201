/*
 * Shows and removes a single floating push-to-talk button drawn as a system overlay window.
 * showSpeakWindow builds the layout params, restores the saved position, starts the view and adds
 * it through the window service. removeSpeakWindow stops the view and detaches it. The view and
 * its params live in static fields, so there is at most one button per process, and
 * isWindowShowing reports whether one is held.
 */
package com.lordatia.iconvnet.controller.services;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

import com.lordatia.iconvnet.bean.FloatPttLocateUtil;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.utils.Utils;
import com.lordatia.iconvnet.utils.sharedpreference.SPSettingsUtils;
import com.lordatia.iconvnet.views.FloatBallSpeakView;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

/**
 * Description:ptt 浮窗工具类
 */

public class SpeakWindowManager {
	private final static String TAG = "SpeakWindowManager";

	/**
	 * Set by showSpeakWindow and cleared only when removeSpeakWindow detaches the view; while it
	 * is set, further show calls do nothing.
	 */
	private static FloatBallSpeakView floatWindow;
	public static WindowManager.LayoutParams floatWindowParams;

	/**
	 * 显示悬浮窗
	 * 
	 * @param context
	 */
	public static void showSpeakWindow(Context context) {
		if(ModelManager.canNotDrawOverlays(context)){
			return;
		}
		if (!SPSettingsUtils.loadShowLockScreenPttBtn()) {
			Tracer.i(TAG, "悬浮球未开启。");
			return;
		}
		Tracer.i(TAG, "初始化悬浮ptt。");
		int floatWindowType = Utils.getFloatWindowType();
		// The window is built only when none is held and the type from Utils is one of these three
		// overlay types; any other type leaves nothing shown.
		if (floatWindow == null&&(floatWindowType == WindowManager.LayoutParams.TYPE_SYSTEM_ERROR||floatWindowType==WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY||floatWindowType==WindowManager.LayoutParams.TYPE_SYSTEM_ALERT)) {
			floatWindowParams = new WindowManager.LayoutParams();
			floatWindowParams.type = floatWindowType;
			floatWindowParams.format = PixelFormat.RGBA_8888;
			// Lets the button appear over the lock screen; touches outside it pass through to the
			// windows behind, and it never takes key focus.
			floatWindowParams.flags = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
					| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
					| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

			// Top-left gravity makes x and y plain offsets from the top-left corner of the screen,
			// which is the form the saved position is applied in.
			floatWindowParams.gravity = Gravity.LEFT | Gravity.TOP;

			floatWindowParams.width = StringUtil.dip2Px(context, 100);
			floatWindowParams.height = StringUtil.dip2Px(context, 100);

			FloatPttLocateUtil.loadFloatPttLocate();

			floatWindowParams.x = FloatPttLocateUtil.sCurPttLocateX;
			floatWindowParams.y = FloatPttLocateUtil.sCurPttLocateY;

			floatWindow = new FloatBallSpeakView(context);
			floatWindow.onStart();

			WindowManager windowManager = (WindowManager) context.getApplicationContext()
					.getSystemService(Context.WINDOW_SERVICE);
			try {
				windowManager.addView(floatWindow, floatWindowParams);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void removeSpeakWindow(Context context) {
		Tracer.i(TAG, "移除悬浮ptt。");
		if (floatWindow != null) {
			// A view that was never attached has no parent, so removal is skipped and both static
			// fields stay set.
			if (floatWindow.getParent() != null) {
				floatWindow.onStop();
				((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
						.removeView(floatWindow);
				floatWindow = null;
				floatWindowParams = null;
			}
		}
	}

	public static boolean isWindowShowing() {
		return floatWindow != null;
	}
}
