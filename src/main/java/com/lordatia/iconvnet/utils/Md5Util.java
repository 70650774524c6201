/*
 * Computes a file's MD5 digest by streaming the file through a MessageDigest in 1024-byte chunks.
 * getFileMD5 then passes the raw digest to bytesToHexString, which renders it as a lowercase hex
 * string and also works on any byte array.
 */
package com.lordatia.iconvnet.utils;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

public class Md5Util {
    public static String getFileMD5(File file) {
        // Directories and paths that don't exist return null before any stream is opened.
        if (!file.isFile()) {
            return null;
        }
        MessageDigest digest;
        FileInputStream in;
        byte buffer[] = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((len = in.read(buffer,0, 1024)) !=(-1)) {
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            // Any failure, such as a missing MD5 algorithm or a read error, is printed and
            // reported as null.
            e.printStackTrace();
            return null;
        }
        return bytesToHexString(digest.digest());
    }

    public static String bytesToHexString(byte[] arr) {
        StringBuilder sb = new StringBuilder("");
        String tmp;
        int len;
        // Null or empty input returns null, not an empty string.
        if (arr != null && arr.length > 0) {
            len = arr.length;
        } else {
            return null;
        }
        for (int i = 0; i < len; i++) {
            // Masking with 0xFF stops a negative byte from sign-extending, so byte -1 gives ff
            // rather than ffffffff. Byte 10 gives "a", and the padding below turns it into "0a",
            // so each byte always takes exactly two characters.
            tmp = Integer.toHexString(arr[i] & 0xFF);
            if (tmp.length() < 2) {
                sb.append(0);
            }
            sb.append(tmp);
        }
        return sb.toString();
    }
}
