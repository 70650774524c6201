package com.lordatia.pd01dmrlib.utils;

import android.content.Context;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {

    /**
     * Returns two uppercase hex digits per byte; a null or empty array gives "".
     */
    public static String toHexString(byte[] value) {
        if (value != null && value.length > 0) {
            char[] digit = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
            StringBuilder sb = new StringBuilder();
            byte[] bytes = value;
            int length = value.length;

            for (int i = 0; i < length; ++i) {
                // Java bytes are signed, so adding 256 maps them into 0..255 and keeps the digit
                // index in range; e.g. -16 becomes 240, giving digits 15 and 0, "F0".
                int v = bytes[i];
                if (v < 0) {
                    v += 256;
                }

                sb.append(digit[v / 16]);
                sb.append(digit[v % 16]);
            }

            return sb.toString().toUpperCase();
        } else {
            return "";
        }
    }

    /**
     * Gives the same output as toHexString, but a null array throws IllegalArgumentException; an
     * empty array gives "".
     */
    public static String byte2hex(byte[] by) {
        if (by == null) {
            throw new IllegalArgumentException("Argument b ( byte array ) is null! ");
        } else {
            StringBuilder sb = new StringBuilder();
            byte[] bytes = by;
            int length = by.length;

            for (int i = 0; i < length; ++i) {
                byte b0 = bytes[i];
                // The & 255 mask gives the unsigned value, and a one-digit result such as "a" for
                // 10 gets a leading zero, becoming "0A".
                String hex = Integer.toHexString(b0 & 255);
                if (hex.length() == 1) {
                    sb.append("0");
                    sb.append(hex);
                } else {
                    sb.append(hex);
                }
            }

            return sb.toString().toUpperCase();
        }
    }

    /**
     * Parses each pair of hex characters into one byte; a trailing odd character is ignored, and a
     * non-hex pair makes Integer.decode throw NumberFormatException. For example, "7F80" gives
     * {127, -128}.
     */
    public static byte[] hexToByte(String hexStr) {
        byte[] bhex = new byte[hexStr.length() / 2];

        for (int i = 0; i < bhex.length; ++i) {
            int temp = Integer.decode("0x" + hexStr.substring(i * 2, i * 2 + 1) + hexStr.substring(i * 2 + 1, i * 2 + 2)).intValue();
            // The cast wraps values 128..255 into the signed byte range, so 0xFF is stored as -1.
            bhex[i] = Byte.valueOf((byte) temp);
        }

        return bhex;
    }

    /**
     * Decodes hex pairs into bytes and then into text using the platform default charset. Only
     * uppercase digits are found in the lookup string; any other character has index -1 and yields
     * a wrong byte instead of an exception.
     */
    public static String hexStr2Str(String hexStr) {
        String str = "0123456789ABCDEF";
        char[] hexs = hexStr.toCharArray();
        byte[] bytes = new byte[hexStr.length() / 2];

        for (int n = 0; n < bytes.length; ++n) {
            int h1pos = n * 2;
            int h2pos = n * 2 + 1;
            int h1 = str.indexOf(hexs[h1pos]) * 16;
            int h2 = str.indexOf(hexs[h2pos]);
            // + binds tighter than &, so the sum is masked; e.g. "4A" gives 64 + 10 = 74.
            bytes[n] = (byte) (h1 + h2 & 255);
        }

        return new String(bytes);
    }

    public static String unicodeToString(String str) {
        Pattern pattern = Pattern.compile("(\\\\u(\\p{XDigit}{4}))");
        Matcher matcher = pattern.matcher(str);

        String result;
        while (matcher.find()) {
            char ch = (char) Integer.parseInt(matcher.group(2), 16);
            result = "" + ch;
            str = str.replace(matcher.group(1), result);
        }

        return str;
    }

    public static String stringToUnicode(String string, boolean split) {
        char[] utfBytes = string.toCharArray();
        String unicodeBytes = "";

        for (int i = 0; i < utfBytes.length; ++i) {
            String hexB;
            // Left-pads with zeros to exactly four digits; a char is at most FFFF, so the digit
            // string never has more than four.
            for (hexB = Integer.toHexString(utfBytes[i]).toUpperCase(); hexB.length() - 4 != 0; hexB = "0" + hexB) {
                ;
            }

            unicodeBytes = unicodeBytes + (split ? "\\u" : "") + hexB;
        }

        return unicodeBytes;
    }

    /**
     * Splits the hex into four-character units and drops units equal to "0000" and any trailing
     * one to three characters; e.g. "00410000" gives "0041". Null or empty input gives "".
     */
    public static String hexToUnicode(String hex, boolean split) {
        if (TextUtils.isEmpty(hex)) {
            return "";
        } else {
            String result = "";
            int num = hex.length() / 4;

            for (int i = 0; i < num; ++i) {
                String low = hex.substring(i * 4 + 0, i * 4 + 2);
                String up = hex.substring(i * 4 + 2, i * 4 + 4);
                // A unit is skipped only when both of its two-character halves are "00".
                if (!"00".equals(low) || !"00".equals(up)) {
                    result = result + (split ? "\\u" : "") + low + up;
                }
            }

            return result;
        }
    }

    private static String getEndStr(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        } else {
            int count = str.length() % 4;
            if (count == 0) {
                return "";
            } else {
                String end = str.substring(str.length() - count);

                for (int i = 0; i < 4 - count; ++i) {
                    end = "0" + end;
                }

                return "\\u" + end;
            }
        }
    }

    /**
     * Left-pads the lowercase hex to hexLen digits but never truncates; a negative value keeps all
     * eight two's-complement digits. For example, (4, 255) gives "00ff".
     */
    public static String intToHexStr(int hexLen, int value) {
        String result = Integer.toHexString(value);
        int len = result.length();

        for (int i = 0; i < hexLen - len; ++i) {
            result = "0" + result;
        }

        return result;
    }

    /**
     * Works like intToHexStr for a long; e.g. (4, -1) gives sixteen "f" digits.
     */
    public static String longToHexStr(int hexLen, long value) {
        String hex = Long.toHexString(value);
        int len = hex.length();

        for (int i = 0; i < hexLen - len; ++i) {
            hex = "0" + hex;
        }

        return hex;
    }

    /**
     * Turns each two hex characters into an int from 0 to 255, e.g. "0AFF" gives {10, 255}; an odd
     * trailing character is ignored, and invalid digits throw NumberFormatException.
     */
    public static int[] string2IntArr(String des) {
        int[] src = new int[des.length() / 2];

        for (int i = 0; i < src.length; ++i) {
            src[i] = Integer.valueOf(des.substring(i * 2, (i + 1) * 2), 16).intValue();
        }

        return src;
    }

    /**
     * hex is the radix. Empty input, null or unparsable text returns 0, so a failure looks the
     * same as a real zero; e.g. ("FFFFFFFF", 16) overflows int and returns 0, while ("1A", 16)
     * returns 26.
     */
    public static int string2Int(String value, int hex) {
        if (!TextUtils.isEmpty(value)) {
            try {
                return Integer.parseInt(value, hex);
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * Uses the same radix parsing and fallback to 0 as string2Int, but with long range.
     */
    public static long string2Long(String value, int hex) {
        if (!TextUtils.isEmpty(value)) {
            try {
                return Long.parseLong(value, hex);
            } catch (Exception e) {
                e.printStackTrace();
                return 0L;
            }
        } else {
            return 0L;
        }
    }

    /**
     * Parses decimal text; empty, null or invalid input returns 0.0f.
     */
    public static float string2Float(String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                return Float.parseFloat(value);
            } catch (Exception e) {
                e.printStackTrace();
                return 0.0F;
            }
        } else {
            return 0.0F;
        }
    }

    /**
     * Empty, null or unparsable hex returns 0.0f.
     */
    public static float stringHexToFloat(String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                // Reads the hex digits as IEEE-754 bits, e.g. "3F800000" gives 1.0f. Values above
                // 7FFFFFFF are read as a long and narrowed, so negative floats keep their sign.
                return Float.intBitsToFloat((int) Long.parseLong(value, 16));
            } catch (Exception e) {
                e.printStackTrace();
                return 0.0F;
            }
        } else {
            return 0.0F;
        }
    }

    /**
     * Returns the battery capacity as a percentage from BatteryManager on API 21 and above, and 0
     * on older versions.
     */
    public static int getBattery(Context context) {
        BatteryManager mBatteryManager = (BatteryManager) context
                .getSystemService(Context.BATTERY_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            return mBatteryManager
                    .getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        }
        return 0;
    }


    /**
     * Returns the music stream's current volume divided by its maximum, e.g. 7 of 15 gives about
     * 0.467. Multiplying by 1.0f forces float division; integer division would give 0 below full
     * volume.
     */
    public static float getVolumeLevel(Context context) {
        AudioManager mAudioManager = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        int max = mAudioManager
                .getStreamMaxVolume(AudioManager.STREAM_MUSIC); // 媒体最大音量
        int current = mAudioManager
                .getStreamVolume(AudioManager.STREAM_MUSIC); // 当前媒体音量
        return current * 1.0f / max;
    }

    /**
     * Reads the whole file in 1024-byte chunks and returns its content as uppercase hex, logging
     * each chunk. On an IOException it returns the hex read so far, which may be "".
     */
    public static String readLocalFile(String filePath) {
        File file = new File(filePath);
        StringBuilder builder = new StringBuilder();
        InputStream in = null;
        byte[] bbuf = new byte[1024];
        String hexString = "";
        try {
            in = new FileInputStream(file);
            int n = 0;
            while (true) {
                if ((n = in.read(bbuf, 0, bbuf.length)) != -1) {
                    // On a short read only the n valid bytes are copied, so stale bytes left from
                    // the previous chunk are not converted; e.g. a 1500-byte file reads 1024 and
                    // then 476 bytes.
                    if (n != bbuf.length) {
                        byte[] tmpbuf = new byte[n];
                        for (int i = 0; i < n; i++) {
                            tmpbuf[i] = bbuf[i];
                        }
                        hexString = bytesToHexString(tmpbuf);
                    } else {
                        hexString = bytesToHexString(bbuf);
                    }
                    builder.append(hexString);
                    Log.i("ReadFile", "hexString: " + hexString + " n: " + n);
                } else {
                    // The return at end of file still runs the finally block, so the stream is
                    // closed.
                    return builder.toString();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return builder.toString();
    }

    /**
     * Produces the same format as byte2hex, but a null array throws NullPointerException on
     * bytes.length.
     */
    public static String bytesToHexString(byte[] bytes) {
        String result = "";
        for (int i = 0; i < bytes.length; i++) {
            String hexString = Integer.toHexString(bytes[i] & 0xFF);
            if (hexString.length() == 1) {
                hexString = '0' + hexString;
            }
            result += hexString.toUpperCase();
        }
        return result;
    }


    /**
     * Overwrites an existing file with the decimal text of value; FileWriter truncates the old
     * content. A missing file is not created, and I/O errors are logged rather than thrown.
     */
    public static void writeNodeValue(String filePath, int value) {
        try {
            File file = new File(filePath);
            Log.i("writeNodeValue", "准备写节点。" + filePath);
            if (file.exists()) {
                FileWriter fw = new FileWriter(file);
                fw.write(String.valueOf(value));
                fw.flush();
                fw.close();
                Log.i("writeNodeValue", "写入节点。value： " + value);
            } else {
                Log.i("writeNodeValue", "文件不存在。");
            }
        } catch (IOException e) {
            Log.i("writeNodeValue", "写节点失败。" + filePath);
            e.printStackTrace();
        }
    }

    /**
     * Reads only the first line and parses it as decimal; a missing file, an empty line or
     * non-numeric text yields 0.
     */
    public static int readNodeValue(String filePath) {
        String valueString = "0";
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(filePath));
            String str;
            if (!TextUtils.isEmpty((str = br.readLine()))) {
                valueString = str;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return string2Int(valueString, 10);
    }

    /**
     * Swaps the two bytes inside each four-character unit, e.g. "1234ABCD" becomes "3412CDAB";
     * characters past the last full unit are dropped, and null or empty input gives "".
     */
    public static String changeBytes(String hexData) {
        if (TextUtils.isEmpty(hexData)) {
            return "";
        }
        String newHexData = "";
        for (int i = 0; i < hexData.length() / 4; i++) {
            String character1 = hexData.substring((2 * i * 2), (2 * i * 2) + 2);
            String character2 = hexData.substring((2 * i * 2) + 2, (2 * i * 2) + 4);
            newHexData += character2 + character1;
        }
        return newHexData;
    }
}
