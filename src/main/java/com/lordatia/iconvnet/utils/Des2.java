/*
 * Decrypts one Base64 string with DES in CBC mode, building a new Cipher for every call. Any
 * failure, such as a wrong key, bad Base64 or bad padding, is logged and gives "" rather than an
 * exception, so callers cannot tell an empty reply from an error.
 */
package com.lordatia.iconvnet.utils;

import android.util.Base64;

import com.zenbeza.tracer.Tracer;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES/CBC/PKCS5Padding, the key's first 8 bytes serving as key and IV, over Base64 text: the form
 * of the device-login replies, keyed with the last 8 characters of the device id.
 */
public class Des2 {
    private static final String TAG = "Des2";

    /**
     * Base64 cipher text to plain text; "" if it cannot be decoded.
     */
    public static String decodeValue(String key, String data) {
        try {
            byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            // DESKeySpec and the IV both read the first 8 key bytes, so the key must be at least 8
            // UTF-8 bytes; a shorter key throws and also ends as "".
            cipher.init(Cipher.DECRYPT_MODE,
                    SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes)),
                    new IvParameterSpec(keyBytes, 0, 8));
            return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            Tracer.w(TAG, "decodeValue: " + e);
            return "";
        }
    }
}
