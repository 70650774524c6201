/*
 * Maps BroadcastHistory entities to the BROADCAST_HISTORY SQLite table for greenDAO, keyed by the
 * string KEY column. Each property's ordinal is its column position in createTable, its cursor
 * offset in readEntity and, plus one, its bind index in bindValues, so all four must change
 * together. createTable and dropTable are static schema helpers called with a raw database; the
 * instance methods are invoked by the AbstractDao base when entities are inserted, updated or
 * loaded.
 */
package com.lordatia.iconvnet.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.lordatia.iconvnet.database.entity.BroadcastHistory;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "BROADCAST_HISTORY".
 */
public class BroadcastHistoryDao extends AbstractDao<BroadcastHistory, String> {

    public static final String TABLENAME = "BROADCAST_HISTORY";

    /**
     * Properties of entity BroadcastHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 13 follow the CREATE TABLE column order; key is the only property flagged
         * as primary key.
         */
        public final static Property key = new Property(0, String.class, "key", true, "KEY");
        public final static Property msgId = new Property(1, String.class, "msgId", false, "MSGID");
        public final static Property content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property msgType = new Property(3, int.class, "msgType", false, "MSGTYPE");
        public final static Property pushInterval = new Property(4, int.class, "pushInterval", false, "PUSH_INTERVAL");
        public final static Property timezone = new Property(5, String.class, "timezone", false, "TIMEZONE");
        public final static Property effectDayStart = new Property(6, long.class, "effectDayStart", false, "EFFECT_DAY_START");
        public final static Property effectDayEnd = new Property(7, long.class, "effectDayEnd", false, "EFFECT_DAY_END");
        /**
         * Column name EFFEC_TTIME is used as written and must match the CREATE TABLE text exactly,
         * or queries built from this property fail.
         */
        public final static Property effectTime = new Property(8, String.class, "effectTime", false, "EFFEC_TTIME");
        public final static Property alarmWDay = new Property(9, int.class, "alarmWDay", false, "ALARMW_DAY");
        public final static Property trigeType = new Property(10, int.class, "trigeType", false, "TRIGE_TYPE");
        public final static Property receiver = new Property(11, String.class, "receiver", false, "RECEIVER");
        public final static Property receiverUid = new Property(12, String.class, "receiverUid", false, "RECEIVER_UID");
        public final static Property msgTime = new Property(13, long.class, "msgTime", false, "MSGTIME");
    }


    public BroadcastHistoryDao(DaoConfig config) {
        super(config);
    }

    public BroadcastHistoryDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        Log.e("BROADCAST_HISTORY", "create Table.");
        // With ifNotExists true an existing table is kept; with false, CREATE fails when the table
        // already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here fixes the ordinals used by Properties, bindValues and both readEntity
        // methods; reordering one requires reordering all.
        db.execSQL("CREATE TABLE " + constraint + "'BROADCAST_HISTORY' (" +
                "'KEY' TEXT PRIMARY KEY NOT NULL ," + // 0: key
                "'MSGID' TEXT NOT NULL ," + // 1: msgId
                "'CONTENT' TEXT," + // 2: content
                "'MSGTYPE' INTEGER NOT NULL ," + // 3: msgType
                "'PUSH_INTERVAL' INTEGER NOT NULL ," + // 4: pushInterval
                "'TIMEZONE' TEXT NOT NULL ," + // 5: timezone
                "'EFFECT_DAY_START' INTEGER NOT NULL ," + // 6: effectDayStart
                "'EFFECT_DAY_END' INTEGER NOT NULL ," + // 7: effectDayEnd
                "'EFFEC_TTIME' TEXT NOT NULL ," + // 8: effectTime
                "'ALARMW_DAY' INTEGER NOT NULL ," + // 9: alarmWDay
                "'TRIGE_TYPE' INTEGER NOT NULL ," + // 10: trigeType
                "'RECEIVER' TEXT NOT NULL ," + // 11: receiver
                "'RECEIVER_UID' TEXT NOT NULL ," + // 12: receiverUid
                "'MSGTIME' TEXT NOT NULL);"); // 13: msgTime
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        Log.e("BROADCAST_HISTORY", "drop Table.");
        // With ifExists false, dropping a missing table raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'BROADCAST_HISTORY'";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, BroadcastHistory entity) {
        // The statement is reused between entities, so clearing first stops a null content from
        // keeping the previous entity's text at index 3.
        stmt.clearBindings();

        // Index is ordinal plus one: key goes to 1, content to 3, msgTime to 14.
        stmt.bindString(1, entity.getKey());
        // MSGID and the later string columns are NOT NULL and bindString rejects null, so their
        // getters must return non-null values.
        stmt.bindString(2, entity.getMsgId());
        // CONTENT is the only nullable column, so it is bound only when present. Every other
        // string field must be non-null to satisfy its NOT NULL constraint.
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
        // Int fields are widened to long for bindLong and read back with getInt in readEntity.
        stmt.bindLong(4, entity.getMsgType());
        stmt.bindLong(5, entity.getPushInterval());
        stmt.bindString(6, entity.getTimezone());
        stmt.bindLong(7, entity.getEffectDayStart());
        stmt.bindLong(8, entity.getEffectDayEnd());
        stmt.bindString(9, entity.getEffectTime());
        stmt.bindLong(10, entity.getAlarmWDay());
        stmt.bindLong(11, entity.getTrigeType());
        stmt.bindString(12, entity.getReceiver());
        stmt.bindString(13, entity.getReceiverUid());
        stmt.bindLong(14, entity.getMsgTime());
    }

    /**
     * @inheritdoc
     */
    @Override
    protected String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; the key is the first of
        // them.
        return cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected BroadcastHistory readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the same ordinal order, reading column offset + n for
        // property n.
        BroadcastHistory entity = new BroadcastHistory( //
                cursor.getString(offset + 0), // key
                cursor.getString(offset + 1), // msgId
                cursor.getString(offset + 2), // content
                cursor.getInt(offset + 3), // msgType
                cursor.getInt(offset + 4), // pushInterval
                cursor.getString(offset + 5), // timezone
                cursor.getLong(offset + 6), // effectDayStart
                cursor.getLong(offset + 7), // effectDayEnd
                cursor.getString(offset + 8), // effectTime
                cursor.getInt(offset + 9), // alarmWDay
                cursor.getInt(offset + 10), // trigeType
                cursor.getString(offset + 11), // receiver
                cursor.getString(offset + 12), // receiverUid
                cursor.getLong(offset + 13) // msgTime
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void readEntity(Cursor cursor, BroadcastHistory entity, int offset) {
        // Refills an existing entity in place with the same column-to-field mapping as the
        // constructor path.
        entity.setKey(cursor.getString(offset + 0));
        entity.setMsgId(cursor.getString(offset + 1));
        entity.setContent(cursor.getString(offset + 2));
        entity.setMsgType(cursor.getInt(offset + 3));
        entity.setPushInterval(cursor.getInt(offset + 4));
        entity.setTimezone(cursor.getString(offset + 5));
        entity.setEffectDayStart(cursor.getLong(offset + 6));
        entity.setEffectDayEnd(cursor.getLong(offset + 7));
        entity.setEffectTime(cursor.getString(offset + 8));
        entity.setAlarmWDay(cursor.getInt(offset + 9));
        entity.setTrigeType(cursor.getInt(offset + 10));
        entity.setReceiver(cursor.getString(offset + 11));
        entity.setReceiverUid(cursor.getString(offset + 12));
        // Last column, at offset + 13; a row for this entity spans fourteen columns from offset.
        entity.setMsgTime(cursor.getLong(offset + 13));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected String updateKeyAfterInsert(BroadcastHistory entity, long rowId) {
        // The key is supplied by the entity, so the SQLite rowId is ignored and the stored key is
        // returned unchanged.
        return entity.getKey();
    }

    /**
     * @inheritdoc
     */
    @Override
    protected String getKey(BroadcastHistory entity) {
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
