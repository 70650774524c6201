/*
 * Accessibility wrapper whose init does nothing and which always reports accessibility as
 * disabled.
 */
package com.lordatia.iconvnet.utils.accessibility;

import android.content.Context;

public class Accessibility3 extends AccessibilityWrapper {

	@Override
	public void init(Context ctx) {
	}

	@Override
	public boolean isEnabled() {
		return false;
	}

}
