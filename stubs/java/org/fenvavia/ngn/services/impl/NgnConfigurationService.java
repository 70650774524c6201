// Stand-in for the SIP stack (org.fenvavia.ngn): the real user agent runs on a native SIP core that
// can't be had or run here. Keeps the configuration in the SharedPreferences file
// "NgnConfigurationService"; puts go to one pending editor that commit() writes.
package org.fenvavia.ngn.services.impl;

import android.content.Context;
import android.content.SharedPreferences;

import org.fenvavia.ngn.NgnApplication;
import org.fenvavia.ngn.services.INgnConfigurationService;

public class NgnConfigurationService implements INgnConfigurationService {

    private static NgnConfigurationService sInstance;

    private final SharedPreferences mPreferences;
    private SharedPreferences.Editor mEditor;

    /** One per process; the stack reads it without going through (and so creating) the engine. */
    public static synchronized NgnConfigurationService getInstance() {
        if (sInstance == null) {
            sInstance = new NgnConfigurationService();
        }
        return sInstance;
    }

    private NgnConfigurationService() {
        mPreferences = NgnApplication.getContext().getSharedPreferences("NgnConfigurationService", Context.MODE_PRIVATE);
    }

    private synchronized SharedPreferences.Editor editor() {
        if (mEditor == null) {
            mEditor = mPreferences.edit();
        }
        return mEditor;
    }

    @Override
    public boolean putString(String entry, String value) {
        editor().putString(entry, value);
        return true;
    }

    @Override
    public boolean putInt(String entry, int value) {
        editor().putInt(entry, value);
        return true;
    }

    @Override
    public boolean putFloat(String entry, float value) {
        editor().putFloat(entry, value);
        return true;
    }

    @Override
    public boolean putBoolean(String entry, boolean value) {
        editor().putBoolean(entry, value);
        return true;
    }

    @Override
    public String getString(String entry, String defaultValue) {
        return mPreferences.getString(entry, defaultValue);
    }

    @Override
    public int getInt(String entry, int defaultValue) {
        return mPreferences.getInt(entry, defaultValue);
    }

    @Override
    public boolean getBoolean(String entry, boolean defaultValue) {
        return mPreferences.getBoolean(entry, defaultValue);
    }

    @Override
    public synchronized boolean commit() {
        if (mEditor == null) {
            return true;
        }
        boolean ok = mEditor.commit();
        mEditor = null;
        return ok;
    }
}
