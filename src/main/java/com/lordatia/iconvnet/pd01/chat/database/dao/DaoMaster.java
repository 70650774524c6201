/*
 * Sets up the chat database at schema version 5: creates or drops both chat tables, supplies
 * SQLiteOpenHelper subclasses that build them, and opens DaoSession objects. The constructor
 * registers both DAO classes, and every session looks up its configs by DAO class in daoConfigMap.
 * For that reason a new table's DAO must be registered here as well as created and dropped in the
 * two static methods.
 */
package com.lordatia.iconvnet.pd01.chat.database.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
	/** 版本信息 */
	public static final int SCHEMA_VERSION = 5;

	public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
		PD01ChatTableDao.createTable(db, ifNotExists);
		PD01ChatGroupTableDao.createTable(db, ifNotExists);
	}

	public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
		PD01ChatTableDao.dropTable(db, ifExists);
		PD01ChatGroupTableDao.dropTable(db, ifExists);
	}

	public static abstract class OpenHelper extends SQLiteOpenHelper {
		public OpenHelper(Context context, String name,
				SQLiteDatabase.CursorFactory cursorFactory) {
			super(context, name, cursorFactory, SCHEMA_VERSION);
		}

		/**
		 * Passing true lets this run over tables that already exist without an error.
		 */
		public void onCreate(SQLiteDatabase db, boolean ifNotExists) {
			createAllTables(db, ifNotExists);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			Log.i("PD01ChatDaoMaster", "Creating tables for schema version "
					+ SCHEMA_VERSION);
			// A brand-new database has no tables, so a plain CREATE TABLE is used.
			onCreate(db, false);
		}
	}

	public static class DevOpenHelper extends OpenHelper {
		public DevOpenHelper(Context context, String name,
				SQLiteDatabase.CursorFactory cursorFactory) {
			super(context, name, cursorFactory);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.i("greenDAO", "Upgrading schema from version " + oldVersion
					+ " to " + newVersion + " by dropping all tables");
			// Only databases older than 5 lose their tables and rows. From 3, both tables are
			// dropped and rebuilt empty; from 5 upward nothing is dropped and IF NOT EXISTS
			// creates only missing tables.
			if(oldVersion < 5){
				dropAllTables(db, true);
			}
			onCreate(db, true);
		}
	}

	public DaoMaster(SQLiteDatabase db) {
		super(db, SCHEMA_VERSION);
		registerDaoClass(PD01ChatTableDao.class);
		registerDaoClass(PD01ChatGroupTableDao.class);
	}

	public DaoSession newSession() {
		// The default session uses a session-wide identity scope, so each loaded row maps to one
		// cached object per session.
		return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
	}

	public DaoSession newSession(IdentityScopeType type) {
		return new DaoSession(db, type, daoConfigMap);
	}

}
