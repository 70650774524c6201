/*
 * Maps Pd01ContactDetail objects to rows of the PD01_CONTACT_DETAILI table for greenDAO. DaoMaster
 * runs createTable and dropTable during schema setup. bindValues writes all seven fields into an
 * insert or update statement, and readKey and both readEntity forms rebuild the key or entity from
 * a cursor at a given offset. The numeric key is always supplied by the caller and bound, so
 * SQLite never chooses it.
 */
package com.lordatia.iconvnet.pd01.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.lordatia.iconvnet.pd01.database.entity.Pd01ContactDetail;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class Pd01ContactDetailDao extends AbstractDao<Pd01ContactDetail, Long> {

    public static final String TABLENAME = "PD01_CONTACT_DETAILI";

    /**
     * Properties of entity Pd01ContactDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 6 are cursor positions after offset, and each ordinal plus one is the
         * statement bind index. The CREATE statement, bindValues and both readEntity forms all
         * depend on this order.
         */
        public final static Property Key = new Property(0, long.class, "key", true, "KEY");
        public final static Property UserName = new Property(1, String.class, "userName", false, "USERNAME");
        public final static Property CallId = new Property(2, long.class, "callId", false, "CALLID");
        public final static Property CallType = new Property(3, int.class, "callType", false, "CALLTYPE");
        public final static Property Phone = new Property(4, String.class, "phone", false, "PHONE");
        public final static Property Remarks = new Property(5, String.class, "remarks", false, "REMARKS");
        public final static Property CreateTime = new Property(6, long.class, "createTime", false, "CREATETIME");
    };

    public Pd01ContactDetailDao(DaoConfig config) {
        super(config);
    }

    public Pd01ContactDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        Log.e(TABLENAME, "create Table.");
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";

        // PHONE is declared TEXT and is bound and read as a String, so a digit-only value
        // keeps its leading zeros.
        db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' ("
                + "'KEY' INTEGER PRIMARY KEY NOT NULL ,"
                + "'USERNAME' TEXT NOT NULL ,"
                + "'CALLID' INTEGER NOT NULL ,"
                + "'CALLTYPE' INTEGER NOT NULL ,"
                + "'PHONE' TEXT NOT NULL ,"
                + "'REMARKS' TEXT NOT NULL ,"
                + "'CREATETIME' INTEGER NOT NULL);");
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
    protected void bindValues(SQLiteStatement stmt, Pd01ContactDetail entity) {
        // Cleared first so that no value from an earlier bind on a reused statement remains.
        stmt.clearBindings();

        // Every index is bound. Android's bindString rejects null, so userName, phone and remarks
        // must be set before saving.
        stmt.bindLong(1, entity.getKey());
        stmt.bindString(2, entity.getUserName());
        stmt.bindLong(3, entity.getCallId());
        stmt.bindLong(4, entity.getCallType());
        stmt.bindString(5, entity.getPhone());
        stmt.bindString(6, entity.getRemarks());
        stmt.bindLong(7, entity.getCreateTime());
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // No isNull check is needed because KEY is NOT NULL.
        return cursor.getLong(offset + 0);
    }

    @Override
    public Pd01ContactDetail readEntity(Cursor cursor, int offset) {
        // With offset 0 the key is column 0 and createTime is column 6; a nonzero offset shifts
        // all seven reads by the same amount.
        Pd01ContactDetail entity = new Pd01ContactDetail( //
                cursor.getLong(offset + 0), // 主键
                cursor.getString(offset + 1), // 用户名
                cursor.getLong(offset + 2), // 呼叫ID
                cursor.getInt(offset + 3), // 通话类型
                cursor.getString(offset + 4), // 电话
                cursor.getString(offset + 5), // 备注
                cursor.getLong(offset + 6) // 创建时间
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Pd01ContactDetail entity, int offset) {
        // Refreshes an existing object in place from the same positions.
        entity.setKey(cursor.getLong(offset + 0));
        entity.setUserName(cursor.getString(offset + 1));
        entity.setCallId(cursor.getLong(offset + 2));
        entity.setCallType(cursor.getInt(offset + 3));
        entity.setPhone(cursor.getString(offset + 4));
        entity.setRemarks(cursor.getString(offset + 5));
        entity.setCreateTime(cursor.getLong(offset + 6));
    }

    @Override
    protected Long updateKeyAfterInsert(Pd01ContactDetail entity, long rowId) {
        // The row id SQLite returns equals the bound KEY, since KEY is the rowid alias, so
        // returning the entity's own key gives the same value.
        return entity.getKey();
    }

    @Override
    public Long getKey(Pd01ContactDetail entity) {
        // A null entity yields 0L rather than null.
        if (entity != null) {
            return entity.getKey();
        } else {
            return 0L;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
