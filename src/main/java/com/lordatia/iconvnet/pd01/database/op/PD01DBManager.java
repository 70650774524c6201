/*
 * Opens a DaoSession over an SQLite database whose file name is DB_PREFIX plus a caller-given
 * flag. getDBDaoWritable and getDBDaoReadable build that name and hand off to getDaoDataBase.
 * getDaoDataBase opens the database through DaoMaster.DevOpenHelper in the requested mode and
 * wraps it in a new DaoMaster session. Failures are logged and come back as null, so callers must
 * check the result.
 */
package com.lordatia.iconvnet.pd01.database.op;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.lordatia.iconvnet.pd01.database.dao.DaoMaster;
import com.lordatia.iconvnet.pd01.database.dao.DaoSession;
import com.zenbeza.tracer.Tracer;

public class  PD01DBManager {

    /**
     * Created lazily by getInstance; the constructor ignores its context, so the instance holds no
     * state.
     */
    private static PD01DBManager mInstance;

    private final static String HEALTHY_DATABASE_NAME = "channel_data";

    /**
     * Public and non-final, so changing it changes which file later calls open; for example,
     * "pd01_" plus "dmr" gives "pd01_dmr".
     */
    public static String DB_PREFIX = "pd01_";

    public static final int DB_MODE_WRITE = 0x01;

    public static final int DB_MODE_READ = 0x02;

    public PD01DBManager(Context context) {

    }

    public static PD01DBManager getInstance(Context context) {

        if (mInstance == null) {

            mInstance = new PD01DBManager(context);

        }

        return mInstance;

    }

    /**
     * Each call builds a new open helper and session. mode must equal DB_MODE_READ or
     * DB_MODE_WRITE; any other value returns null before anything is opened.
     */
    public static DaoSession getDaoDataBase(Context context, String dbFullName,
            SQLiteDatabase.CursorFactory factory, int mode) {

        DaoSession daoSession = null;
        try {
            DaoMaster.DevOpenHelper office = new DaoMaster.DevOpenHelper(context, dbFullName, factory);
            SQLiteDatabase writableDatabase = null;

            if (DB_MODE_READ == mode) {
                writableDatabase = office.getReadableDatabase();
                Tracer.i(DB_PREFIX, "read db: " +  writableDatabase);
            } else if (DB_MODE_WRITE == mode) {
                writableDatabase = office.getWritableDatabase();
                Tracer.i(DB_PREFIX, "write db: " +  writableDatabase);
            } else {
                return null;
            }

            DaoMaster daoMaster = new DaoMaster(writableDatabase);
            daoSession = daoMaster.newSession();
        } catch (Exception e) {
            // Any failure while opening is logged here, and daoSession stays null.
            Tracer.debugException(e);
        }

        return daoSession;
    }

    public static DaoSession getDBDaoWritable(Context context, String dbNameFlag,
            SQLiteDatabase.CursorFactory factory) {
        String dbFullName = DB_PREFIX + dbNameFlag;
        return getDaoDataBase(context, dbFullName, factory, DB_MODE_WRITE);
    }

    public static DaoSession getDBDaoReadable(Context context, String dbNameFlag,
            SQLiteDatabase.CursorFactory factory) {
        String dbFullName = DB_PREFIX + dbNameFlag;
        return getDaoDataBase(context, dbFullName, factory, DB_MODE_READ);
    }
}
