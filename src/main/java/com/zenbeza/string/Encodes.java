/*
 * Static string helpers: an MD5 hex digest, a character XOR transform, and unpadded Base64
 * encoding and decoding.
 */
package com.zenbeza.string;

import android.util.Base64;

import com.zenbeza.tracer.Tracer;

import java.security.MessageDigest;

/**
 * 进行MD5加密
 * 
 */
public class Encodes {
	private Encodes() {

	}

	public static String MD5(String input) {
		MessageDigest messageDigest = null;
		try {
			messageDigest = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			Tracer.debugException(e);
			return "";
		}
		char[] inputchar = input.toCharArray();
		byte inputbyte[] = new byte[inputchar.length];
		for (int i = 0; i < inputchar.length; i++) {
			// Each char is cast to byte, keeping only its low 8 bits, so characters above 0xFF
			// hash as if truncated.
			inputbyte[i] = (byte) inputchar[i];
		}
		byte digest[] = messageDigest.digest(inputbyte);
		StringBuffer hexString = new StringBuffer();
		for (int i = 0; i < digest.length; i++) {
			int number = digest[i] & 0xFF;
			// Pads single-digit values so every byte gives two hex characters and the result is
			// always 32 long; 0x0A becomes "0a".
			if (number < 16) {
				hexString.append("0");
			}
			hexString.append(Integer.toHexString(number));
		}
		return hexString.toString();
	}
	/**
	 * 根据此字符串做的加密算法
	 * @param source
	 * @return
	 */
	public static String encryptmd5(String source) {

		char[] c = source.toCharArray();
		for (int i = 0; i < c.length; i++) {
			int key = 108;
			// XOR with a fixed key is its own inverse, so applying this twice returns the input;
			// 'a' (97) becomes char 13.
			c[i] ^= key;
		}
		return new String(c);
	}
	/**
	 * Base64加密
	 */
	public static String encode(byte[] input) {
		if (input == null)
			return null;
		return Base64.encodeToString(input, Base64.NO_PADDING | Base64.NO_WRAP);
	}
	/**
	 * Base64解密
	 */
	public static byte[] decode(String input) {
		byte buf[] = null;
		try {
			// Spaces are turned back into '+' before decoding.
			String inputTemp = input.replace(" ", "+");
			buf = Base64.decode(inputTemp, Base64.NO_PADDING | Base64.NO_WRAP);
		} catch (IllegalArgumentException error) {
			// Malformed input returns the bytes of the text "base64 error" rather than null.
			return new String("base64 error").getBytes();
		}
		return buf;
	}

}
