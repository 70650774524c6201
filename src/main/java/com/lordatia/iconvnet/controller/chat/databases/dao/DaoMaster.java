/*
 * Builds and versions the chat database. createAllTables and dropAllTables call each DAO's static
 * table methods, OpenHelper creates every table when Android first opens the database file, and
 * DevOpenHelper handles a version change by dropping and recreating them. The DaoMaster
 * constructor registers each DAO class with the base class, whose per-DAO configurations every
 * DaoSession receives. Open the database through a helper first, then pass it to the constructor
 * and call newSession.
 */
package com.lordatia.iconvnet.controller.chat.databases.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Registers the eight chat DAOs that DaoSession expects. A table added to the schema must be
 * added to createAllTables, dropAllTables and the constructor.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * This value is passed to SQLiteOpenHelper, so raising it makes Android call onUpgrade on
     * existing databases, which in DevOpenHelper deletes all stored chat rows.
     */
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        ChatTableDao.createTable(db, ifNotExists);
        ChatGroupTableDao.createTable(db, ifNotExists);
        ChatImageDao.createTable(db, ifNotExists);
        ChatLocaleDao.createTable(db, ifNotExists);
        ChatVoiceDao.createTable(db, ifNotExists);
        ChatUrlDao.createTable(db, ifNotExists);
        ChatTextConfirmDao.createTable(db, ifNotExists);
        ChatLocaleSOSDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        ChatTableDao.dropTable(db, ifExists);
        ChatGroupTableDao.dropTable(db, ifExists);
        ChatImageDao.dropTable(db, ifExists);
        ChatLocaleDao.dropTable(db, ifExists);
        ChatVoiceDao.dropTable(db, ifExists);
        ChatUrlDao.dropTable(db, ifExists);
        ChatTextConfirmDao.dropTable(db, ifExists);
        ChatLocaleSOSDao.dropTable(db, ifExists);
    }

    /**
     * Left abstract because it does not implement SQLiteOpenHelper's onUpgrade; a subclass must
     * supply it.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory) {
            super(context, name, cursorFactory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("ChatDaoMaster", "Creating tables for schema version " + SCHEMA_VERSION);
            // false is enough here because onCreate runs only for a new database file, which has
            // no tables yet.
            createAllTables(db, false);
        }
    }

    /** Drops and recreates every table on a schema upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory) {
            super(context, name, cursorFactory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("ChatDaoMaster", "Upgrading schema from version " + oldVersion + " to " + newVersion
                    + " by dropping all tables");
            // true because a table can be absent from an older file; without IF EXISTS that drop
            // would throw and abort the upgrade before onCreate runs.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // Each call keeps a DaoConfig for the class in daoConfigMap, which both newSession methods
        // hand to DaoSession.
        registerDaoClass(ChatTableDao.class);
        registerDaoClass(ChatGroupTableDao.class);
        registerDaoClass(ChatImageDao.class);
        registerDaoClass(ChatLocaleDao.class);
        registerDaoClass(ChatVoiceDao.class);
        registerDaoClass(ChatUrlDao.class);
        registerDaoClass(ChatTextConfirmDao.class);
        registerDaoClass(ChatLocaleSOSDao.class);
    }

    public DaoSession newSession() {
        // Uses the Session identity scope, so within one session repeated loads of the same key
        // can return the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
