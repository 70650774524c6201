/*
 * Applies server-supplied network settings to the device by sending system broadcasts.
 * startWriteCode sends one APN broadcast set for each entry with a non-empty apn, choosing the
 * action and extra keys by device model, and then one broadcast carrying the IP. On Android 8.0
 * and later each broadcast gets an extra flag. No result is read back, so whether anything changes
 * depends on a receiver existing for each action.
 */
package com.lordatia.iconvnet.global;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.lordatia.iconvnet.global.keyreceiver.T196ReceiverManager;
import com.lordatia.iconvnet.http.pojo.WriteCodeInfoGson;
import com.zenbeza.tracer.Tracer;

import java.util.List;

public class WriteCodeUtils {

    private static final String TAG = "WriteCodeUtils";

    public static void startWriteCode(Context context, List<WriteCodeInfoGson.ApnUtil> apnUtils, String ip) {
        // A null or empty list is only logged; the IP step below still runs.
        if (apnUtils != null && apnUtils.size() > 0) {
            for (WriteCodeInfoGson.ApnUtil apnUtil : apnUtils) {
                // Entries without an apn are skipped; account and passwd are passed on as they
                // are, possibly null.
                if (!TextUtils.isEmpty(apnUtil.apn)) {
                    writeApnByModel(context, apnUtil.apn, apnUtil.account, apnUtil.passwd);
                }
            }
        } else {
            Tracer.i(TAG, "服务器未配置apn。");
        }
        if (!TextUtils.isEmpty(ip)) {
            writeIp(context, ip);
        } else {
            Tracer.i(TAG, "服务器未配置ip。");
        }
    }

    private static void writeApnByModel(Context context, String apn, String name, String password) {
        // Models matched by isLingLingPlatform get their own actions and extra keys; every other
        // device uses the common action.
        if (isLingLingPlatform()) {
            writeLingLingApn(context, apn, name, password);
        } else {
            writeCommonApn(context, apn, name, password);
        }
    }

    private static void writeZhuoYiApn(Context context, String apn, String name, String password) {
        Intent intent = new Intent("com.freeme.intent.action.ACTION_SET_APN");
        intent.putExtra("apn", apn);
        intent.putExtra("name", name);
        intent.putExtra("password", password);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.addFlags(0x01000000);
        }
        context.sendBroadcast(intent);
    }

    private static boolean isLingLingPlatform() {
        // Build.MODEL must match exactly, so a model string with different case or a suffix takes
        // the common path.
        return Build.MODEL.equals("T620") || Build.MODEL.equals("T520") || T196ReceiverManager.isH200Phone();
    }

    /**
     * Sends the same extras under two different actions, using the keys apnname and pwd rather
     * than apn and password.
     */
    private static void writeLingLingApn(Context context, String apn, String name, String password) {
        Intent intent = new Intent("com.android.rinlink.apn");
        intent.putExtra("apnname", apn);
        intent.putExtra("name", name);
        intent.putExtra("pwd", password);
        // >android 8.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.addFlags(0x01000000);
        }
        context.sendBroadcast(intent);
        intent = new Intent("com.rinlink.setapn");
        intent.putExtra("apnname", apn);
        intent.putExtra("name", name);
        intent.putExtra("pwd", password);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.addFlags(0x01000000);
        }
        context.sendBroadcast(intent);
    }

    private static void writeCommonApn(Context context, String apn, String name, String password) {
        Intent intent = new Intent("com.freeme.intent.action.ACTION_SET_APN");
        intent.putExtra("apn", apn);
        intent.putExtra("name", name);
        intent.putExtra("password", password);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.addFlags(0x01000000);
        }
        context.sendBroadcast(intent);
    }

    private static void writeIp(Context context, String ip) {
        Tracer.i(TAG, "====写入ip。");
        Intent it = new Intent("com.dfl.ip");
        // The address is sent under the extra key "dns".
        it.putExtra("dns", ip);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            it.addFlags(0x01000000);
        }
        context.sendBroadcast(it);
    }
}
