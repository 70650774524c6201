/*
 * Holds one account's presence status and location settings and persists them to
 * SharedPreferences. Every value lives in a static field, so all instances read and write the same
 * settings. The constructor sets the static preferences file name from the uin, so the most
 * recently built instance picks the file for everyone. saveAccountSetting replaces the whole file
 * with the current six values, and loadAccountSetting reads them back, falling back to the
 * DEFAULT_ constants for any missing key. Callers must construct an instance before saving or
 * loading, because the file name stays null until then.
 */
package com.lordatia.iconvnet.controller.account;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenbeza.tracer.Tracer;

public class AccountSetting {

    private static final String THIS_FILE = "AccountSetting";
    /**
     * Status codes stored by setStatus and saved under PRE_STATUS.
     */
    protected static final int STATUS_NODISTURB = 11;//  勿扰
    protected static final int STATUS_ONLINE = 1;//  上线

    protected static final int DEFAULT_STATUS = STATUS_ONLINE;//在线
    protected static final boolean DEFAULT_UPGPS = true;
    protected static final boolean DEFAULT_SEARCH_LOCATION = false;
    protected static final int DEFAULT_UPGPS_INTERVAL = 300000;
    protected static final int DEFAULT_FENCE_LOCATE_INTERVAL = 60000;
    protected static final int DEFAULT_LOCATE_INTERVAL = 300000;

    /**
     * Start at the defaults and keep them until loadAccountSetting runs or a setter changes them.
     */
    private static int status = DEFAULT_STATUS;
    private static boolean isUpGps = DEFAULT_UPGPS;
    private static boolean isStartSearchLocation = DEFAULT_SEARCH_LOCATION;
    private static int intervalUp = DEFAULT_UPGPS_INTERVAL;
    private static int fenceIntervalLocate = DEFAULT_FENCE_LOCATE_INTERVAL;
    private static int intervalLocate = DEFAULT_LOCATE_INTERVAL;
    /**
     * Serialises save and load on this instance. The lock belongs to each instance while the
     * fields it covers are static.
     */
    private Object mObj = new Object();

    public int getFenceIntervalLocate() {
        return fenceIntervalLocate;
    }

    public void setFenceIntervalLocate(int fenceIntervalLocate) {
        AccountSetting.fenceIntervalLocate = fenceIntervalLocate;
    }

    public boolean isStartSearchLocation() {
        return isStartSearchLocation;
    }

    public void setStartSearchLocation(boolean startSearchLocation) {
        AccountSetting.isStartSearchLocation = startSearchLocation;
    }

    /**
     * Null until an instance is constructed, and each new instance overwrites it.
     */
    private static String PREF_ACCOUNT_SETTING = null;
    private static final String PRE_STATUS = "pre_status";
    private static final String PRE_UPGPS = "pre_upgps";
    private static final String PRE_SEARCH_LOCATION = "pre_search_location";
    private static final String PRE_UPGPS_INTERVAL = "pre_up_interval";
    private static final String PRE_LOCATE_INTERVAL = "pre_locate_interval";
    private static final String PRE_FENCE_LOCATE_INTERVAL = "pre_fence_locate_interval";


    /**
     * For example, uin "1001" gives the preferences file "accset_1001".
     */
    public AccountSetting(String uin) {
        PREF_ACCOUNT_SETTING = "accset_" + uin;
    }

    protected void setUpGps(boolean isUpGps) {
        AccountSetting.isUpGps = isUpGps;
    }

    protected boolean getUpGps() {
        return isUpGps;
    }

    protected void setIntervalUpGps(int interval) {
        AccountSetting.intervalUp = interval;
    }

    protected int getIntervalUpGps() {
        return intervalUp;
    }

    protected void setIntervalLocate(int interval) {
        AccountSetting.intervalLocate = interval;
    }

    protected int getIntervalLocate() {
        return intervalLocate;
    }

    protected void setStatus(int s) {
        AccountSetting.status = s;
    }

    protected int getStatus() {
        return status;
    }


    /**
     * clear() drops any key not written below, so the file holds exactly these six values. commit
     * writes synchronously before returning.
     */
    protected void saveAccountSetting(Context context) {
    	synchronized(mObj){
    		SharedPreferences pref = context.getSharedPreferences(PREF_ACCOUNT_SETTING, Context.MODE_PRIVATE);
    		SharedPreferences.Editor edit = pref.edit().clear();
    		edit.putInt(PRE_STATUS, status);
    		edit.putBoolean(PRE_UPGPS, isUpGps);
    		edit.putInt(PRE_UPGPS_INTERVAL, intervalUp);
    		edit.putInt(PRE_LOCATE_INTERVAL, intervalLocate);
    		edit.putBoolean(PRE_SEARCH_LOCATION, isStartSearchLocation);
    		edit.putInt(PRE_FENCE_LOCATE_INTERVAL, fenceIntervalLocate);
    		edit.commit();
    	}
        // The log line reads the fields outside the lock, so it can show values a concurrent
        // setter changed.
        Tracer.d(THIS_FILE, "saveAccountSetting: status:" + status + ", isUpGps:" + isUpGps + ", intervalUp:" + intervalUp + ", intervalLocate:" + intervalLocate);
    }

    /**
     * On a fresh file, every getter falls back to its default, so status becomes 1 (online) and
     * search-location becomes false.
     */
    protected void loadAccountSetting(Context context) {
    	synchronized(mObj){
    		SharedPreferences pref = context.getSharedPreferences(PREF_ACCOUNT_SETTING, Context.MODE_PRIVATE);
    		status = pref.getInt(PRE_STATUS, DEFAULT_STATUS);
    		isUpGps = pref.getBoolean(PRE_UPGPS, DEFAULT_UPGPS);
    		intervalUp = pref.getInt(PRE_UPGPS_INTERVAL, DEFAULT_UPGPS_INTERVAL);
    		intervalLocate = pref.getInt(PRE_LOCATE_INTERVAL, DEFAULT_LOCATE_INTERVAL);
    		isStartSearchLocation = pref.getBoolean(PRE_SEARCH_LOCATION, DEFAULT_SEARCH_LOCATION);
    		fenceIntervalLocate = pref.getInt(PRE_FENCE_LOCATE_INTERVAL, DEFAULT_FENCE_LOCATE_INTERVAL);
    	}
        Tracer.d(THIS_FILE, "loadAccountSetting: status:" + status + ", isUpGps:" + isUpGps + ", intervalUp:" + intervalUp + ", intervalLocate:" + intervalLocate);
    }

}
