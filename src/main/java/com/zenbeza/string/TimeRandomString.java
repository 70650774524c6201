/*
 * Builds a file-name sequence number from the current time to the millisecond plus a random
 * suffix.
 */
package com.zenbeza.string;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * 由当前时间加随机数组成的文件名序列号
 */
public class TimeRandomString {

	private static final Random sRandom = new Random();

	/** 例如 20240101120000123_0427 */
	public static String generateSequenceNo() {
		// Locale.US keeps the digits ASCII whatever the device language.
		String time = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
		// The suffix is padded to four digits, so nextInt giving 42 becomes "0042"; two calls in
		// the same millisecond still collide once in 10000.
		return String.format(Locale.US, "%s_%04d", time, sRandom.nextInt(10000));
	}
}
