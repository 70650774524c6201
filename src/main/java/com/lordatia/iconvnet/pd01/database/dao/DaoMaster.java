/*
 * Defines schema version 6 over three tables and is the way into it. An OpenHelper subclass
 * creates or upgrades the tables through createAllTables and dropAllTables, which call each DAO's
 * static createTable and dropTable. A DaoMaster built on the opened database registers the three
 * DAO classes so that newSession can pass their configurations to a DaoSession. Open the database
 * through a helper first, then construct the master, then take sessions from it.
 */
package com.lordatia.iconvnet.pd01.database.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 6): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {

    public static final int SCHEMA_VERSION = 6;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {

        Pd01ContactDetailDao.createTable(db, ifNotExists);
        PD01CallDetailDao.createTable(db, ifNotExists);
        PD01RecordDetailDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {

        Pd01ContactDetailDao.dropTable(db, ifExists);
        PD01CallDetailDao.dropTable(db, ifExists);
        PD01RecordDetailDao.dropTable(db, ifExists);
    }

    /**
     * Abstract because it gives no onUpgrade, which SQLiteOpenHelper requires. The constructor
     * passes SCHEMA_VERSION, so Android calls onCreate for a new database and onUpgrade when the
     * stored version is lower than 6.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        public void onCreate(SQLiteDatabase db, boolean ifNotExists) {
            createAllTables(db, ifNotExists);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false, so CREATE TABLE has no IF NOT EXISTS clause and execSQL throws if any
            // of the tables is already present.
            onCreate(db, false);
        }
    }

    /**
     * Drops all tables when upgrading from a version below 5, then recreates missing tables.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // For example, going from 4 to 6 drops and rebuilds all three tables and loses their
            // rows. Going from 5 to 6 keeps them, and the IF NOT EXISTS create below only adds
            // tables that are missing.
            if (oldVersion < 5) {
                dropAllTables(db, true);
            }
            onCreate(db, true);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // Each registration adds a config to daoConfigMap, which DaoSession looks up by DAO class.
        registerDaoClass(Pd01ContactDetailDao.class);
        registerDaoClass(PD01CallDetailDao.class);
        registerDaoClass(PD01RecordDetailDao.class);

    }

    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * Passing IdentityScopeType.None gives a session that caches no entities; the no-argument form
     * uses Session.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
