/*
 * Persists one boolean write-IP flag. loadIPFlag parses the stored text with Boolean.parseBoolean,
 * so a key that is missing (read as an empty string) or removed reads as false.
 */
package com.lordatia.iconvnet.utils.sharedpreference;

public class SPWriteIPFlag {
    private static final String WRITE_IP_FLAG = "write_ip_flag";
    private static final String WRITE_IP_FLAG_KEY = "ip_key";

    public static void saveWriteIPFlag(boolean falg) {
        SharedPreferenceUtils.persistentData(WRITE_IP_FLAG, WRITE_IP_FLAG_KEY, falg);
    }

    public static boolean loadIPFlag() {
        return Boolean.parseBoolean(SharedPreferenceUtils.loadData(WRITE_IP_FLAG, WRITE_IP_FLAG_KEY));
    }

    public static void remove() {
        SharedPreferenceUtils.removeKey(WRITE_IP_FLAG, WRITE_IP_FLAG_KEY);
    }
}
