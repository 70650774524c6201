/*
 * Forwards the two PTT key broadcasts of one device model to ConferencesHolder. Key down starts
 * PTT and key up stops it, and any other action is ignored. getInstance creates the shared
 * instance on its first call.
 */
package com.lordatia.iconvnet.global.keyreceiver;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.lordatia.iconvnet.controller.conference.ConferencesHolder;

public class M6PocDmrReceiverManager extends BaseReceiverManager {

	private static final String TAG = "M6PocDmrReceiver";
	private static M6PocDmrReceiverManager sInstance = null;

	public static M6PocDmrReceiverManager getInstance() {
		if (sInstance == null) {
			sInstance = new M6PocDmrReceiverManager();
		}
		return sInstance;
	}

	/**
	 * 验证当前手机是否是M6
	 */
	public static boolean isM6PocDmrPhone() {
		// The model must match exactly apart from case. For example, "m6" matches but "M6 Pro"
		// does not.
		return "M6".equalsIgnoreCase(Build.MODEL);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		String action = intent.getAction();
		switch (action) {
		case KEY_M6_PTT_DOWN:
			ConferencesHolder.startPtt(context, 0, "0");
			break;
		case KEY_M6_PTT_UP:
			ConferencesHolder.stopPtt(context);
			break;
		}
	}

	private static final String KEY_M6_PTT_DOWN = "com.aoro.poc.key.down";
	private static final String KEY_M6_PTT_UP = "com.aoro.poc.key.up";

}
