/*
 * Wraps one SharedPreferences store, either a private file chosen by name or the app's default
 * store, behind typed getters and putters. Each put opens a fresh editor, writes one key and saves
 * at once, so callers never batch or save on their own.
 */
package com.lordatia.iconvnet.duplex.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferencesUtils {
	private SharedPreferences sp;
	/**
	 * Holds only the editor from the most recent put; every put replaces it, so no change is left
	 * unsaved in it between calls.
	 */
	private SharedPreferences.Editor editor;

	public PreferencesUtils(Context ctx, String fileName) {
		this.ctx = ctx;
		sp = ctx.getSharedPreferences(fileName, Context.MODE_PRIVATE);
	}
	private Context ctx;
	
	public PreferencesUtils(Context ctx) {
		this.ctx = ctx;
		sp = PreferenceManager.getDefaultSharedPreferences(ctx);
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		return sp.getBoolean(key, defaultValue);
	}

	public void putBoolean(String key, boolean value) {
		this.editor = sp.edit().putBoolean(key, value);

		save(editor);
	}

	public String getString(String key, String defaultValue) {
		return sp.getString(key, defaultValue);
	}
	
	/**
	 * Returns "" rather than null when the key is absent.
	 */
	public String getString(String key) {
		return sp.getString(key, "");
	}

	public void putString(String key, String value) {
		this.editor = sp.edit().putString(key, value);

		save(editor);
	}

	/**
	 * apply writes to memory at once and to disk in the background. If apply throws, the same
	 * editor is saved with the blocking commit instead.
	 */
	private void save(SharedPreferences.Editor editor) {
		try {
			editor.apply();
		} catch (Exception e) {
			editor.commit();
		}
	}

	public int getInt(String key, int defaultValue) {
		return sp.getInt(key, defaultValue);
	}

	public void putInt(String key, int value) {
		this.editor = sp.edit().putInt(key, value);
		save(editor);
	}

	public void putLong(String key, long value) {
		this.editor = sp.edit().putLong(key, value);
		save(editor);
	}

	/**
	 * defaultValue is unboxed to a long, so it must not be null.
	 */
	public long getLong(String key, Long defaultValue) {
		return sp.getLong(key, defaultValue);
	}

	public boolean contains(String key) {
		return sp.contains(key);
	}

	/**
	 * Removes every key in this store. It is saved with apply only and has no commit fallback.
	 */
	public void clear() {
		if (null != sp) {
			sp.edit().clear().apply();
		}
	}
	
}
