/*
 * Maps Hytera PNC 370 and PNC380 key broadcasts to push-to-talk, SOS, history playback and a
 * spoken account-expiry notice. onReceive branches on the intent action: the accessibility
 * key-event action and the key action read "action" and "keycode" extras, while the smart-key
 * short and long actions need no extras. History playback and the expiry notice run only in crowd
 * chat mode, and only when no custom key function is set for the matching key name. Two more
 * actions are passed unchanged to the BaseReceiverManager singleton.
 */
package com.lordatia.iconvnet.global.keyreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.controller.account.HelperHolder;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.controller.conference.NoscreenKeyHolder;
import com.lordatia.iconvnet.controller.conference.NoscreenKeyManager;
import com.lordatia.iconvnet.controller.services.autologin.CheckOverdue;
import com.lordatia.iconvnet.global.KeyFunManager;
import com.lordatia.iconvnet.global.SpeechMgr;
import com.zenbeza.tracer.Tracer;

import java.util.Locale;

public class HyteraReceiverManager extends BroadcastReceiver {
	private static final String TAG = "HyteraReceiverManager";

	private static HyteraReceiverManager mInstance;

	/**
	 * Time of the last F2 press on the key action, used to tell a long SOS press from a short one.
	 */
	private static long sSosClickTime;

	public static final String HYTERA_KEYEVENT_ACTION = "com.meigsmart.meigkeyaccessibility.onkeyevent";

	// 播报键短按和长按广播
	public static final String HYTERA_PTT_ACTION = "key.intent.action.onkeyevent";
	public static final String HYTERA_SMART_ACTION_SHORT = "key.intent.action.smartkey.shortdefine";
	public static final String HYTERA_SMART_ACTION_LONG = "key.intent.action.smartkey.longdefine";

	// 海能达GPS开关的广播
	public static final String LOCATION_SETTING_ACTION = "com.dream.setting.LOCATION_SETTING";
	public static final String LOCATION_SETTING_KEY = "location_status";

	/**
	 * Double-checked lazy creation of one shared receiver.
	 */
	public static HyteraReceiverManager getInstance() {
		if (mInstance == null) {
			synchronized (HyteraReceiverManager.class) {
				if (mInstance == null)
					mInstance = new HyteraReceiverManager();
			}
		}

		return mInstance;
	}

	public static boolean isHyteraPNC370() {
		// Model strings are compared exactly, including the space in the 370 name and its absence
		// in the 380 name.
		return Build.MODEL.equals("PNC 370");
	}

	public static boolean isHyteraPNC380() {
		return Build.MODEL.equals("PNC380");
	}

	public static boolean isHytera() {
		return isHyteraPNC370() || isHyteraPNC380();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		Tracer.d(TAG, "---action---" + action);

		// 按键事件
		if (HYTERA_KEYEVENT_ACTION.equals(action)) {
			// Missing extras default to -1, which matches no branch, so such a broadcast does
			// nothing.
			int actionKey = intent.getIntExtra("action", -1); // 0=DOWN ,
																// 1=UP
			int keycode = intent.getIntExtra("keycode", -1);
			Tracer.w(TAG, "actionKey = " + actionKey + ", keycode = " + keycode);
			if (actionKey == 0) {  // press
				// Only F12 acts on press; keycodes 131 and 132 act on release only.
				if (keycode == KeyEvent.KEYCODE_F12) {
					ConferencesHolder.startPtt(context, 0, "0");
				}
			} else if (actionKey == 1) { // release
				if (keycode == KeyEvent.KEYCODE_F12) { // ptt
					ConferencesHolder.stopPtt(context);
				} else if (keycode == 131) { //f1
					if (NoscreenKeyManager.chatType == NoscreenKeyManager.CHAT_TYPE.CROWD
							&& !KeyFunManager.getInstance().checkKeyFunExist("f1_short")) {
						Tracer.w(TAG, "--- 收到播报历史语音记录的消息 ---");
						NoscreenKeyHolder.getInstance(context).playHistory();
					}
				} else if (keycode == 132) { //f2
					if (NoscreenKeyManager.chatType == NoscreenKeyManager.CHAT_TYPE.CROWD
							&& !KeyFunManager.getInstance().checkKeyFunExist("f2_short")) {
						Tracer.i(TAG, "--- 播报账号有效期 ---");
						// The localized warning is a format string filled with
						// CheckOverdue.sValidDay under Locale.US, so the number is formatted the
						// same whatever the device locale.
						String expireDate = String.format(Locale.US, context.getString(R.string.str_account_expired_warning_msg), CheckOverdue.sValidDay);
						SpeechMgr.getInstance(context).speakText(expireDate);
					}
				}
			}
		} else if (HYTERA_SMART_ACTION_SHORT.equals(action)) {
			if (NoscreenKeyManager.chatType == NoscreenKeyManager.CHAT_TYPE.CROWD
					&& !KeyFunManager.getInstance().checkKeyFunExist("f1_short")) {
				Tracer.w(TAG, "--- 收到播报历史语音记录的消息 ---");
				NoscreenKeyHolder.getInstance(context).playHistory();
			}
		} else if (HYTERA_SMART_ACTION_LONG.equals(action)) {
			// The long smart-key broadcast checks the "f2_short" key name, as the keycode 132
			// branch does, so both paths defer to the same custom binding.
			if (NoscreenKeyManager.chatType == NoscreenKeyManager.CHAT_TYPE.CROWD
					&& !KeyFunManager.getInstance().checkKeyFunExist("f2_short")) {
				Tracer.i(TAG, "--- 播报账号有效期 ---");
				String expireDate = String.format(Locale.US, context.getString(R.string.str_account_expired_warning_msg), CheckOverdue.sValidDay);
				SpeechMgr.getInstance(context).speakText(expireDate);
			}
		} else if (HYTERA_PTT_ACTION.equals(action)) {
			// Here missing extras default to 0, so an intent without "action" is treated as a
			// press.
			int actionKey = intent.getIntExtra("action", 0); // 0=DOWN , 1=UP
			int keycode = intent.getIntExtra("keycode", 0);
			Tracer.w(TAG, "actionKey = " + actionKey + ", keycode = " + keycode);
			if (keycode == KeyEvent.KEYCODE_F12) {
				if (actionKey == 0) {
					ConferencesHolder.startPtt(context, 0, "0");
				} else if (actionKey == 1) {
					ConferencesHolder.stopPtt(context);
				}
			} else if (keycode == KeyEvent.KEYCODE_F2) {
				if (actionKey == 0) {
					sSosClickTime = System.currentTimeMillis();
				} else if (actionKey == 1) {	// 长按
					// The test is strictly more than 1000 ms: a release 1200 ms after the F2 press
					// sends SOS for the active conference, while a release at 1000 ms does
					// nothing.
					if (System.currentTimeMillis() - sSosClickTime > 1000) {	// 大于1s
						Tracer.d(TAG, "send sos");
						// 发送sos请求
						HelperHolder.sendSOS(ConferencesHolder.getActivedConferenceID());
					}
				}
			}
		} else if ("com.dfl.ip".equals(action) || "com.dfl.host".equals(action)) {
			// 按键处理都是相同的
			BaseReceiverManager.getInstance().onReceive(context, intent);
		}
	}
}
