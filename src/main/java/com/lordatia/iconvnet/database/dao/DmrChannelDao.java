/*
 * Maps DmrChannel objects to the DMR_CHANNEL table, using a caller-supplied String key as the
 * primary key. createTable and dropTable manage the schema, and bindValues writes an entity's 21
 * fields into statement parameters 1 to 21. The two readEntity methods read the same 21 fields
 * back from cursor columns offset+0 to offset+20. The column position is shared by Properties, the
 * CREATE TABLE text, bindValues and both readers, so a column added or moved in one place must be
 * changed in all four. Because the key is never generated, updateKeyAfterInsert just hands back
 * the key the entity already has.
 */
package com.lordatia.iconvnet.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lordatia.iconvnet.database.entity.DmrChannel;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "DMR_CHANNEL".
*/
public class DmrChannelDao extends AbstractDao<DmrChannel, String> {

    /**
     * Table name, matching the quoted name used in the create and drop SQL.
     */
    public static final String TABLENAME = "DMR_CHANNEL";

    /**
     * Properties of entity DmrChannel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column position used by the cursor readers, and the fourth
         * marks the primary key; only key sets it to true. For example, txPower at position 20 is
         * read at offset+20 and bound to parameter 21.
         */
        public final static Property key = new Property(0, String.class, "key", true, "KEY");
        public final static Property zoneValue = new Property(1, int.class, "zoneValue", false, "ZONEVALUE");
        public final static Property name = new Property(2, String.class, "name", false, "NAME");
        public final static Property chValue = new Property(3, int.class, "chValue", false, "CHVALUE");
        public final static Property chType = new Property(4, int.class, "chType", false, "CHTYPE");
        /**
         * The two frequency properties are long and use getLong and bindLong, so values above the
         * int range are kept whole; every other numeric column is read as int.
         */
        public final static Property rxFreq = new Property(5, long.class, "rxFreq", false, "RXFREQ");
        public final static Property txFreq = new Property(6, long.class, "txFreq", false, "TXFREQ");
        public final static Property rxDplInvert = new Property(7, int.class, "rxDplInvert", false, "RXDPLINVERT");
        public final static Property txDplInvert = new Property(8, int.class, "txDplInvert", false, "TXDPLINVERT");
        public final static Property rxSqlType = new Property(9, int.class, "rxSqlType", false, "RXSQLTYPE");
        public final static Property txSqlType = new Property(10, int.class, "txSqlType", false, "TXSQLTYPE");
        public final static Property rxDplCode = new Property(11, int.class, "rxDplCode", false, "RXDPLCODE");
        public final static Property txDplCode = new Property(12, int.class, "txDplCode", false, "TXDPLCODE");
        public final static Property rxTplCode = new Property(13, int.class, "rxTplCode", false, "RXTPLCODE");
        public final static Property txTplCode = new Property(14, int.class, "txTplCode", false, "TXTPLCODE");
        public final static Property slot = new Property(15, int.class, "slot", false, "SLOT");
        public final static Property color = new Property(16, int.class, "color", false, "COLOR");
        public final static Property txContactName = new Property(17, String.class, "txContactName", false, "TXCONTACTNAME");
        public final static Property chBand = new Property(18, int.class, "chBand", false, "CHBAND");
        public final static Property talkaround = new Property(19, int.class, "talkaround", false, "TALKAROUND");
        public final static Property txPower = new Property(20, int.class, "txPower", false, "TXPOWER");
    }


    /**
     * Builds a DAO that belongs to no session; the second constructor is the one DaoSession uses.
     */
    public DmrChannelDao(DaoConfig config) {
        super(config);
    }
    
    public DmrChannelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the SQL becomes "CREATE TABLE IF NOT EXISTS 'DMR_CHANNEL' (...",
        // so calling this on a database that already has the table does nothing. With false,
        // SQLite reports an error when the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column is NOT NULL and KEY is the primary key. A row with a NULL value is
        // rejected, and a plain insert with an existing key conflicts with the stored row.
        db.execSQL("CREATE TABLE " + constraint + "'DMR_CHANNEL' (" + //
                "'KEY' TEXT PRIMARY KEY NOT NULL," + // 0: key
                "'ZONEVALUE' INTEGER NOT NULL," + // 1: zoneValue
                "'NAME' TEXT NOT NULL," + // 2: name
                "'CHVALUE' INTEGER NOT NULL," + // 3: chValue
                "'CHTYPE' INTEGER NOT NULL," + // 4: chType
                "'RXFREQ' INTEGER NOT NULL," + // 5: rxFreq
                "'TXFREQ' INTEGER NOT NULL," + // 6: txFreq
                "'RXDPLINVERT' INTEGER NOT NULL," + // 7: rxDplInvert
                "'TXDPLINVERT' INTEGER NOT NULL," + // 8: txDplInvert
                "'RXSQLTYPE' INTEGER NOT NULL," + // 9: rxSqlType
                "'TXSQLTYPE' INTEGER NOT NULL," + // 10: txSqlType
                "'RXDPLCODE' INTEGER NOT NULL," + // 11: rxDplCode
                "'TXDPLCODE' INTEGER NOT NULL," + // 12: txDplCode
                "'RXTPLCODE' INTEGER NOT NULL," + // 13: rxTplCode
                "'TXTPLCODE' INTEGER NOT NULL," + // 14: txTplCode
                "'SLOT' INTEGER NOT NULL," + // 15: slot
                "'COLOR' INTEGER NOT NULL," + // 16: color
                "'TXCONTACTNAME' TEXT NOT NULL," + // 17: txContactName
                "'CHBAND' INTEGER NOT NULL," + // 18: chBand
                "'TALKAROUND' INTEGER NOT NULL," + // 19: talkaround
                "'TXPOWER' INTEGER NOT NULL);"); // 20: txPower
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, dropping a table that is missing is not an error; the table's rows
        // are lost either way.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DMR_CHANNEL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DmrChannel entity) {
        // The compiled statement is reused across entities, so old bindings are cleared first and
        // no value from the previous entity can carry over.
        stmt.clearBindings();
 
        // Statement parameters count from 1, one more than the property position, so key (position
        // 0) goes to parameter 1. bindString throws IllegalArgumentException on null, so key, name
        // and txContactName must all be set before saving.
        stmt.bindString(1, entity.key);
        stmt.bindLong(2, entity.zoneValue);
        stmt.bindString(3, entity.name);
        stmt.bindLong(4, entity.chValue);
        stmt.bindLong(5, entity.chType);
        stmt.bindLong(6, entity.rxFreq);
        stmt.bindLong(7, entity.txFreq);
        stmt.bindLong(8, entity.rxDplInvert);
        stmt.bindLong(9, entity.txDplInvert);
        stmt.bindLong(10, entity.rxSqlType);
        stmt.bindLong(11, entity.txSqlType);
        stmt.bindLong(12, entity.rxDplCode);
        stmt.bindLong(13, entity.txDplCode);
        stmt.bindLong(14, entity.rxTplCode);
        stmt.bindLong(15, entity.txTplCode);
        // The entity field solt holds the value stored in the SLOT column, which the slot property
        // describes.
        stmt.bindLong(16, entity.solt);
        stmt.bindLong(17, entity.color);
        stmt.bindString(18, entity.txContactName);
        stmt.bindLong(19, entity.chBand);
        stmt.bindLong(20, entity.talkaround);
        stmt.bindLong(21, entity.txPower);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin; it is 0 for a plain table
        // query and larger when other columns come first.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DmrChannel readEntity(Cursor cursor, int offset) {
        // The argument order must match the DmrChannel constructor's parameter order exactly. A
        // swap between two int columns would compile but silently store values in the wrong
        // fields.
        DmrChannel entity = new DmrChannel( //
            cursor.getString(offset + 0), // key
            cursor.getInt(offset + 1), // zoneValue
            cursor.getString(offset + 2), // name
            cursor.getInt(offset + 3), // chValue
            cursor.getInt(offset + 4), // chType
            cursor.getLong(offset + 5), // rxFreq
            cursor.getLong(offset + 6), // txFreq
            cursor.getInt(offset + 7), // rxDplInvert
            cursor.getInt(offset + 8), // txDplInvert
            cursor.getInt(offset + 9), // rxSqlType
            cursor.getInt(offset + 10), // txSqlType
            cursor.getInt(offset + 11), // rxDplCode
            cursor.getInt(offset + 12), // txDplCode
            cursor.getInt(offset + 13), // rxTplCode
            cursor.getInt(offset + 14), // txTplCode
            cursor.getInt(offset + 15), // solt
            cursor.getInt(offset + 16), // color
            cursor.getString(offset + 17), // txContactName
            cursor.getInt(offset + 18), // chBand
            cursor.getInt(offset + 19), // talkaround
            cursor.getInt(offset + 20) // txPower
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DmrChannel entity, int offset) {
        // Overwrites every field of an existing object from the row, so an instance already held
        // by callers or the identity scope is refreshed in place rather than replaced.
        entity.key = cursor.getString(offset + 0);
        entity.zoneValue = cursor.getInt(offset + 1);
        entity.name = cursor.getString(offset + 2);
        entity.chValue = cursor.getInt(offset + 3);
        entity.chType = cursor.getInt(offset + 4);
        entity.rxFreq = cursor.getLong(offset + 5);
        entity.txFreq = cursor.getLong(offset + 6);
        entity.rxDplInvert = cursor.getInt(offset + 7);
        entity.txDplInvert = cursor.getInt(offset + 8);
        entity.rxSqlType = cursor.getInt(offset + 9);
        entity.txSqlType = cursor.getInt(offset + 10);
        entity.rxDplCode = cursor.getInt(offset + 11);
        entity.txDplCode = cursor.getInt(offset + 12);
        entity.rxTplCode = cursor.getInt(offset + 13);
        entity.txTplCode = cursor.getInt(offset + 14);
        entity.solt = cursor.getInt(offset + 15);
        entity.color = cursor.getInt(offset + 16);
        entity.txContactName = cursor.getString(offset + 17);
        entity.chBand = cursor.getInt(offset + 18);
        entity.talkaround = cursor.getInt(offset + 19);
        entity.txPower = cursor.getInt(offset + 20);
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(DmrChannel entity, long rowId) {
        // The primary key is text that the caller supplies, so the SQLite rowId is ignored and the
        // entity's own key is returned as the identity-scope key.
        return entity.key;
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(DmrChannel entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.key;
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the greenDAO base class update existing DmrChannel objects in place,
        // which is what the three-argument readEntity does.
        return true;
    }
    
}
