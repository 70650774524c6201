/*
 * Thin helpers over Android SharedPreferences that store and read every value as a String in a
 * private file chosen by name. Each call opens the file afresh, and writes are committed
 * synchronously.
 */
package com.zenbeza.sp;

import android.content.Context;
import android.content.SharedPreferences;

public class MySharedPreference {


	private static SharedPreferences getSharedPreferences(Context context,String name) {
		SharedPreferences sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		return sp;
	}
	
	public static void removeKey(Context context,String name,String key){
		SharedPreferences sp=getSharedPreferences(context,name);
		SharedPreferences.Editor edit = sp.edit();
		edit.remove(key);
		edit.commit();
	}


	public static void persistentData(Context context,String name,String key,Object value) {
		SharedPreferences sp = getSharedPreferences(context,name);
		SharedPreferences.Editor editor = sp.edit();		
		// String.valueOf turns any value into text, so true is stored as "true" and null as
		// "null".
		editor.putString(key, String.valueOf(value));
		editor.commit();
	}

	public static String loadData(Context context,String name,String key,String defaultVaule) {	
		SharedPreferences sp = getSharedPreferences(context,name);
		return sp.getString(key, defaultVaule);
	}
	
	public static String loadData(Context context,String name,String key) {
		SharedPreferences sp = getSharedPreferences(context,name);
		// A missing key yields the empty string rather than null.
		return sp.getString(key, "");
	}


}
