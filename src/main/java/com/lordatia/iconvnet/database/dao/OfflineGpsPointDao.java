/*
 * Maps OfflineGpsPoint objects to rows of the OFFLINE_GPS_POINT SQLite table through greenDAO's
 * AbstractDao, which drives these hooks during inserts, queries and refreshes. createTable and
 * dropTable manage the schema. bindValues turns an entity into statement parameters, the two
 * readEntity methods turn a cursor row back into a new or existing entity, and
 * updateKeyAfterInsert copies the generated id back. Every value column besides the key is an int
 * read and written in one fixed order, shared by the schema, the Properties ordinals, the bind
 * indexes and the cursor offsets.
 */
package com.lordatia.iconvnet.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lordatia.iconvnet.database.entity.OfflineGpsPoint;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "OFFLINE_GPS_POINT".
 */
public class OfflineGpsPointDao extends AbstractDao<OfflineGpsPoint, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "OFFLINE_GPS_POINT";

    /**
     * Properties of entity OfflineGpsPoint.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the nullable Long key; every other property is a primitive int, so those
         * columns never hold NULL from this code.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_ID");
        /**
         * Ordinal 1 maps to bind index 2 and cursor offset + 1; each later property follows the
         * same plus-one rule.
         */
        public final static Property MsgId = new Property(1, int.class, "msgId", false, "MSGID");
        public final static Property ApSpeed = new Property(2, int.class, "apSpeed", false, "APSPEED");
        public final static Property AltAndBearing = new Property(3, int.class, "altAndBearing", false, "ALTANDBEARING");
        public final static Property UpTime = new Property(4, int.class, "upTime", false, "UPTIME");
        public final static Property ApLongitude = new Property(5, int.class, "apLongitude", false, "APLONGITUDE");
        public final static Property ApLatitude = new Property(6, int.class, "apLatitude", false, "APLATITUDE");
        public final static Property Bdtype = new Property(7, int.class, "bdtype", false, "BDTYPE");
        public final static Property Bdlocationwhere = new Property(8, int.class, "bdlocationwhere", false, "BDLOCATIONWHERE");
    }


    public OfflineGpsPointDao(DaoConfig config) {
        super(config);
    }

    public OfflineGpsPointDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // An empty constraint gives a plain CREATE TABLE, which fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'OFFLINE_GPS_POINT' (" + //
                "'_ID' INTEGER PRIMARY KEY ," + // 0: id
                "'MSGID' INTEGER NOT NULL ," + // 1: msgId
                "'APSPEED' INTEGER NOT NULL ," + // 2: apSpeed
                "'ALTANDBEARING' INTEGER NOT NULL ," + // 3: altAndBearing
                "'UPTIME' INTEGER NOT NULL ," + // 4: upTime
                "'APLONGITUDE' INTEGER NOT NULL ," + // 5: apLongitude
                "'APLATITUDE' INTEGER NOT NULL ," + // 6: apLatitude
                "'BDTYPE' INTEGER NOT NULL ," + // 7: bdtype
                "'BDLOCATIONWHERE' NOT NULL );"); // 8: bdlocationwhere
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an error instead of being skipped.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'OFFLINE_GPS_POINT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, OfflineGpsPoint entity) {
        // Clearing first matters because the statement is reused: without it a prior id could
        // remain bound when this entity's id is null.
        stmt.clearBindings();
 
        // Leaving parameter 1 unbound keeps it NULL, so SQLite assigns the next rowid.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Each int getter is widened to long by bindLong and read back with getInt, so any int
        // value round-trips unchanged.
        stmt.bindLong(2, entity.getMsgId());
        stmt.bindLong(3, entity.getApSpeed());
        stmt.bindLong(4, entity.getAltAndBearing());
        stmt.bindLong(5, entity.getUpTime());
        stmt.bindLong(6, entity.getApLongitude());
        stmt.bindLong(7, entity.getApLatitude());
        stmt.bindLong(8, entity.getBdtype());
        // Index 9 is ordinal 8 plus one, the last of the nine columns.
        stmt.bindLong(9, entity.getBdlocationwhere());
    }

    /** @inheritdoc */
    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // offset marks where this entity's columns begin in the cursor row; a NULL key yields null
        // rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    protected OfflineGpsPoint readEntity(Cursor cursor, int offset) {
        // Arguments follow column order, offset + 0 through offset + 8, matching the constructor's
        // parameter order.
        OfflineGpsPoint entity = new OfflineGpsPoint( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // msgId
            cursor.getInt(offset + 2), // apSpeed
            cursor.getInt(offset + 3), // altAndBearing
            cursor.getInt(offset + 4), // upTime
            cursor.getInt(offset + 5), // apLongitude
            cursor.getInt(offset + 6), // apLatitude
            cursor.getInt(offset + 7), // bdtype
            cursor.getInt(offset + 8) // bdlocationwhere
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    protected void readEntity(Cursor cursor, OfflineGpsPoint entity, int offset) {
        // Overwrites every field of an existing instance, so a refreshed entity keeps its identity
        // but takes the stored values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMsgId(cursor.getInt(offset + 1));
        entity.setApSpeed(cursor.getInt(offset + 2));
        entity.setAltAndBearing(cursor.getInt(offset + 3));
        entity.setUpTime(cursor.getInt(offset + 4));
        entity.setApLongitude(cursor.getInt(offset + 5));
        entity.setApLatitude(cursor.getInt(offset + 6));
        entity.setBdtype(cursor.getInt(offset + 7));
        entity.setBdlocationwhere(cursor.getInt(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(OfflineGpsPoint entity, long rowId) {
        // Called with the rowid from the insert, so an entity saved with a null id now carries its
        // key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    protected Long getKey(OfflineGpsPoint entity) {
        // A null entity yields a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Allows the base class to update and refresh existing rows.
        return true;
    }
    
}
