/*
 * Sets up the greenDAO schema at version 32. Static helpers create and drop the DAOs' tables,
 * OpenHelper hooks table creation into Android's SQLiteOpenHelper, and DevOpenHelper decides on
 * upgrade whether to drop tables before recreating them. The DaoMaster instance registers DAO
 * classes to build the config map shared by every DaoSession it returns.
 */
package com.lordatia.iconvnet.database.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 32): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
	/**
	 * Passed to SQLiteOpenHelper, so a database stored at a lower version triggers onUpgrade with
	 * this value as newVersion.
	 */
	public static final int SCHEMA_VERSION = 32;

	/** Creates underlying database table using DAOs. */
	public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
		// Each createTable call runs on its own; with ifNotExists true, existing tables are left
		// untouched and missing ones are created.
		ChatHistoryDao.createTable(db, ifNotExists);
		CallDetailDao.createTable(db, ifNotExists);
		DmrChannelDao.createTable(db, ifNotExists);
		ConfHistoryDetailDao.createTable(db, ifNotExists);
		ConvHistoryDetailDao.createTable(db,ifNotExists);
		UserFencesDao.createTable(db,ifNotExists);
		BroadcastHistoryDao.createTable(db,ifNotExists);
		OfflineGpsPointDao.createTable(db,ifNotExists);
		NfcPatrolDetailDao.createTable(db,ifNotExists);
		EventReportHistoryDao.createTable(db,ifNotExists);
	}

	/** Drops underlying database table using DAOs. */
	public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
		ChatHistoryDao.dropTable(db, ifExists);
		CallDetailDao.dropTable(db, ifExists);
		ConfHistoryDetailDao.dropTable(db, ifExists);
		ConvHistoryDetailDao.dropTable(db,ifExists);
		UserFencesDao.dropTable(db,ifExists);
		BroadcastHistoryDao.dropTable(db,ifExists);
		OfflineGpsPointDao.dropTable(db,ifExists);
		NfcPatrolDetailDao.dropTable(db,ifExists);
		EventReportHistoryDao.dropTable(db,ifExists);
	}

	 public static void alterTableColumn(SQLiteDatabase db, boolean ifExists) {
		  // Passes the column name RSPSTATUS and the ifExists flag through unchanged.
		  CallDetailDao.alterTableColumn(db, ifExists,"RSPSTATUS");
	    }

	public static abstract class OpenHelper extends SQLiteOpenHelper {

		public OpenHelper(Context context, String name, CursorFactory factory) {
			super(context, name, factory, SCHEMA_VERSION);
		}

		public void onCreate(SQLiteDatabase db, boolean ifNotExists) {
			createAllTables(db, ifNotExists);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
			// SQLiteOpenHelper calls this when the database is first created, so plain CREATE
			// TABLE without IF NOT EXISTS is used.
			onCreate(db, false);
		}
	}

	/** Drops all tables on upgrade only when moving to version 30 or from a version below 20. */
	public static class DevOpenHelper extends OpenHelper {
		public DevOpenHelper(Context context, String name, CursorFactory factory) {
			super(context, name, factory);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion
					+ " by dropping all tables");
			// Upgrading from 25 to 32 skips the drop, creates only missing tables, then runs the
			// alter step; from 15 to 32 the listed tables are dropped and recreated before the
			// alter step.
			if (newVersion==30 || oldVersion<20) {
				dropAllTables(db, true);
			}
			// Uses IF NOT EXISTS on every upgrade, so tables kept from the old version keep their
			// rows and any new tables are added.
			onCreate(db, true);
			
 			if (newVersion == 32 && oldVersion<=31) {
 				alterTableColumn(db, true);
 			}
		}
	}

	public DaoMaster(SQLiteDatabase db) {
		super(db, SCHEMA_VERSION);
		// Registration fills daoConfigMap, which newSession reads, so a DAO must be registered
		// here before sessions can use it.
		registerDaoClass(ChatHistoryDao.class);
		registerDaoClass(CallDetailDao.class);
		registerDaoClass(ConfHistoryDetailDao.class);
		registerDaoClass(ConvHistoryDetailDao.class);
		registerDaoClass(UserFencesDao.class);
		registerDaoClass(DmrChannelDao.class);
		registerDaoClass(BroadcastHistoryDao.class);
		registerDaoClass(OfflineGpsPointDao.class);
		registerDaoClass(NfcPatrolDetailDao.class);
		registerDaoClass(EventReportHistoryDao.class);
	}

	@Override
	public DaoSession newSession() {
		// IdentityScopeType.Session keeps one entity instance per key within the session.
		return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
	}

	@Override
	public DaoSession newSession(IdentityScopeType type) {
		return new DaoSession(db, type, daoConfigMap);
	}

}
