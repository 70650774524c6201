/*
 * Maps RoutesTable objects to rows of ROUTES_TABLE for greenDAO, using one fixed column order in
 * Properties, createTable, bindValues and both readEntity overloads. Unlike the track point table,
 * the key is a nullable INTEGER primary key. SQLite assigns a rowid when none is bound, and
 * updateKeyAfterInsert writes it back into the entity; when the id is already set, the row takes
 * that value instead.
 */
package com.lordatia.iconvnet.controller.mapdata.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lordatia.iconvnet.controller.mapdata.database.entity.RoutesTable;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * One row per member (the id is the member's uid) with the time span of the stored track.
 */
public class RoutesTableDao extends AbstractDao<RoutesTable, Long> {

    public static final String TABLENAME = "ROUTES_TABLE";

    /**
     * Properties of entity RoutesTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property StartTime = new Property(1, long.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(2, long.class, "endTime", false, "END_TIME");
        public final static Property StartTimeStr = new Property(3, String.class, "startTimeStr", false, "START_TIME_STR");
        public final static Property EndTimeStr = new Property(4, String.class, "endTimeStr", false, "END_TIME_STR");
    };

    public RoutesTableDao(DaoConfig config) {
        super(config);
    }

    public RoutesTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // INTEGER PRIMARY KEY without NOT NULL makes _id an alias of SQLite's rowid, so binding
        // NULL assigns a fresh number, normally one above the largest existing id.
        db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'START_TIME' INTEGER NOT NULL ," + // 1: startTime
                "'END_TIME' INTEGER NOT NULL ," + // 2: endTime
                "'START_TIME_STR' TEXT ," + // 3: startTimeStr
                "'END_TIME_STR' TEXT);"); // 4: endTimeStr
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, RoutesTable entity) {
        // Clearing first keeps a previous entity's strings out of this row when startTimeStr or
        // endTimeStr is null and left unbound.
        stmt.clearBindings();

        Long id = entity.getId();
        // Leaving index 1 unbound after clearBindings sends NULL, which triggers the rowid
        // assignment set up in createTable.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getStartTime());
        stmt.bindLong(3, entity.getEndTime());

        String startTimeStr = entity.getStartTimeStr();
        if (startTimeStr != null) {
            stmt.bindString(4, startTimeStr);
        }

        String endTimeStr = entity.getEndTimeStr();
        if (endTimeStr != null) {
            stmt.bindString(5, endTimeStr);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public RoutesTable readEntity(Cursor cursor, int offset) {
        // Builds through the full constructor because RoutesTable has no no-argument constructor;
        // the offsets follow the ordinals in Properties.
        RoutesTable entity = new RoutesTable( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // startTime
                cursor.getLong(offset + 2), // endTime
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // startTimeStr
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // endTimeStr
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RoutesTable entity, int offset) {
        // Overwrites every field of an existing instance, as greenDAO does when it refreshes a
        // cached entity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStartTime(cursor.getLong(offset + 1));
        entity.setEndTime(cursor.getLong(offset + 2));
        entity.setStartTimeStr(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEndTimeStr(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected Long updateKeyAfterInsert(RoutesTable entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(RoutesTable entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
