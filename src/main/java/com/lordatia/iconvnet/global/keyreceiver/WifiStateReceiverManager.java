/*
 * Receives Wi-Fi broadcasts and turns each state, connection or scan-result broadcast into a post
 * of this singleton on the default EventBus, so subscribers read the current state from the
 * platform themselves. startScanWifi sets the static sIsScanning flag and starts a scan; while the
 * flag holds, every scan-result broadcast handled in onReceive starts the next scan, a loop that
 * stopScanWifi ends at the following result. changeWifiEnable and forceConnectWifi act on
 * WifiManager directly.
 */
package com.lordatia.iconvnet.global.keyreceiver;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.lordatia.iconvnet.global.BaseApplication;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

/**
 * Wi-Fi switch, scan and forced connection. Every Wi-Fi state, connection or scan broadcast is
 * posted on EventBus as this object, for those that wait on the network.
 */
public class WifiStateReceiverManager extends BaseReceiverManager {
    private static final String TAG = "WifiStateReceiverManager";

    private static WifiStateReceiverManager sInstance;

    /** Set by startScanWifi: every scan result starts the next scan until stopScanWifi. */
    private static boolean sIsScanning = false;

    /**
     * Creates the instance on first call; later calls return the same object, which is also what
     * gets posted on EventBus.
     */
    public static WifiStateReceiverManager getInstance() {
        if (sInstance == null) {
            sInstance = new WifiStateReceiverManager();
        }
        return sInstance;
    }

    /**
     * Looks up the service through the application context, so no activity is held by the
     * WifiManager.
     */
    private static WifiManager getWifiManager(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static boolean isWifiStateOn(Context context) {
        return getWifiManager(context).isWifiEnabled();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Both broadcasts post the same object, so subscribers cannot tell which one arrived and
        // must query WifiManager.
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)
                || WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
            EventBus.getDefault().post(this);
        } else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
            EventBus.getDefault().post(this);
            // Checked after the post, so the result that arrives after stopScanWifi is still
            // delivered but starts no new scan.
            if (sIsScanning) {
                getWifiManager(context).startScan();
            }
        }
    }

    /**
     * Turns Wi-Fi off when it is on, and on otherwise.
     */
    public void changeWifiEnable() {
        WifiManager wifiManager = getWifiManager(BaseApplication.getContext());
        // isWifiEnabled is true only in the fully enabled state, so while Wi-Fi is switching this
        // computes enable = true.
        boolean enable = !wifiManager.isWifiEnabled();
        Tracer.i(TAG, "changeWifiEnable: " + enable);
        wifiManager.setWifiEnabled(enable);
    }

    /**
     * Turns Wi-Fi on and connects to ssid, open when pwd is empty, WPA otherwise.
     */
    public void forceConnectWifi(String ssid, String pwd) {
        Tracer.i(TAG, "forceConnectWifi ssid: " + ssid);
        WifiManager wifiManager = getWifiManager(BaseApplication.getContext());
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
        WifiConfiguration config = new WifiConfiguration();
        // WifiConfiguration takes the SSID and passphrase in double quotes as text, e.g. ssid
        // Office becomes "Office".
        config.SSID = "\"" + ssid + "\"";
        if (TextUtils.isEmpty(pwd)) {
            // KeyMgmt.NONE marks an open network with no key.
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else {
            config.preSharedKey = "\"" + pwd + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        }
        // addNetwork returns -1 when the platform refuses the configuration; nothing more is tried
        // then.
        int networkId = wifiManager.addNetwork(config);
        if (networkId == -1) {
            Tracer.w(TAG, "forceConnectWifi, network not added: " + ssid);
            return;
        }
        // true disables the other configured networks so the device joins this one; reconnect then
        // starts the association.
        wifiManager.enableNetwork(networkId, true);
        wifiManager.reconnect();
    }

    /**
     * Turns Wi-Fi on and keeps scanning, so a known network is joined as soon as one is in reach.
     */
    public void startScanWifi() {
        WifiManager wifiManager = getWifiManager(BaseApplication.getContext());
        // Set before the scan so the very first result already continues the loop.
        sIsScanning = true;
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
        wifiManager.startScan();
    }

    public void stopScanWifi() {
        // Only clears the flag; a scan already running still finishes and its result is posted.
        sIsScanning = false;
    }
}
