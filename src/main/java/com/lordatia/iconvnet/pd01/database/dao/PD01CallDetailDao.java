/*
 * Maps PD01CallDetail objects to rows of the PD01_CALL_DETAIL table for greenDAO's AbstractDao.
 * DaoMaster runs the static createTable and dropTable during schema setup. bindValues writes an
 * entity into an insert or update statement, and readKey and the two readEntity forms turn a
 * cursor row back into a key or an entity. The key is a string the caller supplies, not one SQLite
 * generates, so column positions must stay aligned across Properties, the CREATE statement,
 * bindValues and readEntity.
 */
package com.lordatia.iconvnet.pd01.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.lordatia.iconvnet.pd01.database.entity.PD01CallDetail;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class PD01CallDetailDao extends AbstractDao<PD01CallDetail, String> {

    public static final String TABLENAME = "PD01_CALL_DETAIL";

    /**
     * Properties of entity PD01CallDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 7 are the cursor positions relative to offset, and each ordinal plus one
         * is the statement bind index. Reordering here without changing the other methods would
         * read and write the wrong columns.
         */
        public final static Property Key = new Property(0, String.class, "key", true, "KEY");
        public final static Property Caller = new Property(1, String.class, "caller", false, "CALLER");
        public final static Property Called = new Property(2, String.class, "called", false, "CALLED");
        public final static Property CallType = new Property(3, int.class, "callType", false, "CALLTYPE");
        public final static Property CallAction = new Property(4, int.class, "callAction", false, "CALLACTION");
        public final static Property CallName = new Property(5, String.class, "callName", false, "CALLNAME");
        public final static Property StartTime = new Property(6, String.class, "startTime", false, "STARTTIME");
        public final static Property TotalTime = new Property(7, String.class, "totalTime", false, "TOTALTIME");

    };

    public PD01CallDetailDao(DaoConfig config) {
        super(config);
    }

    public PD01CallDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        Log.e(TABLENAME, "create Table.");
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";


        // Every column is NOT NULL, so each field needs a value on insert. STARTTIME and TOTALTIME
        // are INTEGER columns, written with bindLong and read with getLong.
        db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' ("
                + "'KEY' TEXT PRIMARY KEY NOT NULL ,"
                + "'CALLER' TEXT NOT NULL ,"
                + "'CALLED' TEXT NOT NULL ,"
                + "'CALLTYPE' INTEGER NOT NULL ,"
                + "'CALLACTION' INTEGER NOT NULL ,"
                + "'CALLNAME' TEXT NOT NULL ,"
                + "'STARTTIME' INTEGER NOT NULL ,"
                + "'TOTALTIME' INTEGER NOT NULL);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        Log.e(TABLENAME, "drop Table.");
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, PD01CallDetail entity) {
        // Clearing first keeps a reused statement from carrying values bound for the previous
        // entity.
        stmt.clearBindings();

        // Android's bindString throws IllegalArgumentException on null, so key, caller, called and
        // callName must all be non-null. The int fields widen to long for bindLong.
        stmt.bindString(1, entity.getKey());
        stmt.bindString(2, entity.getCaller());
        stmt.bindString(3, entity.getCalled());
        stmt.bindLong(4, entity.getCallType());
        stmt.bindLong(5, entity.getCallAction());
        stmt.bindString(6, entity.getCallName());
        stmt.bindLong(7, entity.getStartTime());
        stmt.bindLong(8, entity.getTotalTime());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.getString(offset + 0);
    }

    @Override
    public PD01CallDetail readEntity(Cursor cursor, int offset) {
        // Each cursor position is offset plus ordinal. With offset 3, as when these columns follow
        // others in a joined query, the key comes from column 3 and the total time from column 10.
        PD01CallDetail entity = new PD01CallDetail( //
                cursor.getString(offset + 0), // 主键
                cursor.getString(offset + 1), // 主叫号码
                cursor.getString(offset + 2), // 被叫号码
                cursor.getInt(offset + 3), // 通话类型
                cursor.getInt(offset + 4), // 通话动作
                cursor.getString(offset + 5), // 名称
                cursor.getLong(offset + 6), // 通话开始时间
                cursor.getLong(offset + 7) // 通话总时长
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PD01CallDetail entity, int offset) {
        // Overwrites every field of the given object in place instead of allocating a new one,
        // using the same positions.
        entity.setKey(cursor.getString(offset + 0));
        entity.setCaller(cursor.getString(offset + 1));
        entity.setCalled(cursor.getString(offset + 2));
        entity.setCallType(cursor.getInt(offset + 3));
        entity.setCallAction(cursor.getInt(offset + 4));
        entity.setCallName(cursor.getString(offset + 5));
        entity.setStartTime(cursor.getLong(offset + 6));
        entity.setTotalTime(cursor.getLong(offset + 7));
    }

    @Override
    protected String updateKeyAfterInsert(PD01CallDetail entity, long rowId) {
        // The SQLite rowId is ignored because the primary key is the string the caller set before
        // inserting.
        return entity.getKey();
    }

    @Override
    public String getKey(PD01CallDetail entity) {
        if (entity != null) {
            return entity.getKey();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
