/*
 * Offers an I8 controller as the shared instance, but returns any inherited sInstance that already
 * exists.
 */
package com.lordatia.iconvnet.global.keyreceiver;

public class I8FuncControlManager extends ZhiFaYiFuncControlManager {
	private static final String TAG = "I8FuncControlManager";

	public static synchronized ZhiFaYiFuncControlManager getInstance() {
		if (sInstance == null) {
			sInstance = new I8FuncControlManager();
		}

		return sInstance;
	}
}
