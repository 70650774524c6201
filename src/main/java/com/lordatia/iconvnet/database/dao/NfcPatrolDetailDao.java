/*
 * Maps NfcPatrolDetail objects to rows of the NFC_PATROL_DETAIL SQLite table through greenDAO's
 * AbstractDao, which calls these hooks. createTable and dropTable manage the schema, bindValues
 * writes an entity into a prepared statement, and the readEntity and readKey methods rebuild an
 * entity or its key from a cursor row. The schema, the Properties ordinals, the bind indexes
 * (ordinal plus one) and the cursor offsets all follow one column order, so they must change
 * together.
 */
package com.lordatia.iconvnet.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lordatia.iconvnet.database.entity.NfcPatrolDetail;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "NFC_PATROL_DETAIL".
 */
public class NfcPatrolDetailDao extends AbstractDao<NfcPatrolDetail, Long> {

    public static final String TABLENAME = "NFC_PATROL_DETAIL";

    /**
     * Properties of entity NfcPatrolDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position: it is the cursor offset (offset + 0) and,
         * plus one, the bind index; true marks the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_ID");
        public final static Property NfcId = new Property(1, String.class, "nfc", false, "NFCID");
        public final static Property Longitude = new Property(2, Long.class, "longitude", false, "LONGITUDE");
        public final static Property Latitude = new Property(3, Long.class, "latitude", false, "LATITUDE");
        public final static Property InChina = new Property(4, int.class, "inChina", false, "INCHINA");
        public final static Property PatrolTime = new Property(5, int.class, "time", false, "PATROLTIME");
    }


    public NfcPatrolDetailDao(DaoConfig config) {
        super(config);
    }

    public NfcPatrolDetailDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'NFC_PATROL_DETAIL' (" + //
                "'_ID' INTEGER PRIMARY KEY ," + // 0: id
                "'NFCID' TEXT NOT NULL ," + // 1: nfc
                "'LONGITUDE' INTEGER NOT NULL ," + // 2: longitude
                "'LATITUDE' INTEGER NOT NULL ," + // 3: latitude
                "'INCHINA' INTEGER NOT NULL ," + // 4: inChina
                "'PATROLTIME' INTEGER NOT NULL );"); // 5: time
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'NFC_PATROL_DETAIL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, NfcPatrolDetail entity) {
        // The statement is reused, so old bindings are cleared; otherwise a previous entity's id
        // would stay bound when this one has none.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, and SQLite then assigns a new rowid to the INTEGER
        // PRIMARY KEY column.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Android's bindString throws IllegalArgumentException on null, so a null NfcId fails here
        // before reaching the NOT NULL column.
        stmt.bindString(2, entity.getNfcId());
        stmt.bindLong(3, entity.getLongitude());
        stmt.bindLong(4, entity.getLatitude());
        stmt.bindLong(5, entity.getInChina());
        stmt.bindLong(6, entity.getPatrolTime());
    }

    /** @inheritdoc */
    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, so other columns may come first;
        // a NULL key reads as null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    protected NfcPatrolDetail readEntity(Cursor cursor, int offset) {
        NfcPatrolDetail entity = new NfcPatrolDetail( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // nfc
            cursor.getLong(offset + 2), // longitude
            cursor.getLong(offset + 3), // latitude
            cursor.getInt(offset + 4), // inChina
            cursor.getInt(offset + 5) // time
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    protected void readEntity(Cursor cursor, NfcPatrolDetail entity, int offset) {
        // Refreshes an existing instance in place, in the same column order as the constructor
        // call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNfcId(cursor.getString(offset + 1));
        entity.setLongitude(cursor.getLong(offset + 2));
        entity.setLatitude(cursor.getLong(offset + 3));
        entity.setInChina(cursor.getInt(offset + 4));
        entity.setPatrolTime(cursor.getInt(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(NfcPatrolDetail entity, long rowId) {
        // Receives the rowid SQLite generated, so an entity inserted with a null id ends up
        // holding its new key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    protected Long getKey(NfcPatrolDetail entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class update and refresh rows, not only insert and load
        // them.
        return true;
    }
    
}
