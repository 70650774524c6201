/*
 * Opens a member-route SQLite database for one account, named "member_route_" plus the account, in
 * either readable or writable mode, and wraps it in a DaoMaster session. Any failure during
 * opening is logged and yields a null session. As a side effect, each call stores the opened
 * database in the static mSQLiteDatabase field, which MemberRouteDBOperate.setUp reads right after
 * getting a session.
 */
package com.lordatia.iconvnet.controller.mapdata.database.op;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.lordatia.iconvnet.controller.mapdata.database.dao.DaoMaster;
import com.lordatia.iconvnet.controller.mapdata.database.dao.DaoSession;
import com.zenbeza.tracer.Tracer;

public class MemberRouteDBManager {
    public DaoSession mDaoSession = null;

    private static final String TAG = "MemberRouteDBManager";

    private static MemberRouteDBManager sInstance = null;

    /**
     * Joined with the account string to form the database name, e.g. account "1234" gives
     * "member_route_1234".
     */
    private static String DB_PREFIX = "member_route_";

    public static final int DB_MODE_WRITE = 1;

    public static final int DB_MODE_READ = 2;

    private MemberRouteDBManager() {

    }

    public static MemberRouteDBManager getInstance() {
        if (sInstance == null) {
            sInstance = new MemberRouteDBManager();
        }
        return sInstance;
    }

    /**
     * Returns null when status is neither DB_MODE_READ nor DB_MODE_WRITE, or when opening or
     * session creation throws; the error is logged rather than propagated.
     */
    public static DaoSession getDaoDataBase(Context context, String account, SQLiteDatabase.CursorFactory factory,
            int status) {
        DaoSession session = null;

        try {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, account, factory);

            if (DB_MODE_READ == status) {
                mSQLiteDatabase = helper.getReadableDatabase();
            } else if (DB_MODE_WRITE == status) {
                mSQLiteDatabase = helper.getWritableDatabase();
            } else {
                return null;
            }

            DaoMaster master = new DaoMaster(mSQLiteDatabase);

            session = master.newSession();

        } catch (Exception e) {
            Tracer.e(
                    TAG,
                    "get DaoSession error :"
                            + e);
        }

        return session;
    }

    /**
     * Overwritten by every open, so it only matches the session returned by the most recent
     * getDaoDataBase call.
     */
    public static SQLiteDatabase mSQLiteDatabase = null;

    public static DaoSession getDBDaoWritable(Context context, String account, SQLiteDatabase.CursorFactory factory) {
        return getDaoDataBase(context, DB_PREFIX + account, factory, DB_MODE_WRITE);
    }

    public static DaoSession getDBDaoReadable(Context context, String account, SQLiteDatabase.CursorFactory factory) {
        return getDaoDataBase(context, DB_PREFIX + account, factory, DB_MODE_READ);
    }
}
