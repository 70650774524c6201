/*
 * Static helpers that write integer values to device sysfs nodes, and that set or read mobile data
 * for a SIM slot through TelephonyManager methods found by reflection. writeFile does not depend
 * on the data helpers. The three path fields hold node paths.
 */
package com.lordatia.iconvnet.global;

import android.content.Context;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import com.lordatia.iconvnet.global.keyreceiver.M20ReceiverManager;
import com.zenbeza.tracer.Tracer;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Method;

public class ControlLedInterface {

    public static String led_path = "sys/class/breathlightdrv/breathlight/open";
    public static String green_path = "/sys/class/led/green";
    public static String red_path = "/sys/class/led/red";


    private static final String TAG = "ControlLedInterface";

    /**
     * Writes the decimal text of value, so 1 becomes "1", replacing the file's content. It is
     * skipped without notice when the node is absent or M20ReceiverManager reports shutdown, and
     * IO errors are only logged.
     */
    public static void writeFile(String path, int value) {
        try {
            File file = new File(path);
            if (file.exists() && !M20ReceiverManager.isShutDown) {
                Tracer.i(TAG, "\u5199\u8282\u70b9->" + path + ":" + value);
                FileWriter fw = new FileWriter(file);
                fw.write(String.valueOf(value));
                fw.flush();
                fw.close();
            }
        } catch (IOException e) {
            Tracer.d(TAG, "path=" + path + " ,value=" + value + " ,e=" + e.toString());
        }
    }

    /**
     * Resolves slot i to its active subscription id, then invokes setDataEnabled(int, boolean) by
     * reflection. getDeclaredMethod searches only the runtime class itself, not its superclasses.
     * Any failure, including an empty slot, is caught and logged, so no exception reaches the
     * caller despite the throws clause.
     */
    public static void setDataEnabled(int i, boolean b, Context context) throws Exception {
        try {
            SubscriptionInfo simInfo = SubscriptionManager.from(context).getActiveSubscriptionInfoForSimSlotIndex(i);
            int subscriptionId = simInfo.getSubscriptionId();
            Tracer.e(TAG, "\u8fdb\u5165\u8bbe\u7f6e\u6570\u636e");
            TelephonyManager telephonyService = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            Class<?> clazz = telephonyService.getClass();
            Method setDataEnabledMethod = clazz.getDeclaredMethod("setDataEnabled", int.class, boolean.class);
            if (setDataEnabledMethod != null) {
                Tracer.e(TAG, "\u53cd\u5c04\u8c03\u7528\u63a5\u53e3\u8bbe\u7f6e");
                setDataEnabledMethod.invoke(telephonyService, subscriptionId, b);
            }
        } catch (Exception e) {
            Tracer.e(TAG, "\u53cd\u5c04\u51fa\u73b0\u5f02\u5e38" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Same lookup as setDataEnabled, but for getDataEnabled(int). False is returned both for a
     * disabled state and when any step throws.
     */
    public static boolean getDataEnabled(int i, Context context) throws Exception {
        boolean b = false;
        try {
            SubscriptionInfo simInfo = SubscriptionManager.from(context).getActiveSubscriptionInfoForSimSlotIndex(i);
            int subscriptionId = simInfo.getSubscriptionId();
            TelephonyManager telephonyService = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            Class<?> clazz = telephonyService.getClass();
            Method getDataEnabledMethod = clazz.getDeclaredMethod("getDataEnabled", int.class);
            if (getDataEnabledMethod != null) {
                Tracer.e(TAG, "\u53cd\u5c04\u83b7\u53d6\u5f00\u5173\u72b6\u6001");
                b = (boolean) getDataEnabledMethod.invoke(telephonyService, subscriptionId);
            }
        } catch (Exception e) {
            Tracer.e(TAG, e.getMessage());
            e.printStackTrace();
        }
        return b;
    }


}
