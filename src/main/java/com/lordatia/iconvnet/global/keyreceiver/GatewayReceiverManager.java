/*
 * Recognizes gateway handsets by device model and build channel, and turns the gateway PTT down
 * and up actions into push-to-talk start and stop. sendDownBroadcast and sendUpBroadcast post
 * those same actions through LocalBroadcastManager, so onReceive sees them only where this
 * receiver is registered with that local manager. getInstance lazily creates one shared instance.
 */
package com.lordatia.iconvnet.global.keyreceiver;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.global.GlobalDefine;
import com.lordatia.iconvnet.utils.sharedpreference.SPSettingsUtils;

public class GatewayReceiverManager extends BaseReceiverManager {

	private static GatewayReceiverManager sInstance;

	public static final String GATEWAY_PTT_DOWN = "android.intent.action.PTT.down";
	public static final String GATEWAY_PTT_UP = "android.intent.action.PTT.up";

	private static final String TAG = "GatewayReceiverManager";

	public static GatewayReceiverManager getInstance() {

		if (sInstance == null) {
			sInstance = new GatewayReceiverManager();
		}

		return sInstance;
	}

	/**
	 * TR100、天宝、DD02三种很相似的手机，这里统一认定
	 * */
	public static boolean isGatewayPhone() {
		// True only when the model is exactly "TR100" or, ignoring case, "Tetra"; each channel
		// check below requires this first.
		return (Build.MODEL.equals("TR100")
				|| Build.MODEL.equalsIgnoreCase("Tetra")
				);
	}

	/**
	 * 是否DD02三防机？
	 * */
	public static boolean isDD02Phone() {
		// The literal is on the left of equals, so a null channel yields false instead of
		// throwing.
		return isGatewayPhone() && "170.4402".equals(GlobalDefine.getChannel());
	}

	/**
	 * 是否天宝三防机？
	 * */
	public static boolean isTetraGatewayPhone() {
		return isGatewayPhone() && "170.4403".equals(GlobalDefine.getChannel());
	}

	/**
	 * 普通的网关手机?
	 * */
	public static boolean isCommonGateway() {
		return isGatewayPhone() && "170.4404".equals(GlobalDefine.getChannel());
	}

	public static void sendDownBroadcast() {
		Intent intent = new Intent();
		intent.setAction(GATEWAY_PTT_DOWN);
		// A local broadcast stays inside this app's process, so receivers registered with the
		// system do not get it.
		LocalBroadcastManager.getInstance(BaseApplication.getContext())
				.sendBroadcast(intent);
	}
	public static void sendUpBroadcast() {
		Intent intent = new Intent();
		intent.setAction(GATEWAY_PTT_UP);
		LocalBroadcastManager.getInstance(BaseApplication.getContext())
				.sendBroadcast(intent);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);

		String action = intent.getAction();
		if (action == null)
			return;

		if (GATEWAY_PTT_DOWN.contentEquals(action)) {
			// Down starts PTT only when the saved gateway-transmit setting is on, while up always
			// stops PTT, so a stop can arrive with no PTT running.
			if (SPSettingsUtils.loadGatewayTransmit()) {
				ConferencesHolder.startPtt(context, 0, "0");
			}
		} else if (GATEWAY_PTT_UP.contentEquals(action)) {
			ConferencesHolder.stopPtt(context);
		}
	}
}
