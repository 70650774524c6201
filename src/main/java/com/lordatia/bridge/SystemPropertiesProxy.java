/*
 * Reads and writes Android system properties by loading android.os.SystemProperties through
 * reflection and calling its static get, getInt, getLong, getBoolean and set methods. Each call
 * looks up the method by its exact parameter types, invokes it, and returns the result boxed. An
 * IllegalArgumentException is rethrown to the caller. Any other failure, such as a missing class,
 * a missing method or an invocation error, turns into the fallback: the empty string for the
 * one-argument get, otherwise the caller's default. No state is kept between calls.
 */
package com.lordatia.bridge;

import android.content.Context;

import dalvik.system.DexFile;

import java.io.File;
import java.lang.reflect.Method;

/*
 * 通过反射的方式访问android.os.SystemProperties的get/set接口
 */
public class SystemPropertiesProxy {

	/**
	 * Delegates to SystemProperties.get(String); the getter resolves the class through the given
	 * Context's class loader.
	 */
	public static String get(Context context, String key) throws IllegalArgumentException {
		String ret = "";
		try {
			ClassLoader cl = context.getClassLoader();
			@SuppressWarnings("rawtypes")
			Class SystemProperties = cl.loadClass("android.os.SystemProperties");
			//参数类型
			@SuppressWarnings("rawtypes")
			Class[] typeArgs = new Class[1];
			typeArgs[0] = String.class;
			// getMethod matches the exact parameter list, so the one-element String array selects
			// the single-argument overload and not get(String, String).
			Method get = SystemProperties.getMethod("get", typeArgs);
			//参数
			Object[] valueArgs = new Object[1];
			// A null key makes new String throw NullPointerException, which the generic handler
			// catches, so the method returns the empty-string fallback instead of throwing.
			valueArgs[0] = new String(key);
			// The Class object is passed as the receiver; Method.invoke ignores the receiver for
			// static methods.
			ret = (String) get.invoke(SystemProperties, valueArgs);
		} catch (IllegalArgumentException iAE) {
			// This catch must come before the Exception handler, because IllegalArgumentException
			// is itself an Exception and would otherwise be swallowed.
			throw iAE;
		} catch (Exception e) {
			ret = "";
		}
		return ret;
	}

	/**
	 * def is used twice: as the default forwarded to SystemProperties and as the local fallback.
	 * With an unset key and def "0", the result is "0" either way.
	 */
	public static String get(Context context, String key, String def) throws IllegalArgumentException {
		String ret = def;
		try {
			ClassLoader cl = context.getClassLoader();
			@SuppressWarnings("rawtypes")
			Class SystemProperties = cl.loadClass("android.os.SystemProperties");
			//参数类型
			@SuppressWarnings("rawtypes")
			Class[] typeArgs = new Class[2];
			typeArgs[0] = String.class;
			typeArgs[1] = String.class;
			Method get = SystemProperties.getMethod("get", typeArgs);
			//参数
			Object[] valueArgs = new Object[2];
			valueArgs[0] = new String(key);
			// A null def throws NullPointerException here; it is caught, and def, which is null,
			// is returned.
			valueArgs[1] = new String(def);
			ret = (String) get.invoke(SystemProperties, valueArgs);
		} catch (IllegalArgumentException iAE) {
			throw iAE;
		} catch (Exception e) {
			ret = def;
		}
		return ret;
	}

	public static Integer getInt(Context context, String key, int def) throws IllegalArgumentException {
		Integer ret = new Integer(def);
		try {
			ClassLoader cl = context.getClassLoader();
			@SuppressWarnings("rawtypes")
			Class SystemProperties = cl.loadClass("android.os.SystemProperties");
			@SuppressWarnings("rawtypes")
			Class[] typeArgs = new Class[2];
			typeArgs[0] = String.class;
			// The primitive int.class must be used because the target signature takes int;
			// Integer.class would make getMethod fail and silently yield def.
			typeArgs[1] = int.class;
			Method getInt = SystemProperties.getMethod("getInt", typeArgs);
			Object[] valueArgs = new Object[2];
			valueArgs[0] = new String(key);
			valueArgs[1] = new Integer(def);
			ret = (Integer) getInt.invoke(SystemProperties, valueArgs);
		} catch (IllegalArgumentException iAE) {
			throw iAE;
		} catch (Exception e) {
			ret = def;
		}
		return ret;
	}

	public static Long getLong(Context context, String key, long def) throws IllegalArgumentException {

		Long ret = new Long(def);
		try {
			ClassLoader cl = context.getClassLoader();
			@SuppressWarnings("rawtypes")
			Class SystemProperties = cl.loadClass("android.os.SystemProperties");
			@SuppressWarnings("rawtypes")
			Class[] typeArgs = new Class[2];
			typeArgs[0] = String.class;
			typeArgs[1] = long.class;
			// The lookup uses long.class for the same reason; the boxed Long argument is unboxed
			// by invoke.
			Method getLong = SystemProperties.getMethod("getLong", typeArgs);
			Object[] valueArgs = new Object[2];
			valueArgs[0] = new String(key);
			valueArgs[1] = new Long(def);
			ret = (Long) getLong.invoke(SystemProperties, valueArgs);
		} catch (IllegalArgumentException iAE) {
			throw iAE;
		} catch (Exception e) {
			ret = def;
		}
		return ret;
	}

	public static Boolean getBoolean(Context context, String key, boolean def) throws IllegalArgumentException {

		Boolean ret = new Boolean(def);
		try {
			ClassLoader cl = context.getClassLoader();
			@SuppressWarnings("rawtypes")
			Class SystemProperties = cl.loadClass("android.os.SystemProperties");
			//参数类型
			@SuppressWarnings("rawtypes")
			Class[] typeArgs = new Class[2];
			typeArgs[0] = String.class;
			typeArgs[1] = boolean.class;
			// The lookup uses boolean.class, matching the primitive parameter of getBoolean.
			Method getBoolean = SystemProperties.getMethod("getBoolean", typeArgs);
			//参数
			Object[] valueArgs = new Object[2];
			valueArgs[0] = new String(key);
			valueArgs[1] = new Boolean(def);
			ret = (Boolean) getBoolean.invoke(SystemProperties, valueArgs);
		} catch (IllegalArgumentException iAE) {
			throw iAE;
		} catch (Exception e) {
			ret = def;
		}
		return ret;
	}

	/**
	 * Writes a system property through reflection. Every failure except IllegalArgumentException
	 * is dropped silently. If the DexFile below cannot be opened, that check is ignored and the
	 * set still runs.
	 */
	public static void set(Context context, String key, String value) throws IllegalArgumentException {
		try {
			//for check
			String apkName = "/system/app/Settings.apk";
			try {
				@SuppressWarnings({ "unused", "deprecation", "resource" })
				DexFile df = new DexFile(new File(apkName));//通过DexFile查询
			} catch (Exception ignored) {
			}
			context.getClassLoader();
			// Unlike the getters, this resolves the class with Class.forName, not with the
			// Context's class loader.
			Class<?> c = Class.forName("android.os.SystemProperties");//SystemProperties为被反射的类的全称
			Method methodSet = c.getMethod("set", String.class, String.class);
			// A null key or value fails in new String, and the failure is dropped by the empty
			// catch below.
			methodSet.invoke(c, new String(key), new String(value));

		} catch (IllegalArgumentException iAE) {
			throw iAE;
		} catch (Exception e) {
		}
	}

}
