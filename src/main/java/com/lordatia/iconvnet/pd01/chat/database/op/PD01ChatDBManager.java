/*
 * Opens a chat database through DaoMaster.DevOpenHelper and wraps it in a DaoSession. The database
 * name is always prefixed with DB_PREFIX. The two public wrappers pick the write or read mode and
 * pass it to getDaoDataBase. Every call stores the database it opened in the static
 * mSqLiteDatabase, so that field always holds whatever was opened last.
 */
package com.lordatia.iconvnet.pd01.chat.database.op;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.lordatia.iconvnet.pd01.chat.database.dao.DaoMaster;
import com.lordatia.iconvnet.pd01.chat.database.dao.DaoSession;
import com.zenbeza.tracer.Tracer;

public class PD01ChatDBManager {
	private static final String TAG = "PD01ChatDBManager";
	public static final String DB_PREFIX = "dmr_chat_";
	public static final int DB_MODE_WRITE = 1;
	public static final int DB_MODE_READ = 2;

	private static PD01ChatDBManager sInstance;
	/**
	 * Overwritten by each getDaoDataBase call that gets past mode selection, and shared by all
	 * callers.
	 */
	public static SQLiteDatabase mSqLiteDatabase;

	public PD01ChatDBManager() {
	}

	/**
	 * Creates the instance lazily on the first call, without any lock. None of the methods shown
	 * here use the instance.
	 */
	public static PD01ChatDBManager getInstance() {
		if (null == sInstance) {
			sInstance = new PD01ChatDBManager();
		}
		return sInstance;
	}

	/**
	 * Returns null in three cases: when mode is neither DB_MODE_READ nor DB_MODE_WRITE, when
	 * opening the database throws, or when creating the session throws. In the two throwing cases
	 * the exception is only logged.
	 */
	public static DaoSession getDaoDataBase(Context context, String databaseName,
											SQLiteDatabase.CursorFactory factory, int mode) {
		DaoSession daoSession = null;
		try {
			DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, databaseName, factory);
			Tracer.i(TAG, "getDaoDataBase=====mode: " + mode + " databaseName: " + helper.getDatabaseName());
			if (DB_MODE_READ == mode) {
				mSqLiteDatabase = helper.getReadableDatabase();
				Tracer.i(TAG, "read db: "+mSqLiteDatabase +" version: "+mSqLiteDatabase.getVersion());
			} else if (DB_MODE_WRITE == mode) {
				mSqLiteDatabase = helper.getWritableDatabase();
				Tracer.i(TAG, "write db: "+mSqLiteDatabase+" version: "+mSqLiteDatabase.getVersion());
			} else {
				return null;
			}

			// The session is bound to the database chosen just above, so in read mode it wraps the
			// database returned by getReadableDatabase.
			DaoMaster daoMaster = new DaoMaster(mSqLiteDatabase);
			daoSession = daoMaster.newSession();

		} catch (Exception e) {
			Tracer.debugException(e);
		}


		return daoSession;
	}

	/**
	 * Adds the prefix before opening, so "friends" becomes the file name "dmr_chat_friends". The
	 * read variant below does the same.
	 */
	public static DaoSession getDBDaoWritable(Context context, String databaseName, SQLiteDatabase.CursorFactory factory) {
		String fullName = DB_PREFIX+databaseName;
		return getDaoDataBase(context, fullName, factory, DB_MODE_WRITE);
	}

	public static DaoSession getDBDaoReadable(Context context, String databaseName, SQLiteDatabase.CursorFactory factory) {
		String fullName = DB_PREFIX+databaseName;
		return getDaoDataBase(context, fullName, factory, DB_MODE_READ);
	}

}
