/*
 * Shows short custom toasts at the bottom of the screen, using one layout inflated once from
 * view_cust_toast. A lazily created singleton owns a background HandlerThread with its own looper.
 * Each showToast call posts a Runnable to that thread, and the Runnable builds a new Toast,
 * attaches the shared view, sets the text and shows it. Because every toast reuses the same view,
 * the text displayed is whatever the most recent run set.
 */
package com.lordatia.iconvnet.utils;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lordatia.iconvnet.R;

public class ToastUtils {
	
	private static final String HANDLETHREADNAME = "TOAST_THREAD";
	
	/**
	 * handleMessage does nothing; the handler only runs Runnables posted to the thread's looper.
	 */
	class EventHandler extends Handler {

		public EventHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {

		}
	}

	private EventHandler mHandler;
	private HandlerThread mHandlerThread;

	private static ToastUtils sInstance;
	private Context mContext;
	private static Toast mToast;
	private  TextView mTvMsg;
	private View mToastView;

	/**
	 * The thread must be started before getLooper so that its looper exists. The view is inflated
	 * with the context passed in, while mContext keeps the application context.
	 */
	public ToastUtils(Context context) {
		mHandlerThread = new HandlerThread(HANDLETHREADNAME);
		mHandlerThread.start();
		mHandler = new EventHandler(mHandlerThread.getLooper());
		mToastView = LayoutInflater.from(context).inflate(R.layout.view_cust_toast, null);
		mTvMsg = (TextView) mToastView.findViewById(R.id.tv_message);
		mContext = context.getApplicationContext();
	}

	/**
	 * Later calls ignore their context and return the instance built by the first call.
	 */
	public static ToastUtils getInstance(Context context) {

		if (sInstance == null) {
			sInstance = new ToastUtils(context);
		}

		return sInstance;
	}

	private String mMsg = null;

	public void showToast(int msg) {

		// Resolves a string resource id through the application context, then takes the String
		// path.
		showToast(mContext.getString(msg));

		return;
	}

	public void showToast(final String msg) {

		mHandler.post(new Runnable() {

			@Override
			public void run() {
				mToast = new Toast(mContext);
				mToast.setView(mToastView);
				mToast.setGravity(Gravity.BOTTOM,0,60);
				mTvMsg.setText(msg);
				mToast.setDuration(Toast.LENGTH_SHORT);
				mToast.show();
			}
		});

	}

}
