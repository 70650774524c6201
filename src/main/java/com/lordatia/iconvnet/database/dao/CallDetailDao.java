/*
 * Maps CallDetail entities to the CALL_DETAIL SQLite table for greenDAO, keyed by the string KEY
 * column. createTable builds an eleven-column layout without RSPSTATUS when ifNotExists is true
 * and otherwise defers to createTableNew, which builds the current twelve-column layout.
 * alterTableColumn adds a missing INTEGER column to an existing table and drops and recreates the
 * table if that fails and the column is still absent. bindValues and both readEntity methods
 * always handle twelve columns, so RSPSTATUS must exist before rows are written or read.
 */
package com.lordatia.iconvnet.database.dao;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.lordatia.iconvnet.database.entity.CallDetail;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "CALL_DETAIL".
 */
public class CallDetailDao extends AbstractDao<CallDetail, String> {

    public static final String TABLENAME = "CALL_DETAIL";

    /**
     * Properties of entity CallDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 11 follow the createTableNew column order and, plus one, the bind indexes;
         * Key is the primary key.
         */
        public final static Property Key = new Property(0, String.class, "key", true, "KEY");
        public final static Property CallerUid = new Property(1, long.class, "callerUid", false, "CALLERUID");
        public final static Property CalledUid = new Property(2, long.class, "calledUid", false, "CALLEDUID");
        public final static Property CallType = new Property(3, int.class, "callType", false, "CALLTYPE");
        public final static Property CallAction = new Property(4, int.class, "callAction", false, "CALLACTION");
        public final static Property UidList = new Property(5, String.class, "uidList", false, "UIDLIST");
        public final static Property NameList = new Property(6, String.class, "nameList", false, "NAMELIST");
        public final static Property StatusList = new Property(7, String.class, "statusList", false, "STATUSLIST");
        public final static Property StartTime = new Property(8, long.class, "startTime", false, "STARTTIME");
        public final static Property TotalTime = new Property(9, long.class, "totalTime", false, "TOTALTIME");
        public final static Property Sum = new Property(10, int.class, "sum", false, "SUM");
        /**
         * RspStatus is the twelfth column, present only in tables from createTableNew or after
         * alterTableColumn adds it.
         */
        public final static Property RspStatus = new Property(11, int.class, "rspStatus", false, "RSPSTATUS");
    }


    public CallDetailDao(DaoConfig config) {
        super(config);
    }

    public CallDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        Log.e("CALL_DETAIL", "create Table." + ifNotExists);
        // The true branch always creates the older eleven-column layout, skipping it if the table
        // exists; false goes to createTableNew, whose plain CREATE fails on an existing table.
        if(ifNotExists) {
            String constraint = ifNotExists ? "IF NOT EXISTS " : "";
            db.execSQL("CREATE TABLE " + constraint + "'CALL_DETAIL' (" +
                    "'KEY' TEXT PRIMARY KEY NOT NULL ," + // 0: key
                    "'CALLERUID' INTEGER NOT NULL ," + // 1: callerUid
                    "'CALLEDUID' INTEGER NOT NULL ," + // 2: calledUid
                    "'CALLTYPE' INTEGER NOT NULL ," + // 3: callType
                    "'CALLACTION' INTEGER NOT NULL ," + // 4: callAction
                    "'UIDLIST' TEXT NOT NULL ," + // 5: uidList
                    "'NAMELIST' TEXT NOT NULL ," + // 6: nameList
                    "'STATUSLIST' TEXT NOT NULL ," + // 7: statusList
                    "'STARTTIME' INTEGER NOT NULL ," + // 8: startTime
                    "'TOTALTIME' INTEGER NOT NULL ," + // 9: totalTime
                    "'SUM' INTEGER NOT NULL);"); // 10: Sum
        } else {
            createTableNew(db, ifNotExists);
        }

    }

    /**
     * Current schema with RSPSTATUS last; its column order must stay in step with Properties,
     * bindValues and readEntity.
     */
    public static void createTableNew(SQLiteDatabase db, boolean ifNotExists) {
        Log.w("CALL_DETAIL", "create Table.");
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'CALL_DETAIL' (" +
                "'KEY' TEXT PRIMARY KEY NOT NULL ," + // 0: key
                "'CALLERUID' INTEGER NOT NULL ," + // 1: callerUid
                "'CALLEDUID' INTEGER NOT NULL ," + // 2: calledUid
                "'CALLTYPE' INTEGER NOT NULL ," + // 3: callType
                "'CALLACTION' INTEGER NOT NULL ," + // 4: callAction
                "'UIDLIST' TEXT NOT NULL ," + // 5: uidList
                "'NAMELIST' TEXT NOT NULL ," + // 6: nameList
                "'STATUSLIST' TEXT NOT NULL ," + // 7: statusList
                "'STARTTIME' INTEGER NOT NULL ," + // 8: startTime
                "'TOTALTIME' INTEGER NOT NULL ," + // 9: totalTime
                "'SUM' INTEGER NOT NULL ," + // 10: Sum
                "'RSPSTATUS' INTEGER NOT NULL);"); // 11: rspStatus
    }

    /**
     * Adds one INTEGER column with default 0, so rows already stored read 0 for it; with RSPSTATUS
     * this turns the eleven-column layout into the current one.
     */
    public static void alterTableColumn(SQLiteDatabase db, boolean ifNotExists, String columName){

        Log.w("CALL_DETAIL", "alter table colume " + columName);
        try {
            // If the column already exists, SQLite rejects the ALTER with a duplicate-column
            // error; hasColumn then finds it and the table and its rows are kept.
            String alertString = "ALTER TABLE CALL_DETAIL ADD COLUMN '"+columName+"' INTEGER DEFAULT '0';";
            db.execSQL(alertString);
        } catch (SQLException e) {
            // If the ALTER fails and the column is still missing, the whole CALL_DETAIL table is
            // dropped, losing its rows, and recreated with the current schema.
            if (!hasColumn(db, columName)) {
                CallDetailDao.dropTable(db,true);
                // The table was just dropped, so the plain CREATE without IF NOT EXISTS succeeds.
                createTableNew(db, false);
            }
            e.printStackTrace();
        }
    }

    private static boolean hasColumn(SQLiteDatabase db, String columName) {
        Cursor cursor = db.rawQuery("PRAGMA table_info('CALL_DETAIL')", null);
        try {
            while (cursor.moveToNext()) {
                if (columName.equalsIgnoreCase(cursor.getString(1))) {
                    return true;
                }
            }
            return false;
        } finally {
            cursor.close();
        }
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        Log.e("CALL_DETAIL", "drop Table.");
        // With ifExists false, dropping a missing table raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CALL_DETAIL'";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, CallDetail entity) {
        // Clears values left by the previous entity on the reused statement.
        stmt.clearBindings();

        // All twelve columns are NOT NULL and bindString rejects null, so key, uidList, nameList
        // and statusList must be non-null; index is ordinal plus one.
        stmt.bindString(1, entity.getKey());
        stmt.bindLong(2, entity.getCallerUid());
        stmt.bindLong(3, entity.getCalledUid());
        stmt.bindLong(4, entity.getCallType());
        stmt.bindLong(5, entity.getCallAction());
        stmt.bindString(6, entity.getUidList());
        stmt.bindString(7, entity.getNameList());
        stmt.bindString(8, entity.getStatusList());
        stmt.bindLong(9, entity.getStartTime());
        stmt.bindLong(10, entity.getTotalTime());
        stmt.bindLong(11, entity.getSum());
        // Index 12 targets RSPSTATUS, so writes need that column in the table.
        stmt.bindLong(12, entity.getRspStatus());
    }

    /**
     * @inheritdoc
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row; the key is the first of them.
        return cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public CallDetail readEntity(Cursor cursor, int offset) {
        // Reads offsets 0 to 11 in ordinal order, so the row must carry RSPSTATUS at offset + 11.
        CallDetail entity = new CallDetail(//
                cursor.getString(offset + 0), // key
                cursor.getLong(offset + 1), // callerUid
                cursor.getLong(offset + 2), // calledUid
                cursor.getInt(offset + 3), // callType
                cursor.getInt(offset + 4), // callAction
                cursor.getString(offset + 5), // uidList
                cursor.getString(offset + 6), // nameList
                cursor.getString(offset + 7), // statusList
                cursor.getLong(offset + 8), // startTime
                cursor.getLong(offset + 9), // totalTime
                cursor.getInt(offset + 10), // sum
                cursor.getInt(offset + 11) // rspStatus
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, CallDetail entity, int offset) {
        // Refills an existing entity in place with the same mapping as the constructor path.
        entity.setKey(cursor.getString(offset + 0));
        entity.setCallerUid(cursor.getLong(offset + 1));
        entity.setCalledUid(cursor.getLong(offset + 2));
        entity.setCallType(cursor.getInt(offset + 3));
        entity.setCallAction(cursor.getInt(offset + 4));
        entity.setUidList(cursor.getString(offset + 5));
        entity.setNameList(cursor.getString(offset + 6));
        entity.setStatusList(cursor.getString(offset + 7));
        entity.setStartTime(cursor.getLong(offset + 8));
        entity.setTotalTime(cursor.getLong(offset + 9));
        entity.setSum(cursor.getInt(offset + 10));
        entity.setRspStatus(cursor.getInt(offset + 11));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected String updateKeyAfterInsert(CallDetail entity, long rowId) {
        // The key comes from the entity itself, so the SQLite rowId is ignored.
        return entity.getKey();
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(CallDetail entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getKey();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true marks entities of this DAO as updatable by the base class.
        return true;
    }


}
