/*
 * Parses a scanned QR payload made of semicolon-separated key:value entries into Intent extras for
 * IP, account, password, port, domain and an HTTPS flag. Each entry is split on ':' and matched by
 * its key. An entry that matches no branch sets PORT to "80" instead. Later entries overwrite
 * earlier extras with the same name, so the order inside the payload decides which value wins. A
 * null payload, or one without any ';', returns an empty Intent.
 */
package com.lordatia.iconvnet.utils;

import android.content.Intent;
import android.text.TextUtils;

import com.zenbeza.tracer.Tracer;

public class QrResultUtil {
    private static final String TAG = "QrResultUtil";

    /**
     * 获取二维码结果 设置IP 密码 账号
     *
     * @param contents 扫码后的内容信息
     * @return 返回Intent [IP][ACCOUT][PWD]
     */
    public static Intent encoderQrResult(final String contents) {
        Intent intent = new Intent();
        Tracer.d(TAG, "contents = " + contents);
        // A payload needs at least one ';' to be parsed: "I:C0A80001" alone is ignored, while
        // "I:C0A80001;" is read. String.split drops trailing empty pieces, but an empty piece in
        // the middle, as in "a;;b", reaches the default branch.
        if (contents != null && contents.toString().contains(";"))
        {
            String[] accountMsg = contents.toString().split(";");
            for (String t1 : accountMsg) {
                Tracer.d(TAG, t1);
            }
            Tracer.i(TAG, "accountMsg.length2 = " + accountMsg.length);
            if (accountMsg.length > 0)
            {
                for (String t2 : accountMsg) {
                    Tracer.d(TAG, t2);
                    String[] cmdMsg = t2.split(":");
                    // Only entries that split into exactly two parts are matched. A value that
                    // itself contains ':', such as a domain with a port, falls through to the
                    // default branch.
                    if ((cmdMsg.length == 2) && ("I".equals(cmdMsg[0])) && (cmdMsg[1].length() == 8))
                    {
                        // IP 以 8 位十六进制给出，每两位对应一段
                        String str1 = cmdMsg[1];

                        // Each hex pair becomes one dotted segment, so C0A80001 gives 192.168.0.1.
                        String hexValue1 = str1.substring(0, 2);
                        String hexValue2 = str1.substring(2, 4);
                        String hexValue3 = str1.substring(4, 6);
                        String hexValue4 = str1.substring(6, 8);
                        try {
                            String ip = Integer.valueOf(hexValue1, 16) + "." + Integer.valueOf(hexValue2, 16) + "." +
                                    Integer.valueOf(hexValue3, 16) + "." + Integer.valueOf(hexValue4, 16);

                            Tracer.d(TAG, "scan qr_code ip =" + ip);
                            intent.putExtra("IP",ip);
                        } catch (NumberFormatException e) {
                            // No IP extra is set here. The entry still counts as matched, so it
                            // does not trigger the default port either.
                            Tracer.d(TAG, "scan qr_code ip entry is not hex, ignored");
                        }
                    } else if ((cmdMsg.length == 2) && ("A".equals(cmdMsg[0]))&& !TextUtils.isEmpty(cmdMsg[1])) {
                        Tracer.d(TAG, "scan qr_code account =" + cmdMsg[1]);
                        intent.putExtra("ACCOUT", cmdMsg[1]);
                    } else if ((cmdMsg.length == 2) && ("P".equals(cmdMsg[0])) && !TextUtils.isEmpty(cmdMsg[1])) {
                        Tracer.d(TAG,"scan qr_code password received");
                        intent.putExtra("PWD", cmdMsg[1]);
                    } else if ((cmdMsg.length == 2) && "PORT".equals(cmdMsg[0]) && !TextUtils.isEmpty(cmdMsg[1])){
                        Tracer.d(TAG, "scan qr_code port =" + cmdMsg[1]);
                        intent.putExtra("PORT", cmdMsg[1]);
                    } else if ((cmdMsg.length == 2) && "H".equals(cmdMsg[0]) && !TextUtils.isEmpty(cmdMsg[1])) {
                        Tracer.i(TAG, "scan qr_code domain name =" + cmdMsg[1]);
                        intent.putExtra("DOMAIN", cmdMsg[1]);
                    } else if ((cmdMsg.length == 2) && "S".equals(cmdMsg[0]) && !TextUtils.isEmpty(cmdMsg[1])) {
                        // Only the exact value "1" counts as true; any other non-empty value
                        // stores false.
                        Tracer.i(TAG, "scan qr_code domain use https =" + (cmdMsg[1].equals("1")));
                        intent.putExtra("USE_HTTPS", cmdMsg[1].equals("1"));
                    } else {
                        Tracer.i(TAG, "use default port 80.");
                        intent.putExtra("PORT", "80");
                   }
                }
            }
        }
        return intent;
    }

}
