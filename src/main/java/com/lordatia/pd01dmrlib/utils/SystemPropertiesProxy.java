/*
 * Reads and writes Android system properties by loading android.os.SystemProperties and calling
 * its static methods through reflection. Each getter looks up a method by name and exact parameter
 * types, invokes it with the key and default, and casts the result. Any failure falls back to the
 * default, or to "" when there is none. The exception is an IllegalArgumentException thrown by the
 * reflection call itself, which is rethrown to the caller.
 */
package com.lordatia.pd01dmrlib.utils;

import android.content.Context;

import dalvik.system.DexFile;

import java.io.File;
import java.lang.reflect.Method;

public class SystemPropertiesProxy {

	/**
	 * Falls back to "" when the property cannot be read, so an unset property and a failed lookup
	 * look the same.
	 */
	public static String get(Context context, String key)
			throws IllegalArgumentException {
		String ret = "";
		try {
			ClassLoader cl = context.getClassLoader();
			@SuppressWarnings("rawtypes")
			Class SystemProperties = null;
			SystemProperties = cl
					.loadClass("android.os.SystemProperties");

			@SuppressWarnings("rawtypes")
			Class[] paramTypes = new Class[1];
			paramTypes[0] = String.class;
			@SuppressWarnings("unchecked")
			Method get = SystemProperties.getMethod("get",
					paramTypes);

			Object[] params = new Object[1];
			// A null key throws NullPointerException here, which the generic catch turns into "".
			params[0] = new String(key);
			
			// get is static, so invoke ignores the receiver passed here.
			ret = (String) get.invoke(SystemProperties, params);
		} catch (IllegalArgumentException iAE) {
			// An exception thrown inside SystemProperties.get reaches this method wrapped in
			// InvocationTargetException and so goes to the generic catch, not here.
			throw iAE;
		} catch (Exception e) {
			ret = ""; 
		}
		return ret;
	}

	@SuppressWarnings("unchecked")
	public static String get(Context context, String key, String defValue)
			throws IllegalArgumentException {
		String ret = defValue;
		try {
			ClassLoader cl = context.getClassLoader();
			@SuppressWarnings("rawtypes")
			Class SystemProperties = null;
			SystemProperties = cl
					.loadClass("android.os.SystemProperties");

			Class<String>[] paramTypes = new Class[2];
			paramTypes[0] = String.class;
			paramTypes[1] = String.class;
			Method get = SystemProperties.getMethod("get",
					paramTypes);

			Object[] params = new Object[2];
			params[0] = new String(key);
			// A null defValue throws NullPointerException here, and the method then returns that
			// null.
			params[1] = new String(defValue);

			ret = (String) get.invoke(SystemProperties, params);
		} catch (IllegalArgumentException iAE) {
			throw iAE;
		} catch (Exception e) {
			ret = defValue;
		}
		return ret;
	}

	public static Integer getInt(Context context, String key, int defValue)
			throws IllegalArgumentException {
		Integer ret = defValue;
		try {
			ClassLoader cl = context.getClassLoader();
			@SuppressWarnings("rawtypes")
			Class SystemProperties = null;
			SystemProperties = cl
					.loadClass("android.os.SystemProperties");

			@SuppressWarnings("rawtypes")
			Class[] paramTypes = new Class[2];
			paramTypes[0] = String.class;
			// getMethod matches parameter types exactly, so this must be the primitive int;
			// Integer.class would throw NoSuchMethodException, and the caller would always get the
			// default.
			paramTypes[1] = int.class;
			@SuppressWarnings("unchecked")
			Method getInt = SystemProperties.getMethod("getInt", paramTypes);

			Object[] params = new Object[2];
			params[0] = new String(key);
			// The boxed default is unboxed by invoke to match the int parameter.
			params[1] = new Integer(defValue);

			ret = (Integer) getInt.invoke(SystemProperties, params);
		} catch (IllegalArgumentException iAE) {
			throw iAE;
		} catch (Exception e) {
			// Example: a failed lookup of persist.sys.poc_dmr_change with default 0 returns 0.
			ret = defValue;
		}
		return ret;
	}

	public static Long getLong(Context context, String key, long defValue)
			throws IllegalArgumentException {
		Long ret = defValue;
		try {
			ClassLoader cl = context.getClassLoader();
			@SuppressWarnings("rawtypes")
			Class SystemProperties = null;
			SystemProperties = cl
					.loadClass("android.os.SystemProperties");

			@SuppressWarnings("rawtypes")
			Class[] paramTypes = new Class[2];
			paramTypes[0] = String.class;
			// Primitive long is needed here for the same exact-match reason as in getInt.
			paramTypes[1] = long.class;
			@SuppressWarnings("unchecked")
			Method getLong = SystemProperties.getMethod("getLong", paramTypes);

			Object[] params = new Object[2];
			params[0] = new String(key);
			params[1] = new Long(defValue);

			ret = (Long) getLong.invoke(SystemProperties, params);
		} catch (IllegalArgumentException iAE) {
			throw iAE;
		} catch (Exception e) {
			ret = defValue;
		}
		return ret;
	}

	public static Boolean getBoolean(Context context, String key,
			boolean defValue) throws IllegalArgumentException {
		Boolean ret = defValue;
		try {
			ClassLoader cl = context.getClassLoader();
			@SuppressWarnings("rawtypes")
			Class SystemProperties = null;
			SystemProperties = cl
					.loadClass("android.os.SystemProperties");

			@SuppressWarnings("rawtypes")
			Class[] paramTypes = new Class[2];
			paramTypes[0] = String.class;
			// Primitive boolean is needed for getBoolean to be found.
			paramTypes[1] = boolean.class;
			@SuppressWarnings("unchecked")
			Method getBoolean = SystemProperties.getMethod("getBoolean",
					paramTypes);

			Object[] params = new Object[2];
			params[0] = new String(key);
			params[1] = new Boolean(defValue);

			ret = (Boolean) getBoolean.invoke(SystemProperties, params);
		} catch (IllegalArgumentException iAE) {
			throw iAE;
		} catch (Exception e) {
			ret = defValue;
		}
		return ret;
	}

	/**
	 * Every failure except an IllegalArgumentException is swallowed, so the caller cannot tell
	 * whether the property was written.
	 */
	public static void set(Context context, String key, String val)
			throws IllegalArgumentException {
		try {

			// The DexFile constructor throws if the file cannot be opened; that failure is
			// ignored so the set call still runs.
			DexFile dexFile = null;
			try {
				dexFile = new DexFile(new File("/system/app/Settings.apk"));
			} catch (Exception ignored) {
			}
			ClassLoader cl = context.getClassLoader();
			@SuppressWarnings("rawtypes")
			Class SystemProperties = null;
			// This looks the class up with Class.forName rather than the context's class loader
			// used by the getters.
			SystemProperties = Class
					.forName("android.os.SystemProperties");

			@SuppressWarnings("rawtypes")
			Class[] paramTypes = new Class[2];
			paramTypes[0] = String.class;
			paramTypes[1] = String.class;
			@SuppressWarnings("unchecked")
			Method set = SystemProperties
					.getMethod("set", paramTypes);

			Object[] params = new Object[2];
			params[0] = new String(key);
			params[1] = new String(val);

			@SuppressWarnings("unused")
			Object obj = set.invoke(SystemProperties, params);
		} catch (IllegalArgumentException iAE) {
			throw iAE;
		} catch (Exception e) {
			;
		}
	}
}
