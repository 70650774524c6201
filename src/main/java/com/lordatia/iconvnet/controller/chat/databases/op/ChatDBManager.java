/*
 * Opens SQLite databases whose file names start with "chat_conf_" and wraps each in a DaoSession.
 * The two public getters add the prefix and choose write or read mode. Both then use one private
 * routine that opens the database through DaoMaster's helper and starts a session. Each successful
 * open overwrites the shared static mSqLiteDatabase.
 */
package com.lordatia.iconvnet.controller.chat.databases.op;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lordatia.iconvnet.controller.chat.databases.dao.DaoMaster;
import com.lordatia.iconvnet.controller.chat.databases.dao.DaoSession;

public class ChatDBManager {
	  
	private static final String TAG = "ChatDBManager";
	
	public static final String DB_PREFIX = "chat_conf_";
	
	public static final int DB_MODE_WRITE = 1;
	public static final int DB_MODE_READ = 2;
	  
	/**
	 * Reassigned whenever getDaoDatabase opens a database in write or read mode, so it holds the
	 * most recently opened database, not one per name.
	 */
	public static SQLiteDatabase mSqLiteDatabase;
	
	private static ChatDBManager sInstance;
	
	public static ChatDBManager getInstance() {
		if (null == sInstance) {
			sInstance = new ChatDBManager();
		}
		
		return sInstance;
	}
	
	/**
	 * Returns null when mode is neither DB_MODE_WRITE nor DB_MODE_READ, or when opening or session
	 * creation throws; the exception is only logged.
	 */
	private static DaoSession getDaoDatabase(Context context, String dbName, SQLiteDatabase.CursorFactory factory, final int mode) {
		DaoSession daoSession = null;
		try {
			Log.i(TAG, "create Dao database name: " + dbName + " mode: " + mode);
			DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, dbName, factory);
			if (mode == DB_MODE_WRITE) {
				mSqLiteDatabase = helper.getWritableDatabase();
			} else if (mode == DB_MODE_READ) {
				mSqLiteDatabase = helper.getReadableDatabase();
			} else {	
				return null;
			}
			
			DaoMaster daoMaster = new DaoMaster(mSqLiteDatabase);
			daoSession = daoMaster.newSession();
		} catch(Exception e) {
			Log.e(TAG, "get DaoSession error :" + e);
		}
		
		return daoSession;
	}

	/**
	 * Example: prefixName "42" opens the database file "chat_conf_42".
	 */
	public static DaoSession getDBDaoWritable(Context context, String prefixName, SQLiteDatabase.CursorFactory factory){
		return getDaoDatabase(context, DB_PREFIX + prefixName, factory, DB_MODE_WRITE);
	}
	
	public static DaoSession getDBDaoReadable(Context context, String prefixName, SQLiteDatabase.CursorFactory factory){
		return getDaoDatabase(context, DB_PREFIX + prefixName, factory, DB_MODE_READ);
	}
	
}
