/*
 * Handles the two PTT broadcasts of the k39tv1_64_bsp model by calling ConferencesHolder: the down
 * action stops talking and the up action starts it. Any other action, including null, matches
 * neither branch and is ignored.
 */
package com.lordatia.iconvnet.global.keyreceiver;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.lordatia.iconvnet.controller.conference.ConferencesHolder;

/**
 * PTT对讲
 */
public class K39tvlReceiverManager extends BaseReceiverManager {

	/**
	 * PTT按下 
	 */
	public static final String K39tvl_PTT_DOWN = "insmoptt.intent.action.PTT.down";
	/**
	 * PTT抬起
	 */
	public static final String K39tvl_PTT_UP = "insmoptt.intent.action.PTT.up";
	
	
	private static K39tvlReceiverManager sInstance;

	/**
	 * 获取单例
	 */
	public static K39tvlReceiverManager getInstance() {
		// Creates the shared instance on the first call and reuses it afterwards.
		if (sInstance == null) {
			sInstance = new K39tvlReceiverManager();
		}
		return sInstance;
	}

	/**
	 * <p>判断是否是k39tvl的PTT对讲手机
	 */
	public static boolean isK38tvlPhone() {
		// Compares with Build.MODEL exactly, with case counting.
		return "k39tv1_64_bsp".equals(Build.MODEL);
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		String action = intent.getAction();

		//收到按下广播时结束对讲
		if (K39tvl_PTT_DOWN.equals(action)) {
			ConferencesHolder.stopPtt(context);
		}	
		
		//收到抬起广播时开始对讲
		else if (K39tvl_PTT_UP.equals(action)) {
			
			ConferencesHolder.startPtt(context,0,"0");
		}
		
	}

}
