/*
 * Encrypts and decrypts text with AES in CBC mode, converting between UTF-8 strings and Base64
 * cipher text. Every call builds a new Cipher through cipher(), so calls share no state. The
 * three-argument decrypt throws on failure, while the one-argument decrypt and encrypt log the
 * error and hand back exactly what was passed in.
 */
package com.lordatia.iconvnet.utils;

import android.util.Base64;

import com.zenbeza.tracer.Tracer;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding with Base64 text, as the encrypted HTTP replies and the encrypted chat
 * contents carry it. The key and IV are UTF-8 text of 16, 24 or 32 (IV: 16) bytes. The one-argument
 * forms use the deployment key and IV below, which this source holds only as placeholders:
 * with them the cipher refuses the key, and those forms hand the text back unchanged.
 */
public class AesEncryptionUtil {
    private static final String TAG = "AesEncryptionUtil";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private static final String KEY = "AES_KEY_PLACEHOLDER";
    private static final String IV = "AES_IV_PLACEHOLDER";

    private static Cipher cipher(int mode, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // init throws when the key or the IV has the wrong byte length, and the one-argument forms
        // turn that into their fallback.
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }

    /**
     * Base64 cipher text to plain text.
     */
    public static String decrypt(String data, String key, String iv) throws Exception {
        byte[] plain = cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(Base64.decode(data, Base64.DEFAULT));
        return new String(plain, StandardCharsets.UTF_8);
    }

    public static String decrypt(String data) {
        try {
            return decrypt(data, KEY, IV);
        } catch (Exception e) {
            Tracer.w(TAG, "decrypt: " + e);
            // Returning the input unchanged means text that was never encrypted passes through as
            // itself.
            return data;
        }
    }

    /**
     * Plain text to Base64 cipher text (no line breaks).
     */
    public static String encrypt(String data) {
        try {
            byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, KEY, IV).doFinal(data.getBytes(StandardCharsets.UTF_8));
            // NO_WRAP keeps the output on one line, and decrypt's DEFAULT decoding reads it back.
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            Tracer.w(TAG, "encrypt: " + e);
            return data;
        }
    }

    /**
     * Forwards to encrypt, so it behaves identically, fallback included.
     */
    public static String encryPt(String data) {
        return encrypt(data);
    }
}
