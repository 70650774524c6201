/*
 * Vibrates the device through a shared Vibrator service that is fetched lazily, for either a
 * default 100 ms or a given duration. stopVibrator cancels the vibration and drops the cached
 * instance, so the next start fetches the service again.
 */
package com.lordatia.iconvnet.utils;

import android.content.Context;
import android.os.Vibrator;

public class VibratorUtil {
	private static Vibrator vibrator;

	public static void startVibrator(Context context) {
		startVibrator(context, 100);
	}

	public static void startVibrator(Context context, long stopMils) {
		// The Vibrator is fetched through the first context passed after a start or a stop and is
		// then reused.
		if (vibrator == null) {
			vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		}
		vibrator.vibrate(stopMils);
	}

	public static void stopVibrator() {
		if (vibrator != null) {
			vibrator.cancel();
			vibrator = null;
		}
	}

}
