/*
 * Checks whether a string is 3 to 32 decimal digits.
 */
package com.zenbeza.string;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneNumberTool {

	public static boolean isMobileNO(String mobiles) {
		// 3到32位数字
		String MOBILE_REX = "[0-9]{3,32}";
		Pattern pattern = Pattern.compile(MOBILE_REX);
		Matcher matcher = pattern.matcher(mobiles);
		// matches() needs the whole string to fit, so "12a34" fails.
		return matcher.matches();
	}

}
