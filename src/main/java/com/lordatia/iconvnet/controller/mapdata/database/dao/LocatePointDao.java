/*
 * Maps LocatePoint objects to rows of LOCATE_POINT for greenDAO. The column order in Properties,
 * createTable, bindValues and readEntity must stay identical, because statements are bound by
 * position 1 to 11 and cursors are read by offset 0 to 10. The key is the text id the caller sets;
 * the database assigns none, so a point without an id is refused by the NOT NULL primary key.
 */
package com.lordatia.iconvnet.controller.mapdata.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lordatia.iconvnet.controller.mapdata.database.entity.LocatePoint;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Track points of members, keyed by uid_time, so a point received twice is stored once.
 */
public class LocatePointDao extends AbstractDao<LocatePoint, String> {

    public static final String TABLENAME = "LOCATE_POINT";

    /**
     * Properties of entity LocatePoint.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Id is marked as the primary key; its column is named _id, the name that Android
         * cursor adapters expect.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "_id");
        public final static Property Uid = new Property(1, long.class, "uid", false, "UID");
        public final static Property Time = new Property(2, long.class, "time", false, "TIME");
        public final static Property Time_str = new Property(3, String.class, "time_str", false, "TIME_STR");
        public final static Property Bd_longitude = new Property(4, long.class, "bd_longitude", false, "BD_LONGITUDE");
        public final static Property Bd_latitude = new Property(5, long.class, "bd_latitude", false, "BD_LATITUDE");
        public final static Property Type = new Property(6, int.class, "type", false, "TYPE");
        public final static Property Location = new Property(7, int.class, "location", false, "LOCATION");
        public final static Property Range = new Property(8, float.class, "range", false, "RANGE");
        public final static Property J = new Property(9, String.class, "j", false, "J");
        public final static Property W = new Property(10, String.class, "w", false, "W");
    };

    public LocatePointDao(DaoConfig config) {
        super(config);
    }

    public LocatePointDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only _id, TIME_STR, J and W are declared as text; every primitive field maps to a NOT
        // NULL column because a Java primitive always has a value.
        db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" + //
                "'_id' TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "'UID' INTEGER NOT NULL ," + // 1: uid
                "'TIME' INTEGER NOT NULL ," + // 2: time
                "'TIME_STR' TEXT ," + // 3: time_str
                "'BD_LONGITUDE' INTEGER NOT NULL ," + // 4: bd_longitude
                "'BD_LATITUDE' INTEGER NOT NULL ," + // 5: bd_latitude
                "'TYPE' INTEGER NOT NULL ," + // 6: type
                "'LOCATION' INTEGER NOT NULL ," + // 7: location
                "'RANGE' REAL NOT NULL ," + // 8: range
                "'J' TEXT ," + // 9: j
                "'W' TEXT);"); // 10: w
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, LocatePoint entity) {
        // Cleared first because the statement may be reused for the next entity; an index left
        // unbound then stays NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        String id = entity.id;
        // The id must be set before insert: left unbound it arrives as NULL, which the NOT NULL
        // primary key refuses.
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindLong(2, entity.uid);
        stmt.bindLong(3, entity.time);

        String time_str = entity.time_str;
        if (time_str != null) {
            stmt.bindString(4, time_str);
        }
        stmt.bindLong(5, entity.bd_longitude);
        stmt.bindLong(6, entity.bd_latitude);
        stmt.bindLong(7, entity.type);
        stmt.bindLong(8, entity.location);
        // range is a float bound as a double; SQLite stores it as REAL and readEntity narrows it
        // back with getFloat.
        stmt.bindDouble(9, entity.range);

        String j = entity.j;
        if (j != null) {
            stmt.bindString(10, j);
        }

        String w = entity.w;
        if (w != null) {
            stmt.bindString(11, w);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column at the given offset, which lets greenDAO check its identity
        // cache before building a whole entity.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public LocatePoint readEntity(Cursor cursor, int offset) {
        // Builds an empty LocatePoint and fills it through the three-argument overload, so the
        // column reading lives in one place.
        LocatePoint entity = new LocatePoint();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LocatePoint entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        // Primitive columns are read without an isNull check because the schema declares them NOT
        // NULL.
        entity.uid = cursor.getLong(offset + 1);
        entity.time = cursor.getLong(offset + 2);
        entity.time_str = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.bd_longitude = cursor.getLong(offset + 4);
        entity.bd_latitude = cursor.getLong(offset + 5);
        entity.type = cursor.getInt(offset + 6);
        entity.location = cursor.getInt(offset + 7);
        entity.range = cursor.getFloat(offset + 8);
        entity.j = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
        entity.w = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
    }

    @Override
    protected String updateKeyAfterInsert(LocatePoint entity, long rowId) {
        return entity.id;
    }

    @Override
    public String getKey(LocatePoint entity) {
        if (entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
