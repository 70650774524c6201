/*
 * Opens greenDAO sessions on SQLite databases named DB_PREFIX plus a caller-supplied name, either
 * readable or writable. Each call builds a new open helper and session. A failure or an unknown
 * mode yields null, so callers must check the result. getInstance only supplies a singleton that
 * holds no state.
 */
package com.lordatia.iconvnet.database.op;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.lordatia.iconvnet.database.dao.DaoMaster;
import com.lordatia.iconvnet.database.dao.DaoSession;
import com.zenbeza.tracer.Tracer;

public class GroupDBManager {
    /**
     * getDaoDataBase accepts only these two modes; any other value returns null.
     */
    public static final int DB_MODE_WRITE = 1;
    public static final int DB_MODE_READ = 2;
    
    /**
     * Public and not final, so other code can change it; it is prepended to every name, e.g. "abc"
     * becomes "movnow_conf_abc", and is also used as the log tag.
     */
    public static String DB_PREFIX = "movnow_conf_";  
    private static final String HEALTHY_DATABASE_NAME = "movnow_conference";
    
    private static GroupDBManager mInstance;
    
    /**
     * The context is ignored; the instance keeps nothing.
     */
    public GroupDBManager(Context context){}
    
    public static GroupDBManager getInstance(Context context){
        if(mInstance == null){
            mInstance = new GroupDBManager(context);
        }
        return mInstance;
    }
    
    /**
     * Returns null if opening throws or the mode is unknown, after logging any exception.
     */
    public static DaoSession getDaoDataBase(
            Context context, String dbname, SQLiteDatabase.CursorFactory factory, int mode) {
        DaoSession dao = null;
        try {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, dbname, factory);
            SQLiteDatabase db = null;
            if (GroupDBManager.DB_MODE_READ == mode) {
                db = helper.getReadableDatabase();
                Tracer.i(DB_PREFIX, "read db: " + db);
            } else if (GroupDBManager.DB_MODE_WRITE == mode) {
                db = helper.getWritableDatabase();
                Tracer.i(DB_PREFIX, "write db: " + db);
            } else {
                db = null;
            }
            
            if (db != null) {
                DaoMaster daoMaster = new DaoMaster(db);
                dao = daoMaster.newSession();
            }
            
        } catch (Exception e) {
            Tracer.debugException(e);
            dao = null;
        }
        return dao;
    }
    
    public static DaoSession getDBDaoWritable(
            Context context, String dbname, SQLiteDatabase.CursorFactory factory) {
        return getDaoDataBase(context, DB_PREFIX+dbname, factory, GroupDBManager.DB_MODE_WRITE);
    }
    
    public static DaoSession getDBDaoReadable(
            Context context, String dbname, SQLiteDatabase.CursorFactory factory) {
        return getDaoDataBase(context, DB_PREFIX+dbname, factory, GroupDBManager.DB_MODE_READ);
    }
}
