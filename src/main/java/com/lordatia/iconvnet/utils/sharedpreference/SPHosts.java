/*
 * Stores three strings, an input host, a proxy and a switch host, in the "saveHost" preference
 * file. Each load returns the saved text, or an empty string if nothing was saved. Saving null
 * stores the text "null", because the helper applies String.valueOf.
 */
package com.lordatia.iconvnet.utils.sharedpreference;

public class SPHosts {
    private static final String NAME = "saveHost";
    private static final String HOST_KEY = "inputHost";
    private static final String PROXY_KEY = "proxy";
    private static final String SWITCH_HOST_KEY = "switchHost";

    public static void saveGetIpHost(String host) {
        SharedPreferenceUtils.persistentData(NAME, HOST_KEY, host);
    }

    public static String loadGetIpHost() {
        return SharedPreferenceUtils.loadData(NAME, HOST_KEY);
    }

    public static void saveProxy(String proxy) {
        SharedPreferenceUtils.persistentData(NAME, PROXY_KEY, proxy);
    }

    public static String loadProxy() {
        return SharedPreferenceUtils.loadData(NAME, PROXY_KEY);
    }

    public static void saveSwitchHost(String host) {
        SharedPreferenceUtils.persistentData(NAME, SWITCH_HOST_KEY, host);
    }

    public static String loadSwitchHost() {
        return SharedPreferenceUtils.loadData(NAME, SWITCH_HOST_KEY);
    }
}
